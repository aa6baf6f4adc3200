/*
 * Maps one row holding a categoryid and a categoryname into a rowcategorymaster; Spring's
 * JdbcTemplate calls mapRow once per result row.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCategoryMaster implements RowMapper<rowcategorymaster> {

    @Override
    public rowcategorymaster mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcategorymaster row = new rowcategorymaster();
        
        // getInt returns 0 for a SQL NULL categoryid.
        row.setCategoryid(rs.getInt("categoryid"));
        row.setCategoryname(rs.getString("categoryname"));
        
        return row;
    }
    
}
