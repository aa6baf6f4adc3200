/*
 * Fills a rowcallbackreport per result row for the detailed callback listing; it reads the same
 * columns as cursorcallbackreport plus id, callback_updatedby and callback_updatedon.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcallbackdetailreport implements RowMapper<rowcallbackreport> {
	public rowcallbackreport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowcallbackreport row = new rowcallbackreport();
		// getInt returns 0 when id is NULL, so a 0 here cannot be told apart from a missing key.
		row.setId(rs.getInt("id"));
		row.setCallerid(rs.getString("callerid"));
		row.setCallbackactivatedby(rs.getString("callbackactivatedby"));
		// Timestamps are read with getString, so they arrive in whatever text form the database
		// driver renders them.
		row.setCallbackactivatedon(rs.getString("callbackactivatedon"));
		row.setCallbackscheduledon(rs.getString("callbackscheduledon"));
		row.setQueue(rs.getString("queue"));
		row.setQueuename(rs.getString("queuename"));
		row.setCampaign(rs.getString("campaign"));
		row.setCampaignname(rs.getString("campaignname"));
		row.setStatus(rs.getString("status"));
		row.setCidname(rs.getString("cidname"));
		row.setCallback_updatedby(rs.getString("callback_updatedby"));
		row.setCallback_updatedon(rs.getString("callback_updatedon"));
		return row;
	}
}
