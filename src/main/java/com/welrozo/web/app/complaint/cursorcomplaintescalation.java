/*
 * RowMapper that turns an escalation-level row into a rowcomplaintescalation. The row carries the
 * level name, its from and to bounds as strings, an id and a colour scheme.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcomplaintescalation implements RowMapper<rowcomplaintescalation> {

    @Override
    public rowcomplaintescalation mapRow(ResultSet rs, int i) throws SQLException {
        rowcomplaintescalation row	=	new rowcomplaintescalation();
        row.setLevel_name(rs.getString("level_name"));
        row.setLevel_from(rs.getString("level_from"));
        row.setLevel_to(rs.getString("level_to"));
        // A NULL id becomes 0 through getInt.
        row.setId(rs.getInt("id"));
        row.setColourscheme(rs.getString("colourscheme"));
        return row;
    }
    
}
