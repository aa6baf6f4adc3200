/*
 * Maps one call-record analysis row into a rowCDR, taking caller, destination, times, queue,
 * campaign, agent, billing and recording columns.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAnalysis implements RowMapper<rowCDR> {

	public rowCDR mapRow(ResultSet rs, int rowNum) throws SQLException {
		// The constructor is given null or zero for every argument. Only the fields set below come
		// from the row; the rest keep these null or zero values.
		rowCDR row = new rowCDR(null, null, null, 0, null,0, null, null, 0, null,
				null, null, null, null,null, null, null, null, 0,
				null, null, null, 0, 0, 0,null,0, null, null, null, 0L,
				null, 0, null, 0, 0, null, null,null);

		row.setCaller_id_number(rs.getString("caller_id_number"));
		row.setDestination_number(rs.getString("destination_number"));
		row.setHangup_cause(rs.getString("hangup_cause"));
		row.setStart_stamp(rs.getString("start_stamp"));
		row.setAnswer_stamp(rs.getString("answer_stamp"));
		row.setEnd_stamp(rs.getString("end_stamp"));
		row.setQueuename(rs.getString("queuename"));
		row.setCampaignname(rs.getString("campaignname"));
		// The agent id is taken from the cc_agent column.
		row.setAgentid(rs.getString("cc_agent"));
		row.setAgentname(rs.getString("agentname"));
		// billsec is read as an int, so NULL becomes 0. duration is read as a string and stays
		// null.
		row.setBillsec(rs.getInt("billsec"));
		row.setDuration(rs.getString("duration"));
		row.setCc_record_filename(rs.getString("cc_record_filename"));
		row.setCdrid(rs.getInt("cdrid"));
		row.setCallstatus(rs.getString("callstatus"));

		return row;
	}
}
