/*
 * Row mapper for a live call listing that copies serving agent, caller number, queue, queue name
 * and state into a rowRealTimeSummary.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCallingSatus implements RowMapper<rowRealTimeSummary> {
	public rowRealTimeSummary mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowRealTimeSummary row = new rowRealTimeSummary();
		// agentid is filled from serving_agent, and cid is filled from cid_number.
		row.setAgentid(rs.getString("serving_agent"));
		row.setCid(rs.getString("cid_number"));
		row.setQueue(rs.getString("queue"));
		row.setQueuename(rs.getString("queuename"));
		row.setState(rs.getString("state"));
		return row;
	}
}
