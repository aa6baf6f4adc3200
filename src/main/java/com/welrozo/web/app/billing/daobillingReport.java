/*
 * Builds PostgreSQL query text for call billing reports and runs it through Spring JDBC templates.
 * The reports cover paginated call detail listings, per-caller and per-gateway summaries that end
 * in a Total: row, frequent-call, peak-hour, peak-day, daily and highest-cost-day reports, and
 * ACD, activity and IP status listings. The class also looks up master lists, report request rows
 * and per-user column preferences. Many report methods read the signed-in user's location from the
 * Spring Security context and limit rows to it. Filters are appended as text after where 1=1, and
 * most paginated methods reuse one from/where tail for a count query, a sums query and the
 * ordered, limited page query. List filters arrive with '-' for a quote and '@' for a comma, are
 * decoded and then rebuilt by sqlInList; filter JSON passes through sqlSafeFilter and sort names
 * through isSqlName before they reach the SQL text.
 */
package com.welrozo.web.app.billing;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.user;
import com.welrozo.app.reportrequest.cursorreportrequestvoicepicer;
import com.welrozo.app.reportrequest.rowrequestvoicepicer;
import com.welrozo.web.app.systems.CursorIPStatusReport;
import com.welrozo.web.app.systems.IPStatus;
import com.welrozo.web.app.systems.IPStatusReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Its only fields are the database helper and the logger, so results do not depend on the order of
 * calls. Each public method builds its SQL from fixed text, its arguments and, where used, the
 * authentication of the calling thread.
 */
public class daobillingReport {
	
  /**
   * Supplies the JDBC templates. Methods pick among getBillingJdbcTemplate,
   * getBillingDBJdbcTemplate, getSwitchServerJdbcTemplate, getSwitchHostServerJdbcTemplate and
   * getCallcenterJdbcTemplate, so the getter a method calls decides which database its tables must
   * exist in. Moving a query to another getter moves it to another data source.
   */
  billingDatabaseUtilities db = new billingDatabaseUtilities();
  /**
   * Several report methods log their complete SQL at info level. These entries are the quickest
   * way to see what text a set of filters produced.
   */
  private static final Logger logger = Logger.getLogger(daobillingReport.class);
  
  /**
   * Returns a list holding one rowBillingListwithcount: the filtered row count, the requested page
   * of call rows, and text sums of pulse, call_cost and billsec, all read from
   * billing.fn_billing_cdr through getBillingJdbcTemplate. company, department, designation,
   * accountcode and caller_id_numbers must be non-null, because each is decoded with replace
   * before any null test. A null _filterjsondata is accepted, since sqlSafeFilter returns null
   * unchanged. Bad filter JSON throws IllegalArgumentException, and a failing page query also
   * escapes to the caller; count and sums failures only leave their defaults.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
public List<rowBillingListwithcount> getBillingReport(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode, String order, long limit, long offset, String sort,String search,String _filterjsondata)
  {	      	 
	  
	    // Stays 0 when the count query fails, because that catch block only prints the trace.
	    // Callers can therefore receive rows together with a zero total.
	    Integer _totalCount =0;
	  	List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
	  	// Holds the from/where tail shared by the count, sums and page queries. Every filter must
	  	// be appended here before the count query is built; otherwise the three results stop
	  	// describing the same rows.
	  	String _sqlparam = "";
	  	
	  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			// Requires an authenticated request whose principal is this user type. With no
			// authentication this throws NullPointerException, and with another principal type
			// ClassCastException, before any SQL runs.
			user currentUser = (user)auth.getPrincipal();
		  // A non-empty location limits every query of this call to rows whose coral_rlucode
		  // equals it. Null or empty leaves all locations visible.
		  String userlocation=currentUser.getUserlocation();
		  // This method and getbillingsummary name the function with its billing schema, while
		  // many other report methods call fn_billing_cdr without one.
		  String _billingfunction="billing.fn_billing_cdr";
	  // Null text columns become '' and null numbers 0, so the row mapper reads no nulls for them.
	  // Timestamps are cut to whole seconds and stay null when absent, because coalesce with null
	  // changes nothing. In this query transfertype, transferredby and transferredto are all
	  // filled from cc_agent.
	  String sql="select coalesce(coral_gateway,'')  coral_gateway,coalesce(coral_gatewayname,'')  coral_gatewayname,coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,coalesce(did_number,'') did_number,coalesce(dod_number,'') dod_number,coalesce(direction,'') direction,coalesce(destination_number,'') destination_number,"
	  			+ "coalesce(start_stamp::timestamp(0),null) start_stamp,coalesce(answer_stamp::timestamp(0),null) answer_stamp,coalesce(end_stamp::timestamp(0),null) end_stamp,coalesce(billsec,0) billsec,coalesce(status,'') status,coalesce(call_type,'') call_type,coalesce(pulse,0) pulse,coalesce(call_cost,0) call_cost,"
	  			+ "coalesce(initial_dest,'') initial_dest,coalesce(featurecodename,'') featurecodename,coalesce(coral_rlucode,'') coral_rlucode,coalesce(servercode,'') servercode,coalesce(operator_a,'') operator_a,coalesce(operator_name,'') operator_name,coalesce(type,'') as type, "
	  			+ "duration, cc_agent, coalesce(cc_agent,'') as transfertype, coalesce(cc_agent,'') as transferredby,  coalesce(cc_agent,'')transferredto";

      // Dates are pasted inside quotes and cdrmode as a bare number. With _fromdate X, _todate Y
      // and cdrmode 0 the tail reads from billing.fn_billing_cdr('X','Y',0) where 1=1, and a null
      // cdrmode becomes the word null. The where 1=1 lets every later filter start with and.
      _sqlparam = "  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+") where 1=1 ";
	
      if(null != userlocation && !userlocation.isEmpty()){
			_sqlparam=_sqlparam+" and coral_rlucode ='"+userlocation+"'";
	}
      // list filters arrive with '-' standing for quotes and '@' for commas
      company=company.replace("-", "'");
	 company=sqlInList(company.replace("@", ","));
	 
     if(null != company && !company.isEmpty()){
    	 _sqlparam=_sqlparam+" and company in ("+company+") ";
    	 }
     
     // department, designation and accountcode go through the same decode-then-rebuild steps as
     // company. Each adds an in (...) filter on its own column only when the rebuilt list is
     // non-empty.
     department=department.replace("-", "'");
	 department=sqlInList(department.replace("@", ","));
	 if(null != department && !department.isEmpty()){

    	 _sqlparam=_sqlparam+" and department in ("+department+") ";
    	 }
     
    designation=designation.replace("-", "'");
	 designation=sqlInList(designation.replace("@", ","));
	 if(null != designation && !designation.isEmpty()){

    	 _sqlparam=_sqlparam+" and designation in ("+designation+") ";
    	 }
	 
	accountcode=accountcode.replace("-", "'");
	accountcode=sqlInList(accountcode.replace("@", ","));
	if(null != accountcode && !accountcode.isEmpty()){
		
    	 _sqlparam=_sqlparam+" and accountcode in ("+accountcode+") ";
    	 } 
		
	 // caller_id_numbers is decoded here but appended further down, after destination_number and
	 // the filter JSON are prepared. Only the order of the appends to _sqlparam decides the order
	 // of the clauses, so this placement has no effect on the SQL.
	 caller_id_numbers=caller_id_numbers.replace("-", "'");
	 caller_id_numbers=sqlInList(caller_id_numbers.replace("@", ","));
	 // Quotes in destination_number are doubled once, up front, because each comma-separated value
	 // later goes inside a LIKE literal. Other methods double per value inside their loops
	 // instead, so adding that here as well would double quotes twice.
	 if (null != destination_number) destination_number=destination_number.replace("'", "''");
	 // Keeps only keys that are plain identifiers and doubles the quotes in their values. This
	 // must run exactly once: the parse below reads the result directly, and a second pass would
	 // double the quotes again.
	 _filterjsondata=sqlSafeFilter(_filterjsondata);
	 	if (null !=caller_id_numbers && caller_id_numbers.length() > 0) {
	 	 _sqlparam=_sqlparam+" and caller_id_number in ("+caller_id_numbers+") ";
	 	} 
	 	
	 // direction is not '-'/'@' decoded, so it must arrive as a plain comma list. For example,
	 // IN,OUT gives direction in ('IN','OUT').
	 if (null !=direction && direction.length() > 0) {
	     _sqlparam=_sqlparam+" and direction in ("+sqlInList(direction)+") ";
	 }
	 
	   // Each comma-separated value becomes a prefix match, and the matches are joined with or
	   // inside one bracket. For example, 98,044 gives and (destination_number LIKE ('98%') or
	   // destination_number LIKE ('044%') ). The bracket keeps the or terms from breaking out of
	   // the and chain.
	   if (null !=destination_number &&  destination_number.length() > 0) {
		  
		   String CSV = destination_number;
			String[] values = CSV.split(",");
			for (int i = 0; i < values.length; i++) {
			if (i == 0) {
				_sqlparam = _sqlparam + " and (destination_number LIKE  ('" + values[i] + "%') ";
			} else {
				_sqlparam = _sqlparam + " or destination_number LIKE  ('" + values[i] + "%') ";
			}
			}
			// A value made only of commas splits into an empty array. Then neither bracket is
			// written, and the clause stays balanced.
			if (values.length > 0) _sqlparam = _sqlparam + ") ";
			
	  	}	 	
	   
	   if (null !=status &&  status.length() > 0) {
		     _sqlparam=_sqlparam+" and status in  ("+sqlInList(status)+") ";
	 	}		
	   
	   // select_durations is pasted as the comparison operator in front of duration: with > and 60
	   // the text becomes and billsec >60. Both values go into the SQL as given.
	   if (null !=duration &&  duration.length() > 0) {
		    _sqlparam=_sqlparam+" and billsec "+select_durations+duration+" ";
		 	}	
	    	if (null !=call_type &&  call_type.length() > 0) {
			     _sqlparam=_sqlparam+" and call_type in ("+sqlInList(call_type)+") ";
			} 
	    	// Filter JSON and the search box exclude each other. When filter JSON is present the
	    	// search text is ignored, even if both are sent.
	    	if(null != _filterjsondata && !_filterjsondata.isEmpty()){
				ObjectMapper mapper = new ObjectMapper();
				Map<String, String> _filtermap = null;

				try {

					// Parses the reduced JSON into column/value pairs. HashMap order is not fixed,
					// so the and clauses can come out in any order, which does not change the rows
					// matched.
					_filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
					});

					for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

						String key = entry.getKey();
						String value = entry.getValue();

						// Timestamp columns are compared for equality after to_timestamp parses
						// the value. The value must follow YYYY-MM-DD HH24:MI:SS and match to the
						// second.
						if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
						{

							_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

						} else {

							// Numeric columns are matched as text substrings, so a value of 5 on
							// billsec matches 5, 15 and 50.
							if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
								_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
								
							} else {
								// Any other identifier key becomes a case-insensitive substring
								// match. A key that is not a column of the function result makes
								// the queries fail at the database.
								_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
							}

						}

					}

				} 

				catch (JsonParseException e) {

					// Malformed JSON reaches this parse unchanged, because sqlSafeFilter returns
					// unparseable input as is. It is reported to the caller as
					// IllegalArgumentException, and no rows are returned.
					throw new IllegalArgumentException("Invalid filter JSON", e);
				} catch (JsonMappingException e) {

					throw new IllegalArgumentException("Invalid filter JSON", e);
				} catch (IOException e) {
					throw new IllegalArgumentException("Invalid filter JSON", e);
				}

			}else if(search!= null && !search.isEmpty()){

				// The search text is applied to the column named by sort, using the same three
				// matching styles as the filter JSON. A sort that fails isSqlName leaves the
				// search unused.
				try {					

					// Quotes are doubled here because the search text goes into a literal, and
					// unlike filter values it does not pass through sqlSafeFilter.
					String _search = search.replace("'", "''");

					if(isSqlName(sort)){

						if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
							_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
						} else {

							if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
								_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

							} else {
								_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
							}

						}

					}

				} catch (Exception e) {
 // Errors while adding the search clause are only printed. The queries then run without that
 // clause.
 e.printStackTrace();
				}
			}
	    	
	    	try{		    		 
	      		// Counts every row that matches the tail, not just the page, so the caller can
	      		// work out the number of pages. The count ignores order, limit and offset.
	      		String _sqlcount="select count(*) "+_sqlparam;
					 logger.info("Billing Detail : "+_sqlcount);	      	
	        		_totalCount = db.getBillingJdbcTemplate().queryForObject(_sqlcount,Integer.class);
	        		
				} catch (Exception ee) {
					ee.printStackTrace();
					  ee.getMessage();
				}
				
				sql=sql+_sqlparam;
		    	// Ordering is added only when sort is a plain identifier and the trimmed order is
		    	// asc, desc (any case) or empty. For example, billsec with DESC gives order by
		    	// billsec DESC, while any other order text drops the ordering entirely.
		    	if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) {
		    		sql=sql+" order by "+sort+" "+order;
		    	}
		    	
		    		// A limit of 0 or below returns every matching row and ignores offset.
		    		// Otherwise offset rows are skipped first: limit 50 with offset 100 returns
		    		// rows 101 to 150.
		    		if (limit>0) {
					sql=sql+ " limit "+ limit+ " offset " +offset;
				}
		    	
		    	// Totals start as empty strings and keep them if the sums query fails. When no
		    	// rows match, sum yields null, so the totals become null instead.
		    	String _toatalbillsec="";
				String _totalpulse="";
				String _totalcost="";
	  	       try{
	  	    	   // The sums use the same tail as the count, so they cover every matching row,
	  	    	   // not just the page. Each sum is cast to text, which is why the map values are
	  	    	   // read as String.
	  	    	   String _sqlsum="select sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,\tsum(coalesce(call_cost,0))::text call_cost "+_sqlparam;
					Map<String, Object> _totalsum = db.getBillingJdbcTemplate().queryForMap(_sqlsum); 					
					_toatalbillsec=(String) _totalsum.get("billsec");
					_totalpulse=(String) _totalsum.get("pulse");
					_totalcost=(String) _totalsum.get("call_cost");

				} catch (Exception ee) {
					ee.printStackTrace();
				}

	  	       logger.info("Billing Detail Report : "+sql);
			
				  // The page query sits outside any try block in this method, so a database error
				  // escapes to the caller instead of returning an empty list.
				  List<rowBillingReport> returnValue=	db.getBillingJdbcTemplate().query(sql,new cursorBillingReport());
				// The constructor takes count, rows, pulse total, cost total, billsec total, in
				// that order. The arguments must keep that order, since all three totals are
				// strings and a swap would still compile.
				_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));

				return _rowBillingListwithcount;
	  
  }
  /**
   * Reads every extension number and name from pbx.extensions through the switch host template,
   * with no filter and no ordering.
   */
  public List<rowBillingReport> getextension()
  {
	  List<rowBillingReport> returnValue = db.getSwitchHostServerJdbcTemplate().query("select extension,name from pbx.extensions",new cursorBillingdata1());
		return returnValue;
	
  }
  
  /**
   * Returns all rows of billing.m_company. They are mapped by cursorbillingtabledata, the same
   * mapper getdepartment and getdesignation use.
   */
  public List<rowBillingReport> getcompany()
  {
	  List<rowBillingReport> returnValue = db.getSwitchHostServerJdbcTemplate().query("select * from billing.m_company",new cursorbillingtabledata());
		return returnValue;
	
  }  
  public List<rowBillingReport> getdepartment()
  {
	  List<rowBillingReport> returnValue = db.getSwitchHostServerJdbcTemplate().query("select * from billing.m_department",new cursorbillingtabledata());
		return returnValue;
	
  }
  /**
   * Returns one row for each department that has a non-empty floor. No distinct is applied, so a
   * floor shared by several departments appears once per department.
   */
  public List<rowBillingReport> getfloor()
  {
	  List<rowBillingReport> returnValue = db.getSwitchHostServerJdbcTemplate().query("select floor from billing.m_department where coalesce(floor,'')<>''",new cursorbillingfloordata());
		return returnValue;
	
  }  
  /**
   * Only designations with a non-empty description are listed.
   */
  public List<rowBillingReport> getdesignation()
  {
	  List<rowBillingReport> returnValue = db.getSwitchHostServerJdbcTemplate().query("select * from billing.m_designation where coalesce(description,'')<>''",new cursorbillingtabledata());
		return returnValue;
	
  }


 /**
  * Lists each distinct, non-empty account code held by extensions whose type is phone.
  */
 public List<rowBillingReport> getaccountcode()
  {
	  List<rowBillingReport> returnValue = db.getSwitchHostServerJdbcTemplate().query("select distinct accountcode from pbx.extensions where extension_type='phone' and coalesce(accountcode,'')<>''",new cursoraccountcode());
	  return returnValue;
  
  }   
  
  /**
   * Returns one row per caller_id_number from billing.fn_billing_cdr through
   * getBillingJdbcTemplate, followed by a Total: row that sums them. The four master-list filters
   * are decoded only after their null test. caller_id_numbers, direction, destination_number,
   * status, duration and call_type are read with length(), so they must be non-null. Database
   * errors propagate to the caller.
   */
  public List<rowBillingReport> getbillingsummary(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode)
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		  String userlocation=currentUser.getUserlocation();
		  String _billingfunction="billing.fn_billing_cdr";
	
	  		// count ignores nulls, so each CASE without ELSE counts only the rows that match.
	  		// Example: a caller with Answered LOCAL, Answered STD and Unanswered LOCAL calls gets
	  		// total 3, answered 2, unanswered 1, local 1, std 1, isd 0. total_call counts rows
	  		// whose destination_number is not null.
	  		String sql="with detail as "
	  				+ " (select 1::bigint rowno,  caller_id_number,count(destination_number) as total_call ,count(CASE WHEN status = 'Answered'::text THEN 'Answered'::text END ) as Answered_call ,count(CASE WHEN status = 'Unanswered'::text THEN 'Answered'::text END )"
	  				+ " as Unanswered_call ,count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 'LOCAL'::text END ) as Local ,count(CASE WHEN status = 'Answered'::text and "
	  				+ "call_type = 'STD'::text THEN 'LOCAL'::text END ) as Std ,count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 'LOCAL'::text END ) as ISD ,sum(pulse) as"
	  				+ " pulse,sum(call_cost) as call_cost  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+") where 1=1 ";
	  		
	    	if(null != userlocation && !userlocation.isEmpty()){
				sql=sql+" and coral_rlucode ='"+userlocation+"'";
			}
	    	
	    	if(null != company && !company.isEmpty()){
	    		company=company.replace("-", "'");
	       	    company=company.replace("@", ",");
		    	 sql=sql+" and company in ("+sqlInList(company)+") ";
		    	 }
	    	if(null != department && !department.isEmpty()){
	    		department=department.replace("-", "'");
		        department=department.replace("@", ",");
	    	 sql=sql+" and department in ("+sqlInList(department)+") ";
	    	 }
	    	
	    	if(null != designation && !designation.isEmpty()){
	    		designation=designation.replace("-", "'");
		        designation=designation.replace("@", ",");
	    	 sql=sql+" and designation in ("+sqlInList(designation)+") ";
	    	 }
	    	
	    	if(null != accountcode && !accountcode.isEmpty()){
	    		accountcode=accountcode.replace("-", "'");
	 	        accountcode=accountcode.replace("@", ",");
		    	 sql=sql+" and accountcode in ("+sqlInList(accountcode)+") ";
		    	 }
	    	
	    	// caller_id_numbers is decoded only when non-empty; an empty string is skipped by the
	    	// length test alone.
	    	if (caller_id_numbers.length() > 0) {
				 caller_id_numbers=caller_id_numbers.replace("-", "'");
				 caller_id_numbers=caller_id_numbers.replace("@", ",");
		     sql=sql+" and caller_id_number in ("+sqlInList(caller_id_numbers)+") ";
				 }				
	    	if (direction.length() > 0) {
				 sql=sql+" and direction in ("+sqlInList(direction)+") ";
				}
	    	
	    	if (destination_number.length() > 0) {
	    		
	    		 String CSV = destination_number;
				 String[] values = CSV.split(",");
						for (int i = 0; i < values.length; i++) {
						if (i == 0) {
							sql = sql + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						} else {
							sql = sql + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						}
						}
						if (values.length > 0) sql = sql + ") ";
				 }
			
			if (status.length() > 0) {
				   sql=sql+" and status in  ("+sqlInList(status)+") ";
				   }
			
			if (duration.length() > 0) {
			      sql=sql+" and billsec "+select_durations+duration+" ";
				  }
					
			if (call_type.length() > 0) {
					    sql=sql+" and call_type in ("+sqlInList(call_type)+") ";
					}	
			
			// The GROUP BY must come after every where filter and before the closing bracket of
			// the detail CTE, which the next append writes.
			sql=sql+" GROUP BY caller_id_number";
			
			 // The total CTE sums the detail rows into one row with rowno 2 and caller 'Total:'.
			 // Ordering the union by rowno first puts that row after every caller. Detail rows are
			 // already unique per caller, so the duplicate removal of union drops nothing.
			 sql=sql+"), total as "
	 			 				+ " ( select 2::bigint rowno, 'Total:'::text caller_id_number, sum(total_call) total_call, sum(Answered_call) Answered_call, "
	 			 				+ "sum(Unanswered_call) Unanswered_call, sum(local) as local, sum(Std) Std, sum(ISD) ISD, sum(pulse) pulse, "
	 			 				+ "sum(call_cost) call_cost  from detail) select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,"
	 			 				+ "call_cost from (\tselect rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from detail "
	 			 				+ "union  select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from total "
	 			 				+ "order by rowno,caller_id_number) a";
				
				List<rowBillingReport> returnValue=	db.getBillingJdbcTemplate().query(sql,new cursorbillingsummary());

				return returnValue;
		  
	 }
  
  /**
   * Like getBillingReport, returns one wrapper with the count, page rows and text totals. Here it
   * reads fn_billing_cdr with a fourth argument of 1 through getBillingDBJdbcTemplate, and it can
   * also filter by gateway and extension. direction, destination_number, status, duration,
   * call_type, _gateway and _extension must be non-null. The sums and page queries share one try
   * block, so a failure in either is logged and the method returns an empty list.
   */
  @SuppressWarnings("unchecked")
public List<rowBillingListwithcount> getbillinggatewayDetailReport(String _fromdate,String _todate,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String _gateway,String _gatewayType, Integer cdrmode,String order, long limit, long offset, String sort,String search,String _filterjsondata,String _extension)
{	 
	  Integer _totalCount =0;
	  List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
	  String _sqlparam = "";
	  
	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
       user currentUser = (user)auth.getPrincipal();
	    String userlocation=currentUser.getUserlocation();
	    String _billingfunction="fn_billing_cdr";
	    
	// For OUT calls the gateway code and name come from the outbound columns, and for IN calls
	// from the inbound columns. Any other direction yields null for both.
	String sql ="select  case when direction::text = 'OUT'::character varying::text THEN coalesce(coral_gateway,'') when direction::text = 'IN'::character varying::text THEN coral_inboundgateway end as coral_gateway, "
					+ "case when direction::text = 'OUT'::character varying::text THEN coalesce(coral_gatewayname,'') when direction::text = 'IN'::character varying::text THEN coral_inboundgatewayname end as coral_gatewayname, "
					+ "coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,coalesce(did_number,'') did_number, coalesce(dod_number,'') dod_number,coalesce(direction,'') direction,"
					+ "coalesce(destination_number,'') destination_number,coalesce(start_stamp,null) start_stamp,"
					+ "coalesce(answer_stamp,null) answer_stamp, "
					+ "coalesce(end_stamp::timestamp(0),null) end_stamp,"
					+ "coalesce(billsec,0) billsec,coalesce(status,'') status,coalesce(call_type,'') call_type,"
					+ "coalesce(pulse,0) pulse,coalesce(call_cost,0) call_cost,"
					+ "coalesce(initial_dest,'') initial_dest, "
					+ "coalesce(coral_rlucode,'') coral_rlucode,"
					+ "coalesce(operator_a,'') as operator_a,"
					+ "coalesce(operator_name,'') as operator_name";
	  
	// The function is called without a schema and with a fourth argument of 1, appended as a
	// number.
	_sqlparam="  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+","+1+") where 1=1 ";
		
		if(null != userlocation && !userlocation.isEmpty()){
			  _sqlparam=_sqlparam+" and coral_rlucode ='"+userlocation+"'";
		    	 }
	    	if (direction.length() > 0) {
				  _sqlparam=_sqlparam+" and direction in ("+sqlInList(direction)+") ";
				}
	    	
	    	if (destination_number.length() > 0) {
	    		
					 String CSV = destination_number;
					 String[] values = CSV.split(",");
							for (int i = 0; i < values.length; i++) {
							if (i == 0) {
								_sqlparam = _sqlparam + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
							} else {
								_sqlparam = _sqlparam + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
							}
							}
							if (values.length > 0) _sqlparam = _sqlparam + ") ";
					 }				
	    	if (status.length() > 0) {
				   _sqlparam=_sqlparam+" and status in  ("+sqlInList(status)+") ";
				   }
				
				if (duration.length() > 0) {
					 _sqlparam=_sqlparam+" and billsec "+select_durations+duration+" ";
					 }
				
				if (call_type.length() > 0) {
					  _sqlparam=_sqlparam+" and call_type in ("+sqlInList(call_type)+") ";
					 }
				
				 if (_gateway.length() > 0) {
					 _gateway=_gateway.replace("-", "'");
					 _gateway=_gateway.replace("@", ",");
					 // Only a _gatewayType of OUTBOUND, in any case, filters the outbound gateway
					 // column. Null, empty or any other value filters coral_inboundgateway.
					 if((null != _gatewayType) && (!_gatewayType.isEmpty()&& _gatewayType.equalsIgnoreCase("OUTBOUND")))
					 {
					  _sqlparam=_sqlparam+" and coral_gateway in ("+sqlInList(_gateway)+") ";
					 }
					 else
					 {
						 _sqlparam=_sqlparam+" and coral_inboundgateway in ("+sqlInList(_gateway)+") ";
					 }
					} 
				 // Extensions are matched against three columns joined by or and wrapped in
				 // brackets. For OUTBOUND, -101-@-102- gives and (caller_id_number in
				 // ('101','102') or operator_a in ('101','102') or initial_dest in ('101','102')).
				 // Otherwise destination_number takes the place of caller_id_number.
				 if (_extension.length() > 0) {
					 _extension=_extension.replace("-", "'");
					 _extension=_extension.replace("@", ",");
					 if((null != _gatewayType) && (!_gatewayType.isEmpty()&& _gatewayType.equalsIgnoreCase("OUTBOUND")))
					 {//OutBound gateway
					  _sqlparam=_sqlparam+" and (caller_id_number in ("+sqlInList(_extension)+") ";
					  _sqlparam=_sqlparam+" or operator_a in ("+sqlInList(_extension)+") ";
					  _sqlparam=_sqlparam+" or initial_dest in ("+sqlInList(_extension)+")) ";
					 }
					 else
					 {//Inbound Gateway
						 _sqlparam=_sqlparam+" and (destination_number in ("+sqlInList(_extension)+") ";
						  _sqlparam=_sqlparam+" or operator_a in ("+sqlInList(_extension)+") ";
						  _sqlparam=_sqlparam+" or initial_dest in ("+sqlInList(_extension)+")) ";
						 
					 }
					} 
		    	if(null != _filterjsondata && !_filterjsondata.isEmpty()){
					ObjectMapper mapper = new ObjectMapper();
					Map<String, String> _filtermap = null;

					try {

						// sqlSafeFilter is applied inline to the raw JSON, exactly once, right
						// before parsing.
						_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
						});

						for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

							String key = entry.getKey();
							String value = entry.getValue();

							if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
							{

								_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

							} else {

								if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
									_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
									
								} else {
									_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
								}

							}

						}

					} 

					catch (JsonParseException e) {

						throw new IllegalArgumentException("Invalid filter JSON", e);
					} catch (JsonMappingException e) {

						throw new IllegalArgumentException("Invalid filter JSON", e);
					} catch (IOException e) {
						
						throw new IllegalArgumentException("Invalid filter JSON", e);
					}

				}else if(search!= null && !search.isEmpty()){

					try {					

						String _search = search.replace("'", "''");

						if(isSqlName(sort)){

							if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
								_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
							} else {

								if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
									_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

								} else {
									_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
								}

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try{		    		 
		      		String _sqlcount="select count(*) "+_sqlparam;
		      		logger.info("Billing Gateway Detail Count : "+_sqlcount);
		        		// A failed count is printed and leaves _totalCount at 0; the later queries
		        		// still run.
		        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class);
		        		
					} catch (Exception ee) {
						ee.printStackTrace();
					}
		      	sql=sql+_sqlparam;
		    	if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) sql=sql+" order by "+sort+" "+order;
		    	
		    	if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
		    	
					String _toatalbillsec="";
					String _totalpulse="";
					String _totalcost="";
		  	       // Sums and page share this block. If the sums query fails, the page is never
		  	       // fetched, and the method returns an empty list instead of a wrapper.
		  	       try{
		  	    	   String _sqlsum="select  sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,\tsum(coalesce(call_cost,0))::text call_cost "+_sqlparam;
						Map<String, Object> _totalsum = db.getBillingDBJdbcTemplate().queryForMap(_sqlsum); 					
						_toatalbillsec=(String) _totalsum.get("billsec");
						_totalpulse=(String) _totalsum.get("pulse");
						_totalcost=(String) _totalsum.get("call_cost");
						 logger.info("Billing Gateway Detail : "+sql);
						  List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorBillingGatewayDetail());
						_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));
					}
		  	       catch (Exception ee) {
		  	    	 logger.error("Error in getbillinggatewayDetailReport. "+ee.getMessage(),ee);
					}

			return _rowBillingListwithcount;
}
  
  /**
   * Returns one row per gateway with call counts and pulse and cost sums, then a Total: row, from
   * fn_billing_cdr with fourth argument 1 through getBillingDBJdbcTemplate. The whole build runs
   * inside one try, so a null length-tested argument or a database error is logged and an empty
   * list is returned.
   */
  public List<rowBillingReport> getbillinggatewayreportsummary(String _fromdate,String _todate,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String _gateway,String _gatewaytype, Integer cdrmode)
  {
	  List<rowBillingReport> returnValue = new ArrayList<rowBillingReport>();
	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
	  user currentUser = (user)auth.getPrincipal();
	  String userlocation=currentUser.getUserlocation();
	  String _billingfunction="fn_billing_cdr";
	  
	// Rows are grouped by the four gateway columns of the source. The max over each case then
	// shows the outbound pair for OUT rows and the inbound pair for IN rows. count(*) counts every
	// row in the group, while getbillingsummary counts non-null destination_number values.
	String sql="with detail as (select 1::bigint rowno, "
			+  " max(case when direction::text = 'OUT'::character varying::text THEN coalesce(coral_gateway,'') when direction::text = 'IN'::character varying::text THEN coral_inboundgateway end) as coral_gateway,"
			+  " max(case when direction::text = 'OUT'::character varying::text THEN coalesce(coral_gatewayname,'') when direction::text = 'IN'::character varying::text THEN coral_inboundgatewayname end) as coral_gatewayname,"
			+  " count(*) as total_call"
			+  " ,count(CASE WHEN status = 'Answered'::text THEN 1 END ) as Answered_call"
			+  " ,count(CASE WHEN status = 'Unanswered'::text THEN 1 END ) as Unanswered_call ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 1 END ) as Local ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text THEN 1 END ) as Std ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 1 END ) as ISD ,"
			+  "sum(coalesce(pulse,0)) as pulse,"
			+  "sum(coalesce(call_cost,0)) as call_cost "
			+  " from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+","+1+") where 1=1 ";
		try
		{	  	   	   	  
			if(null != userlocation && !userlocation.isEmpty())
			 {
				sql=sql+" and coral_rlucode ='"+userlocation+"'";
			 }
			
			 if (direction.length() > 0) {
				 sql=sql+" and direction in ("+sqlInList(direction)+") ";
			 }
			    	
			 if (destination_number.length() > 0) 
			  {
				 String CSV = destination_number;
				 String[] values = CSV.split(",");

				 for (int i = 0; i < values.length; i++) {
					if (i == 0) {
						sql = sql + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
				    } else {
							sql = sql + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						  }
						}
						if (values.length > 0) sql = sql + ") ";
					}		
			    	
			    	if (status.length() > 0) 
			        {
			    		sql=sql+" and status in  ("+sqlInList(status)+") ";
			        }
				
				    if (duration.length() > 0) 
				    {
				       sql=sql+" and billsec "+select_durations+duration+" ";
				    }
				
				    if (call_type.length() > 0) 
				    {
					    sql=sql+" and call_type in ("+sqlInList(call_type)+") ";
					}
				    
				if (_gateway.length() > 0) 
				{
					_gateway=_gateway.replace("-", "'");
					_gateway=_gateway.replace("@", ",");
					if((null != _gatewaytype) && (!_gatewaytype.isEmpty()&& _gatewaytype.equalsIgnoreCase("OUTBOUND")))
					{
						sql=sql+" and coral_gateway in ("+sqlInList(_gateway)+") ";
					}
					else
					{
						sql=sql+" and coral_inboundgateway in ("+sqlInList(_gateway)+") ";
					}
				}
			    sql=sql+" GROUP BY coral_gateway,coral_gatewayname,coral_inboundgateway,coral_inboundgatewayname";
			  		
			    // The total row has an empty code and 'Total:' as its name. Its rowno of 2 keeps
			    // it after the detail rows when the union is ordered.
			    sql=sql+"), total as"
			    +" (select 2::bigint rowno,''::text coral_gateway, 'Total:'::text coral_gatewayname,sum(total_call) total_call,"
			    + "+ sum(answered_call) answered_call,sum(unanswered_call) unanswered_call, sum(local) as local,sum(std) std,sum(isd) isd,sum(pulse) pulse, sum(call_cost) call_cost from detail)"
			    + " select rowno,coral_gateway,coral_gatewayname, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost "
			    + " from ( select rowno,coral_gateway,coral_gatewayname, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from detail "
			    + " union  select rowno,coral_gateway,coral_gatewayname, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost  from total order by rowno,coral_gatewayname)a";
			        
			      returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillinggatewaysummreport());
		}
		catch(Exception ex)
		{
			logger.error("Error in getbillinggatewayreportsummary(), Error : "+ex.getMessage(),ex);
		}
	    return returnValue;  
}
  /**
   * Counts calls whose direction is OUT or INT per destination_number, with pulse and cost sums
   * and a Total: row. It reads fn_billing_cdr without a fourth argument through
   * getBillingDBJdbcTemplate. _call_type must be non-null because it is decoded before its empty
   * test; -LOCAL-@-STD- filters call_type in ('LOCAL','STD').
   */
  public List<rowBillingReport> getbillingfrequentcallReport(String _fromdate,String _todate,String _call_type, Integer cdrmode)
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		    String userlocation=currentUser.getUserlocation();
		    String _billingfunction="fn_billing_cdr";
	
	String sql="with detail as "
	+ "(select 1::bigint rowno,destination_number,count(destination_number) as total_call ,sum(coalesce(pulse,0)) as pulse," 
	+ "sum(coalesce(call_cost,0)) as call_cost  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+") " 
	+ " where direction in ('OUT','INT')";
		
	    	if(null != userlocation && !userlocation.isEmpty()){
			  sql=sql+" and coral_rlucode ='"+userlocation+"'";
		     	 }
	    	
	    	_call_type=_call_type.replace("-", "'");
	  		_call_type=_call_type.replace("@", ",");
	    	if (_call_type.length() > 0) {
						    sql=sql+" and call_type in ("+sqlInList(_call_type)+") ";
					}
	    	// This append has no leading space. It relies on the text before it ending in a space
	    	// or a closing bracket, both of which PostgreSQL accepts as a token boundary before
	    	// GROUP.
	    	sql=sql+"GROUP BY destination_number order by total_call desc";
	    	sql=sql+"),total as (select 2::bigint rowno,'Total:'::text destination_number, sum(total_call) total_call,sum(pulse) pulse,"
	    			+ "sum(call_cost) call_cost  from detail) select rowno,destination_number,total_call,pulse,call_cost from "
	    			+ "(select rowno,destination_number,total_call,pulse,call_cost from detail union select rowno,destination_number,total_call,pulse,call_cost from total  order by rowno,destination_number)a";
			
			List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingfrequentcallreport());
			return returnValue;
			
	 }
  
  /**
   * Groups one day's calls, from 00:00:00 to 23:59:59 of _fromdate, into hourly buckets, and
   * returns answered-call counts per hour plus a Total: row. The final filter keeps only rows with
   * at least one answered call, so the total row also disappears on a day with none.
   */
  public List<rowBillingReport> getbillingpeakhourReport(String _fromdate, Integer cdrmode)
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		    String userlocation=currentUser.getUserlocation();
		    String _billingfunction="fn_billing_cdr";
	
	// One minute is subtracted before truncating, so a call starting at 10:00:59 counts in the
	// 09:00 to 10:00 bucket and one at 10:01:00 in the 10:00 to 11:00 bucket. The column aliased
	// caller_id_number holds the count of answered INTERNAL calls. total_call counts answered
	// calls of every type.
	String sql="with details as(  select 1::bigint rowno, date_trunc('hour',start_stamp - interval '1 minute')::text as start_stamp, (date_trunc('hour',start_stamp - interval '1 minute')"
			+"  + interval '1 hours')::timestamp without time zone :: text as end_stamp, count(CASE WHEN status = 'Answered'::text and call_type = 'INTERNAL'::text THEN 1 END ) as caller_id_number,"
			+" count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 1 END ) as local, count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text"
			+" THEN 1 END ) as std, count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 1 END ) as isd, count(CASE WHEN status = 'Answered'::text"
			+" THEN 1 END) as total_call, sum(pulse) as pulse, sum(call_cost) as call_cost from "+_billingfunction+"('"+_fromdate+" 00:00:00','"+_fromdate+" 23:59:59',"+cdrmode+") where 1=1 ";
		
		    	if(null != userlocation && !userlocation.isEmpty()){
				  sql=sql+" and coral_rlucode ='"+userlocation+"'";
			     	 }
	    	sql=sql+" group by date_trunc('hour',start_stamp - interval '1 minute') "
	    	+ " order by start_stamp asc ),";
	    	// The total row leaves start_stamp empty and puts 'Total:' in end_stamp, the column
	    	// the union is ordered by after rowno.
	    	sql=sql+" total as ( select 2::bigint rowno, ''::text start_stamp, 'Total:'::text as end_stamp, sum(caller_id_number) caller_id_number, sum(local) as local,"
	    			+" sum(std) std, sum(isd) isd, sum(total_call) total_call, sum(pulse) pulse, sum(call_cost) call_cost  from details )"
	    			+" select rowno,start_stamp,end_stamp,caller_id_number,local,std,isd,total_call,pulse,call_cost from ("
	    			+" select rowno,start_stamp,end_stamp,caller_id_number,local,std,isd,total_call,pulse,call_cost from details "
	    			+" union  select rowno,start_stamp,end_stamp,caller_id_number,local,std,isd,total_call,pulse,call_cost from total "
	    			+" order by rowno,end_stamp ) a  where a.total_call >0 ";
			
			List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingpeakhourreport());
			return returnValue;
			
	 }
  /**
   * Returns at most one row: the day in the range with the most answered calls. Days are bucketed
   * from start_stamp minus one second, so a call at exactly 00:00:00 belongs to the day before.
   * Each bucket ends 23 hours 59 minutes 59 seconds after it starts. Ties on total_call are broken
   * in whatever order the database returns.
   */
  public List<rowBillingReport> getbillingpeakdayReport(String _fromdate,String _todate, Integer cdrmode)
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		    String userlocation=currentUser.getUserlocation();
		    String _billingfunction="fn_billing_cdr";
	
	String sql="with details as("
			+ " select date_trunc('day',start_stamp - interval '1 second') as start_stamp, date_trunc('day',start_stamp - interval '1 second')"
			+ "  + interval '23 hour' + interval '59 minute' + interval '59 second' as end_stamp, count(CASE WHEN status = 'Answered'::text "
			+ "and call_type = 'INTERNAL'::text THEN 1 END ) as caller_id_number, count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 1 END ) as local,"
			+ " count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text THEN 1 END ) as std, "
			+ "count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 1 END ) as isd, count(CASE WHEN status = 'Answered'::text"
			+ " THEN 1 END) as total_call, sum(pulse) as pulse, sum(call_cost) as call_cost from "+_billingfunction+"('"
			+_fromdate+" 00:00:00','"+_todate+" 23:59:59',"+cdrmode+") where 1=1 ";
		  if(null != userlocation && !userlocation.isEmpty()){
				  sql=sql+" and coral_rlucode ='"+userlocation+"'";
			     	 }
	    	sql=sql+" group by date_trunc('day',start_stamp - interval '1 second') "
	    	+ " order by start_stamp asc )select * from details where   total_call >0 order by total_call desc limit 1";
			
			List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingpeakhourreport());
			return returnValue;
			
	 }

  /**
   * Uses the same one-second-shifted day buckets as getbillingpeakdayReport, rendered as text. It
   * returns every day that has answered calls, plus a Total: row placed last by rowno.
   */
  public  List<rowBillingReport> getbillingdailyReport(String _fromdate,String _todate, Integer cdrmode)	  
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		    String userlocation=currentUser.getUserlocation();
		    String _billingfunction="fn_billing_cdr";
	
	  String sql="with details as( select 1::bigint rowno,date_trunc('day',start_stamp - interval '1 second')::text as start_stamp,"
	  		+ " (date_trunc('day',start_stamp - interval '1 second')  + interval '23 hour' + interval '59 minute' + interval '59 second')::text as end_stamp, "
	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'INTERNAL'::text THEN 1 END ) as caller_id_number, "
	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 1 END ) as local, "
	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text THEN 1 END ) as std, "
	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 1 END ) as isd, count(CASE WHEN status = 'Answered'::text THEN 1 END) as total_call,"
	  		+ " sum(pulse) as pulse, sum(call_cost) as call_cost from "+_billingfunction+"('"+_fromdate+" 00:00:00','"+_todate+" 23:59:59',"+cdrmode+") where 1=1 ";
	    	if(null != userlocation && !userlocation.isEmpty()){
				  sql=sql+" and coral_rlucode ='"+userlocation+"'";
			     	 }
	    	sql=sql+" group by date_trunc('day',start_stamp - interval '1 second') "
	    	+ " order by start_stamp asc ),";
	    	sql=sql+"total as (select 2::bigint rowno,''::text start_stamp,'Total:'::text as end_stamp,sum(caller_id_number) caller_id_number,"
	    			+ " sum(local) as local,sum(std) std,sum(isd) isd,sum(total_call) total_call,sum(pulse) pulse,sum(call_cost) call_cost from details) "
	    			+ "select rowno,start_stamp,end_stamp,caller_id_number,local,std,isd,total_call,pulse,call_cost from (select rowno,start_stamp,end_stamp,caller_id_number,"
	    			+ "local,std,isd,total_call,pulse,call_cost from details  union select rowno,start_stamp,end_stamp,caller_id_number,local,std,"
	    			+ "isd,total_call,pulse,call_cost from total order by rowno,end_stamp) a where a.total_call >0 ";
			List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingpeakhourreport());
			return returnValue;
			
	 }
  
  /**
   * Opens a direct JDBC connection to the coralapps database on port 5432 of the given host, with
   * the user and password read from a local properties file. A missing file throws the declared
   * IOException. A missing driver is only logged, and the connection attempt still runs. On a
   * failed connection it returns null, so callers must test for null and close any connection they
   * get back.
   */
  public Connection getrluconnectionbillingdata(String ip) throws IOException	 {
		Properties prop = new Properties();
		InputStream input = null;
		String user="";
		String password="";
		try {
		 String  file="/etc/coraltelecom/callserver.manager.conf";
		 input = new FileInputStream(file);
		 prop.load(input);
		 // The property names are fixed. A missing key yields null, which DriverManager then
		 // receives as the user or password.
		 user= prop.getProperty("db.coralappsuser");     
		 password=prop.getProperty("db.coralappspassword");
 			Class.forName("org.postgresql.Driver");
		 
		} catch (ClassNotFoundException e) {
			logger.info("Where is your PostgreSQL JDBC Driver? Include in your library path!");
			e.printStackTrace();
		
		}
		 
		Connection connection = null;
		 
		try {
		 connection = DriverManager.getConnection(
					"jdbc:postgresql://"+ip+":5432/coralapps", user, password);
		 
		} catch (SQLException e) {
			  logger.info("Connection Failed! Check output console");
			e.printStackTrace();
		}
		return connection;
	}
  /**
   * Returns the matching extension numbers as one string of quoted, comma-separated values such as
   * '101','102', or an empty string when nothing matches or any step fails. The inputs are plain
   * comma lists, not '-'/'@' encoded, and each non-empty one adds an in (...) filter through
   * sqlInList.
   */
  public String getbillingExtension(String _company,String _department,String _designation,String _accountcode)
  {	
	  String _sql = "";
		Connection conn = null;
		PreparedStatement query = null;
		ResultSet rs = null;
		String result="";
           try {
			conn = db.getSwitchServerJdbcTemplate().getDataSource().getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
			return result;			
		}
           try {
        	    _sql = "select extension from pbx.extensions where 1=1";
        	    if(null != _company && !_company.isEmpty()){
        	    	_sql=_sql+" and company in( "+sqlInList(_company)+")";
        	    }
        	    if(null != _department && !_department.isEmpty()){
        	    	_sql=_sql+" and department in ("+sqlInList(_department)+")";
        	    }
        	    if(null != _designation && !_designation.isEmpty()){
        	    	_sql=_sql+" and designation in ("+sqlInList(_designation)+")";
        	    }
        	    if(null != _accountcode && !_accountcode.isEmpty()){
        	    	_sql=_sql+" and accountcode in ("+sqlInList(_accountcode)+")";
        	    }
        	    // Prepared without parameters, because the filter values are already literals
        	    // inside the text.
        	    query = conn.prepareStatement(_sql);
        		rs = query.executeQuery();
           
            while (rs.next())
            {
            	// The first extension is written without a leading comma and each later one with
            	// it, so 101 then 102 gives '101','102'.
            	if(result.isEmpty())
            	{
            		result="'"+rs.getString("extension")+"'";
            		
            	}
            	else
            	{
            		result=result+",'"+rs.getString("extension")+"'";
            	}
            }
			
			          } catch (Exception e) {
	           e.printStackTrace();
			
				}
         finally {
   		// Each resource is closed in its own try, so a failure while closing one does not stop the
   		// others from being attempted.
   		if (conn != null)
   			try {
   				conn.close();
   			} catch (SQLException e) {
   				e.printStackTrace();
   			}
   		
   		if (query != null)
			try {
				query.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
   		
   	}
   	return result;		
  }
  /**
   * Returns at most one row: among days with at least one answered call, the one with the highest
   * call_cost total. It uses the same one-second-shifted day buckets as the peak day report.
   */
  public List<rowBillingReport> getmenoyutilizeReport(String _fromdate,String _todate, Integer cdrmode)	  
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		    String userlocation=currentUser.getUserlocation();
		    String _billingfunction="fn_billing_cdr";
	
		    String sql="with details as( select date_trunc('day',start_stamp - interval '1 second') as start_stamp,"
		    	  		+ " date_trunc('day',start_stamp - interval '1 second')  + interval '23 hour' + interval '59 minute' + interval '59 second' as end_stamp, "
		    	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'INTERNAL'::text THEN 1 END ) as caller_id_number, "
		    	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 1 END ) as local, "
		    	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text THEN 1 END ) as std, "
		    	  		+ "count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 1 END ) as isd, count(CASE WHEN status = 'Answered'::text THEN 1 END) as total_call,"
		    	  		+ " sum(pulse) as pulse, sum(call_cost) as call_cost from "+_billingfunction+"('"+_fromdate+" 00:00:00','"+_todate+" 23:59:59',"+cdrmode+") where 1=1 ";
	  	    	if(null != userlocation && !userlocation.isEmpty()){
					  sql=sql+" and coral_rlucode ='"+userlocation+"'";
				     	 }
	    	
	    	sql=sql+" group by date_trunc('day',start_stamp - interval '1 second') "
	    	
	    	+ " order by start_stamp asc )select * from details where   total_call >0 order by call_cost desc limit 1";
	    	List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursormoneyutilize());
	    	return returnValue;
			
	 }

	public List<rowgateway> getInboundGateway()
	  {
		  // nullif turns an empty tenantcode into null before the int cast, so a blank code joins
		  // no tenant instead of failing the cast. The left join keeps gateways that have no
		  // tenant, and the rows are ordered by gateway id.
		  List<rowgateway> returnValue = db.getSwitchHostServerJdbcTemplate().query("select a.gwname,a.gwcode from pbx.inboundgateway a left outer join pbx.m_tenantmaster b on nullif (a.tenantcode,'') :: int=b.id order by a.id",new cursorinboundgateway());
		return returnValue;
	
	  }
	public List<rowgateway> getOutboundGateway()
	  {
		  // Outbound gateways come from pbx.m_gatewaymaster with the same tenant join. They are
		  // mapped by cursorinboundgateway, the same mapper getInboundGateway uses.
		  List<rowgateway> returnValue = db.getSwitchHostServerJdbcTemplate().query("select  a.gwcode,a.gwname from pbx.m_gatewaymaster a left outer join pbx.m_tenantmaster b on nullif(a.tenantcode,'') :: int=b.id  order by a.id",new cursorinboundgateway());
		return returnValue;
	
	  }
	
	/**
	 * Calls billing.fn_checkrealtimedate_billing with the named parameters _startdate and _enddate
	 * and copies its status and message out. Any failure, including a status that is not an
	 * Integer, gives status 1 and a fixed message. checkcdrdate reaches the same function through
	 * a plain select.
	 */
	public billingActionInfo checkcdrdate_old(String _fromdate,String _todate)
	 	{
	 	billingActionInfo _actioninfo = new billingActionInfo();
	 	
	 	try{

	 	   SimpleJdbcCall jdbccall = new SimpleJdbcCall(db.getSwitchServerJdbcTemplate()).withFunctionName("fn_checkrealtimedate_billing").withSchemaName("billing");
	 	    SqlParameterSource in = new MapSqlParameterSource().addValue("_startdate", _fromdate).addValue("_enddate",_todate);
	 	    Map<String, Object> out = jdbccall.execute(in);
	 	    
	 	    _actioninfo.setStatus((Integer) out.get("status"));         
		    _actioninfo.setMessage(((String) out.get("message"))); 
	 	   
	 	} catch(Exception ex){
	 	_actioninfo.setStatus(1);
	 	_actioninfo.setMessage("Error at checkcdr");

	 	logger.error("Error at checkcdrdate --> : ",ex);
	 	}

	 	return _actioninfo;

	 	}
	
	public billingActionInfo checkcdrdate(String _fromdate,String _todate)
	 	{
	 	billingActionInfo _actioninfo = new billingActionInfo();
	 	
	 // Positional arguments: _fromdate binds the first ? and _todate the second.
	 String sql="select status,message from billing.fn_checkrealtimedate_billing(?,?)";
	 	
	 	try{

	 		// queryForMap requires exactly one result row. Zero or several rows throw and fall
	 		// into the status 1 path.
	 		Map<String,Object > out = db.getSwitchServerJdbcTemplate().queryForMap(sql,new Object[]{_fromdate,_todate});
	 		_actioninfo.setStatus((Integer) out.get("status"));         
		    _actioninfo.setMessage(((String) out.get("message")));
	 	  
	 	} 
	 	 catch(Exception ex){
		 	_actioninfo.setStatus(1);
		 	_actioninfo.setMessage("Error at checkcdr");

		 	logger.error("Error at checkcdrdate --> : ",ex);
		 	}

	 	return _actioninfo;

	 	}
	
	/**
	 * Lists all report requests, newest first, with createdon cut to whole seconds. No user filter
	 * is applied.
	 */
	public List<rowreportrequest> getreportrequest()
	  {	    	
		
		  List<rowreportrequest> returnValue = db.getSwitchServerJdbcTemplate().query("select id,createdby,createdon::timestamp(0) as createdon,reporttype,reportname,reportfrom,reportto,reportstatus,reportfilepath "
		  		+ "from billing.t_reportrequest order by createdon desc",new cursorreportrequest());
		  
		return returnValue;
	
	  }
	
	/**
	 * Gives the same listing from t_reportrequest in the call-center database, without a schema,
	 * and adds requestcompletedat.
	 */
	public List<rowrequestvoicepicer> getreportrequest1()
	  {	    		
		  List<rowrequestvoicepicer> returnValue = db.getCallcenterJdbcTemplate().query("select id,createdby,createdon::timestamp(0) as createdon,reporttype,reportname,reportfrom,reportto,reportstatus,reportfilepath,requestcompletedat::timestamp(0) as requestcompletedat "
		  		+ "from t_reportrequest order by createdon desc",new cursorreportrequestvoicepicer());
		  
		  return returnValue;
		
		  } 
	
	/**
	 * Inserts a request owned by the signed-in user's name, with the report type and the from/to
	 * bounds bound as TIMESTAMP. Columns left out of the insert take their table defaults. Returns
	 * status 0 on success, or status 1 with the exception message.
	 */
	public billingActionInfo addreportrequest(rowreportrequest row)

	     {

		billingActionInfo _actionInfo = new billingActionInfo();
		String sql = "";
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
	
		String _createdby = auth.getName();

	      try {
	     
	      	 sql = "insert into billing.t_reportrequest (createdby,reporttype,reportfrom,reportto) "
	     		+ " values(?,?,?,?)";

			Object[] paramss = new Object[] {_createdby,row.getReporttype(),row.getReportfrom(),row.getReportto()};

		int[] typess = new int[] {Types.VARCHAR,Types.VARCHAR,Types.TIMESTAMP,Types.TIMESTAMP};

			db.getSwitchServerJdbcTemplate().update(sql, paramss, typess);
			 
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Report Request Added Successfully");
		} catch (Exception e) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
	      }
		return _actionInfo;
		}
	
	/**
	 * Returns the stored file path for a request id, or an empty string when no row matches or the
	 * query fails. The id arrives as a String but is bound with type INTEGER.
	 */
	public String getreportfilepath(String id)

	{

	String _filename = "";

	try {
	               String sql = "select reportfilepath from billing.t_reportrequest where id =?";
	               
	               // queryForList returns an empty list rather than throwing when no row matches,
	               // which the isEmpty branch handles. Only the first path is used if several rows
	               // share the id.
	               List<String> certs =db.getSwitchServerJdbcTemplate().queryForList(sql,new Object[]{id},new int[]{Types.INTEGER},String.class);
				if (certs.isEmpty()) {
					_filename = "";
				} else {
					_filename=certs.get(0);
				}

	} catch (Exception ex) {

				logger.error("Error at getreportfilepath -> ", ex);
	}
			  return _filename;

	}
	
	/**
	 * Calls billing.fn_gethistoricaldaterange with no arguments. It returns the CDR range in data
	 * and the billing range in message, each replaced by an empty string when null; any failure
	 * gives status 1.
	 */
	public billingActionInfo gethistoricaldaterange()
	{
	billingActionInfo _actioninfo = new billingActionInfo();
	String _cdr_date_range="";
	String _billing_date_range="";
	try{

	   SimpleJdbcCall jdbccall = new SimpleJdbcCall(db.getSwitchServerJdbcTemplate()).withFunctionName("fn_gethistoricaldaterange").withSchemaName("billing");
	    
	    // execute with no input map calls the function without arguments. Its named outputs come
	    // back as entries in the map.
	    Map<String, Object> out = jdbccall.execute();
	    _cdr_date_range=(String)out.get("cdr_date_range"); 
	    _billing_date_range=(String)out.get("billing_date_range"); 

	    _cdr_date_range = (_cdr_date_range != null) ? _cdr_date_range : "";
	    _billing_date_range = (_billing_date_range != null) ? _billing_date_range : "";
	    
	    _actioninfo.setStatus(0);   
	    _actioninfo.setData(_cdr_date_range);

	    _actioninfo.setMessage(_billing_date_range); 
	    
	} catch(Exception ex){
	_actioninfo.setStatus(1);
	_actioninfo.setMessage("Error at gethistoricaldaterange");

	logger.error("Error at gethistoricaldaterange --> : ",ex);
	}


	return _actioninfo;
	}
	 /**
	  * Returns one rowActivityListwithcount holding the count and a page of per-extension
	  * activity: inbound, outbound and missed call counts and the last call time, joined to
	  * extension names and department floors. Only department, caller_id_numbers, floor, the
	  * filter JSON and the search take effect; the other filter arguments are accepted but unused.
	  * department, caller_id_numbers, floor and _filterjsondata must be non-null, since each is
	  * decoded before any null test.
	  */
	 @SuppressWarnings("unused")
	 public List<rowActivityListwithcount> getActivityReport(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode, String order, long limit, long offset, String sort,String search,String _filterjsondata,String floor)
	  {	 
		  
		    Integer _totalCount =0;
		  	List<rowActivityListwithcount> _rowActivityListwithcount = new ArrayList<rowActivityListwithcount>();
		  	String _sqlparam = "";
		  	
		  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
				user currentUser = (user)auth.getPrincipal();
			  String userlocation=currentUser.getUserlocation();
			  String _billingfunction="fn_billing_cdr";
		  // sql opens a subquery with from ( and _sqlparam closes it. The two strings therefore
		  // form valid SQL only together, and the count query adds its own select count(*) from (
		  // in front of the same tail.
		  String sql="select a.*,coalesce(b.name,'NA') as caller_id_name,coalesce(b.department,'NA') as department,"
		  		+ "coalesce(c.floor,'NA') as floor from (";
		  
	      // extension is the caller for OUT calls, the destination for IN calls and the caller
	      // otherwise. inbound counts IN calls with billsec above 0, missed counts IN calls with
	      // billsec 0, and outbound counts every OUT call. lastactivity is the latest start time
	      // as 12-hour clock text.
	      _sqlparam = " select  case when direction='OUT' then caller_id_number when direction='IN' then destination_number else caller_id_number end as extension, "
	      		+ "count(CASE WHEN direction = 'IN'::text and billsec > 0 THEN 1 END ) as inbound,"
	      		+ " count(CASE WHEN direction = 'OUT'::text  THEN 1 END ) as outbound, "
	      		+ "count(CASE WHEN  direction = any('{IN}') and billsec = 0 THEN 1 END ) as missed,  to_char(max(start_stamp)::Time, 'HH12:MI:SS AM') as lastactivity"
	      		+ " from fn_billing_cdr('"+_fromdate+"','"+_todate+"',"+cdrmode+") where direction<>''  GROUP BY extension) a Left outer join pbx.extensions b on a.extension=b.extension "
	      		+ "Left outer join billing.m_department c on b.department=c.code where coalesce(a.extension,'') <>'' "
	      		+ "and b.extension_type=Any('{phone,agent}')";
	      		
	      // In the tail built above, the extension_type condition sits in the where clause.
	      // Activity rows with no matching extension therefore drop out too, because a null type
	      // matches neither phone nor agent.
	      logger.info("***Activity Report sql is***"+sql);
	      logger.info("***Activity Report _sqlparam is***"+_sqlparam);
		    	
	      		department=department.replace("-", "'");
		    	 department=department.replace("@", ",");
		    if(null != department && !department.isEmpty()){

		    _sqlparam=_sqlparam+" and b.department in ("+sqlInList(department)+") ";
		    	 }
		    caller_id_numbers=caller_id_numbers.replace("-", "'");
			 caller_id_numbers=caller_id_numbers.replace("@", ",");
			 if (null !=caller_id_numbers && caller_id_numbers.length() > 0) {
			 _sqlparam=_sqlparam+" and a.extension in ("+sqlInList(caller_id_numbers)+") ";
			 }
			 
			 floor=floor.replace("-", "'");
			 floor=floor.replace("@", ",");
			 if(null != floor && !floor.isEmpty()){
		    _sqlparam=_sqlparam+" and c.floor in ("+sqlInList(floor)+") ";
		    	 }
		    	// Only this report decodes '-'/'@' in the filter JSON before parsing, so a hyphen
		    	// or @ anywhere in the JSON becomes a quote or comma. A value x-y reaches SQL as
		    	// x''y and so matches x'y.
		    	_filterjsondata=_filterjsondata.replace("-", "'");
			 	_filterjsondata=_filterjsondata.replace("@", ",");
		    	if(null != _filterjsondata && !_filterjsondata.isEmpty()){
					ObjectMapper mapper = new ObjectMapper();
					Map<String, String> _filtermap = null;

					try {

						_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
						});

						for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

							// extension and caller_id_name are mapped to a.extension and b.name,
							// because both joined tables have an extension column and the name
							// lives in b. Other keys are used as written.
							String key = activityColumn(entry.getKey());
							String value = entry.getValue();

							if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
							{

								_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

							} else {

								if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
									_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
									
								} else {
									_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
								}

							}

						}

					} 

					catch (JsonParseException e) {

						throw new IllegalArgumentException("Invalid filter JSON", e);
					} catch (JsonMappingException e) {

						throw new IllegalArgumentException("Invalid filter JSON", e);
					} catch (IOException e) {

						throw new IllegalArgumentException("Invalid filter JSON", e);
					}

				}else if(search!= null && !search.isEmpty()){

					try {					

						String _search = search.replace("'", "''");

						if(isSqlName(sort)){

							if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
								_sqlparam = _sqlparam + " and ("+ activityColumn(sort) + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
							} else {

								if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
									_sqlparam = _sqlparam + " and ("+ activityColumn(sort) + ")::text like ('%"+_search+"%'::text) ";

								} else {
									_sqlparam = _sqlparam + " and (lower("+ activityColumn(sort) + ")::text like lower('%"+_search+"%'::text)) ";
								}

							}

						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
		    	
		    	try{		    		 
		      		// Wrapping the tail in select count(*) from ( counts the joined and filtered
		      		// activity rows, one per extension, not the raw calls.
		      		String _sqlcount="select count(*) from ("+_sqlparam;
		      		logger.info("Activity Detail count: "+_sqlcount);
      
		        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class);
		        		
					} catch (Exception ee) {
						ee.printStackTrace();
						  ee.getMessage();
					}
					
					sql=sql+_sqlparam;
			    	// The order is fixed as floor, department, extension. In this report the sort
			    	// argument only chooses the search column, and order is not used.
			    	sql=sql+" order by floor,b.department,extension ";
			    	
			    	if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
			    	
		             List<rowActivityReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorActivityReport());
					 _rowActivityListwithcount.add(new rowActivityListwithcount(_totalCount,returnValue));
					
					 return _rowActivityListwithcount;
		  
	     }
	 
		 // The activity report's columns as its joined rows name them: extension is the tallied one (a),
	 // caller_id_name the name of pbx.extensions (b).
	 private static String activityColumn(String name) {
		 return name.equalsIgnoreCase("extension") ? "a.extension" : name.equalsIgnoreCase("caller_id_name") ? "b.name" : name;
	 }

	 // Quotes a value as an SQL string literal.
	 private static String sqlLiteral(String value) {
		 // Doubling is the SQL escape for a quote inside a literal: it's becomes 'it''s'.
		 return "'" + value.replace("'", "''") + "'";
	 }

	 // Rebuilds a decoded list such as 'a','b' with each item quoted as a literal.
	 private static String sqlInList(String list) {
		 // An empty list comes back empty, which callers treat as no filter; a null list throws
		 // NullPointerException.
		 if (list.isEmpty()) {
			 return list;
		 }
		 StringBuilder quoted = new StringBuilder();
		 // split drops trailing empty items, so a,, gives one item, but ,,a keeps the leading
		 // empties, which become ''. Each item is trimmed and one enclosing pair of quotes removed
		 // before re-quoting, so 'A', A and ' A ' padded all give 'A'. A lone quote is too short
		 // to strip and becomes ''''.
		 for (String item : list.split(",")) {
			 item = item.trim();
			 if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
				 item = item.substring(1, item.length() - 1);
			 }
			 if (quoted.length() > 0) {
				 quoted.append(",");
			 }
			 quoted.append(sqlLiteral(item));
		 }
		 return quoted.toString();
	 }

	 private static boolean isSqlName(String name) {
		 // True only for a letter or underscore followed by letters, digits or underscores.
		 // billsec and call_cost pass; call cost, 1st and a.b fail; null fails without throwing.
		 // Sort names and filter keys pasted into SQL as column names are gated by this test.
		 return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
	 }

	 // Keeps only filters on plain column names, with quotes in their values doubled for SQL literals.
	 private static String sqlSafeFilter(String filterjson) {
		 // Null and empty input is returned unchanged, so callers keep their own empty checks.
		 if (null == filterjson || filterjson.isEmpty()) {
			 return filterjson;
		 }
		 try {
			 ObjectMapper mapper = new ObjectMapper();
			 Map<String, String> filters = mapper.readValue(filterjson, new TypeReference<HashMap<String, String>>() {
			 });
			 Map<String, String> safe = new HashMap<String, String>();
			 for (Map.Entry<String, String> entry : filters.entrySet()) {
				 // Entries whose key is not a plain identifier are dropped without notice. A null
				 // value stays null and, once concatenated into the SQL, appears as the text null.
				 if (isSqlName(entry.getKey())) {
					 safe.put(entry.getKey(), null == entry.getValue() ? null : entry.getValue().replace("'", "''"));
				 }
			 }
			 // The reduced map is written back to JSON for the caller to parse again. Quotes in
			 // the values are already doubled, so the caller must not double them a second time.
			 return mapper.writeValueAsString(safe);
		 } catch (IOException e) {
			 // Unparseable input is returned as is, leaving the caller's own parse to throw.
			 return filterjson;
		 }
	 }

 /**
  * Replaces the signed-in user's saved column list for one report, all through
  * getBillingDBJdbcTemplate: it counts the existing rows, deletes them when any exist, then
  * inserts the new row. Status 0 means saved, and status 1 carries the exception message. If the
  * insert fails after the delete, the user is left with no saved row.
  */
 public billingActionInfo savePreferences(String reportName,String columnNames)
     {

	billingActionInfo _actionInfo = new billingActionInfo();
	String sql = "";
	Authentication auth = SecurityContextHolder.getContext().getAuthentication();  

	String _createdby = auth.getName();
	Integer _result = 0;
      try {
	sql = "select count(*) from t_reportpreferences where createdby=? and reportname=?";
		Object[] params = new Object[] { _createdby,reportName}; 
		       int[] types = new int[] { Types.VARCHAR,Types.VARCHAR };
		       // The user name and report name are bound as VARCHAR. count(*) always returns one
		       // row, so zero matches gives 0 rather than an exception.
		       _result = db.getBillingDBJdbcTemplate().queryForObject(sql,params, types, Integer.class);
		if(_result != 0)
		{
		// Every existing row for this user and report is removed before the insert, so each user
		// and report normally keeps a single saved row.
		sql = "Delete From t_reportpreferences where createdby=? and reportname=?";
		Object[] params1 = new Object[] {_createdby,reportName }; 
	       int[] types1 = new int[] { Types.VARCHAR,Types.VARCHAR };
		db.getBillingDBJdbcTemplate().update(sql,params1,types1);
		}
		
	sql = "insert into t_reportpreferences (createdby,reportname,columnnames)  values(?,?,?)";

	Object[] paramss = new Object[] {_createdby,reportName,columnNames};

int[] typess = new int[] {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR};

	    db.getBillingDBJdbcTemplate().update(sql,paramss,typess);
			 
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Preferences Saved Successfully");
	} catch (Exception e) {
		_actionInfo.setStatus(1);
		_actionInfo.setMessage(e.getMessage());
	}
	return _actionInfo;
	} 
	 
	 /**
	  * Returns the first saved column list for the signed-in user and report, or an empty string
	  * when none exists or the query fails.
	  */
	 public String getReportPreferences(String reportname)

	     {

	      String columnnames = "";
	      Authentication auth = SecurityContextHolder.getContext().getAuthentication();  

	      String _createdby = auth.getName();
	     try {
	             String sql = "select columnnames from t_reportpreferences where createdby=? and reportname=?";
	             
	             List<String> certs =db.getBillingDBJdbcTemplate().queryForList(sql,new Object[]{_createdby,reportname},new int[]{Types.VARCHAR,Types.VARCHAR},String.class);
	              logger.info(sql);
				if (certs.isEmpty()) {
					columnnames = "";
				} else {
					columnnames=certs.get(0);
				}

	    } catch (Exception ex) {

				logger.error("Error at getReportPreferences -> ", ex);
	    }
			  return columnnames;

	     }
	 
	 /**
	  * Returns the same result shape and uses the same filters as getBillingReport. Here it reads
	  * fn_billing_cdr with a fourth argument of 2 through getBillingDBJdbcTemplate and selects the
	  * real transfer columns. Every string filter is decoded only when non-null and non-empty, so
	  * null is accepted for all of them. The sums and page queries share one try block, so a
	  * failure there is logged and an empty list is returned.
	  */
	 @SuppressWarnings("unchecked")
		public List<rowBillingListwithcount> getBillingReportv2(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode, String order, long limit, long offset, String sort,String search,String _filterjsondata)
		  {	      	 
			  
			    Integer _totalCount =0;
			  	List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
			  	String _sqlparam = "";
			  	
			  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
					user currentUser = (user)auth.getPrincipal();
				  String userlocation=currentUser.getUserlocation();
				  String _billingfunction="fn_billing_cdr";
			  String sql="select coalesce(coral_gateway,'')  coral_gateway,coalesce(coral_gatewayname,'')  coral_gatewayname,coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,coalesce(did_number,'') did_number,coalesce(dod_number,'') dod_number,coalesce(direction,'') direction,coalesce(destination_number,'') destination_number,"
		  			+ "coalesce(start_stamp::timestamp(0),null) start_stamp,coalesce(answer_stamp::timestamp(0),null) answer_stamp,coalesce(end_stamp::timestamp(0),null) end_stamp,coalesce(billsec,0) billsec,coalesce(status,'') status,coalesce(call_type,'') call_type,coalesce(pulse,0) pulse,coalesce(call_cost,0) call_cost,"
		  			+ "coalesce(initial_dest,'') initial_dest,coalesce(featurecodename,'') featurecodename,coalesce(coral_rlucode,'') coral_rlucode,coalesce(servercode,'') servercode,coalesce(operator_a,'') operator_a,coalesce(operator_name,'') operator_name,coalesce(type,'') as type,"
		  			+ "coalesce(duration,0) duration,coalesce(cc_agent,'') cc_agent,coalesce(transferredby,'') transferredby, coalesce(transfertype,'') transfertype, coalesce(transferredto,'') transferredto";
		  
	      // The fourth argument 2 is fixed text. getfeatureDetails passes 3 and
	      // getacdReportdetails1 passes 4.
	      _sqlparam = "  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+",2) where 1=1 ";
		
	      if(null != userlocation && !userlocation.isEmpty()){
				_sqlparam=_sqlparam+" and coral_rlucode ='"+userlocation+"'";
		}
	      
	      if(null != company && !company.isEmpty()){
	    	 company=company.replace("-", "'");
	    	 company=company.replace("@", ",");
	    	 _sqlparam=_sqlparam+" and company in ("+sqlInList(company)+") ";
	    	 }
		  
		  if(null != department && !department.isEmpty()){
			 department=department.replace("-", "'");
			 department=department.replace("@", ",");
			 _sqlparam=_sqlparam+" and department in ("+sqlInList(department)+") ";
		    	 }
		     
		  if(null != designation && !designation.isEmpty()){
			 designation=designation.replace("-", "'");
			 designation=designation.replace("@", ",");
			 _sqlparam=_sqlparam+" and designation in ("+sqlInList(designation)+") ";
		    	 }
			 
		  if(null != accountcode && !accountcode.isEmpty()){
			 accountcode=accountcode.replace("-", "'");
			 accountcode=accountcode.replace("@", ",");
		     _sqlparam=_sqlparam+" and accountcode in ("+sqlInList(accountcode)+") ";
		    	 } 
			
		 if (null !=caller_id_numbers && caller_id_numbers.length() > 0) {
			 caller_id_numbers=caller_id_numbers.replace("-", "'");
			 caller_id_numbers=caller_id_numbers.replace("@", ",");
			 _sqlparam=_sqlparam+" and caller_id_number in ("+sqlInList(caller_id_numbers)+") ";
		 	} 
		 	
		if (null != direction && direction.length() > 0) {
	     _sqlparam=_sqlparam+" and direction in ("+sqlInList(direction)+") ";
	    }
		 
		 if (null !=destination_number &&  destination_number.length() > 0) {
			  
			   String CSV = destination_number;
				String[] values = CSV.split(",");
				for (int i = 0; i < values.length; i++) {
				
				if (i == 0) {
					_sqlparam = _sqlparam + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
				} else {
					_sqlparam = _sqlparam + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
				}
				}
				if (values.length > 0) _sqlparam = _sqlparam + ") ";
				
		  	}	 	
		   
		 if (null !=status &&  status.length() > 0) {
			     _sqlparam=_sqlparam+" and status in  ("+sqlInList(status)+") ";
		 }		
		
		 if (null !=duration &&  duration.length() > 0) {
			    _sqlparam=_sqlparam+" and billsec "+select_durations+duration+" ";
		 }	
		 
		 if (null !=call_type &&  call_type.length() > 0) {
				     _sqlparam=_sqlparam+" and call_type in ("+sqlInList(call_type)+") ";
		}  
	    if(null != _filterjsondata && !_filterjsondata.isEmpty()){
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;

			try {

				_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
				});

				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

					String key = entry.getKey();
					String value = entry.getValue();

					if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
					{

						_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

					} else {

						if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
							
						} else {
							_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
						}

					}

				}

			} 

			catch (JsonParseException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (JsonMappingException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (IOException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			}

		}else if(search!= null && !search.isEmpty()){

			try {					

				String _search = search.replace("'", "''");

				if(isSqlName(sort)){

					if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
						_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
					} else {

						if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

						} else {
							_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
						}

					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	    	
	    	try{		    		 
	      		String _sqlcount="select count(*) "+_sqlparam;
	      		logger.info("Billing Detail : "+_sqlcount);	      	
	        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class);
	        		
					} catch (Exception ee) {
						ee.printStackTrace();
						  ee.getMessage();
					}
					
					sql = sql + _sqlparam;
					if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) sql = sql + " order by "+sort+" "+order;

					if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
					String _toatalbillsec="";
					String _totalpulse="";
					String _totalcost="";
	  	    try{
				 String _sqlsum="select sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,\tsum(coalesce(call_cost,0))::text call_cost "+_sqlparam;
					Map<String, Object> _totalsum = db.getBillingDBJdbcTemplate().queryForMap(_sqlsum); 					
					_toatalbillsec=(String) _totalsum.get("billsec");
					_totalpulse=(String) _totalsum.get("pulse");
					_totalcost=(String) _totalsum.get("call_cost");
					logger.info("Billing Detail Report : "+sql);
					List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorBillingReport());
					_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));
	  	    		}
			catch (Exception ee) {
			    logger.error("Error in getBillingReportv2(), Error : "+ee.getMessage(),ee);
			}

			return _rowBillingListwithcount;
	  
	 }
	 /**
	  * Gives the same per-caller summary as getbillingsummary, but from fn_billing_cdr with fourth
	  * argument 2 through getBillingDBJdbcTemplate. The master-list filters accept null.
	  * caller_id_numbers, direction, destination_number, status, duration and call_type must be
	  * non-null. Database errors propagate to the caller.
	  */
	 public List<rowBillingReport> getbillingsummaryv2(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode)
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		  String userlocation=currentUser.getUserlocation();
		  String _billingfunction="fn_billing_cdr";
	
	  		String sql="with detail as "
	  				+ " (select 1::bigint rowno,  caller_id_number,count(destination_number) as total_call ,count(CASE WHEN status = 'Answered'::text THEN 'Answered'::text END ) as Answered_call ,count(CASE WHEN status = 'Unanswered'::text THEN 'Answered'::text END )"
	  				+ " as Unanswered_call ,count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 'LOCAL'::text END ) as Local ,count(CASE WHEN status = 'Answered'::text and "
	  				+ "call_type = 'STD'::text THEN 'LOCAL'::text END ) as Std ,count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 'LOCAL'::text END ) as ISD ,sum(pulse) as"
	  				+ " pulse,sum(call_cost) as call_cost  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+",2) where 1=1 ";
	  		
	  		// This entry is logged before the filters are appended, so it shows only the head of
	  		// the query; the full text is logged after the build.
	  		logger.info("***Billing Report V2 sql is***"+sql);
	  		
	    	if(null != userlocation && !userlocation.isEmpty()){
				sql=sql+" and coral_rlucode ='"+userlocation+"'";
			}
	    	
	    	if(null != company && !company.isEmpty()){
	    		company=company.replace("-", "'");
	    		company=company.replace("@", ",");
		    	 sql=sql+" and company in ("+sqlInList(company)+") ";
		    	 }
	    	if(null != department && !department.isEmpty()){
	    		department=department.replace("-", "'");
	    		department=department.replace("@", ",");
	    	 sql=sql+" and department in ("+sqlInList(department)+") ";
	    	 }
	    	
	    	if(null != designation && !designation.isEmpty()){
	    		designation=designation.replace("-", "'");
	    		designation=designation.replace("@", ",");
	    	 sql=sql+" and designation in ("+sqlInList(designation)+") ";
	    	 }
	    	
	    	if(null != accountcode && !accountcode.isEmpty()){
	    		accountcode=accountcode.replace("-", "'");
	    		accountcode=accountcode.replace("@", ",");
		    	 sql=sql+" and accountcode in ("+sqlInList(accountcode)+") ";
		    	 }
	    	
	    	if (caller_id_numbers.length() > 0) {
				
	    		caller_id_numbers=caller_id_numbers.replace("-", "'");
	    		caller_id_numbers=caller_id_numbers.replace("@", ",");
		     sql=sql+" and caller_id_number in ("+sqlInList(caller_id_numbers)+") ";
				 }				
	    	if (direction.length() > 0) {
				 sql=sql+" and direction in ("+sqlInList(direction)+") ";
				}
	    	
	    	if (destination_number.length() > 0) {
	    		
	    		 String CSV = destination_number;
				 String[] values = CSV.split(",");
						for (int i = 0; i < values.length; i++) {
						if (i == 0) {
							sql = sql + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						} else {
							sql = sql + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						}
						}
						if (values.length > 0) sql = sql + ") ";
				 }
			
			if (status.length() > 0) {
				   sql=sql+" and status in  ("+sqlInList(status)+") ";
				   }
			
			if (duration.length() > 0) {
			      sql=sql+" and billsec "+select_durations+duration+" ";
				  }
					
			if (call_type.length() > 0) {
					    sql=sql+" and call_type in ("+sqlInList(call_type)+") ";
					}	
			
			sql=sql+" GROUP BY caller_id_number";
			
			 sql=sql+"), total as "
	 			 				+ " ( select 2::bigint rowno, 'Total:'::text caller_id_number, sum(total_call) total_call, sum(Answered_call) Answered_call, "
	 			 				+ "sum(Unanswered_call) Unanswered_call, sum(local) as local, sum(Std) Std, sum(ISD) ISD, sum(pulse) pulse, "
	 			 				+ "sum(call_cost) call_cost  from detail) select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,"
	 			 				+ "call_cost from (\tselect rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from detail "
	 			 				+ "union  select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from total "
	 			 				+ "order by rowno,caller_id_number) a";
				
				 logger.info("***Billing Report V2 sql is***"+sql);
				
				List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingsummary());
				logger.info("........"+sql);

				return returnValue;
		  
	 } 
	 /**
	  * A paginated detail like getBillingReportv2, but with fourth argument 3 and only rows whose
	  * featurecodename is non-empty. Count and sums failures keep their defaults, while a page
	  * query error escapes to the caller.
	  */
	 @SuppressWarnings("unchecked")
		public List<rowBillingListwithcount> getfeatureDetails(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode, String order, long limit, long offset, String sort,String search,String _filterjsondata)
		  {	      	 
			  
			    Integer _totalCount =0;
			  	List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
			  	String _sqlparam = "";
			  	
			  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
					user currentUser = (user)auth.getPrincipal();
				  String userlocation=currentUser.getUserlocation();
				  String _billingfunction="fn_billing_cdr";
			  String sql="select coalesce(coral_gateway,'')  coral_gateway,coalesce(coral_gatewayname,'')  coral_gatewayname,coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,coalesce(did_number,'') did_number,coalesce(dod_number,'') dod_number,coalesce(direction,'') direction,coalesce(destination_number,'') destination_number,"
		  			+ "coalesce(start_stamp::timestamp(0),null) start_stamp,coalesce(answer_stamp::timestamp(0),null) answer_stamp,coalesce(end_stamp::timestamp(0),null) end_stamp,coalesce(billsec,0) billsec,coalesce(status,'') status,coalesce(call_type,'') call_type,coalesce(pulse,0) pulse,coalesce(call_cost,0) call_cost,"
		  			+ "coalesce(initial_dest,'') initial_dest,coalesce(featurecodename,'') featurecodename,coalesce(coral_rlucode,'') coral_rlucode,coalesce(servercode,'') servercode,coalesce(operator_a,'') operator_a,coalesce(operator_name,'') operator_name,coalesce(type,'') as type, coalesce(cc_agent,'') cc_agent,coalesce(transferredby,'') transferredby, coalesce(transfertype,'') transfertype, coalesce(transferredto,'') transferredto,coalesce(duration,0) duration  ";
		  
	      // The featurecodename condition belongs to the shared tail, so the count, sums and page
	      // all see only feature-code calls.
	      _sqlparam = "  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+",3) where 1=1 and coalesce(featurecodename,'')<>'' ";
		
	      if(null != userlocation && !userlocation.isEmpty()){
				_sqlparam=_sqlparam+" and coral_rlucode ='"+userlocation+"'";
		}
	      
	      if(null != company && !company.isEmpty()){
	    	 company=company.replace("-", "'");
	    	 company=company.replace("@", ",");
	    	 _sqlparam=_sqlparam+" and company in ("+sqlInList(company)+") ";
	    	 }
		  
		  if(null != department && !department.isEmpty()){
			 department=department.replace("-", "'");
			 department=department.replace("@", ",");
			 _sqlparam=_sqlparam+" and department in ("+sqlInList(department)+") ";
		    	 }
		     
		  if(null != designation && !designation.isEmpty()){
			 designation=designation.replace("-", "'");
			 designation=designation.replace("@", ",");
			 _sqlparam=_sqlparam+" and designation in ("+sqlInList(designation)+") ";
		    	 }
			 
		  if(null != accountcode && !accountcode.isEmpty()){
			 accountcode=accountcode.replace("-", "'");
			 accountcode=accountcode.replace("@", ",");
		     _sqlparam=_sqlparam+" and accountcode in ("+sqlInList(accountcode)+") ";
		    	 } 
			
		 if (null !=caller_id_numbers && caller_id_numbers.length() > 0) {
			 caller_id_numbers=caller_id_numbers.replace("-", "'");
			 caller_id_numbers=caller_id_numbers.replace("@", ",");
			 _sqlparam=_sqlparam+" and caller_id_number in ("+sqlInList(caller_id_numbers)+") ";
		 	} 
		 	
		if (null != direction && direction.length() > 0) {
	     _sqlparam=_sqlparam+" and direction in ("+sqlInList(direction)+") ";
	    }
		 
		 if (null !=destination_number &&  destination_number.length() > 0) {
			  
			   String CSV = destination_number;
				String[] values = CSV.split(",");
				for (int i = 0; i < values.length; i++) {
				
				if (i == 0) {
					_sqlparam = _sqlparam + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
				} else {
					_sqlparam = _sqlparam + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
				}
				}
				if (values.length > 0) _sqlparam = _sqlparam + ") ";
				
		  	}	 	
		   
		 if (null !=status &&  status.length() > 0) {
			     _sqlparam=_sqlparam+" and status in  ("+sqlInList(status)+") ";
		 }		
		
		 if (null !=duration &&  duration.length() > 0) {
			    _sqlparam=_sqlparam+" and billsec "+select_durations+duration+" ";
		 }	
		 
		 if (null !=call_type &&  call_type.length() > 0) {
				     _sqlparam=_sqlparam+" and call_type in ("+sqlInList(call_type)+") ";
		}  
	    if(null != _filterjsondata && !_filterjsondata.isEmpty()){
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;

			try {

				_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
				});

				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

					String key = entry.getKey();
					String value = entry.getValue();

					if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
					{

						_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

					} else {

						if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
							
						} else {
							_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
						}

					}

				}

			} 

			catch (JsonParseException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (JsonMappingException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (IOException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			}

		}else if(search!= null && !search.isEmpty()){

			try {					

				String _search = search.replace("'", "''");

				if(isSqlName(sort)){

					if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
						_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
					} else {

						if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

						} else {
							_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
						}

					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	    	
	    	try{		    		 
	      		String _sqlcount="select count(*) "+_sqlparam;
	        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class);
	        		
					} catch (Exception ee) {
						ee.printStackTrace();
						  ee.getMessage();
					}
					
					sql=sql+_sqlparam;
					if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) sql=sql+" order by "+sort+" "+order;

					if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
					String _toatalbillsec="";
					String _totalpulse="";
					String _totalcost="";
	  	    try{
				 String _sqlsum="select sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,\tsum(coalesce(call_cost,0))::text call_cost "+_sqlparam;
					Map<String, Object> _totalsum = db.getBillingDBJdbcTemplate().queryForMap(_sqlsum); 					
					_toatalbillsec=(String) _totalsum.get("billsec");
					_totalpulse=(String) _totalsum.get("pulse");
					_totalcost=(String) _totalsum.get("call_cost");}
			catch (Exception ee) {
				ee.printStackTrace();
			}

			logger.info("Feature Details Report : "+sql);
					  List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorBillingReport());
					_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));

					return _rowBillingListwithcount;
			  
		 } 
	 /**
	  * A per-caller summary restricted, like getfeatureDetails, to rows with a non-empty
	  * featurecodename from fn_billing_cdr with fourth argument 3. The length-tested filters must
	  * be non-null, and errors propagate to the caller.
	  */
	 public List<rowBillingReport> getfeaturedetailsummary(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode)
	  {
		  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		  String userlocation=currentUser.getUserlocation();
		  String _billingfunction="fn_billing_cdr";
	
	  		String sql="with detail as "
	  				+ " (select 1::bigint rowno,  caller_id_number,count(destination_number) as total_call ,count(CASE WHEN status = 'Answered'::text THEN 'Answered'::text END ) as Answered_call ,count(CASE WHEN status = 'Unanswered'::text THEN 'Answered'::text END )"
	  				+ " as Unanswered_call ,count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 'LOCAL'::text END ) as Local ,count(CASE WHEN status = 'Answered'::text and "
	  				+ "call_type = 'STD'::text THEN 'LOCAL'::text END ) as Std ,count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 'LOCAL'::text END ) as ISD ,sum(pulse) as"
	  				+ " pulse,sum(call_cost) as call_cost  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+",3) where 1=1 and coalesce(featurecodename,'')<>'' ";
	  		
	    	if(null != userlocation && !userlocation.isEmpty()){
				sql=sql+" and coral_rlucode ='"+userlocation+"'";
			}
	    	
	    	if(null != company && !company.isEmpty()){
	    		company=company.replace("-", "'");
	       	    company=company.replace("@", ",");
		    	 sql=sql+" and company in ("+sqlInList(company)+") ";
		    	 }
	    	if(null != department && !department.isEmpty()){
	    		department=department.replace("-", "'");
		        department=department.replace("@", ",");
	    	 sql=sql+" and department in ("+sqlInList(department)+") ";
	    	 }
	    	
	    	if(null != designation && !designation.isEmpty()){
	    		designation=designation.replace("-", "'");
		        designation=designation.replace("@", ",");
	    	 sql=sql+" and designation in ("+sqlInList(designation)+") ";
	    	 }
	    	
	    	if(null != accountcode && !accountcode.isEmpty()){
	    		accountcode=accountcode.replace("-", "'");
	 	        accountcode=accountcode.replace("@", ",");
		    	 sql=sql+" and accountcode in ("+sqlInList(accountcode)+") ";
		    	 }
	    	
	    	if (caller_id_numbers.length() > 0) {
				 caller_id_numbers=caller_id_numbers.replace("-", "'");
				 caller_id_numbers=caller_id_numbers.replace("@", ",");
		     sql=sql+" and caller_id_number in ("+sqlInList(caller_id_numbers)+") ";
				 }				
	    	if (direction.length() > 0) {
				 sql=sql+" and direction in ("+sqlInList(direction)+") ";
				}
	    	
	    	if (destination_number.length() > 0) {
	    		
	    		 String CSV = destination_number;
				 String[] values = CSV.split(",");
						for (int i = 0; i < values.length; i++) {
						if (i == 0) {
							sql = sql + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						} else {
							sql = sql + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						}
						}
						if (values.length > 0) sql = sql + ") ";
				 }
			
			if (status.length() > 0) {
				   sql=sql+" and status in  ("+sqlInList(status)+") ";
				   }
			
			if (duration.length() > 0) {
			      sql=sql+" and billsec "+select_durations+duration+" ";
				  }
					
			if (call_type.length() > 0) {
					    sql=sql+" and call_type in ("+sqlInList(call_type)+") ";
					}	
			
			sql=sql+" GROUP BY caller_id_number";
			
			 sql=sql+"), total as "
	 			 				+ " ( select 2::bigint rowno, 'Total:'::text caller_id_number, sum(total_call) total_call, sum(Answered_call) Answered_call, "
	 			 				+ "sum(Unanswered_call) Unanswered_call, sum(local) as local, sum(Std) Std, sum(ISD) ISD, sum(pulse) pulse, "
	 			 				+ "sum(call_cost) call_cost  from detail) select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,"
	 			 				+ "call_cost from (\tselect rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from detail "
	 			 				+ "union  select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from total "
	 			 				+ "order by rowno,caller_id_number) a";
				
				List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingsummary());
				return returnValue;
	 }
	 
	 /**
	  * Looks up a file path in the call-center t_reportrequest. Any exception is swallowed without
	  * logging and yields an empty string.
	  */
	 public String getreportfilepath1(String id)

		{

		String _filename = "";

		try {
		               String sql = "select reportfilepath from t_reportrequest where id =?";
		               
		               List<String> certs =db.getCallcenterJdbcTemplate().queryForList(sql,new Object[]{id},new int[]{Types.INTEGER},String.class);
					if (certs.isEmpty()) {
						_filename = "";
					} else {
						_filename=certs.get(0);
					}

		} catch (Exception ex) {
		}
				  return _filename;

		}
	 
	 /**
	  * Deletes the call-center request row by id, then deletes the file at the given path if it
	  * exists. The path comes from the caller, not from the deleted row, so the file is removed
	  * even when no row matched. Status 0 means both steps ran; any exception yields status 1 with
	  * its message.
	  */
	 public actionInfo deletereportrequest(Integer id,String filepath)
	 {
	 actionInfo _actioninfo = new actionInfo();	 
	
	 @SuppressWarnings("unused")
	Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
	 String _sql = "";
	 try{
	   _sql = "delete  from t_reportrequest where id=?";
	   Object[] params = new Object[] { id };

	int[] types = new int[] { Types.INTEGER};

	db.getCallcenterJdbcTemplate().update(_sql,params,types);
	 
	 // The file is checked only after the row delete returned; if that update throws, the file is
	 // left in place.
	 File file  = new File(filepath);
	 if (file.exists())
	 {
	 file.delete();
	 }
	 
	 _actioninfo.setStatus(0);
	 _actioninfo.setMessage("Data Deleted Successfully");
	 } catch(Exception EX)
	 {
	 _actioninfo.setStatus(1);
	 _actioninfo.setMessage(EX.getMessage());
	 }
	 return _actioninfo;
	 }
	 
 /**
  * A paginated detail read straight from the v_channels view, using an inclusive start_stamp range
  * instead of the report function; cdrmode is unused. No sums query runs, so the three totals stay
  * empty strings. The whole build sits inside one try block, so a bad filter JSON or a failing
  * page query is logged and an empty list is returned.
  */
 @SuppressWarnings("unchecked")
public List<rowBillingListwithcount> getBillingReportv3(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode, String order, long limit, long offset, String sort,String search,String _filterjsondata)
  {	      	 
	  
	    Integer _totalCount =0;
	  	List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
	  	String _sqlparam = "";
	  	
	  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
			user currentUser = (user)auth.getPrincipal();
		  String userlocation=currentUser.getUserlocation();
		  String _billingfunction="v_channels";
	try{
	  String sql="select cc_agent,coral_rlucode,coral_gatewayname,coral_gateway,duration,type,caller_id_number,caller_id_name,operator_a,operator_name"
	  			+ "\r\n,did_number,dod_number,direction,initial_dest,destination_number,start_stamp,answer_stamp,end_stamp,billsec,status,call_type,pulse,call_cost,"
	  			+ "\r\nfeaturecodename,servercode,transfertype,transferredby,transferredto";
	 
      _sqlparam = "  from "+_billingfunction; 
      // between includes both ends, so rows stamped exactly at _todate are returned. The dates are
      // pasted as quoted text and converted by the database.
      _sqlparam=_sqlparam+" where 1=1 and start_stamp between '"+_fromdate+"' and '"+_todate+"'"; 
	
      if(null != userlocation && !userlocation.isEmpty()){
			_sqlparam=_sqlparam+" and coral_rlucode ='"+userlocation+"'";
	}
     if(null != company && !company.isEmpty()){
    	 company=company.replace("-", "'");
    	 company=company.replace("@", ",");
    	 _sqlparam=_sqlparam+" and company in ("+sqlInList(company)+") ";
    	 }
     
	 if(null != department && !department.isEmpty()){
		 department=department.replace("-", "'");
		 department=department.replace("@", ",");
    	 _sqlparam=_sqlparam+" and department in ("+sqlInList(department)+") ";
    	 }
     
	 if(null != designation && !designation.isEmpty()){
		 designation=designation.replace("-", "'");
		 designation=designation.replace("@", ",");
    	 _sqlparam=_sqlparam+" and designation in ("+sqlInList(designation)+") ";
    	 }
	 
	if(null != accountcode && !accountcode.isEmpty()){
		accountcode=accountcode.replace("-", "'");
		accountcode=accountcode.replace("@", ",");
    	 _sqlparam=_sqlparam+" and accountcode in ("+sqlInList(accountcode)+") ";
    	 } 
	
	 	if (null !=caller_id_numbers && caller_id_numbers.length() > 0) {
	 	 caller_id_numbers=caller_id_numbers.replace("-", "'");
	 	 caller_id_numbers=caller_id_numbers.replace("@", ",");
	 	 _sqlparam=_sqlparam+" and caller_id_number in ("+sqlInList(caller_id_numbers)+") ";
	 	} 
	 	
	 if (null !=direction && direction.length() > 0) {
	     _sqlparam=_sqlparam+" and direction in ("+sqlInList(direction)+") ";
	 }
	 
	   if (null !=destination_number &&  destination_number.length() > 0) {
		  
		   String CSV = destination_number;
			String[] values = CSV.split(",");
			for (int i = 0; i < values.length; i++) {
			if (i == 0) {
				_sqlparam = _sqlparam + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
			} else {
				_sqlparam = _sqlparam + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
			}
			}
			if (values.length > 0) _sqlparam = _sqlparam + ") ";
			
	  	}	 	
	   
	   if (null !=status &&  status.length() > 0) {
		     _sqlparam=_sqlparam+" and status in  ("+sqlInList(status)+") ";
	 	}		
	   
	   if (null !=duration &&  duration.length() > 0) {
		    _sqlparam=_sqlparam+" and billsec "+select_durations+duration+" ";
		 	}	
	    	if (null !=call_type &&  call_type.length() > 0) {
			     _sqlparam=_sqlparam+" and call_type in ("+sqlInList(call_type)+") ";
			} 
	    	if(null != _filterjsondata && !_filterjsondata.isEmpty()){
				ObjectMapper mapper = new ObjectMapper();
				Map<String, String> _filtermap = null;

				try {

					_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
					});

					for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

						String key = entry.getKey();
						String value = entry.getValue();

						if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
						{

							_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

						} else {

							if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
								_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
								
							} else {
								_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
							}

						}

					}

				} 

				catch (JsonParseException e) {

					throw new IllegalArgumentException("Invalid filter JSON", e);
				} catch (JsonMappingException e) {

					throw new IllegalArgumentException("Invalid filter JSON", e);
				} catch (IOException e) {
					throw new IllegalArgumentException("Invalid filter JSON", e);
				}

			}else if(search!= null && !search.isEmpty()){

				try {					

					String _search = search.replace("'", "''");

					if(isSqlName(sort)){

						if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
							_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
						} else {

							if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
								_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

							} else {
								_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
							}

						}

					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
	    	
	    	try{		    		 
	      		String _sqlcount="select count(*) "+_sqlparam;
	      		logger.info("Billing Detail : "+_sqlcount);	      	
	        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class);
	        		
					} catch (Exception ee) {
						ee.printStackTrace();
						  ee.getMessage();
					}
					
					sql=sql+_sqlparam;
		    	if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) sql=sql+" order by "+sort+" "+order;
		    	
		    	if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
		    	
		    	String _toatalbillsec="";
					String _totalpulse="";
					String _totalcost="";

		  	       logger.info("Billing Detail Report :"+sql);
			
				  List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorBillingReport());
				_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));
				
		} catch(Exception e)
		{
			e.printStackTrace();
			 logger.error("Error at getBillingReportv3 --> : ",e);
		}
	return _rowBillingListwithcount;
	  
  }
  /**
   * A per-caller summary from public.v_channels over an inclusive start_stamp range. Errors,
   * including a null length-tested argument, are logged and give an empty list.
   */
  public List<rowBillingReport> getbillingsummaryv3(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,Integer cdrmode)
  {
	  List<rowBillingReport> returnValue = new ArrayList<rowBillingReport>();
	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
	  user currentUser = (user)auth.getPrincipal();
	  String userlocation=currentUser.getUserlocation();
	  String _billingfunction="public.v_channels";
	  try{
	String sql="with detail as "
			+  " (select 1::bigint rowno,  caller_id_number,count(destination_number) as total_call"
			+  " ,count(CASE WHEN status = 'Answered'::text THEN 'Answered'::text END ) as Answered_call"
			+  " ,count(CASE WHEN status = 'Unanswered'::text THEN 'Answered'::text END ) as Unanswered_call ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 'LOCAL'::text END ) as Local ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text THEN 'LOCAL'::text END ) as Std ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 'LOCAL'::text END ) as ISD ,"
			+  "sum(pulse) as pulse,sum(call_cost) as call_cost"
			+  "  from "+_billingfunction;
			// cdrmode is accepted but not used, since this query reads the view directly.
			sql=sql+" where 1=1 and start_stamp between '"+_fromdate+"' and '"+_todate+"'";
			if(null != userlocation && !userlocation.isEmpty())
			 {
				sql=sql+" and coral_rlucode ='"+userlocation+"'";
			 }
			if(null != company && !company.isEmpty()){
				company=company.replace("-", "'");
				company=company.replace("@", ",");
			  sql=sql+" and company in ("+sqlInList(company)+") ";
			  }
		   
		   if(null != department && !department.isEmpty()){
			   department=department.replace("-", "'");
			    department=department.replace("@", ",");
		   sql=sql+" and department in ("+sqlInList(department)+") ";
		   }
		   
		   if(null != designation && !designation.isEmpty()){
			   designation=designation.replace("-", "'");
			    designation=designation.replace("@", ",");
		   sql=sql+" and designation in ("+sqlInList(designation)+") ";
		   }
		   
		   if(null != accountcode && !accountcode.isEmpty()){
			   accountcode=accountcode.replace("-", "'");
			    accountcode=accountcode.replace("@", ",");
	         sql=sql+" and accountcode in ("+sqlInList(accountcode)+") ";
	    	 }
			 
			 if (caller_id_numbers.length() > 0) 
			 {
				 caller_id_numbers=caller_id_numbers.replace("-", "'");
				 caller_id_numbers=caller_id_numbers.replace("@", ",");
			     sql=sql+" and caller_id_number in ("+sqlInList(caller_id_numbers)+") ";
			 }	    
			 
			 if (direction.length() > 0) 
			 {
			     sql=sql+" and direction in ("+sqlInList(direction)+") ";
			 } 
			 if (destination_number.length() > 0) {	    		
					
	    		 String CSV = destination_number;
				 String[] values = CSV.split(",");
						for (int i = 0; i < values.length; i++) {
						if (i == 0) {
							sql = sql + " and (destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						} else {
							sql = sql + " or destination_number LIKE  ('" + values[i].replace("'", "''") + "%') ";
						}
						}
						if (values.length > 0) sql = sql + ") ";
				 }
			
			if (status.length() > 0) {
				   sql=sql+" and status in  ("+sqlInList(status)+") ";
				   }
			
			if (duration.length() > 0) {
			      sql=sql+" and billsec "+select_durations+duration+" ";
				  }
					
			if (call_type.length() > 0) {
					    sql=sql+" and call_type in ("+sqlInList(call_type)+") ";
					}	
			sql=sql+" GROUP BY caller_id_number";
			sql=sql+"), total as "
			 + " ( select 2::bigint rowno, 'Total:'::text caller_id_number, sum(total_call) total_call, sum(Answered_call) Answered_call, "
			 + "sum(Unanswered_call) Unanswered_call, sum(local) as local, sum(Std) Std, sum(ISD) ISD, sum(pulse) pulse, "
			 + "sum(call_cost) call_cost  from detail)"
			 + " select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,"
			 + "call_cost from (\tselect rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from detail "
			 + "union  select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from total "
			 + "order by rowno,caller_id_number) a";		      
			    returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingsummary());
	
	  }
	  catch(Exception e)
		{
		  e.printStackTrace();
		  logger.error("Error at getbillingsummaryv3 --> : ",e);
		}
    return returnValue;  
}
 /**
  * A paginated detail of v_channels_acd calls whose featurecodename is ocgroup, optionally limited
  * to agent destinations and statuses. cdrmode is unused, and the location is read but not
  * applied. Any failure in the main block is logged and gives an empty list; that includes the
  * IllegalArgumentException from bad filter JSON, which is thrown inside the same block.
  */
 @SuppressWarnings("unchecked")
 public List<rowBillingListwithcount> getacdReportdetails(String _fromdate,String _todate,String status,String agents,final Integer cdrmode, final String order, final long limit, final long offset, final String sort,final  String search,final String _filterjsondata)
 {	      	 
	  
	    Integer _totalCount =0;
	  	List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
	  	String _sqlparam = "";
	  	
	  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
		user currentUser = (user)auth.getPrincipal();
		currentUser.getUserlocation();
		  @SuppressWarnings("unused")
		  String _billingfunction="v_channels_acd";
		  // dates arrive with '@' in place of ':'
		  _fromdate=_fromdate.replace("@", ":");
		  _todate=_todate.replace("@", ":");
	try{
	  String sql="select coalesce(coral_gateway,'')  coral_gateway,coalesce(coral_gatewayname,'')  coral_gatewayname,coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,coalesce(did_number,'') did_number,coalesce(dod_number,'') dod_number,coalesce(direction,'') direction,coalesce(destination_number,'') destination_number,"
	  			+ "coalesce(start_stamp,'') start_stamp,coalesce(answer_stamp,'') answer_stamp,coalesce(end_stamp,'') end_stamp,billsec,coalesce(status,'') status,coalesce(call_type,'') call_type,coalesce(pulse,0) pulse,"
	  			+ "coalesce(call_cost,0) call_cost,coalesce(initial_dest,'') initial_dest,coalesce(featurecodename,'') featurecodename,coalesce(coral_rlucode,'') coral_rlucode,coalesce(servercode,'') servercode,coalesce(operator_a,'') operator_a,"
	  			+ "coalesce(operator_name,'') operator_name,coalesce(type,'') as type,coalesce(cc_agent,'') as cc_agent,coalesce(duration) as duration,transfertype,transferredby,transferredto";		  			
 
      _sqlparam = "  from v_channels_acd";		 
	 
       // The tail reads the view directly and keeps only ocgroup calls, so the count, sums and
       // page all share both conditions.
       _sqlparam=_sqlparam+" where 1=1 and start_stamp between '"+_fromdate+"' and '"+_todate+"'";
      
      _sqlparam=_sqlparam+" and coalesce(featurecodename,'')='ocgroup' ";
	
       // Agents are matched on destination_number and decoded from '-'/'@' only when non-empty, so
       // null is accepted.
       if (null !=agents && !agents.isEmpty()) {
			    agents=agents.replace("-", "'");
			    agents=agents.replace("@", ",");
			    _sqlparam=_sqlparam+" and destination_number in ("+sqlInList(agents)+") ";
	    }
	  
	  // This method '-'/'@' decodes status before sqlInList, whereas the other reports pass status
	  // as a plain comma list.
	  if (null !=status &&  status.length() > 0) {		  
		   status=status.replace("-", "'");
		   status=status.replace("@", ",");
		   _sqlparam=_sqlparam+" and status in  ("+sqlInList(status)+") ";		
	    }
	  
	    if(null != _filterjsondata && !_filterjsondata.isEmpty()){
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;

			try {

				_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
				});

				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

					String key = entry.getKey();
					String value = entry.getValue();

					if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
					{

						_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

					} else {

						if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
							
						} else {
							_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
						}

					}

				}

			} 

			catch (JsonParseException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (JsonMappingException e2) {

				throw new IllegalArgumentException("Invalid filter JSON", e2);
			} catch (IOException e3) {

				throw new IllegalArgumentException("Invalid filter JSON", e3);
			}

		}else if(search!= null && !search.isEmpty()){

			try {					

				String _search = search.replace("'", "''");

				if(isSqlName(sort)){

					if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
						_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
					} else {

						if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

						} else {
							_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
						}

					}

				}

			} catch (Exception e4) {

				e4.printStackTrace();
			}
		}
	    
	    	try{		    		 
	      		String _sqlcount="select count(*) "+_sqlparam;
	        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class);
	        		
					} catch (Exception ee) {
						ee.printStackTrace();
						  ee.getMessage();
					}
					
					sql=sql+_sqlparam;
		    	if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) sql=sql+" order by "+sort+" "+order;
		    	
		    	if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
		    	
		    	String _toatalbillsec="";
					String _totalpulse="";
					String _totalcost="";
		  	       try{
		  	    	   String _sqlsum="select sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,\tsum(coalesce(call_cost,0))::text call_cost "+_sqlparam;
		  	    	  logger.info("Acd Detail Report : "+_sqlsum);
						Map<String, Object> _totalsum = db.getBillingDBJdbcTemplate().queryForMap(_sqlsum); 					
						_toatalbillsec=(String) _totalsum.get("billsec");
						_totalpulse=(String) _totalsum.get("pulse");
						_totalcost=(String) _totalsum.get("call_cost");

					} catch (Exception ee) {
						ee.printStackTrace();
					}
			
				  List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorBillingReport());
				_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));
		}
	catch(Exception e)
	{ 
		e.printStackTrace();
		 logger.error("Error at getacdReportdetails --> : ",e);
		}
	return _rowBillingListwithcount;
	  
 }
 
 /**
  * Returns one IPStatusReport with the count and page of ip_status rows created between the two
  * dates. The location is read but unused, and the three totals are always empty. The two dates
  * are bound as parameters: the count and page queries both pass _fromdate then _todate, so the
  * tail must keep exactly those two ? placeholders. Failures, including bad filter JSON, are
  * logged and give an empty list.
  */
 @SuppressWarnings("unchecked")
 public List<IPStatusReport> getIPStatus(final String _fromdate,final String _todate,final String order, final long limit, final long offset, final String sort,final  String search,final String _filterjsondata)
 {	      	 
	  
	    Integer _totalCount =0;
	  	List<IPStatusReport> _rowBillingListwithcount = new ArrayList<IPStatusReport>();
	  	String _sqlparam = "";
	  	
	  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
		user currentUser = (user)auth.getPrincipal();
		currentUser.getUserlocation();
		  String _billingfunction="ip_status";
	try{
	  String sql="select *";		  			
 
      _sqlparam = "  from "+_billingfunction;		 
	 
       // ?::timestamp casts the bound strings to timestamps inside PostgreSQL, so the dates can be
       // passed as text.
       _sqlparam=_sqlparam+" where created_on between ?::timestamp and ?::timestamp ";
	
	    if(null != _filterjsondata && !_filterjsondata.isEmpty()){
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;

			try {

				_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
				});

				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

					String key = entry.getKey();
					String value = entry.getValue();

					// created_on is the only column compared as a timestamp here. Every other
					// identifier key falls through to the text matches.
					if (key.equalsIgnoreCase("created_on"))
					{

						_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

					} else {

						if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
							
						} else {
							_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
						}

					}

				}

			} 

			catch (JsonParseException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (JsonMappingException e2) {

				throw new IllegalArgumentException("Invalid filter JSON", e2);
			} catch (IOException e3) {

				throw new IllegalArgumentException("Invalid filter JSON", e3);
			}

		}else if(search!= null && !search.isEmpty()){

			try {					

				String _search = search.replace("'", "''");

				if(isSqlName(sort)){

					if (sort.equalsIgnoreCase("created_on")) {
						_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
					} else {

						if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

						} else {
							_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
						}

					}

				}

			} catch (Exception e4) {

				e4.printStackTrace();
			}
		}
	    
	    	try{		    		 
	      		String _sqlcount="select count(*) "+_sqlparam;
	        		// The date arguments follow the SQL text in placeholder order.
	        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class,_fromdate,_todate);
	        		
					} catch (Exception ee) {
						ee.printStackTrace();
						  ee.getMessage();
					}
					
					sql=sql+_sqlparam;
		    	if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) sql=sql+" order by "+sort+" "+order;
		    	
		    	if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
		    	
		    	String _toatalbillsec="";
					String _totalpulse="";
					String _totalcost="";
		  	       try{
		  	    	   // Totals are reset to empty strings because ip_status rows are not summed,
		  	    	   // while the wrapper still takes three total values.
		  	    	   _toatalbillsec="";
		  	    	   _totalpulse="";
		  	    	   _totalcost="";
					} catch (Exception ee) {
						ee.printStackTrace();
					}

		  	       logger.info("Acd Detail Report : "+sql);
		  	       List<IPStatus> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new CursorIPStatusReport(),_fromdate,_todate);
				_rowBillingListwithcount.add(new IPStatusReport(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));
		}
	catch(Exception e)
	{ 
		e.printStackTrace();
		 logger.error("Error at getacdReportdetails --> : ",e);
		}
	return _rowBillingListwithcount;
	  
 }
 
 /**
  * A per-caller summary of ocgroup calls in v_channels_acd over an inclusive start_stamp range,
  * filtered only by agents and status. It reads no location or authentication, and the other
  * filter arguments are unused. Errors are logged and give an empty list.
  */
 public List<rowBillingReport> getacdReportSummary(final String _fromdate,final String _todate,final String caller_id_numbers,final String direction,final String destination_number,final String status,final String select_durations,final String duration,final String call_type,final String company,final String department,final String designation,final String accountcode,final String agents,final Integer cdrmode)
 {
	 List<rowBillingReport> returnValue = new ArrayList<rowBillingReport>();
	   String _billingfunction="v_channels_acd";
	 try{
		 String sql="with detail as "
			+  " (select 1::bigint rowno,  caller_id_number,count(destination_number) as total_call"
			+  " ,count(CASE WHEN status = 'Answered'::text THEN 'Answered'::text END ) as Answered_call"
			+  " ,count(CASE WHEN status = 'Unanswered'::text THEN 'Answered'::text END ) as Unanswered_call ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 'LOCAL'::text END ) as Local ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text THEN 'LOCAL'::text END ) as Std ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 'LOCAL'::text END ) as ISD ,"
			+  "sum(pulse) as pulse,sum(call_cost) as call_cost"
			+  "  from "+_billingfunction;
			sql=sql+" where 1=1 and start_stamp between '"+_fromdate+"' and '"+_todate+"'";
			sql=sql+" and coalesce(featurecodename,'')='ocgroup' ";
		  if (null !=agents && !agents.isEmpty()) {
					   // Agents are decoded inline, while status goes to sqlInList as a plain
					   // comma list without decoding.
					   sql=sql+" and destination_number in ("+sqlInList(agents.replace("-", "'").replace("@", ","))+") ";
			    }
		  if (null !=status &&  status.length() > 0) {		  
			  sql=sql+" and status in  ("+sqlInList(status)+") ";		
		    }
		  
			sql=sql+" GROUP BY caller_id_number";
			sql=sql+"), total as "
			 + " ( select 2::bigint rowno, 'Total:'::text caller_id_number, sum(total_call) total_call, sum(Answered_call) Answered_call, "
			 + "sum(Unanswered_call) Unanswered_call, sum(local) as local, sum(Std) Std, sum(ISD) ISD, sum(pulse) pulse, "
			 + "sum(call_cost) call_cost  from detail)"
			 + " select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,"
			 + "call_cost from (\tselect rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from detail "
			 + "union  select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from total "
			 + "order by rowno,caller_id_number) a";		      
	       	logger.info("Billing Summary : "+sql);
			returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingsummary());
	 
	 } catch(Exception e)
	 {
		  e.printStackTrace();
		  logger.error("Error at getacdReportSummary --> : ",e); 
	  }	   
 return returnValue; 
 }
 
 /**
  * A paginated ACD detail from fn_billing_cdr with fourth argument 4 and alias a, filtered by
  * agents on destination_number and by status. The location is read but unused. agents must be
  * non-null, since it is decoded before its null test inside the main block. Failures, including
  * bad filter JSON, are logged and give an empty list.
  */
 @SuppressWarnings("unchecked")
 public List<rowBillingListwithcount> getacdReportdetails1(String _fromdate,String _todate,String status,String agents,Integer cdrmode, String order, long limit, long offset, String sort,String search,String _filterjsondata)
 {	      	 
	  
	    Integer _totalCount =0;
	  	List<rowBillingListwithcount> _rowBillingListwithcount = new ArrayList<rowBillingListwithcount>();
	  	String _sqlparam = "";
	  	
	  	  Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
		user currentUser = (user)auth.getPrincipal();
		currentUser.getUserlocation();
		  String _billingfunction="fn_billing_cdr";
	try{
	  // billsec is shown as 0 for rows whose status is exactly UnAnswered; other rows keep their
	  // billsec, or 0 when null.
	  String sql="select coalesce(coral_gateway,'')  coral_gateway,coalesce(coral_gatewayname,'')  coral_gatewayname,coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,coalesce(did_number,'') "
	  			+ "did_number,coalesce(dod_number,'') dod_number,coalesce(direction,'') direction,coalesce(destination_number,'') destination_number,"
	        + "coalesce(start_stamp::timestamp(0),null) start_stamp,coalesce(answer_stamp::timestamp(0),null) answer_stamp,coalesce(end_stamp::timestamp(0),null) end_stamp,"
	        + "case when coalesce(status,'')='UnAnswered' then 0 else coalesce(billsec,0) end as billsec,"
	        + "coalesce(status,'') status,coalesce(call_type,'') call_type,"
	        + "coalesce(pulse,0) pulse,coalesce(call_cost,0) call_cost,"
	        + "coalesce(initial_dest,'') initial_dest,"
	        + "coalesce(featurecodename,'') featurecodename,coalesce(coral_rlucode,'') coral_rlucode,coalesce(servercode,'') servercode,coalesce(operator_a,'') "
	  			+ "operator_a,coalesce(operator_name,'') operator_name,coalesce(type,'') as type,coalesce(cc_agent,'') as cc_agent,coalesce(duration,0) as duration,"
	  			+ "transfertype,transferredby,transferredto";
	
     // The fourth argument 4 and the alias a are fixed. where 1=1 is appended separately, after
     // the two log lines.
     _sqlparam = "  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+",4) a ";
     
     logger.info(sql);
     logger.info(_sqlparam);
     
    _sqlparam=_sqlparam+" where 1=1" ;
	
    agents=agents.replace("-", "'");
    agents=agents.replace("@", ",");
    if (null !=agents && !agents.isEmpty()) {
		 _sqlparam=_sqlparam+" and destination_number in ("+sqlInList(agents)+") ";
    }
	  
	  if (null !=status &&  status.length() > 0) {
		   _sqlparam=_sqlparam+" and status in  ("+sqlInList(status)+") ";		
	    }
	
	  if(null != _filterjsondata && !_filterjsondata.isEmpty()){
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;

			try {

				_filtermap = mapper.readValue(sqlSafeFilter(_filterjsondata), new TypeReference<HashMap<String, String>>() {
				});

				for (Map.Entry<String, String> entry : _filtermap.entrySet()) {

					String key = entry.getKey();
					String value = entry.getValue();

					if ((key.equalsIgnoreCase("start_stamp"))||(key.equalsIgnoreCase("answer_stamp"))||(key.equalsIgnoreCase("end_stamp")))
					{

						_sqlparam = _sqlparam + " and ("+ key + "::TIMESTAMP  = to_timestamp('"+value+"','YYYY-MM-DD HH24:MI:SS')) ";	

					} else {

						if ((key.equalsIgnoreCase("pulse"))||(key.equalsIgnoreCase("call_cost"))||(key.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ key + ")::text like ('%"+value+"%'::text) ";
							
						} else {
							_sqlparam = _sqlparam + " and (lower("+ key + ")::text like lower('%"+value+"%'::text)) ";
						}

					}

				}

			} 

			catch (JsonParseException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (JsonMappingException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			} catch (IOException e) {

				throw new IllegalArgumentException("Invalid filter JSON", e);
			}

		}else if(search!= null && !search.isEmpty()){

			try {					

				String _search = search.replace("'", "''");

				if(isSqlName(sort)){

					if ((sort.equalsIgnoreCase("start_stamp"))||(sort.equalsIgnoreCase("answer_stamp"))||(sort.equalsIgnoreCase("end_stamp"))) {
						_sqlparam = _sqlparam + " and ("+ sort + "::TIMESTAMP  = to_timestamp('"+_search+"','YYYY-MM-DD HH24:MI:SS')) ";	
					} else {

						if ((sort.equalsIgnoreCase("pulse"))||(sort.equalsIgnoreCase("call_cost"))||(sort.equalsIgnoreCase("billsec"))){
							_sqlparam = _sqlparam + " and ("+ sort + ")::text like ('%"+_search+"%'::text) ";

						} else {
							_sqlparam = _sqlparam + " and (lower("+ sort + ")::text like lower('%"+_search+"%'::text)) ";
						}

					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	    
	    	try{		    		 
	      		String _sqlcount="select count(*) "+_sqlparam;
	        		_totalCount = db.getBillingDBJdbcTemplate().queryForObject(_sqlcount,Integer.class);
	        		
					} catch (Exception ee) {
						ee.printStackTrace();
						  ee.getMessage();
					}
					
					sql=sql+_sqlparam;
		    	if (isSqlName(sort) && null != order && order.trim().matches("(?i)asc|desc|")) sql=sql+" order by "+sort+" "+order;
		    	
		    	if (limit>0) {
						sql=sql+ " limit "+ limit+ " offset " +offset;
					}
		    	
		    	String _toatalbillsec="";
					String _totalpulse="";
					String _totalcost="";
		  	       try{
		  	    	   String _sqlsum="select sum(coalesce(billsec,0))::text billsec, sum(coalesce(pulse,0))::text pulse,\tsum(coalesce(call_cost,0))::text call_cost "+_sqlparam;
						Map<String, Object> _totalsum = db.getBillingDBJdbcTemplate().queryForMap(_sqlsum); 					
						_toatalbillsec=(String) _totalsum.get("billsec");
						_totalpulse=(String) _totalsum.get("pulse");
						_totalcost=(String) _totalsum.get("call_cost");

					} catch (Exception ee) {
						ee.printStackTrace();
					}
			
				  List<rowBillingReport> returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorBillingReport());
				_rowBillingListwithcount.add(new rowBillingListwithcount(_totalCount,returnValue,_totalpulse,_totalcost,_toatalbillsec));
		}
	catch(Exception e)
	{
		e.printStackTrace();
		 logger.error("Error at getacdReportdetails --> : ",e);
		}
	return _rowBillingListwithcount;
	  
 }
 
 /**
  * A per-caller summary from fn_billing_cdr with fourth argument 4, filtered only by agents and
  * status. The location is read but unused. agents must be non-null; a null value, like any
  * database error, is caught, logged and gives an empty list.
  */
 public List<rowBillingReport> getacdReportSummary1(String _fromdate,String _todate,String caller_id_numbers,String direction,String destination_number,String status,String select_durations,String duration,String call_type,String company,String department,String designation,String accountcode,String agents,Integer cdrmode)
 {
	 List<rowBillingReport> returnValue = new ArrayList<rowBillingReport>();
	 Authentication auth = SecurityContextHolder.getContext().getAuthentication();  
	  user currentUser = (user)auth.getPrincipal();
		  @SuppressWarnings("unused")
		String userlocation=currentUser.getUserlocation();
	   String _billingfunction="fn_billing_cdr";
	 try{
		 // Unanswered_call here counts the status text UnAnswered, the spelling
		 // getacdReportdetails1 also tests, while the other summaries count Unanswered.
		 String sql="with detail as "
			+  " (select 1::bigint rowno,  caller_id_number,count(destination_number) as total_call"
			+  " ,count(CASE WHEN status = 'Answered'::text THEN 'Answered'::text END ) as Answered_call"
			+  " ,count(CASE WHEN status = 'UnAnswered'::text THEN 'Answered'::text END ) as Unanswered_call ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'LOCAL'::text THEN 'LOCAL'::text END ) as Local ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'STD'::text THEN 'LOCAL'::text END ) as Std ,"
			+  "count(CASE WHEN status = 'Answered'::text and call_type = 'ISD'::text THEN 'LOCAL'::text END ) as ISD ,"
			+  "sum(pulse) as pulse,sum(call_cost) as call_cost"
			+  "  from "+_billingfunction+"('"+_fromdate+"','"+_todate+"',"+cdrmode+",4) a  ";
			sql=sql+"where 1=1";
		  agents=agents.replace("-", "'");
		  agents=agents.replace("@", ",");
		  if (null !=agents && !agents.isEmpty()) {
					   sql=sql+" and destination_number in ("+sqlInList(agents)+") ";
			    }
		  if (null !=status &&  status.length() > 0) {		  
			  sql=sql+" and status in  ("+sqlInList(status)+") ";		
		    }
		  
			sql=sql+" GROUP BY caller_id_number";
			sql=sql+"), total as "
			 + " ( select 2::bigint rowno, 'Total:'::text caller_id_number, sum(total_call) total_call, sum(Answered_call) Answered_call, "
			 + "sum(Unanswered_call) Unanswered_call, sum(local) as local, sum(Std) Std, sum(ISD) ISD, sum(pulse) pulse, "
			 + "sum(call_cost) call_cost  from detail)"
			 + " select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,"
			 + "call_cost from (\tselect rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from detail "
			 + "union  select rowno,caller_id_number, total_call,answered_call,unanswered_call, local,std,isd,pulse,call_cost from total "
			 + "order by rowno,caller_id_number) a";		      
	       	logger.info("Billing Summary : "+sql);
			returnValue=	db.getBillingDBJdbcTemplate().query(sql,new cursorbillingsummary());
	      
	} catch(Exception e)
	 {
	  e.printStackTrace(); 
	   logger.error("Error at getacdReportSummary --> : ",e);
   }	   
 return returnValue; 
 }
  }
