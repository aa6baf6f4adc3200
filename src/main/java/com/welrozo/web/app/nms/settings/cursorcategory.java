/*
 * Row mapper for the category query: each row becomes a new NMSaddCategory holding categoryid and
 * categoryname, the pair getreceiversdata uses to name receivers by id.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcategory implements RowMapper<NMSaddCategory> {

    @Override
    public NMSaddCategory mapRow(ResultSet rs, int rowNum) throws SQLException {
        NMSaddCategory row=new NMSaddCategory();
        row.setCategoryid(rs.getInt("categoryid"));
        row.setCategoryname(rs.getString("categoryname"));
        return row;
    }
}
