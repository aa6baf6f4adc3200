/*
 * Saves and deletes report schedules in billing.t_reportschedule and builds the SQL text that a
 * scheduled report runs. getReportQuery picks a base query by report name, ending in where 1=1,
 * and getReportFilter builds and-clauses to append to it. getrelativedatetime fills the date range
 * for daily schedules. The write methods report through an actionInfo, with status 0 on success or
 * status 1 and the exception message on failure. The query helpers log errors instead of throwing.
 */
package com.welrozo.app.reportscheduler;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.billing.billingDatabaseUtilities;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daoreportscheduler {
	billingDatabaseUtilities db=new billingDatabaseUtilities();	
	private static final Logger logger = Logger.getLogger(daoreportscheduler.class);

	/**
	 * Records the current authenticated user's name as createdby; with no authentication the
	 * getName call throws and the result carries status 1.
	 */
	public actionInfo addnewschedule(rowreportscheduler row) {
		actionInfo _actioninfo=new actionInfo();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String _sql="";
		try
		{
			
			_sql="insert into billing.t_reportschedule"
					+ "(createdby,description,trigger_name,trigger_schedule,reporttype,reportname,"
					+ "reportfrom,reportto,reportfilter,reportquery,reportformat,emailrecepient,emailcc,emailbcc) "
					+ "values("
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?"
					+ ")";
			
			// Values are bound by position, so this array and the types array must follow the
			// insert column order: 14 entries each, with the from and to dates sent as TIMESTAMP.
			Object[] params = new Object[] {
					auth.getName(),
					row.getDescription(),
					row.getTrigger_name(),
					row.getCronexpression(),
					row.getReporttype(),
					row.getReportname(),
					row.getFromdate(),
					row.getTodate(),
					row.getReportfilter(),
					row.getReportquery(),
					row.getReportformat(),
					row.getEmailrecepient(),
					row.getEmailcc(),
					row.getEmailbcc()
			};
			
			int[] types = new int[] {
					Types.VARCHAR,	
					Types.VARCHAR,	
					Types.VARCHAR,	
					Types.VARCHAR,
					Types.VARCHAR,
					Types.VARCHAR,
					Types.TIMESTAMP,	
					Types.TIMESTAMP,
					Types.VARCHAR,
					Types.VARCHAR,
					Types.VARCHAR,
					Types.VARCHAR,
					Types.VARCHAR,
					Types.VARCHAR
			};
			
			db.getBillingJdbcTemplate().update(_sql,params,types);		
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Schedule Data Inserted sucessfully.");		
		}
		catch (Exception EX)
		{			
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());		
		}
		return _actioninfo;
	}
	
	/**
	 * An unknown name gives an empty string. A null name makes the switch throw, which is logged
	 * and also gives an empty string. The returned text keeps the #fromdate, #todate and #cdrmode
	 * tokens, which must be replaced before it can run.
	 */
	public String getReportQuery(String reportname)
	{
		String _reportquery="";
		try
		{			
			switch(reportname)
			{
			
				case "BillingDetail":
				{					
					_reportquery="select coral_gateway,coral_gatewayname,caller_id_number,caller_id_name,did_number,dod_number,direction,"
							+"destination_number,start_stamp,answer_stamp,coalesce(end_stamp::timestamp(0),null) end_stamp,billsec,status,call_type,pulse,call_cost,initial_dest,"
							+"featurecodename,coral_rlucode,servercode,operator_a,operator_name,type,duration,cc_agent,transfertype,transferredby,transferredto "
							+" from  public.fn_billing_cdr ('#fromdate','#todate',#cdrmode) where 1=1 ";			
					break;
				}
				case "BillingGatewayDetail":
				{					
					// These CASE expressions have no ELSE, so a row whose direction is neither OUT
					// nor IN gets null gateway fields.
					_reportquery="select  "
							+ "case when direction::text = 'OUT'::character varying::text THEN coalesce(coral_gateway,'') "
							+ "when direction::text = 'IN'::character varying::text THEN coral_inboundgateway end as coral_gateway, "
                            + "case when direction::text = 'OUT'::character varying::text THEN coalesce(coral_gatewayname,'') "
                            + "when direction::text = 'IN'::character varying::text THEN coral_inboundgatewayname end as coral_gatewayname, "
                            + "coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,"
                            + "coalesce(did_number,'') did_number, coalesce(dod_number,'') dod_number,"
                            + "coalesce(direction,'') direction,coalesce(destination_number,'') destination_number,"
                            + "coalesce(start_stamp,null) start_stamp,coalesce(answer_stamp,null) answer_stamp, "
                            + "coalesce(end_stamp::timestamp(0),null) end_stamp,coalesce(billsec,0) billsec,"
                            + "coalesce(status,'') status,coalesce(call_type,'') call_type,"
                            + "coalesce(pulse,0) pulse,coalesce(call_cost,0) call_cost,coalesce(initial_dest,'') initial_dest, "
                            + "coalesce(coral_rlucode,'') coral_rlucode,operator_a,operator_name  "
                            + "from  public.fn_billing_cdr ('#fromdate','#todate',#cdrmode) where 1=1 ";     
					break;
				}
				
				case "BillingReportv2":
				{					
					// Unlike the other two queries, this one passes a fourth argument, 2, to the
					// function and casts the start and answer stamps to whole seconds.
					_reportquery="select coalesce(coral_gateway,'')  coral_gateway,coalesce(coral_gatewayname,'')  coral_gatewayname,coalesce(caller_id_number,'') caller_id_number,coalesce(caller_id_name,'') caller_id_name,"
							+"coalesce(did_number,'') did_number,coalesce(dod_number,'') dod_number,"
							+"coalesce(direction,'') direction,coalesce(destination_number,'') destination_number,"
							+"coalesce(start_stamp::timestamp(0),null) start_stamp,coalesce(answer_stamp::timestamp(0),null) answer_stamp,"
							+"coalesce(end_stamp::timestamp(0),null) end_stamp,coalesce(billsec,0) billsec,"
							+"coalesce(status,'') status,coalesce(call_type,'') call_type,"
							+"coalesce(pulse,0) pulse,coalesce(call_cost,0) call_cost,coalesce(initial_dest,'') initial_dest,"
							+"coalesce(featurecodename,'') featurecodename,coalesce(coral_rlucode,'') coral_rlucode,"
							+"coalesce(servercode,'') servercode,coalesce(operator_a,'') operator_a,coalesce(operator_name,'') operator_name,coalesce(type,'') as type, "
							+ "duration, cc_agent, transfertype, transferredby, transferredto  "
							+"from  public.fn_billing_cdr ('#fromdate','#todate',#cdrmode,2) where 1=1 ";
					break;
				}								
				default:
				{
					_reportquery="";
				}				 
			}			
			
			
		}
		catch (Exception ex)
		{
			logger.error("Error at getReportQuery",ex);			
		}
		return _reportquery;		
	}	
	
	/**
	 * Each filter field that is non-null and non-empty adds an IN clause built by quoteList; for
	 * example, direction IN,OUT adds " and direction in ('IN','OUT') ". With no fields set the
	 * result is empty, and a null row is logged and gives an empty string.
	 */
	public String getReportFilter(rowreportscheduler row)
	{
		String _reportfilter="";
		try
		{			
			if (null!=row.getDirection() && row.getDirection().length()>0)
			{
				_reportfilter+=" and direction in (" + quoteList(row.getDirection())+ ") ";
			}

			if (null!=row.getStatus() && row.getStatus().length()>0)
			{
				_reportfilter+=" and status in  (" + quoteList(row.getStatus()) + ") ";
			}
			
			if (null!=row.getCalltype() && row.getCalltype().length()>0)
			{
				_reportfilter+=" and call_type in (" + quoteList(row.getCalltype()) + ") ";
			}
			if (null!=row.getCompany() && ! row.getCompany().isEmpty())
			{
				_reportfilter+=" and company in (" + quoteList(row.getCompany()) + ") ";
			}
			if (null!=row.getDepartment() && ! row.getDepartment().isEmpty())
			{
				_reportfilter+=" and department in (" + quoteList(row.getDepartment()) + ") ";
			}
			if (null!=row.getDesignation() && ! row.getDesignation().isEmpty())
			{
				_reportfilter+=" and designation in (" + quoteList(row.getDesignation()) + ") ";
			}
			if (null!=row.getAccountcode() && ! row.getAccountcode().isEmpty())
			{
				_reportfilter+=" and accountcode in (" + quoteList(row.getAccountcode()) + ") ";
			}
			if (null!=row.getExtension() && row.getExtension().length()>0)
			{
				// The extension filter is matched against caller_id_number.
				_reportfilter+=" and caller_id_number in (" + quoteList(row.getExtension()) + ") ";
			}
			
						
			
		}
		catch (Exception ex)
		{
			logger.error("Error at getReportFilter",ex);			
		}
		return _reportfilter;		
	}
	
	/**
	 * Each trimmed item that is already wrapped in quotes is unwrapped and its doubled quotes
	 * undone, then every quote is doubled again, so pre-quoted input is not quoted twice. For
	 * example, 'O''Brien', x becomes 'O''Brien','x'. An empty item between commas becomes '', and
	 * split drops trailing empty items.
	 */
	private String quoteList(String list)
	{
		StringBuilder sb = new StringBuilder();
		for (String item : list.split(","))
		{
			String v = item.trim();
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'"))
			{
				v = v.substring(1, v.length() - 1).replace("''", "'");
			}
			if (sb.length() > 0) sb.append(",");
			sb.append("'").append(v.replace("'", "''")).append("'");
		}
		return sb.toString();
	}
	
	public rowreportscheduler getrelativedatetime(rowreportscheduler row)
	{		
		try
		{						
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
			// Daily
			if (row.getCronexpression().split(" ")[3].equalsIgnoreCase("*"))
			{
				row.setFromdate(simpleDateFormat2.format(new Date()).toString()+" 00:00:00");
				row.setTodate(simpleDateFormat.format(new Date()).toString());
			}
			
		}
		catch (Exception ex)
		{
			logger.error("Error at getrelativedatetime",ex);			
		}
		return row;		
	}

	/**
	 * The affected-row count is not checked, so a trigger name that matches no row still gives
	 * status 0.
	 */
	public actionInfo deleteschedule(String trigger_name) {
		actionInfo _actioninfo=new actionInfo();
		SecurityContextHolder.getContext().getAuthentication();
		String _sql="";
		try
		{
			
			_sql="delete from billing.t_reportschedule where trigger_name=?";
			
			Object[] params = new Object[] {
					trigger_name					
			};
			
			int[] types = new int[] {
					Types.VARCHAR
			};
			
			db.getBillingJdbcTemplate().update(_sql,params,types);			
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Schedule Data Deleted sucessfully.");		
		}
		catch (Exception EX)
		{			
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());		
		}
		return _actioninfo;
	}
	
}
