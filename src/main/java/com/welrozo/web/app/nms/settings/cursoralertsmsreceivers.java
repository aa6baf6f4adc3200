/*
 * Spring JDBC row mapper that turns each receiver row into a new rowalertsmsreceivers, copying
 * seven columns by their labels.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoralertsmsreceivers implements RowMapper<rowalertsmsreceivers> {

    @Override
    public rowalertsmsreceivers mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowalertsmsreceivers row=new rowalertsmsreceivers();
        row.setId(rs.getInt("id"));
        row.setDestinationname(rs.getString("destinationname"));
        row.setDestinationnumber(rs.getString("destinationnumber"));
        row.setCategoryid(rs.getInt("categoryid"));
        row.setRank(rs.getString("rank"));
        // Read as text, so the Yes/No label built by the receiver listing query passes through
        // unchanged.
        row.setActive(rs.getString("active"));
        row.setEmail_id(rs.getString("email_id"));
        return row;
    }
}
