/*
 * Row mapper that builds one rowAgent per result row for a daily summary. Day and call counts are
 * read as ints, and time totals and averages as strings.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorDailyReport implements RowMapper<rowAgent> {
	public rowAgent mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowAgent row = new rowAgent();
		 // The agent id is taken from cc_agent and answered calls from call_answered, which are
		 // different labels from those read by cursorAgentPerform.
		 row.setAgentid(rs.getString("cc_agent"));
		 row.setAgentname(rs.getString("agentname"));
		 // presentdays and the call counts use getInt without a null check, so a NULL in any of
		 // them is stored as 0.
		 row.setPresentdays(rs.getInt("presentdays"));
		 row.setOffercall(rs.getInt("offercall"));
         row.setNoanswer(rs.getInt("call_noanswer"));
         row.setAnswered(rs.getInt("call_answered"));
         row.setLogintime(rs.getString("logintime"));
         row.setRingtime(rs.getString("ringtime"));
         row.setTalktime(rs.getString("talktime"));
         row.setAvgtime(rs.getString("avgtime"));
         row.setBreaktime(rs.getString("breaktime"));
         row.setDisposetime(rs.getString("disposetime"));
         row.setWaittime(rs.getString("waittime"));
         row.setNetlogintime(rs.getString("netlogintime"));
        
		return row;
	}
}
