/*
 * Maps one row into a rowBillingReport with total calls, pulse, call cost, caller number,
 * local/isd/std counts and the start and end stamps, all read as strings by column label. It reads
 * the same columns as cursorbillingpeakhourreport, so either mapper fits a query selecting these
 * nine.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursormoneyutilize  implements RowMapper<rowBillingReport> {

	public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowBillingReport rcursor = new rowBillingReport(null,null,null,null,null,null,null,null,null,null,
				  null, null,null,null,null,null,null,null,null,null,
				  null,null,null,null,null,null,null,null,null);
         rcursor.setTotal_call(rs.getString("total_call"));
         rcursor.setPulse(rs.getString("pulse"));
         rcursor.setCall_cost(rs.getString("call_cost"));
         rcursor.setCaller_id_number(rs.getString("caller_id_number"));
         rcursor.setLocal(rs.getString("local"));
         rcursor.setIsd(rs.getString("isd"));
         rcursor.setStd(rs.getString("std"));
         rcursor.setStart_stamp(rs.getString("start_stamp"));
         rcursor.setEnd_stamp(rs.getString("end_stamp"));
		return rcursor;
	}

}
