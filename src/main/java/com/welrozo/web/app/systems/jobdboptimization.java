/*
 * Quartz job that purges rows older than a retention period from tables listed in
 * pbx.m_optimization. execute calls performaction, which loads the configuration rows and passes
 * each to optimizedata with a ten-second pause between tables. optimizedata picks a data source
 * from the row's database name, deletes rows by date and then calls Updatetable. Updatetable
 * writes the deleted count, cutoff date, run time and error text back to the configuration row on
 * the switch database.
 */
package com.welrozo.web.app.systems;

import com.welrozo.web.app.nms.ActionInfo;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class jobdboptimization implements Job {
	private static final Logger logger = Logger.getLogger(jobdboptimization.class);

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dataSourceSwitch;
	
	@Autowired
	@Qualifier("dataSourceCallCenter")
	private DataSource dataSourceCallCenter;
	
	/**
	 * Errors are caught inside performaction, so this method does not raise JobExecutionException,
	 * and the ActionInfo it returns is discarded.
	 */
	public void execute(JobExecutionContext jobContext) throws JobExecutionException {
		logger.info("--------------------------------------------------------------------");
		logger.info("Database Optimization start: " + jobContext.getFireTime());
		logger.info("Database Optimization Previous scheduled time: " + jobContext.getPreviousFireTime());
		performaction();
		logger.info("Database Optimization next scheduled time: " + jobContext.getNextFireTime());
		logger.info("--------------------------------------------------------------------");
	}
	
	/**
	 * The returned ActionInfo is new and carries no per-table outcome. If the configuration query
	 * failed, the list is null and the exception from the loop is logged by the outer catch.
	 */
	public ActionInfo performaction() {
		List<rowDatabaseOptimization> _Listdatabaseoptimization = new ArrayList<rowDatabaseOptimization>();
		ActionInfo _actioninfo = new ActionInfo();
		
		try {
			
			_Listdatabaseoptimization = getdatabaseoptimization();
			for(rowDatabaseOptimization _row: _Listdatabaseoptimization) {
				optimizedata(_row);
				try {
					logger.info("sleep for 10 seconds..");
					// An interrupt during the pause is only logged, and the loop moves on to the
					// next table.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					logger.error("Error while executing database optimization job",e);
				}
			}
		}
		catch(Exception e) {
			logger.error("Error at performaction: ",e);
		}
		
		return _actioninfo;
	}
	
	/**
	 * Returns null when the query fails, because the catch leaves returnValue unset.
	 */
	public List<rowDatabaseOptimization> getdatabaseoptimization(){
		
		List<rowDatabaseOptimization> returnValue=null;
		try {
			
			JdbcTemplate switchdb = new JdbcTemplate(dataSourceSwitch);
			
			String _sql =  "Select * from pbx.m_optimization order by database,schema,tablename";
			returnValue = switchdb.query(_sql,new cursorDatabaseOptimization());
		}
		catch(Exception ex) {
			logger.error("Error at getdatabaseoptimization",ex);
		}
		return returnValue;
	}
	
	public ActionInfo optimizedata(rowDatabaseOptimization _row) {
		
		logger.info("Optimization Start for table : " + _row.getTablename());
		ActionInfo _actioninfo = new ActionInfo();
		String sql="";
		JdbcTemplate db = null;
		int _deletedrows= 0;
			
		try {
			// A missing or empty key field returns status 1 before Updatetable runs, so that
			// configuration row is left unchanged.
			if(!(_row.getKeyfield()!= null && !_row.getKeyfield().isEmpty())) {
				_actioninfo.setStatus(1);
				_actioninfo.setMessage("KeyField Not Defined for table : "+ _row.getTablename() + ".");
				logger.info("KeyField Not Defined for table : "+ _row.getTablename() + ".Skipping Optimization.");
				return _actioninfo;
			}
			
			// A noofdays value of 0 falls back to the default; for example, noofdays 0 with
			// defaultdays 90 keeps 90 days. The value is stored on the row because Updatetable
			// needs it.
			Integer keepdatafordays = _row.getNoofdays() == 0 ? _row.getDefaultdays():_row.getNoofdays();
			_row.setKeepdatafordays(keepdatafordays);
			
			logger.info("Keep Data For Days : "+ keepdatafordays);
			
			// Only "coralapps" selects the call-center source; "switch" and every other name use
			// the switch source.
			switch(_row.getDatabase().toLowerCase().trim()) {
				case "coralapps":
					db = new JdbcTemplate(dataSourceCallCenter);
				break;
				case "switch":
					db = new JdbcTemplate(dataSourceSwitch);
				break;
				default:
					db = new JdbcTemplate(dataSourceSwitch);
				break;
						
			}
			
			// Remove rows whose key date is older than the retention period
			sql = "delete from " + _row.getSchema() +"."+ _row.getTablename()+" where "+_row.getKeyfield()+"::date < (now()::date-"+keepdatafordays+")";
			logger.info("delete sql: " + sql);
			// With keyfield createdon and 30 kept days, this removes rows whose createdon date is
			// more than 30 days before today.
			_deletedrows = db.update(sql);
			_row.setRecorddeletedcount(_deletedrows);
			_row.setErrormessage("");
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Data Deleted from "+ _row.getTablename() + " successfully.");
			logger.info("Data Deleted from "+ _row.getTablename() + " successfully.");
		}
		catch (Exception e) {
			
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Error while Deletion from table :"+ _row.getTablename() + "." + e.getMessage());
			_row.setErrormessage("Error while Deletion from table :"+ _row.getTablename() + "." + e.getMessage());
			logger.info("Error at optimizedata while Deletion from table :"+ _row.getTablename() + "\n" + e.getMessage());
			logger.error("Error at optimizedata while Deletion from table :"+ _row.getTablename(),e);
			// This overwrites the message set earlier in the catch, so the stored text has no
			// separator between the table name and the error.
			_row.setErrormessage("Error while Deletion from table :"+ _row.getTablename() +  e.getMessage());
		}
		
		// This runs after a successful delete and after a failed one, so a failure is recorded
		// with the error text and whatever count is already on the row.
		Updatetable(_row);
		return _actioninfo;
	}
	
	public ActionInfo Updatetable(rowDatabaseOptimization _row) {
		ActionInfo _actioninfo = new ActionInfo();
		try {
			JdbcTemplate switchdb = new JdbcTemplate(dataSourceSwitch);
			// The recorded date is the newest date the delete could remove; for example, 30 kept
			// days gives 31 days before today.
			String sql = "update pbx.m_optimization set "
					+ "recorddeletedcount=?,"
					+ "recorddeleteddate=(now()::date -1-"+_row.getKeepdatafordays()+") ,"
					+ "executedon=now(),"
					+ "errormessage=? "
					+ "where id=?";
			Object[] param = {_row.getRecorddeletedcount(),_row.getErrormessage(),_row.getId()}; 
			int[] type = { Types.INTEGER, Types.VARCHAR, Types.INTEGER };	
			 
			// An update failure is only logged, and the SQL log line appears only when the update
			// succeeds.
			switchdb.update(sql, param, type);
			logger.info("update sql: " + sql);
			
		
		}
		catch(Exception ex) {
			logger.error("Error at Updatetable :",ex);
		}
		return _actioninfo;
	}
	
}
