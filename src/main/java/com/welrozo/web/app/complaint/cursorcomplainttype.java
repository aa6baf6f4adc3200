/*
 * Maps each result row of a complaint type query to a new rowcomplainttype, filling only id,
 * description and isdisabled, so complainttypeid, code and complainttype stay null.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcomplainttype implements RowMapper<rowcomplainttype> {
    @Override
    public rowcomplainttype mapRow(ResultSet rs, int i) throws SQLException {
        rowcomplainttype row = new rowcomplainttype();
        row.setId(rs.getInt("id"));
        row.setDescription(rs.getString("description"));
        row.setIsdisabled(rs.getString("isdisabled"));
        return row;
    }
}
