/*
 * Runs one call-quality summary query against the billing database and maps each result row
 * through cursorCallqualitydatareport. The requested frequency decides which billing function is
 * called, and the start time, end time and cdrmode are passed to that function.
 */
package com.welrozo.web.app.calls;

import java.sql.Types;
import java.util.List;

public class daoCallqualitydatareport {
	
	callsDatabaseUtilities db=new callsDatabaseUtilities();
		
		public List<rowCallqualitydatareport> getCDRgraphreportcalldata(String starttime,String endtime,String frequency,Integer cdrmode) {
			
			List<rowCallqualitydatareport> returnValue =null;
			String sql="";
			// Frequency is matched ignoring case, so "Hourly" and "HOURLY" pick the same function,
			// and all six functions are asked for the same five columns. A null frequency throws
			// NullPointerException here.
			if(frequency.equalsIgnoreCase("hourly")){
				sql="select start_stamp,end_stamp::timestamp(0),pdd_ms,rtp_audio_in_mos,calls from billing.fn_callqualityhourly(?,?,?)";
			} else if(frequency.equalsIgnoreCase("daily")){
				sql="select start_stamp,end_stamp::timestamp(0),pdd_ms,rtp_audio_in_mos,calls from billing.fn_callqualitydaily(?,?,?)";
			} else if(frequency.equalsIgnoreCase("15min")){
				sql="select start_stamp,end_stamp::timestamp(0),pdd_ms,rtp_audio_in_mos,calls from billing.fn_callquality_15min(?,?,?)";
			}else if(frequency.equalsIgnoreCase("30min")){
				sql="select start_stamp,end_stamp::timestamp(0),pdd_ms,rtp_audio_in_mos,calls from billing.fn_callquality_30min(?,?,?)";
			}else if(frequency.equalsIgnoreCase("weekly")){
				sql="select start_stamp,end_stamp::timestamp(0),pdd_ms,rtp_audio_in_mos,calls from billing.fn_callqualityweekly(?,?,?)";
			}else if(frequency.equalsIgnoreCase("monthly")){
				sql="select start_stamp,end_stamp::timestamp(0),pdd_ms,rtp_audio_in_mos,calls from billing.fn_callqualitymonthly(?,?,?)";
			}
			Object[] param = {starttime, endtime, cdrmode};
			// The two time strings are bound as Types.OTHER rather than as text, while cdrmode is
			// bound as an integer. This order must match the three placeholders in the function
			// call.
			int[] types = {Types.OTHER, Types.OTHER, Types.INTEGER};
			returnValue = db.getBillingJdbcTemplate().query(sql, param, types, new cursorCallqualitydatareport());
	     	return returnValue;
		}
		

}
