/*
 * Maps each row of a callback status query to a rowcallbackstatus. It copies the caller and
 * callee, the retry count, the expiry flag and reason, and the last disposition.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcallbackstatus implements RowMapper<rowcallbackstatus> {
	
	@Override
	public rowcallbackstatus mapRow(ResultSet rs, int RowNum) throws SQLException {
		
		rowcallbackstatus rsurls = new rowcallbackstatus();
		rsurls.setId(rs.getInt("id"));
		rsurls.setCreatedon(rs.getString("createdon"));
		// nooftry comes back as 0 when NULL.
		rsurls.setNooftry(rs.getInt("nooftry"));
		rsurls.setFromuser(rs.getString("fromuser"));
		rsurls.setTouser(rs.getString("touser"));
		// expired is kept as text, not converted to a boolean.
		rsurls.setExpired(rs.getString("expired"));		
		rsurls.setExpiredreason(rs.getString("expiredreason"));
		rsurls.setWaitforactivity(rs.getString("waitforactivity"));
		rsurls.setLastdisposition(rs.getString("lastdisposition"));
		
		return rsurls;
		
	}
}
