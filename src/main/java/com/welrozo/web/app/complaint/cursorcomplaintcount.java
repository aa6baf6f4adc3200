/*
 * RowMapper that builds a rowcomplaintcount from a count, a level name and a colour scheme.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcomplaintcount implements RowMapper<rowcomplaintcount> {

    @Override
    public rowcomplaintcount mapRow(ResultSet rs, int i) throws SQLException {
       rowcomplaintcount row=new rowcomplaintcount();
       // getInt returns 0 when complaintcount is NULL.
       row.setComplaintcount(rs.getInt("complaintcount"));
       row.setLevel_name(rs.getString("level_name"));
       row.setColourscheme(rs.getString("colourscheme"));
       return row;
    }
    
}
