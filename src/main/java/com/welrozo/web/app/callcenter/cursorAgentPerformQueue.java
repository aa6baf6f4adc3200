/*
 * Maps one per-queue agent-performance row into a rowAgent, using the same columns as
 * cursorAgentPerform plus queue. queue and avgdisposetime are set only when non-null, so NULLs
 * leave rowAgent's defaults in place.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAgentPerformQueue implements RowMapper<rowAgent> {
	public rowAgent mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowAgent row = new rowAgent();
		row.setAgentid(rs.getString("agentid"));
		row.setAgentname(rs.getString("agentname"));
		row.setOffercall(rs.getInt("totalcalloff"));
		row.setNoanswer(rs.getInt("call_noanswer"));
		row.setAnswered(rs.getInt("totalcallans"));
		row.setAvgtime(rs.getString("avgtime"));
		row.setLogintime(rs.getString("logintime"));
		row.setRingtime(rs.getString("ringtime"));
		row.setTalktime(rs.getString("talktime"));
		row.setBreaktime(rs.getString("breaktime"));
		row.setDisposetime(rs.getString("disposetime"));
		row.setWaittime(rs.getString("waittime"));
		row.setSec10(rs.getInt("sec10"));
		row.setSec20(rs.getInt("sec20"));
		row.setSec30(rs.getInt("sec30"));
		row.setSec40(rs.getInt("sec40"));
		row.setSec50(rs.getInt("sec50"));
		row.setSec60(rs.getInt("sec60"));
		row.setSec70(rs.getInt("sec70"));
		row.setNetlogintime(rs.getString("netlogintime"));

		// The null checks only handle NULL values. getString still throws SQLException if the
		// query omits the column, so noofdays, queue and avgdisposetime must still be selected.
		if (rs.getString("noofdays") != null)
			row.setPresentdays(rs.getInt("noofdays"));
		// A NULL queue leaves the field unset rather than explicitly null.
		if (rs.getString("queue") != null)
			row.setQueue(rs.getString("queue"));
		if (rs.getString("avgdisposetime") != null)
			row.setAvgdisposetime(rs.getString("avgdisposetime"));

		return row;
	}
}
