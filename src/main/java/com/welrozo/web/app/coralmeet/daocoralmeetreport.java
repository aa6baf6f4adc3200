/*
 * Builds and runs PostgreSQL report queries over registered users, room bookings and conference
 * activity, and applies two kinds of update to booking rows. The three paged list methods share
 * one pattern. A JSON object of column-to-value filters becomes "and" clauses on a shared
 * from/where fragment. count(*) runs over that fragment, then order by and optional limit/offset
 * are added before the rows are mapped. The result is a one-element list wrapping the total and
 * the rows. The other reads bind their arguments as parameters. The two updates stamp the current
 * Spring Security user and report the outcome through postInfo.
 */
package com.welrozo.web.app.coralmeet;

import com.welrozo.app.config.classes.postInfo;

import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daocoralmeetreport {
    private static final Logger logger = Logger.getLogger(daocoralmeetreport.class);

	/**
	 * Every query in this class goes through the switch-server template obtained from this helper,
	 * which is created once per DAO instance.
	 */
	coralmeetdatabaseutilities db = new coralmeetdatabaseutilities();

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSqlLiteral(String s){
		// For example, O'Neil becomes O''Neil, and null is returned unchanged.
		return s == null ? null : s.replace("'", "''");
	}

	// Writes a column name as a quoted SQL identifier
	private static String quoteIdentifier(String s){
		// Lower-cases with Locale.ROOT so the result does not depend on the default locale, then
		// doubles embedded quotes. For example, Email becomes "email". Quoted names are
		// case-sensitive in PostgreSQL, so keys must match lower-case column names or aliases.
		return s == null ? null : "\"" + s.toLowerCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
	}

	// Reduces the sort direction to asc or desc
	private static String sortDirection(String order){
		// null, blank or any other text gives asc, while " DESC " gives desc after trimming.
		return (order != null && order.trim().equalsIgnoreCase("desc")) ? "desc" : "asc";
	}

	/**
	 * Returns a single-element list: its entry holds the count of all rows matching the filters,
	 * plus the requested page of those rows.
	 */
	public List<rowListwithcount> getregistereduserslist(String order,long limit, long offset, String search, String sort, String _filterjsondata ){
		Integer _totalCount = 0;
		List<rowListwithcount> _rowListwithcount = new ArrayList<rowListwithcount>();

		List<rowcoralmeetreport> returnValue = null;
		// The Yes/No aliases here are the names the filter keys use, so the loop below must
		// translate them back to stored 0/1 columns.
		String _sql = "select id,recordcreatedon::timestamp(0),email,username,case when emailsent=1 then 'Yes' else 'No' end emailsentforemailvarification,case when emailverified=1 then 'Yes' else 'No' end emailverified,case when accountenabled=1 then 'Yes' else 'No' end accountenabled,case when accountenabledmailsent=1 then 'Yes' else 'No' end accountenabledmailsent,registeredip,registeredbrowseragent ";
		// The 1=1 lets every filter be appended the same way with a leading "and".
		String _sqlparam = "from coralmeet.m_coralmeetregisteredusers where 1=1";
		// A null or empty filter string leaves the fragment unfiltered.
		if(null!=_filterjsondata && !_filterjsondata.isEmpty())
		{
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;


			try {
				//convert JSON string to Map
				_filtermap = mapper.readValue(_filterjsondata,new TypeReference<HashMap<String, String>>(){});

				//<field>::TIMESTAMP  = to_timestamp('<value>','YYYY-MM-DD HH24:MI:SS')
				//(lower(<key>)::text like lower('%<value>%'::text))
				//Process String
				for (Map.Entry<String, String> entry : _filtermap.entrySet())
				{
					// Each JSON entry adds one "and" clause, so all filters must hold together.
					String key = entry.getKey();
					// Escaped here so all three clause shapes below receive the quote-doubled
					// value.
					String value = escapeSqlLiteral(entry.getValue());
					// This is an equality test against a value in YYYY-MM-DD HH24:MI:SS form, not
					// a range.
					if(key.equalsIgnoreCase("recordcreatedon")){
						_sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + "::TIMESTAMP  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
					}else if(key.equalsIgnoreCase("emailsentforemailvarification")  || key.equalsIgnoreCase("emailverified") || key.equalsIgnoreCase("accountenabled") || key.equalsIgnoreCase("accountenabledmailsent")){
						// Yes in any case maps to 1; any other text, including No, maps to 0.
						if(value.equalsIgnoreCase("Yes")){
							value = "1";
						}else{
							value = "0";
						}
						// The select alias differs from the stored column, so the key is switched
						// back to emailsent before quoting.
						if(key.equalsIgnoreCase("emailsentforemailvarification")){
							key = "emailsent";
						}
						_sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + " = "+value+") ";
					}else{
						// Case-insensitive substring match. For example, {"email":"abc"} adds: and
						// (lower("email")::text like lower('%abc%'::text)).
						_sqlparam = _sqlparam + " and (lower("+quoteIdentifier(key)+")::text like lower('%"+value+"%'::text)) ";
					}
				}

			} catch (JsonParseException e) {
				// If parsing fails, no clause has been appended, so the report runs over all rows.
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		// Calculate total count of records
		String _sqlcount = "";
		try{
			// The count reuses the filtered fragment before ordering and paging are added, so the
			// total counts every matching row, not just the page.
			_sqlcount = "select count(*) " + _sqlparam;
			System.out.println("Registered Users List count: " + _sqlcount );
			_totalCount = db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount,Integer.class);
		}catch(Exception ee){ee.printStackTrace();
			// If the count fails, the total stays 0 while the page query below still runs.
			logger.error("Error at getregistereduserslist while calculating count in query : " + _sqlcount,ee);
		}

		_sql = _sql + _sqlparam;

		// sort must name a select column or alias. For example, sort=Email with order=DESC gives:
		// order by "email" desc.
		_sql = _sql + " order by " + quoteIdentifier(sort) +" " + sortDirection(order);

		// A limit of 0 or below returns all rows. For example, limit 10 with offset 20 returns
		// rows 21 to 30.
		if(limit > 0){
			_sql = _sql + " limit " + limit + " offset " + offset;
		}

		try{
			System.out.println("Registered Users List Query : " + _sql );
			// If this fails, returnValue stays null and the wrapper carries null rows beside the
			// count.
			returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorregistereduserslist());
		}catch(Exception ex){
			logger.error("Error at getregistereduserslist while executing query : " + _sql,ex);
		}

		// The Integer count is unboxed into the wrapper's long total.
		_rowListwithcount.add(new rowListwithcount(_totalCount,returnValue));

		return _rowListwithcount;
	}


	/**
	 * Follows the same filter, count and page pattern as getregistereduserslist, over the
	 * room-booking table.
	 */
	public List<rowListwithcount> getbookingroomstatusdata(String order,long limit, long offset, String search, String sort, String _filterjsondata){
		Integer _totalCount = 0;
		List<rowListwithcount> _rowListwithcount = new ArrayList<rowListwithcount>();

		List<rowcoralmeetreport> returnValue = null;
		// Room id 0 is shown as "Room 1". duration holds seconds formatted as HH24:MI:SS, so 3725
		// becomes 01:02:05. meetingexpired compares the booking end epoch with now().
		String _sql = "select id,createdon::timestamp(0) bookedon,username bookingagent,emailid bookingagentemailid,case roomtype when 0 then 'Free Room'when 1 then 'Licensed Room' end roomtype,'Room ' || (case when roomid = 0 then 1 else roomid end) roomid,name meetingid,pin meetingpin,TO_CHAR(((duration) || ' second')::interval, 'HH24:MI:SS') meetingduration,bookingdatefrom,bookingdateto,moderatoremailid,moderatorpassword,case when emailsent=1 then 'Yes' else 'No' end bookingdetailssent,case when bookingdatetoepoch < (extract (epoch from now()::timestamp(0) with time zone)) then 'Yes' else 'No' end meetingexpired, case when repeatmeeting=1 then 'Yes' else 'No' end repeatmeeting, case when mon=1 then 'Yes' else 'No' end mon, case when tue=1 then 'Yes' else 'No' end tue, case when wed=1 then 'Yes' else 'No' end wed, case when thu=1 then 'Yes' else 'No' end thu, case when fri=1 then 'Yes' else 'No' end fri, case when sat=1 then 'Yes' else 'No' end sat, case when sun=1 then 'Yes' else 'No' end sun ";
		// Rows soft-deleted by deletebookingroomstatusdata have markasdeleted=1 and are excluded
		// here and from the count.
		String _sqlparam = " from coralmeet.m_coralmeetrandomroomstatus where 1=1 and markasdeleted=0 ";
		if(null!=_filterjsondata && !_filterjsondata.isEmpty())
		{
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;


			try {
				//convert JSON string to Map
				_filtermap = mapper.readValue(_filterjsondata,new TypeReference<HashMap<String, String>>(){});

				//<field>::TIMESTAMP  = to_timestamp('<value>','YYYY-MM-DD HH24:MI:SS')
				//(lower(<key>)::text like lower('%<value>%'::text))
				//Process String
				for (Map.Entry<String, String> entry : _filtermap.entrySet())
				{
					String key = entry.getKey();
					String value = escapeSqlLiteral(entry.getValue());
					// bookedon is an alias of createdon, so it is renamed before the timestamp
					// clause is built.
					if(key.equalsIgnoreCase("bookingdatefrom") || key.equalsIgnoreCase("bookingdateto") || key.equalsIgnoreCase("bookedon")){
						if(key.equalsIgnoreCase("bookedon"))
						{
							key ="createdon";
						}

						_sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + "::TIMESTAMP  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
					}else if (key.equalsIgnoreCase("bookingdetailssent") || key.equalsIgnoreCase("meetingexpired")){
						// Yes in any case becomes 1, and anything else becomes 0.
						if(value.equalsIgnoreCase("Yes")){
							value = "1";
						}else{
							value = "0";
						}
						// bookingdetailssent is the alias of the stored emailsent flag.
						if(key.equalsIgnoreCase("bookingdetailssent")){
							key = "emailsent";
						}
						_sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + " = "+value+") ";
					}else{
						// Other keys fall back to a case-insensitive substring match on the
						// column's text form.
						_sqlparam = _sqlparam + " and (lower("+quoteIdentifier(key)+")::text like lower('%"+value+"%'::text)) ";
					}
				}

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		// Calculate total count of records
		String _sqlcount = "";
		try{
			// Counts over the same filtered fragment, before ordering and paging.
			_sqlcount = "select count(*) " + _sqlparam;
			System.out.println("Booking Room Status count: " + _sqlcount );
			_totalCount = db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount,Integer.class);
		}catch(Exception ee){ee.printStackTrace();
			logger.error("Error at getbookingroomstatusdata while calculating count in query : " + _sqlcount,ee);
		}

		_sql = _sql + _sqlparam;

		// The sort column is lower-cased and quoted, and the direction is reduced to asc or desc.
		_sql = _sql + " order by " + quoteIdentifier(sort) +" " + sortDirection(order);

		if(limit > 0){
			_sql = _sql + " limit " + limit + " offset " + offset;
		}

		try{
			System.out.println("Booking Room Status Query : " + _sql );
			returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorbookingroomstatus());
		}catch(Exception ex){
			logger.error("Error at getbookingroomstatusdata while executing query : " + _sql,ex);
		}

		_rowListwithcount.add(new rowListwithcount(_totalCount,returnValue));

		return _rowListwithcount;
	}

	/**
	 * Lists meetings with a summary row still in conference whose booking is not expired, or that
	 * has no booking row (coalesce treats a missing row as 0). Rows are grouped per meeting name,
	 * room type and room id. The earliest createdon becomes the start time and the row count
	 * becomes membercount. Errors are logged and null is returned.
	 */
	public List<rowcoralmeetreport> getconferencerealtimedata(){
		String sql = "";
		List<rowcoralmeetreport> returnValue = null;
		try{
			//Get Real Time Conference Data
			sql = "select a.name meetingid,max(b.createdon::timestamp(0)) BookedOn,max(b.username) bookingagent,max(b.emailid) bookingagentemailid,case b.roomtype when 0 then 'Free Room' when 1 then 'Licensed Room' end roomtype,'Room ' || (case when roomid = 0 then 1 else b.roomid end) roomid,min(a.createdon) conferencestartedon,count(*) membercount from coralmeet.t_conferencesummary a left join coralmeet.m_coralmeetrandomroomstatus b on a.name = b.name where  (a.inconference = 1 and coalesce(b.roomexpired,0) = 0) group by a.name,b.roomtype,b.roomid";
			returnValue = db.getSwitchServerJdbcTemplate().query(sql,new cursorconferencerealtime());
		}catch(Exception e){e.printStackTrace();
			logger.error("Error in getconferencerealtimedata" +e.getMessage());
		}

		return returnValue;
	}

	/**
	 * Lists the in-conference summary rows for one meeting name, bound as a VARCHAR parameter and
	 * ordered by summary id. A mute or hand flag reads Yes for any non-null value other than 'f'.
	 * On error it logs and returns null.
	 */
	public List<rowcoralmeetreport> getconferenceparticipants(String meetingid,String meetingpin){
		String sql = "";
		List<rowcoralmeetreport> returnValue = null;
		try{
			//Get Conference Participant Data
			sql = "select a.name meetingid,a.mail_owner participantuniqueid,a.username bookingagent,a.createdon::timestamp(0) joinedon,case when a.ismoderator=1 then 'Yes' else 'No' end ismoderator,case when coalesce(a.video_muted,'f')<>'f' then 'Yes' else 'No' end video_muted,case when coalesce(a.audio_muted,'f')<>'f' then 'Yes' else 'No' end audio_muted,case when coalesce(a.handraised,'f')<>'f' then 'Yes' else 'No' end handraised,case when a.videotype = 'desktop' then 'Yes' else 'No' end desktopshared ";
			sql = sql + " from coralmeet.t_conferencesummary a left join coralmeet.m_coralmeetrandomroomstatus b on a.name = b.name ";
			sql = sql + " where (a.inconference = 1 and coalesce(b.roomexpired,0) = 0) ";
			sql = sql + " and a.name = ? order by a.id";
			returnValue = db.getSwitchServerJdbcTemplate().query(sql,new Object[] { meetingid }, new int[] { Types.VARCHAR }, new cursorconferenceparticipants());
		}catch(Exception e){e.printStackTrace();
			logger.error("Error in getconferenceparticipants" +e.getMessage());
		}

		return returnValue;
	}

	/**
	 * Paged like the other list methods. The base condition keeps bookings whose bookingdatefrom
	 * lies between _starttime and _endtime, both ends inclusive, with the two values quote-escaped
	 * into literals.
	 */
	public List<rowListwithcount> getconferencedetail(String _starttime,String _endtime,String order,long limit, long offset, String search, String sort, String _filterjsondata){
		Integer _totalCount = 0;
		List<rowListwithcount> _rowListwithcount = new ArrayList<rowListwithcount>();

		List<rowcoralmeetreport> returnValue = null;
		String _sql = "select createdon::timestamp(0) bookedon,username bookedby,name meetingid,pin meetingpin,bookingdatefrom,bookingdateto,case roomtype when 0 then 'Free Room' when 1 then 'Licensed Room' end roomtype,'Room ' || (case when roomid = 0 then 1 else roomid end) roomid,case when conferencestarted=1 then 'Yes' else 'No' end conferencestarted,conferencestartedon::timestamp(0),case when roomexpired=1 then 'Yes' else 'No' end roomexpired,roomexpiredon::timestamp(0)";
		String _sqlparam = " from coralmeet.m_coralmeetrandomroomstatus where  bookingdatefrom between '" +escapeSqlLiteral(_starttime) +"' AND  '" +escapeSqlLiteral(_endtime) +"'";
		if(null!=_filterjsondata && !_filterjsondata.isEmpty())
		{
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> _filtermap = null;


			try {
				//convert JSON string to Map
				_filtermap = mapper.readValue(_filterjsondata,new TypeReference<HashMap<String, String>>(){});

				//<field>::TIMESTAMP  = to_timestamp('<value>','YYYY-MM-DD HH24:MI:SS')
				//(lower(<key>)::text like lower('%<value>%'::text))
				//Process String
				for (Map.Entry<String, String> entry : _filtermap.entrySet())
				{
					String key = entry.getKey();
					String value = escapeSqlLiteral(entry.getValue());
					// Dates are compared at timestamp(0) precision, matching the whole-second
					// values shown in the select.
					if(key.equalsIgnoreCase("bookingdatefrom") || key.equalsIgnoreCase("bookingdateto") || key.equalsIgnoreCase("bookedon") || key.equalsIgnoreCase("conferencestartedon") || key.equalsIgnoreCase("roomexpiredon")){
						if(key.equalsIgnoreCase("bookedon"))
						{
							key ="createdon";
						}
						_sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + "::TIMESTAMP(0)  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
					}
                    else if (key.equalsIgnoreCase("roomtype"))
                    {
                        // Values starting with L or l mean licensed (1); all other values fall
                        // through to free (0).
                        if (value.startsWith("L") || value.startsWith("l"))
                        {
                            value = "1";
                        }
                        else if (value.startsWith("F") || value.startsWith("f"))
                        {
                            value = "0";
                        }
                        else
                        {
                            value = "0";
                        }

                        _sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + " = " + value + ") ";
                    }
                        else if (key.equalsIgnoreCase("conferencestarted") || key.equalsIgnoreCase("meetingexpired")){
						// Yes in any case becomes 1, and anything else becomes 0.
						if(value.equalsIgnoreCase("Yes")){
							value = "1";
						}else{
							value = "0";
						}
						_sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + " = "+value+") ";
					}else if(key.equalsIgnoreCase("bookingagent") || key.equalsIgnoreCase("meetingid")){
						// These aliases are mapped back to the stored username and name columns.
						if(key.equalsIgnoreCase("bookingagent")){
							key ="username";
						}else if(key.equalsIgnoreCase("meetingid")){
							key ="name";
						}
						_sqlparam = _sqlparam + " and (lower("+quoteIdentifier(key)+")::text like lower('%"+value+"%'::text)) ";
					}else if(key.equalsIgnoreCase("meetingpin")){
						key = "pin";
						// There is no lower() here, so the pin match is a case-sensitive substring
						// of the stored pin.
						_sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + "::text like '%"+value+"%'::text) ";
					}else if(key.equalsIgnoreCase("roomid")) {
                        // This matches the stored number, not the "Room n" label. A value of 1
                        // matches 1, 10 and 21.
                        _sqlparam = _sqlparam + " and (" + quoteIdentifier(key) + "::text like '%" + value + "%'::text) ";
                    }else{
						_sqlparam = _sqlparam + " and (lower("+quoteIdentifier(key)+")::text like lower('%"+value+"%'::text)) ";
					}
				}

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		// Calculate total count of records
		String _sqlcount = "";
		try{
			// Counts over the same date-ranged, filtered fragment, before ordering and paging.
			_sqlcount = "select count(*) " + _sqlparam;
			System.out.println("Conference Detail count: " + _sqlcount );
			_totalCount = db.getSwitchServerJdbcTemplate().queryForObject(_sqlcount,Integer.class);
		}catch(Exception ee){ee.printStackTrace();
			logger.error("Error at getconferencedetail while calculating count in query : " + _sqlcount,ee);
		}

		_sql = _sql + _sqlparam;

		_sql = _sql + " order by " + quoteIdentifier(sort) +" " + sortDirection(order);

		if(limit > 0){
			_sql = _sql + " limit " + limit + " offset " + offset;
		}

		try{
			System.out.println("Conference Detail Query : " + _sql );
			// If this fails, rows stay null; the count computed above is still returned.
			returnValue = db.getSwitchServerJdbcTemplate().query(_sql, new cursorconferencedetail());
		}catch(Exception ex){
			logger.error("Error at getconferencedetail while executing query : " + _sql,ex);
		}

		_rowListwithcount.add(new rowListwithcount(_totalCount,returnValue));

		return _rowListwithcount;
	}

	/**
	 * Reads the rows of the database function for this meeting id and pin, bound as two VARCHAR
	 * parameters and ordered by its joinedon column. On error it logs and returns null.
	 */
	public List<rowcoralmeetreport> getparticipants (String meetingid,String meetingpin){
		String sql = "";
		List<rowcoralmeetreport> returnValue = null;
		try{
			sql = "select * from coralmeet.fn_getconfdetailparticipant(?,?)";
			sql = sql + " order by joinedon";
			returnValue = db.getSwitchServerJdbcTemplate().query(sql,new Object[] { meetingid,meetingpin }, new int[] { Types.VARCHAR,Types.VARCHAR }, new cursorgetparticipants());
		}catch(Exception e){
			e.printStackTrace();
			logger.error("Error in getparticipants" +e.getMessage());
		}
		return returnValue;
	}

	public List<rowcoralmeetreport> getshowdetail (String meetingid,String meetingpin){
		String sql = "";
		List<rowcoralmeetreport> returnValue = null;
		try{
			// Same call shape as getparticipants, using the detail function ordered by its
			// actiontakenon column.
			sql = "select * from coralmeet.fn_getconfdetail(?,?)";
			sql = sql + " order by actiontakenon;";
			returnValue = db.getSwitchServerJdbcTemplate().query(sql,new Object[] { meetingid,meetingpin }, new int[] { Types.VARCHAR,Types.VARCHAR }, new cursorgetshowdetail());
		}catch(Exception e){
			e.printStackTrace();
			logger.error("Error in getshowdetail" +e.getMessage());
		}
		return returnValue;
	}

	/**
	 * Soft-deletes a booking by setting markasdeleted=1, recording the user and time, which hides
	 * it from getbookingroomstatusdata. The affected-row count is not read, so an id matching no
	 * row still yields status 0.
	 */
	public postInfo deletebookingroomstatusdata(String _id){

		postInfo _actionInfo = new postInfo();

		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// Called outside the try, so it needs an authenticated context; an exception here
		// propagates instead of becoming status 1.
		String _updatedby = auth.getName();

		try
		{
			String sql = "update coralmeet.m_coralmeetrandomroomstatus set markasdeleted=1,lastupdatedon=now(),lastupdatedby=? where id=?";
			Object[] paramss = new Object[] { _updatedby,_id };
			int[] typess = new int[] { Types.VARCHAR,Types.INTEGER };
			// _id is sent as a String but typed INTEGER, so the driver converts it for the integer
			// id comparison.
			db.getSwitchServerJdbcTemplate().update(sql,paramss,typess);

			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Booked Room Deleted Successfully");
		}
		catch(Exception e){

			// Any database exception becomes status 1, with the exception message as the text.
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}

		return _actionInfo;
	}

	/**
	 * Replaces a booking's from/to times, sets bookingdetailsupdated=1 and stamps the updating
	 * user and time. It returns status 0 on success and 1 with the exception message on failure.
	 */
	public postInfo updatebookingroomstatus(rowcoralmeetreport row){
		postInfo _actionInfo = new postInfo();
		String sql = "";
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        // Read outside the try, so a missing authentication propagates rather than being reported
        // through postInfo.
        String _updatedby = auth.getName();
		try{
			sql = "update coralmeet.m_coralmeetrandomroomstatus set bookingdatefrom=?,bookingdateto=?,bookingdetailsupdated=1,lastupdatedon=now(),lastupdatedby=? where id=?";
			Object[] paramss = new Object[] {row.getBookingdatefrom(),row.getBookingdateto(),_updatedby,row.getId()};
			int[] typess = new int[] {Types.TIMESTAMP,Types.TIMESTAMP,Types.VARCHAR,Types.INTEGER};
			db.getSwitchServerJdbcTemplate().update(sql,paramss,typess);

			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Booked Room data Updated Successfully");
		}catch(Exception e){
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}
		return _actionInfo;
	}

}
