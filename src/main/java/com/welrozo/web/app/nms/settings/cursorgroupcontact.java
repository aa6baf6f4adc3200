/*
 * Maps contact rows from the user table onto rowalertsmsreceivers, so group members and
 * hand-picked users share one type before they are inserted as receivers.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorgroupcontact implements RowMapper<rowalertsmsreceivers> {

    @Override
    public rowalertsmsreceivers mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowalertsmsreceivers row=new rowalertsmsreceivers();
        row.setContactno(rs.getString("contactno"));
        row.setDescription(rs.getString("description"));
        row.setUsername(rs.getString("username"));
        // The source column here is emailid, not email_id.
        row.setEmail_id(rs.getString("emailid"));
        return row;
    }
}
