/*
 * Maps a summary callback row into a rowcallbackreport with ten text columns; unlike the detail
 * mapper it never sets id or the callback_updated fields, so those keep rowcallbackreport's
 * initial values.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcallbackreport implements RowMapper<rowcallbackreport> {
	public rowcallbackreport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowcallbackreport row = new rowcallbackreport();
		// Every column here uses getString, so SQL NULLs stay null.
		row.setCallerid(rs.getString("callerid"));
		row.setCallbackactivatedby(rs.getString("callbackactivatedby"));
		row.setCallbackactivatedon(rs.getString("callbackactivatedon"));
		row.setCallbackscheduledon(rs.getString("callbackscheduledon"));
		row.setQueue(rs.getString("queue"));
		row.setQueuename(rs.getString("queuename"));
		row.setCampaign(rs.getString("campaign"));
		row.setCampaignname(rs.getString("campaignname"));
		row.setStatus(rs.getString("status"));
		row.setCidname(rs.getString("cidname"));
		return row;
	}
}
