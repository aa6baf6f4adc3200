/*
 * Runs the voicemail queries against the switch database and returns rows built by the matching
 * row mapper. Two lookup methods return the distinct caller numbers and the distinct usernames in
 * the voicemail message table. The report method builds a parameterised query from a date range,
 * two optional value lists and a minimum length. Every method catches any exception, logs it and
 * returns null instead of a list, so callers must handle null as well as an empty list.
 */
package com.welrozo.app.voicemail;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class daoVoicemailreports {
	
	private static final Logger logger = Logger.getLogger(daoVoicemailreports.class);
	
	/**
	 * Each DAO gets its own utilities object, and each query call builds a fresh template from it.
	 */
	voicemailDatabseUtilities db = new voicemailDatabseUtilities();
	
	public List<rowVoiceMailReports> getvoicemailtype(){		
		
		List<rowVoiceMailReports> returnValue = null;	
		
		String _sql = "select distinct cid_number  from public.voicemail_msgs";
    	
    	try{
    		// Any database error is logged and leaves returnValue null.
    		returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorVoiceMail());
    	}catch(Exception ex){
    		logger.error("Error at getvoicemailtype : ==> "+ex);
    	}

		return returnValue;
	}
	
	public List<rowVoiceMailReports> getvoicemailtype1(){		
		
		List<rowVoiceMailReports> returnValue = null;	
		
		String _sql = "select distinct username  from public.voicemail_msgs";
    	
    	try{
    		// Any database error is logged and leaves returnValue null.
    		returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorVoiceMailType());
    	}catch(Exception ex){
    		logger.error("Error at getvoicemailtype1 : ==> "+ex);
    	}

		return returnValue;
	}
	
	public List<rowVoiceMailReports> getvoicemailreport(String _fromdate,String _todate,String _voicemail,String _voicemail1,String _messagelength,Integer cdrmode){		
		
		List<rowVoiceMailReports> _objVoiceMailCDR = null;	
		
		try{
			
    	    // Joins each message to a voicemail-group extension whose number equals cid_name.
    	    // voicemailgroup is the group's name, or its extension when the name is null, and an
    	    // empty string when no group matches. Timestamps are cut to whole seconds, and BETWEEN
    	    // makes both date bounds inclusive.
    	    String _sql = "select case when coalesce(b.id,0) > 0 then Coalesce(b.name,b.extension) else '' end voicemailgroup,TO_TIMESTAMP(a.created_epoch)::timestamp(0) as created_epoch,a.username,a.domain,a.cid_number,a.file_path,a.read_flags,a.coralid,a.message_len from public.voicemail_msgs a left join pbx.extensions b on a.cid_name = b.extension and b.extension_type = 'vmgroup' where TO_TIMESTAMP(a.created_epoch)  between ?::timestamptz and ?::timestamptz";
    	    
    	    List<Object> _params = new ArrayList<Object>();
    	    // Parameter order must follow placeholder order: from, to, then the cid_number values,
    	    // then the username values, then the message length.
    	    _params.add(_fromdate);
    	    _params.add(_todate);
    	    
    	    // the lists arrive as -value-@-value- and are bound as separate values
    	    List<String> _voicemailValues = splitList(_voicemail);
    	    
    	    // An empty or null list adds no clause, so every value passes. For example,
    	    // "-101-@-102-" becomes "a.cid_number in (?,?)", bound to 101 and 102.
    	    if(_voicemailValues.size()>0)
    	    {
    	      _sql = _sql + " and a.cid_number in ("+placeholders(_voicemailValues.size())+") ";
    	      _params.addAll(_voicemailValues);
    	    }
    	    
    	    List<String> _voicemail1Values = splitList(_voicemail1);
    	    
    	    if(_voicemail1Values.size()>0)
    	    {
    	      _sql = _sql + " and a.username in ("+placeholders(_voicemail1Values.size())+") ";
    	      _params.addAll(_voicemail1Values);
    	    }
    	    
    	    // messagelength is the shortest message, in seconds, to list
    	    if(_messagelength != null && _messagelength.trim().length()>0)
    	    {
    	      // A non-numeric value makes the database cast fail; the exception is caught below
    	      // and the method returns null.
    	      _sql = _sql + " and a.message_len >= ?::integer ";
    	      _params.add(_messagelength.trim());
    	    }
    	      	    
    		System.out.println("Voice Mail sql ==> "+_sql);
    		
    		_objVoiceMailCDR = db.getSwitchServerJdbcTemplate().query(_sql, _params.toArray(), new cursorVoiceMailReports());

    	}catch(Exception ex){
    		logger.error("Error at getvoicemailreport ==> "+ex);
    	}

		return _objVoiceMailCDR;
	}
	
	/**
	 * Splits on "@" and keeps trailing empty items (limit -1), then strips at most one dash from
	 * each end. For example, "-101-@-102-" gives [101, 102], "-101-@" gives [101, ""], and null or
	 * "" gives an empty list.
	 */
	private static List<String> splitList(String _list) {
		List<String> values = new ArrayList<String>();
		if (_list == null || _list.length() == 0) {
			return values;
		}
		for (String item : _list.split("@", -1)) {
			if (item.startsWith("-")) {
				item = item.substring(1);
			}
			if (item.endsWith("-")) {
				item = item.substring(0, item.length() - 1);
			}
			values.add(item);
		}
		return values;
	}
	
	/**
	 * Builds count comma-separated markers: 3 gives "?,?,?" and 0 gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

}
