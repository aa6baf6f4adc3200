/*
 * RowMapper that builds a rowcomplainttype from a subtype row with id, description, disabled flag,
 * parent complaint type and code.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcomplaintsubtype implements RowMapper<rowcomplainttype>{

    @Override
    public rowcomplainttype mapRow(ResultSet rs, int i) throws SQLException {
    rowcomplainttype row = new rowcomplainttype();
    row.setId(rs.getInt("id"));
    row.setDescription(rs.getString("description"));
    // isdisabled is kept as a string, so callers compare its text rather than a boolean.
    row.setIsdisabled(rs.getString("isdisabled"));
    row.setComplainttype(rs.getString("complainttype"));	
    row.setCode(rs.getString("code"));	
    return row;
    }
    
}
