/*
 * Builds and runs the fax record SQL against the switch database through faxDatabaseUtilities. Two
 * list queries return the distinct source or destination numbers of RecFax records whose two
 * numbers differ. getfaxreport returns the full report for a date range, optionally filtered by
 * encoded number lists that bindList turns into bound placeholders. Every public method catches
 * any exception, logs it and returns null, so callers get null on failure and an empty list when
 * nothing matches.
 */
package com.welrozo.app.fax;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class daoFaxReport 
{
	private static final Logger logger = Logger.getLogger(daoFaxReport.class);
	/**
	 * One faxDatabaseUtilities per DAO, created with the DAO, and it copies the data source
	 * references at that moment.
	 */
	faxDatabaseUtilities db = new faxDatabaseUtilities();
	
	public List<rowFaxreport> getfaxfromuser() 
	{
		List<rowFaxreport> returnValue = null;
		// Same joins and RecFax filter as the report query, but always on the live PBX.T_CDR table
		// with no date range, so a number found only in the archived table never appears here.
		String _sql = "SELECT distinct SOURCENUMBER " +
					"FROM( SELECT  A.CALLER_ID_NUMBER::TEXT SOURCENUMBER " +
					"FROM PBX.T_CDR A " +
					"INNER JOIN UC.M_USEREXTENSIONTAGGING D ON A.DESTINATION_NUMBER = D.EXTENSIONS " +
					"LEFT JOIN UC.M_CUSTOMERACCOUNT E ON A.CALLER_ID_NUMBER = COALESCE(E.EXTENSION::TEXT,E.PROFILEID) " +
					"INNER JOIN UC.M_CUSTOMERACCOUNT F ON D.LOGINID = F.PROFILEID " +
					"WHERE  COALESCE(a.caller_id_number,'') <> COALESCE(a.destination_number,'') AND CORAL_APP= 'RecFax'" +
					" )A";				
		try
		{
			System.out.println("Fax from User ==> "+_sql);
			returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorFaxfromuser());
		}
		catch( Exception ex)
		{
			logger.error("Error at getfaxfromuser : ==> " + ex);
		}
		return returnValue;		
	}
	public List<rowFaxreport> getfaxtouser() 
	{
			List<rowFaxreport> returnValue = null;
		// Mirror of getfaxfromuser that selects the destination side.
		String _sql = "SELECT distinct DESTINATIONNUMBER " +
					"FROM( SELECT  A.DESTINATION_NUMBER::TEXT DESTINATIONNUMBER " +
					"FROM PBX.T_CDR A " +
					"INNER JOIN UC.M_USEREXTENSIONTAGGING D ON A.DESTINATION_NUMBER = D.EXTENSIONS " +
					"LEFT JOIN UC.M_CUSTOMERACCOUNT E ON A.CALLER_ID_NUMBER = COALESCE(E.EXTENSION::TEXT,E.PROFILEID) " +
					"INNER JOIN UC.M_CUSTOMERACCOUNT F ON D.LOGINID = F.PROFILEID " +
					"WHERE  COALESCE(a.caller_id_number,'') <> COALESCE(a.destination_number,'') AND CORAL_APP= 'RecFax'" +
					" )A";				
		try
		{
			System.out.println("Fax to User ==> "+_sql);
			returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorFaxtouser());
		}
		catch( Exception ex)
		{
			logger.error("Error at getfaxtouser : ==> " + ex);
		}
		return returnValue;
	}
	public List<rowFaxreport> getfaxreport(String _fromdate, String _todate, String _sourcefaxuser, String _destinationfaxuser, Integer cdrmode) 
	{
		List<rowFaxreport> _objFAXCDR = null;
		try
		{				
			// cdrmode 1 reads the archived CDR table, as the code blue report does
			String _cdrtable = (cdrmode == 1) ? "PBX.T_CDR_ARCHIVED" : "PBX.T_CDR";
			// The inner query numbers rows by CREATEDON descending before the outer user filter
			// applies, so SERIALNO can skip values once a filter is set. FILENAME drops '/tmp' and
			// '/TMP/', e.g. '/tmp/a.tif' becomes '/a.tif'. UC.FN_GETLATESTFAXREMARKS is joined per
			// row with ON 1=1, and as a LEFT JOIN it keeps rows for which it returns nothing.
			String _sql = "SELECT  ROWID,SERIALNO,RECORDDATE,SOURCENUMBER,SOURCENAME,DESTINATIONNUMBER,DESTINATIONNAME, " +
					"CALLDURATION,HANGUPCAUSE,UPLOADEDFILEID,UPLOADEDFILEMIME,FILENAME,FILEPATH, (FN_ROW).TRANSFERBY::TEXT COL1," +
					"(FN_ROW).TRANSFERREDON::TEXT COL2,(FN_ROW).REMARKS::TEXT COL3, " +
					"COL4,COL5,COL6,COL7,COL8,COL9,COL10,COL11,COL12,COL13,COL14,COL15,COL16,COL17,COL18,COL19,COL20 " +
					"FROM( " +
					"SELECT  A.ID::BIGINT ROWID, " + 
					"ROW_NUMBER() OVER (ORDER BY A.CREATEDON DESC)::BIGINT SERIALNO, A.CREATEDON::TIMESTAMP(0) RECORDDATE, " +
					"A.CALLER_ID_NUMBER::TEXT SOURCENUMBER,\t " +
					"COALESCE(E.FAXNUMBER,'') || ' - ' || COALESCE(UC.GETCUSTOMERNAME(A.CALLER_ID_NUMBER),A.CALLER_ID_NUMBER)::TEXT SOURCENAME, " +
					"A.DESTINATION_NUMBER::TEXT DESTINATIONNUMBER, F.FIRSTNAME::TEXT DESTINATIONNAME, 0::BIGINT CALLDURATION, "
					+ "''::TEXT HANGUPCAUSE, " + 
					"A.ID::TEXT UPLOADEDFILEID, " + 
					"''::TEXT UPLOADEDFILEMIME, " + 
					"REPLACE(REPLACE(A.CC_RECORD_FILENAME,'/tmp',''),'/TMP/','')::TEXT FILENAME, "+
					"A.CC_RECORD_FILENAME::TEXT FILEPATH, " +
					"''::TEXT  COL1, ''::TEXT  COL2,''::TEXT  COL3,a.uuid::TEXT  COL4,''::TEXT  COL5,''::TEXT  COL6,''::TEXT COL7,''::TEXT COL8, ''::TEXT COL9,''::TEXT COL10,''::TEXT COL11," + 
					"''::TEXT COL12,''::TEXT COL13,''::TEXT COL14,''::TEXT COL15,''::TEXT COL16,''::TEXT COL17, " +
					"EXTRACT( epoch FROM (A.createdon::TIMESTAMP)::timestamp(0) with time zone)::text COL18,''::TEXT COL19,''::TEXT COL20 " +
					"FROM " + _cdrtable + " A " +
					"INNER JOIN UC.M_USEREXTENSIONTAGGING D ON A.DESTINATION_NUMBER = D.EXTENSIONS " + 
					"LEFT JOIN UC.M_CUSTOMERACCOUNT E ON A.CALLER_ID_NUMBER = COALESCE(E.EXTENSION::TEXT,E.PROFILEID) " + 
					"INNER JOIN UC.M_CUSTOMERACCOUNT F ON D.LOGINID = F.PROFILEID " +
					"WHERE  COALESCE(a.caller_id_number,'') <> COALESCE(a.destination_number,'') AND CORAL_APP= 'RecFax'"
					+ " AND A.CREATEDON::TIMESTAMP  between ?::TIMESTAMP and ?::TIMESTAMP)A "
					+ "left join UC.FN_GETLATESTFAXREMARKS (A.ROWID) FN_ROW on 1=1";
			
			// Parameter order must follow placeholder order in the final SQL: the two BETWEEN
			// dates come first, then the source list, then the destination list. That is why
			// bindList appends to this same list while the clauses are built in that order.
			List<Object> _params = new ArrayList<Object>();
			_params.add(_fromdate);
			_params.add(_todate);
			// Decodes the client format, where '-' becomes a quote and '@' a comma, so
			// -1001-@-1002- turns into '1001','1002'. Each replacement swaps one character for
			// one, so the emptiness checks below see the raw input's lengths. A null filter throws
			// here, and the method then returns null.
			_sourcefaxuser = _sourcefaxuser.replace("-", "'");
			_sourcefaxuser = _sourcefaxuser.replace("@", ",");
			_destinationfaxuser = _destinationfaxuser.replace("-", "'");
			_destinationfaxuser = _destinationfaxuser.replace("@", ",");
			
			// Source only: the query keeps rows with a matching source number, and the OR on
			// destinationnumber IN ('') also keeps rows whose destination is an empty string.
			if (_sourcefaxuser.length()>0 && _destinationfaxuser.length()==0 ) {
				_sql += " where a.sourcenumber in (" + bindList(_sourcefaxuser, _params)+")"+"or a.destinationnumber in ('') ";				
			}										
			_sourcefaxuser = _sourcefaxuser.replace("-", "'");
			_sourcefaxuser = _sourcefaxuser.replace("@", ",");
			_destinationfaxuser = _destinationfaxuser.replace("-", "'");
			_destinationfaxuser = _destinationfaxuser.replace("@", ",");
			
			// Destination only mirrors the source case. With both lists the two conditions are
			// ANDed, and with neither no WHERE is added, so every RecFax row in the date range
			// comes back.
			if (_sourcefaxuser.length()==0 && _destinationfaxuser.length()>0) {
				_sql += " where  a.destinationnumber in (" +bindList(_destinationfaxuser, _params)+")"+" or a.sourcenumber in ('') ";				
			}
			else if (_sourcefaxuser.length()>0 && _destinationfaxuser.length()>0) {
				_sql += " where a.sourcenumber in (" + bindList(_sourcefaxuser, _params)+")";
				_sql += " and a.destinationnumber in (" +bindList(_destinationfaxuser, _params)+") ";				
			}
			// RECORDDATE is the outer alias of CREATEDON cut to whole seconds.
			_sql += " ORDER BY A.RECORDDATE DESC";
			System.out.println("Fax sql ==> " + _sql);
			_objFAXCDR =db.getSwitchServerJdbcTemplate().query(_sql,new cursorFaxreport(), _params.toArray());
			
		}catch (Exception ex)
		{
			logger.error("Error at getfaxreport ==> " + ex);
		}
		return _objFAXCDR;
	}
	/**
	 * Splits a comma list, trims each item and strips one pair of surrounding quotes. Each item
	 * becomes a bound parameter, and the method returns the matching placeholders. For "'1001',
	 * '1002'" it adds 1001 and 1002 and returns "?,?". An empty item between commas still adds an
	 * empty-string parameter, and a lone quote is kept because its length is 1.
	 */
	private static String bindList(String _list, List<Object> _params)
	{
		StringBuilder _marks = new StringBuilder();
		for (String _item : _list.split(",")) {
			_item = _item.trim();
			if (_item.length() > 1 && _item.startsWith("'") && _item.endsWith("'")) {
				_item = _item.substring(1, _item.length() - 1);
			}
			_params.add(_item);
			_marks.append(_marks.length() > 0 ? ",?" : "?");
		}
		return _marks.toString();
	}
}
