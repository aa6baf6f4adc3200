/*
 * RowMapper that reads only the header column into a new rowcomplaintregistration.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcomplaintreg implements RowMapper<rowcomplaintregistration>{

    @Override
    public rowcomplaintregistration mapRow(ResultSet rs, int i) throws SQLException {
        rowcomplaintregistration row	=	new rowcomplaintregistration();
        row.setHeader(rs.getString("header"));
        return row;
    }
    
}
