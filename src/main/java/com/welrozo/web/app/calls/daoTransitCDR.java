/*
 * Builds and runs the transit CDR report against the billing database. A WHERE text and its
 * argument list grow together: first the date range, then either JSON filters or one search term.
 * The same pair drives both a count query and the row query. Only names found in COLUMNS are
 * spliced into the SQL, and filter values go through placeholders. The result is a one-element
 * list holding the count and the rows.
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

public class daoTransitCDR {

	private static final Logger logger = Logger.getLogger(daoTransitCDR.class);
	callsDatabaseUtilities db=new callsDatabaseUtilities();
	
	/**
	 * Whitelist for sort and filter names. Matching ignores case, but the caller's own spelling is
	 * what ends up in the SQL.
	 */
	private static final String[] COLUMNS = {"caller_id_number","destination_number","start_stamp","answer_stamp","end_stamp","duration","remote_server_ip","slot","channel"};
	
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
	
	/**
	 * Returns an order clause only for a whitelisted sort. For example, sort "duration" with order
	 * "DESC" gives " order by duration DESC", order "up" gives " order by duration", and sort "x"
	 * gives "".
	 */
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
	
		/** Transit CDR report: filtered, ordered and paged rows together with the total count
		 * */
	
	public List<rowCallsListwithcount> gettransitCDRreport(String starttime,String endtime, String order,long limit,long offset,String search,String sort,String _filterjsondata) {

		Integer _totalCount=0; 
		List<rowCallsListwithcount> _rowCallsListwithcount=new ArrayList<rowCallsListwithcount>();
		List<rowTansitCDR> returnValue=null;
		String _sqlparam="";
		String _sql="select caller_id_number,destination_number,start_stamp::timestamp(0),answer_stamp::timestamp(0),end_stamp::timestamp(0),duration,remote_server_ip,slot,channel ";
		List<Object> _args=new ArrayList<Object>();
		// Both sides go through to_date, which drops the time of day, so every call on the end day
		// is included.
		_sqlparam="from pbx.t_tmgcdr where to_date(start_stamp::text,'YYYY-MM-DD HH24:MI:SS') between "
				+ " to_date(?,'YYYY-MM-DD HH24:MI:SS') AND "
				+ " to_date(?,'YYYY-MM-DD HH24:MI:SS')";
		_args.add(starttime);
		_args.add(endtime);
			
			// JSON filters take precedence: when _filterjsondata is non-empty, the search term is
			// ignored even if present.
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
			    	
							// Timestamp columns need an exact match to the second. Numeric columns
							// are compared as text, and the rest are compared ignoring case; both
							// text forms match on prefix, so "98" matches "9812".
							if(!(key.equalsIgnoreCase("start_stamp") || key.equalsIgnoreCase("answer_stamp") || key.equalsIgnoreCase("end_stamp")))
							{
								if(key.equalsIgnoreCase("duration") || key.equalsIgnoreCase("slot") || key.equalsIgnoreCase("channel"))
								{
									_sqlparam = _sqlparam + " and (" + key + "::text like ?::text) ";
									_args.add(value + "%");
								}else{
									_sqlparam = _sqlparam + " and (lower(" + key + ")::text like lower(?::text)) ";
									_args.add(value + "%");
								}
								
							}else{
								_sqlparam = _sqlparam + " and (" + key + "::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
								_args.add(value);
							}	
						}
				} catch (JsonParseException e) {
						// Malformed JSON fails inside readValue before any filter is added, so the
						// report runs with only the date range.
						e.printStackTrace();
			    } catch (JsonMappingException e) {
						e.printStackTrace();
			    } catch (IOException e) {
						e.printStackTrace();
			    }

			}else if(search!=null && !search.isEmpty())
			{
					
				try
				{
					String _search=search;
					// The search term applies to the sort column, using the same three matching
					// rules as the filters. Without a valid sort column, the search term is
					// dropped.
					if(isColumn(sort))
					{
						if(!(sort.equalsIgnoreCase("start_stamp") || sort.equalsIgnoreCase("answer_stamp") || sort.equalsIgnoreCase("end_stamp")))
						{	
							if(sort.equalsIgnoreCase("duration") || sort.equalsIgnoreCase("slot") || sort.equalsIgnoreCase("channel"))
							{
								_sqlparam = _sqlparam + " and (" + sort + "::text like ?::text) ";
								_args.add(_search + "%");
							}else{
								_sqlparam = _sqlparam + " and (lower(" + sort + ")::text like lower(?::text)) ";
								_args.add(_search + "%");
							}
							
						}else{
							_sqlparam = _sqlparam + " and (" + sort + "::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
							_args.add(_search);
						}	    	    		
					}
						
				}catch (Exception e) {
					e.printStackTrace();
				} 	
			}
			
			String _sqlcount="";
			try
			{
				//counting calculation
				_sqlcount="select count(*) " + _sqlparam;
				// If counting fails, the total stays 0 while the row query still runs.
				_totalCount = db.getBillingJdbcTemplate().queryForObject(_sqlcount, _args.toArray(), Integer.class);	
			}catch(Exception ee)
			{
				ee.printStackTrace();
				//logging the execution
				logger.error("Error at gettransitCDRreport while calculating count in query : " + _sqlcount, ee);
			}
			
			//execute main query
			_sql=_sql + _sqlparam;
		
			//ordering
			_sql=_sql + orderClause(sort, order);	
			//limiting
			if(limit>0){
				// A limit of 0 or less returns every matching row and ignores offset.
				_sql=_sql + " limit " +limit + " offset " + offset; 	
			}
				
			try{
				returnValue = db.getBillingJdbcTemplate().query(_sql, _args.toArray(), new cursorTransitCDR());
			}catch(Exception ex)
			{
				
				logger.error("Error at gettransitCDRreport while executing query : "  + _sql, ex);
			}
				
			// When the row query fails, the list still holds one entry, with the count and null
			// rows.
			_rowCallsListwithcount.add(new rowCallsListwithcount(_totalCount,returnValue));
				
		     return _rowCallsListwithcount;
	}	
}
