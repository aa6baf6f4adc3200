/*
 * Builds and runs network-monitoring report queries through the JDBC templates of a
 * databaseUtilities instance and maps the rows with cursor classes. The outage summaries group
 * outage seconds by category, or by node within one category. The paged reports build a shared
 * FROM/WHERE fragment with positional parameters, run count(*) over it, then append ORDER BY,
 * LIMIT and OFFSET and run the row query with the same parameter list. Column names pass through
 * quoteIdentifier, outageColumn or fixed mappings, while filter and search values are bound. A
 * failed query is logged, and the method returns the value it started with.
 */
package com.welrozo.web.app.nms;

import com.welrozo.web.app.nms.settings.rowMacInventListwithcount;
import com.welrozo.web.app.nms.settings.rowMacInventory;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class nmsReport {

	private final static Logger logger = Logger.getLogger(nmsReport.class);
	
	/**
	 * Each nmsReport has its own databaseUtilities. The coralnms queries use its NMS template and
	 * the pbx queries its billing template.
	 */
	databaseUtilities db= new databaseUtilities();

	/**
	 * Lower-cases with Locale.ROOT so the result does not depend on the JVM locale, doubles any
	 * embedded double quote, then wraps the name in quotes. For example My"Col becomes "my""col".
	 * Quoted names are case-sensitive in PostgreSQL, so the lowering is what lets mixed-case sort
	 * keys match the lower-case columns. A null name throws NullPointerException.
	 */
	private static String quoteIdentifier(String name)
	{
		return "\"" + name.toLowerCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Only "desc", after trimming and in any case, gives desc. For example " DESC " gives desc,
	 * while null, "" and "descending" all give asc.
	 */
	private static String sortDirection(String order)
	{
		return (order != null && order.trim().equalsIgnoreCase("desc")) ? "desc" : "asc";
	}

	/**
	 * Gives the table-qualified column of the node outages inner query for names that several
	 * joined tables share, ids as text for lower(). Any other name is quoted with quoteIdentifier.
	 */
	private static String outageColumn(String name)
	{
		// The coalesce repeats the nodelabel expression of the inner select, so a filter tests the
		// same label the row shows.
		if(name.equalsIgnoreCase("nodelabel")){return "coalesce(a.nodelabel,b.nodelabel)";}
		if(name.equalsIgnoreCase("nodeid")){return "a.nodeid::text";}
		if(name.equalsIgnoreCase("categoryid")){return "cat.categoryid::text";}
		return quoteIdentifier(name);
	}

	/**
	 * Prints the stack trace into a StringWriter and returns the text. If printing throws, the
	 * message of that second exception is returned instead, and it may be null.
	 */
	public static String Log4jPrintStackTrace(Exception ex)
	{
		String _ret="";
		try{
		    StringWriter sw = new StringWriter();
		    ex.printStackTrace(new PrintWriter(sw));
		    _ret = sw.toString();
		}
		catch(Exception e)
		{
			_ret= e.getMessage();
		}
		return _ret;
	}
	
	
    /**
     * Looks up the named resource on the thread's context class loader and falls back to
     * nms1log4j.xml when it is not found. Any exception from the lookup or from DOMConfigurator is
     * swallowed, so the logging setup stays as it was.
     */
    public static void Log4jPropertyConfigurator(String propertyName)
    {
    	try{
    	ClassLoader loader = Thread.currentThread().getContextClassLoader();
    	URL url = loader.getResource(propertyName);
    	if (null == url){
    	url = loader.getResource("nms1log4j.xml");
    	}
    	DOMConfigurator.configure(url);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Returns every categories row mapped by cursorCategoryMaster. On failure it logs and returns
     * the empty list created first.
     */
    public List<rowcategorymaster> getcategorymaster()
    {
      List<rowcategorymaster> returnValue = new ArrayList<rowcategorymaster>();
      String sql = "select categoryid,categoryname from categories";
      try{
      returnValue = db.getNMSJdbcTemplate().query(sql, new cursorCategoryMaster() );
      }
      catch(Exception ex)
      {
          logger.error("Exception in getcategorymaster: " + ex);
      }
      return returnValue;
    }
    
    /**
     * A category id of "0" gives one row per category of pbx.v_outages. Any other id gives one row
     * per node of that category, with nodeid and nodelabel aliased as categoryid and categoryname
     * so the same cursorSystemOutagesReport maps both shapes. A null id throws
     * NullPointerException before any query runs.
     */
    public List<rownmsReportData> getsystemoutages_categorydata_pbx(String _startTime,String _endTime,String _categoryid)
    {
    	List<rownmsReportData> _rownmsReportData= new ArrayList<rownmsReportData>();
    	String _sql  ="";
    	Object[] _params;
    	
    	if(_categoryid.equalsIgnoreCase("0"))
	    	{
	    	// losttimeinsec uses now() for a missing end, so an open outage counts up to the query
	    	// time. For example, lost at 10:00:00 and regained at 10:05:30 gives 330 seconds. The
	    	// sum is rounded, turned into an interval and printed as 00:05:30. The window is
	    	// inclusive at both ends, and both strings must match YYYY-MM-DD HH24:MI:SS.
	    	_sql = "with nodeinfo as ( select a.nodeid,a.nodelabel,a.serviceid,a.servicename,a.categoryid,a.categoryname,"
	     		+"a.ipaddr,a.iflostservice,a.ifregainedservice,"
	    		+"(extract (epoch from (case when a.ifregainedservice is null then now()::timestamp with time zone else ifregainedservice end)) - " 
	    		+" extract (epoch from (case when a.iflostservice is null then now()::timestamp with time zone else iflostservice end))) losttimeinsec "
	    		+" from pbx.v_outages a order by a.nodeid,a.serviceid,a.categoryid,a.iflostservice) "
	    		+" select categoryid,categoryname,count(losttimeinsec) totallostcount,"
	    		+"to_char ((round(sum(losttimeinsec))|| 'second'::text)::interval,'HH24:MI:SS') as totaldowntime "
		     	+" from nodeinfo where iflostservice between to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') and to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') "
		     	+ "group by categoryid,categoryname";
	    	_params = new Object[]{_startTime,_endTime};
	    	}
    	else
    		{_sql = "with nodeinfo as ( select a.nodeid,a.nodelabel,a.serviceid,a.servicename,a.categoryid,a.categoryname,"
    	     		+"a.ipaddr,a.iflostservice,a.ifregainedservice,"
    	    		+"(extract (epoch from (case when a.ifregainedservice is null then now()::timestamp with time zone else ifregainedservice end)) - " 
    	    		+" extract (epoch from (case when a.iflostservice is null then now()::timestamp with time zone else iflostservice end))) losttimeinsec "
    	    		+" from pbx.v_outages a order by a.nodeid,a.serviceid,a.categoryid,a.iflostservice) "
    	    		+" select nodeid as categoryid,nodelabel as categoryname,count(losttimeinsec) totallostcount,"
    	    		+"to_char ((round(sum(losttimeinsec))|| 'second'::text)::interval,'HH24:MI:SS') as totaldowntime "
    		     	+" from nodeinfo where iflostservice between to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') and to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') "
    		     	+ "and categoryid = cast(? as integer) group by nodeid,nodelabel";
    		// The id is cast to integer in SQL, so a non-numeric id makes the query fail. The
    		// failure is logged and the empty list is returned.
    		_params = new Object[]{_startTime,_endTime,_categoryid};}
	    	
	    	try
	    	{
	    	_rownmsReportData=db.getBillingJdbcTemplate().query(_sql, new cursorSystemOutagesReport(), _params);
	    	}
	    	catch(Exception ex)
	    	{
	    	logger.error("Error at getsystemoutages_categorydata while executing query : " +_sql,ex);
	    	}
	    	return _rownmsReportData;
    }
    
    
    /**
     * Same two shapes as the pbx variant, but built on coralnms.v_outages. The inner join to node
     * drops outages whose node row is missing. The left joins keep nodes with no category, which
     * in the "0" case fall into a group with null categoryid and categoryname. A node linked to
     * two categories adds its outages to both groups.
     */
    public List<rownmsReportData> getsystemoutages_categorydata(String _startTime,String _endTime,String _categoryid)
    {
    	List<rownmsReportData> _rownmsReportData= new ArrayList<rownmsReportData>();
    	String _sql  ="";
    	Object[] _params;
    	
    	if(_categoryid.equalsIgnoreCase("0"))
	    	{
	    	_sql = "with nodeinfo as ( select a.nodeid,b.nodelabel,a.serviceid,a.servicename,cat.categoryid,cat.categoryname,"
	     		+"a.ipaddr,a.iflostservice,a.ifregainedservice,"
	    		+"(extract (epoch from (case when a.ifregainedservice is null then now()::timestamp with time zone else ifregainedservice end)) - " 
	    		+" extract (epoch from (case when a.iflostservice is null then now()::timestamp with time zone else iflostservice end))) losttimeinsec "
	    		+" from coralnms.v_outages a inner join node b on a.nodeid = b.nodeid"
	    		+" LEFT JOIN coralnms.linkcategory catn ON a.nodeid = catn.nodeid LEFT JOIN categories cat ON catn.categoryid = cat.categoryid"
	    		+" order by a.nodeid,a.serviceid,cat.categoryid,a.iflostservice) "
	    		+" select categoryid,categoryname,count(losttimeinsec) totallostcount,"
	    		+"to_char ((round(sum(losttimeinsec))|| 'second'::text)::interval,'HH24:MI:SS') as totaldowntime "
		     	+" from nodeinfo where iflostservice between to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') and to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') "
		     	+ "group by categoryid,categoryname";
	    	_params = new Object[]{_startTime,_endTime};
	    	}
    	else
    		{_sql = "with nodeinfo as ( select a.nodeid,b.nodelabel,a.serviceid,a.servicename,cat.categoryid,cat.categoryname,"
    	     		+"a.ipaddr,a.iflostservice,a.ifregainedservice,"
    	    		+"(extract (epoch from (case when a.ifregainedservice is null then now()::timestamp with time zone else ifregainedservice end)) - " 
    	    		+" extract (epoch from (case when a.iflostservice is null then now()::timestamp with time zone else iflostservice end))) losttimeinsec "
    	    		+" from coralnms.v_outages a inner join node b on a.nodeid = b.nodeid"
    	    		+" LEFT JOIN coralnms.linkcategory catn ON a.nodeid = catn.nodeid LEFT JOIN categories cat ON catn.categoryid = cat.categoryid "
    	    		+" order by a.nodeid,a.serviceid,cat.categoryid,a.iflostservice) "
    	    		+" select nodeid as categoryid,nodelabel as categoryname,count(losttimeinsec) totallostcount,"
    	    		+"to_char ((round(sum(losttimeinsec))|| 'second'::text)::interval,'HH24:MI:SS') as totaldowntime "
    		     	+" from nodeinfo where iflostservice between to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') and to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') "
    		     	+ "and categoryid = cast(? as integer) group by nodeid,nodelabel";
    		_params = new Object[]{_startTime,_endTime,_categoryid};
    		System.out.print(_categoryid);}
	    	
    	System.out.println("getsystemoutages_categorydata: "+_sql);
	    	try
	    	{
	    	
	    	// Uses the NMS template, while the pbx variant uses the billing template.
	    	_rownmsReportData=db.getNMSJdbcTemplate().query(_sql, new cursorSystemOutagesReport(), _params);
	    	}
	    	catch(Exception ex)
	    	{
	    	logger.error("Error at getsystemoutages_categorydata while executing query : " +_sql,ex);
	    	}
	    	return _rownmsReportData;
    }
        
    
    /**
     * Returns a one-element list holding the total match count and one page of node status rows. A
     * non-empty filter JSON replaces the search text as the row filter. In both cases, the sort
     * name chooses the ORDER BY column. A null sort throws NullPointerException at the first
     * check.
     */
    public List<rowNMSListwithCount> getsystem_nodestatusdata(String order,long limit,long offset,String search,String sort,String _filterjsondata)
    {
    	Integer _totalCount=0;
    	List<rowNMSListwithCount> _rowNMSListwithcount = new ArrayList<rowNMSListwithCount>();
    	List<rownmsReportData> _rownmsReportData= null;
		String _sql ="";
		// The b subquery takes the max of each t_adminactivity column separately per nodeid, so
		// the backup and upgrade values shown may come from different activity rows.
		_sql="select coalesce(categoryname,'') categoryname,childnodeid,coalesce(childnode,'') childnode,split_part(nodestatus, ':', 1) AS nodestatus, split_part(nodestatus, ':', 2) AS Inventorstatus, ipaddress,rlucode,devicemacaddress,categoryid,"
				+ "b.lastbackupscheduledat,b.lastbackupcompletedat,b.backupstatus,b.lastupgradescheduledat,b.lastupgradecompletedat,b.upgradestatus";
		// The "where 1=1" lets every filter be appended as " and (...)" without tracking whether
		// it is the first condition.
		String _sqlparam=" from coralnms.view_getnodeinformation_base a left join (select nodeid,max(lastbackupscheduledat) lastbackupscheduledat,max(lastbackupcompletedat) lastbackupcompletedat,max(backupstatus) backupstatus,"
				+ "max(lastupgradescheduledat) lastupgradescheduledat,max(lastupgradecompletedat) lastupgradecompletedat,max(upgradestatus) upgradestatus from coralnms.t_adminactivity group by nodeid) b on a.id=b.nodeid where 1=1 ";
		List<Object> _params = new ArrayList<Object>();
		
		// nodestatus is stored as "<status>:<inventory>", the search text is mapped to the stored status letters
		if(sort.equalsIgnoreCase("Inventorstatus"))
		{
			sort="split_part(nodestatus, ':', 2)";
			// Only a lower-case first letter, or the whole word in any case, is mapped. For
			// example "out" and "OUT" become O, but "Ou" is left as typed.
			if(search.startsWith("O".toLowerCase()) || search.equalsIgnoreCase("OUT")){search="O";}
			else if(search.startsWith("I".toLowerCase()) || search.equalsIgnoreCase("IN")){search="I";}
		}
		else if(sort.equalsIgnoreCase("nodestatus"))
		{sort="split_part(nodestatus, ':', 1)";
		// Checks run in order U, P, D. For example "down" and "Down" become E and "partial"
		// becomes W, but "Dow" stays unmapped.
		if(search.startsWith("U".toLowerCase()) || search.equalsIgnoreCase("UP")){search="Z";}
		else if(search.startsWith("P".toLowerCase()) || search.equalsIgnoreCase("Partial Down")){search="W";}
		else if(search.startsWith("D".toLowerCase()) || search.equalsIgnoreCase("Down")){search="E";}}
		else {sort=quoteIdentifier(sort);}
		
		if(null!=_filterjsondata && !_filterjsondata.isEmpty())
		{
			ObjectMapper mapper = new ObjectMapper();
			Map<String,String> _filtermap=null;
		try
		 {
			// The JSON must be an object of names to strings. A parse error is printed and no
			// filter is added, so the report comes back unfiltered.
			_filtermap = (Map<String, String>) mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
			for (Map.Entry<String,String> entry : _filtermap.entrySet())
            {
                String key = entry.getKey();
                String value = entry.getValue();
                
                if(key.equalsIgnoreCase("Inventorstatus"))
        		{
        			key="split_part(nodestatus, ':', 2)";
        			if(value.startsWith("O".toLowerCase()) || value.equalsIgnoreCase("OUT")){value="O";}
        			else if(value.startsWith("I".toLowerCase()) || value.equalsIgnoreCase("IN")){value="I";}
        		}
        		else if(key.equalsIgnoreCase("nodestatus"))
        		{key="split_part(nodestatus, ':', 1)";
        		if(value.startsWith("U".toLowerCase()) || value.equalsIgnoreCase("UP")){value="Z";}
        		else if(value.startsWith("P".toLowerCase()) || value.equalsIgnoreCase("Partial Down")){value="W";}
        		else if(value.startsWith("D".toLowerCase()) || value.equalsIgnoreCase("Down")){value="E";}}
        		else {key=quoteIdentifier(key);}
        		
        		// Each entry adds an AND prefix match that ignores case. For example
        		// {"rlucode":"ab"} binds "ab%" and matches AB12. A % or _ inside the value also
        		// acts as a LIKE wildcard.
        		_sqlparam = _sqlparam + " and (lower("+key+")::text like lower(?::text)) ";
        		_params.add(value+"%");
            }
		 }catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(search!=null && !search.isEmpty()){
		 try
		 {
			String _search=search;
			if(sort!=null && !sort.isEmpty()){		
	    		_sqlparam = _sqlparam + " and (lower("+sort+")::text like lower(?::text)) ";
	    		_params.add(_search+"%");
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		
		String _sqlcount="";
		try{
			// The count uses the fragment before ORDER BY and LIMIT are added, so it is the total
			// over all pages. If it fails, the total stays 0.
			_sqlcount = "select count(*) "+_sqlparam;
			_totalCount = db.getNMSJdbcTemplate().queryForObject(_sqlcount,Integer.class,_params.toArray());
		}catch (Exception ee){
        	ee.printStackTrace();
        	logger.error("Error at getsystem_nodestatusdata while calculating count in query : " +_sqlcount,ee);
        	}		

	    _sql=_sql + _sqlparam;
		_sql=_sql+" order by "+sort+" "+sortDirection(order);
		// Paging applies only when limit is positive. For example limit 25 with offset 50 returns
		// rows 51 to 75. With limit 0 every row is returned and offset is ignored.
		if(limit>0){_sql=_sql+" limit "+limit+" offset "+offset;}
		
		try
		{
		_rownmsReportData=db.getNMSJdbcTemplate().query(_sql, new cursorNodeStatusReport(), _params.toArray());
		}
		catch(Exception ex)
		{
			logger.error("Error at getsystem_nodestatusdata while executing query : " +_sql,ex);
		}
		
		// If the row query failed, the wrapper holds a null row list together with the count.
		_rowNMSListwithcount.add(new rowNMSListwithCount(_totalCount,_rownmsReportData));
		return _rowNMSListwithcount;
    }
    
    /**
     * Wraps an inner select aliased a in an outer select that adds severity colour and label
     * columns and renames ICMP services. The count runs on the inner fragment alone, and the
     * time-window parameters always come first.
     */
    public List<rowNMSListwithCount> getnodeoutages_Report(String _startTime,String _endTime,String order,long limit,long offset,String search,String sort,String _filterjsondata){
    	
    	Integer _totalCount=0;
    	List<rowNMSListwithCount> _rowNMSListwithcount = new ArrayList<rowNMSListwithCount>();
    	List<rownmsReportData> _rownmsReportData= null;
    	
    	String _sql  ="";
    	
    	// A null severity is treated as 0 and gets empty strings. For example severity 5 gives
    	// #F90 and "Minor (5)", and service ICMP is shown as "ICMP - Communication Failure".
    	_sql="SELECT a.categoryid,A.CATEGORYNAME,A.NODEID,A.NODELABEL,a.serviceid,"
    			+ "case when coalesce(A.SERVICENAME,'') = 'ICMP' then (A.SERVICENAME || ' - ' || 'Communication Failure') else A.SERVICENAME end as SERVICENAME,"
    			+ "A.OUTAGEID,A.iflostservice,a.ifregainedservice,rlucode,a.ipaddr,"
    			+ "CASE COALESCE(a.SEVERITY,0) " 
    			+ " WHEN 7 THEN '#C00' "
    			+ " WHEN 6 THEN '#F30'"
    			+ " WHEN 5 THEN '#F90' "
    			+ " WHEN 4 THEN '#FC0' "
    			+ " WHEN 3 THEN '#360'"
    			+ " WHEN 2 THEN '#EEE' "
    			+ " WHEN 1 THEN '#990' "
    			+ " ELSE '' "
    			+ "END SEVERITYSTATUS,"
    			+ "CASE COALESCE(a.SEVERITY,0) "
    			+ " WHEN 7 THEN 'Critical (7)'" 
    			+ " WHEN 6 THEN 'Major (6)' "
    			+ " WHEN 5 THEN 'Minor (5)'" 
    			+ " WHEN 4 THEN 'Warning (4)' "
    			+ " WHEN 3 THEN 'Normal (3)'" 
    			+ " WHEN 2 THEN 'Cleared (2)' "
    			+ " WHEN 1 THEN 'Indeterminate (1)' " 
    			+ " ELSE '' "
    			+ "END severity,a.location FROM"
    			+ "(select  a.nodeid,a.serviceid,a.servicename,a.iflostservice::timestamp(0),"
    			+ "a.ifregainedservice::timestamp(0),a.ipaddr ,"
    			+ "coalesce(a.nodelabel,b.nodelabel) as nodelabel,"
    			+ "cat.categoryname,cat.categoryid,a.outageid,a.SEVERITY,a.rlucode,a.location ";
    	
    	// This fragment must stay valid as a standalone FROM clause, because the count query uses
    	// it before the ")a" that closes the subquery is appended.
    	String _sqlparam = " from coralnms.v_outages a inner join node b on a.nodeid = b.nodeid"
    			+" LEFT JOIN coralnms.linkcategory catn ON a.nodeid = catn.nodeid"
    			+" LEFT JOIN categories cat ON catn.categoryid = cat.categoryid"
    			+" ";
    	List<Object> _params = new ArrayList<Object>();
    	
		 _sqlparam = _sqlparam + " where iflostservice between to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') and to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')";
		 _params.add(_startTime);
		 _params.add(_endTime);

		 // Callers send ipaddress while the view column is ipaddr, so the sort and filter names
		 // are remapped.
		 if(sort.equalsIgnoreCase("ipaddress")){sort="ipaddr";}
		
		 if(null!=_filterjsondata && !_filterjsondata.isEmpty())
			{
				ObjectMapper mapper = new ObjectMapper();
				Map<String,String> _filtermap=null;
			try
			 {
				_filtermap = (Map<String, String>) mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
				for (Map.Entry<String,String> entry : _filtermap.entrySet())
	            {
	                String key = entry.getKey();
	                String value = entry.getValue();
	                
	                if(key.equalsIgnoreCase("ipaddress")){key="ipaddr";}
	            	// The two timestamp columns are compared for equality with the parsed value,
	            	// not by prefix. The value must be a full YYYY-MM-DD HH24:MI:SS time to the
	            	// second.
	            	if(key.equalsIgnoreCase("iflostservice") || key.equalsIgnoreCase("ifregainedservice")){
	            		_sqlparam = _sqlparam + " and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
	            		_params.add(value);
	            	}
	            	else{
	            		// outageColumn resolves names that more than one joined table has, so the
	            		// filter stays unambiguous.
	            		_sqlparam = _sqlparam + " and (lower("+outageColumn(key)+")::text like lower(?::text)) ";
	            		_params.add(value+"%");
	            	}
	            }
			 }catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(search!=null && !search.isEmpty()){
			 try
			 {
				String _search=search;
				if(sort!=null && !sort.isEmpty()){		
		        	if(sort.equalsIgnoreCase("iflostservice") || sort.equalsIgnoreCase("ifregainedservice")){
		        		_sqlparam = _sqlparam + " and ("+quoteIdentifier(sort)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
		        		_params.add(_search);
		        	}
		        	else{
		        		_sqlparam = _sqlparam + " and (lower("+outageColumn(sort)+")::text like lower(?::text)) ";
		        		_params.add(_search+"%");
		        	}
				}			
			} catch (Exception e) {
				logger.error("Error at getnodeoutages_Report while executing query : " +_sql,e);
			}
			}
			
			String _sqlcount="";
			try{
				_sqlcount = "select count(*) "+_sqlparam;
				_totalCount = db.getNMSJdbcTemplate().queryForObject(_sqlcount,Integer.class,_params.toArray());
			}catch (Exception ee){
	        	ee.printStackTrace();
	        	logger.error("Error at getnodeoutages_Report while calculating count in query : " +_sqlcount,ee);
	        }

			// Closing the subquery as a makes the ORDER BY refer to inner columns. For example,
			// sorting by severity orders by the numeric a.SEVERITY, not by the label of the outer
			// select.
			_sqlparam=_sqlparam+")a";
			_sql= _sql + _sqlparam;
			_sql=_sql+" order by a."+quoteIdentifier(sort)+" "+sortDirection(order);
			if(limit>0){_sql=_sql+" limit "+limit+" offset "+offset;}
			
			try
			{
				_rownmsReportData=db.getNMSJdbcTemplate().query(_sql, new cursorNodeOutagesReport(), _params.toArray());
			}
			catch(Exception ex)
			{
				logger.error("Error at getnodeoutages_Report while executing query : " +_sql,ex);
			}
			
			_rowNMSListwithcount.add(new rowNMSListwithCount(_totalCount,_rownmsReportData));
			 return _rowNMSListwithcount;
    }
    
    /**
     * A flat query on pbx.v_outages through the billing template. Severity, location and
     * severitystatus are empty strings, so cursorNodeOutagesReport finds those columns. With a
     * single table, every column is quoted directly, without outageColumn.
     */
    public List<rowNMSListwithCount> getnodeoutages_Report_PBX(String _startTime,String _endTime,String order,long limit,long offset,String search,String sort,String _filterjsondata){
    	
    	Integer _totalCount=0;
    	List<rowNMSListwithCount> _rowNMSListwithcount = new ArrayList<rowNMSListwithCount>();
    	List<rownmsReportData> _rownmsReportData= null;
    	
    	String _sql  ="";

    	_sql="select  a.nodeid,a.serviceid,a.servicename,a.iflostservice::timestamp(0),"
    			+ "a.ifregainedservice::timestamp(0),a.ipaddr ,"
    			+ "a.nodelabel,a.categoryname,a.categoryid,'' severity, '' location,'' severitystatus";
    	
    	String _sqlparam = " from pbx.v_outages a ";
    	List<Object> _params = new ArrayList<Object>();
    	
		 _sqlparam = _sqlparam + " where iflostservice between to_timestamp(?,'YYYY-MM-DD HH24:MI:SS') and to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')";
		 _params.add(_startTime);
		 _params.add(_endTime);

		 if(sort.equalsIgnoreCase("ipaddress")){sort="ipaddr";}
		
		 if(null!=_filterjsondata && !_filterjsondata.isEmpty())
			{
				ObjectMapper mapper = new ObjectMapper();
				Map<String,String> _filtermap=null;
			try
			 {
				_filtermap = (Map<String, String>) mapper.readValue(_filterjsondata, new TypeReference<HashMap<String,String>>(){});
				for (Map.Entry<String,String> entry : _filtermap.entrySet())
	            {
	                String key = entry.getKey();
	                String value = entry.getValue();
	                
	                if(key.equalsIgnoreCase("ipaddress")){key="ipaddr";}
	            	if(key.equalsIgnoreCase("iflostservice") || key.equalsIgnoreCase("ifregainedservice")){
	            		_sqlparam = _sqlparam + " and ("+quoteIdentifier(key)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
	            		_params.add(value);
	            	}
	            	else{
	            		_sqlparam = _sqlparam + " and (lower("+quoteIdentifier(key)+")::text like lower(?::text)) ";
	            		_params.add(value+"%");
	            	}
	            }
			 }catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(search!=null && !search.isEmpty()){
			 try
			 {
				String _search=search;
				if(sort!=null && !sort.isEmpty()){		
		        	if(sort.equalsIgnoreCase("iflostservice") || sort.equalsIgnoreCase("ifregainedservice")){
		        		_sqlparam = _sqlparam + " and ("+quoteIdentifier(sort)+"::TIMESTAMP  = to_timestamp(?,'YYYY-MM-DD HH24:MI:SS')) ";
		        		_params.add(_search);
		        	}
		        	else{
		        		_sqlparam = _sqlparam + " and (lower("+quoteIdentifier(sort)+")::text like lower(?::text)) ";
		        		_params.add(_search+"%");
		        	}
				}			
			} catch (Exception e) {
				logger.error("Error at getnodeoutages_Report while executing query : " +_sql,e);
			}
			}
			
			String _sqlcount="";
			try{
				_sqlcount = "select count(*) "+_sqlparam;
				// The count and the row query share _sqlparam and _params, so both see the same
				// filters.
				_totalCount = db.getBillingJdbcTemplate().queryForObject(_sqlcount,Integer.class,_params.toArray());
			}catch (Exception ee){
	        	ee.printStackTrace();
	        	logger.error("Error at getnodeoutages_Report while calculating count in query : " +_sqlcount,ee);
	        }

			_sql= _sql + _sqlparam;
			// Here a is the view itself, so the sort name must be one of its columns.
			_sql=_sql+" order by a."+quoteIdentifier(sort)+" "+sortDirection(order);
			if(limit>0){_sql=_sql+" limit "+limit+" offset "+offset;}
			
			try
			{
				_rownmsReportData=db.getBillingJdbcTemplate().query(_sql, new cursorNodeOutagesReport(), _params.toArray());
			}
			catch(Exception ex)
			{
				logger.error("Error at getnodeoutages_Report while executing query : " +_sql,ex);
			}
			
			_rowNMSListwithcount.add(new rowNMSListwithCount(_totalCount,_rownmsReportData));
			 return _rowNMSListwithcount;
    }
        
    /**
     * Reads the whole MAC inventory ordered by id, with ipaddress cast to cidr. The wrapper count
     * is always 0L, not the number of rows. On failure the wrapper holds the empty list.
     */
    public List<rowMacInventListwithcount> getinventoryreportdata()
	{
		String _sql  ="";
		_sql = "Select id,macaddress,ipaddress::cidr,category,manufacturercode,modalcode "
				+ "from coralnms.m_inventorymacs ORDER BY id ASC";
		
		List <rowMacInventListwithcount> _rowMacInventListwithcount= new ArrayList<rowMacInventListwithcount>();
		
		List <rowMacInventory> inventdata = new ArrayList<rowMacInventory>();
		try
		{	
		inventdata = db.getNMSJdbcTemplate().query(_sql,new cursorInventoryMACReport());
		}	
		catch(Exception ex)
		{
		logger.error(" Error atgetinventoryreportdata while execute query ==>" +_sql,ex);
		}
		
		_rowMacInventListwithcount.add(new rowMacInventListwithcount(0L,inventdata));
		
		return _rowMacInventListwithcount;
	}
	    
      
      /**
       * Returns every child node id and name from the node information view, unordered. On failure
       * it logs and returns the empty list.
       */
      public List<rownodemaster> getnodemaster()
      {
        List<rownodemaster> returnValue = new ArrayList<rownodemaster>();
        String sql = "select childnodeid ,childnode from coralnms.view_getnodeinformation_base";
        try{
        returnValue = db.getNMSJdbcTemplate().query(sql, new cursornodemaster() );
        }
        catch(Exception ex)
        {
            logger.error("Exception in getnodemaster: " + ex);
        }
        return returnValue;
      }
    
}
