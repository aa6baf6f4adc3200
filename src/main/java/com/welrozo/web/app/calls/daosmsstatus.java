/*
 * Builds and runs the SMS status report on the switch-server view pbx.vw_smsreport. Like the
 * transit report, it grows one WHERE text and one argument list together, starting from a date
 * range and adding optional JSON filters. The same pair feeds a count query and a paged row query.
 * Only whitelisted names are spliced into the SQL text.
 */
package com.welrozo.web.app.calls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class daosmsstatus {
	callsDatabaseUtilities db=new callsDatabaseUtilities();
	private static final Logger logger = Logger.getLogger(daosmsstatus.class);
	
	/**
	 * cli is returned by the select as an alias of complainttype, and filters on cli or codetype
	 * both test complainttype.
	 */
	private static final String[] COLUMNS = {"id","createdon","cli","codetype","smstext","destination","smsurl","issent","executiontime","status"};
	
	private static boolean isColumn(String name) {
		if (name != null) {
			for (String column : COLUMNS) {
				if (column.equalsIgnoreCase(name)) {
					return true;
				}
			}
		}
		return false;
	}
	
	private static String orderClause(String sort, String order) {
		if (!isColumn(sort)) {
			return "";
		}
		String clause = " order by " + sort;
		if ("asc".equalsIgnoreCase(order) || "desc".equalsIgnoreCase(order)) {
			clause = clause + " " + order;
		}
		return clause;
	}

	/**
	 * SMS status report: filtered, ordered and paged rows together with the total count
	 */
	
	public List<rowsmsstatuscount> getsmsstatusReport(String _starttime,String _endtime, String order,long limit,long offset,String search,String sort,String _filterjsondata)
	{

		Integer _totalCount=0; 
		List<rowsmsstatus> returnValue=null;
		List<rowsmsstatuscount> _rowCallsListwithcount=new ArrayList<rowsmsstatuscount>();
			
		String _sql="";
		String _sqlparam="";
				
		_sql="select id,createdon,complainttype as cli,codetype,smstext,destination,smsurl,issent,executiontime,status";
		List<Object> _args=new ArrayList<Object>();
		// Full timestamps are compared here, not dates, so the end bound is exact to the second.
		_sqlparam=" from pbx.vw_smsreport where  createdon::timestamp between "
		+ " to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') AND "
		+ " to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')";
		_args.add(_starttime);
		_args.add(_endtime);

		
		
		if(null != _filterjsondata && !_filterjsondata.isEmpty() )
		{
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap=null;
			
	    	try {
					_filtermap= mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
					for (Map.Entry<String, String> entry : _filtermap.entrySet())
					{
						String key=entry.getKey();
						String value=entry.getValue();
						if(!isColumn(key))
						{
							continue;
						}
		    	
						// The stored value is cut to whole seconds before the exact comparison
						// with the filter value.
						if(key.equalsIgnoreCase("createdon") || key.equalsIgnoreCase("executiontime"))
						{
							_sqlparam = _sqlparam + " and (" + key + "::timestamp(0) without time zone  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							_args.add(value);
						}else if(key.equalsIgnoreCase("smstext") || key.equalsIgnoreCase("destination") || key.equalsIgnoreCase("smsurl") || key.equalsIgnoreCase("status"))
						{
							// These four columns match the value anywhere in the text, ignoring
							// case, so "fail" matches "Failed".
							_sqlparam = _sqlparam + " and (lower(" + key + ")::text like lower(?::text)) ";
							_args.add("%" + value + "%");
						}else if(key.equalsIgnoreCase("issent"))
						{
							// "Yes" in any case selects sent rows, and any other value, such as
							// "No", selects unsent ones. No argument is added, because the literal
							// is written straight into the SQL.
							if( value.equalsIgnoreCase("Yes") )
							{
								_sqlparam = _sqlparam + " and (" + key + "::text like 'true%'::text) ";
							}else{
								_sqlparam = _sqlparam + " and (" + key + "::text like 'false%'::text) ";
							}
						}else if(key.equalsIgnoreCase("cli") || key.equalsIgnoreCase("codetype"))
						{
							// A contains-match like the text columns, but always on complainttype.
							_sqlparam = _sqlparam + " and (lower(complainttype)::text like lower(?::text)) ";
							_args.add("%" + value + "%");
						}
						
						else{
							// Only id reaches this branch, and it gets a prefix match.
							_sqlparam = _sqlparam + " and (lower(" + key + ")::text like lower(?::text)) ";
							_args.add(value + "%");
						}	
					}
				} catch (JsonParseException e) {
					// Bad JSON fails in readValue before any filter is added, so only the date
					// range applies.
					logger.error(e.getMessage());
				} catch (JsonMappingException e) {
					logger.error(e.getMessage());
				} catch (IOException e) {
					logger.error(e.getMessage());
				}

		}
		String _sqlcount="";
		try
		{
			//counting calculation
			_sqlcount="select count(*) " + _sqlparam;
			// A failed count leaves the total at 0.
			_totalCount = db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount, _args.toArray(), Integer.class);	
		}catch(Exception ee)
		{
			logger.error("Error at getsmsstatusCDRreport while calculating count in query : " + _sqlcount, ee);
		}
		
		//execute main query
		_sql=_sql + _sqlparam;
	
		//ordering
		_sql=_sql + orderClause(sort, order);	
		
		//limiting
		if(limit>0){
			// A limit of 0 or less disables paging.
			_sql=_sql + " limit " +limit + " offset " + offset; 	
		}
		   
		try
		{
			returnValue = db.getSwitchServerJdbcTemplate().query(_sql, _args.toArray(), new cursorsmsstatus());
			// The entry is added only when the row query succeeds, so a failure returns an empty
			// list rather than an entry with null rows.
			_rowCallsListwithcount.add(new rowsmsstatuscount(_totalCount,returnValue));
		   
		} catch(Exception e){
			logger.error("Error at gettransitCDRreport while executing query : "  + _sql, e);
		}
		return  _rowCallsListwithcount;	

	}
}
