/*
 * Spring RowMapper that turns each result row into a new rowAcdMonitoring by reading eleven
 * columns by label, all of them as strings.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAcdMonitoring implements RowMapper<rowAcdMonitoring> {

    @Override
    public rowAcdMonitoring mapRow(ResultSet rs, int rowNum) throws SQLException {
        // A fresh object is made per row, so the list built by JdbcTemplate.query holds
        // independent rows. A label absent from the query makes getString throw SQLException.
        rowAcdMonitoring row = new rowAcdMonitoring();
        row.setQueue(rs.getString("queue"));
        row.setQueuename(rs.getString("queuename"));
        row.setAgentid(rs.getString("agentid"));
        row.setAgentname(rs.getString("agentname"));
        row.setStatus(rs.getString("status"));
        row.setState(rs.getString("state"));
        row.setTierstate(rs.getString("tierstate"));
        row.setSip_user(rs.getString("sip_user"));
        row.setCli(rs.getString("cli"));
        row.setAge(rs.getString("age"));
        row.setAgentmode(rs.getString("agentmode"));
        return row;
    }
}
