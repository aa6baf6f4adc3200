/*
 * Runs the two code-blue queries against the switch database and maps their rows into
 * rowCodeblueReports. getCodebluetypes lists the extensions of type codeblue. getCodeblueReports
 * joins code-blue CDRs to extensions on userremarks = data, adds SMS details and the matching
 * codeblueivr leg, and filters by a date range and an optional type list. Both methods catch any
 * exception, log it and return null, so callers get null rather than an empty list on failure.
 */
package com.welrozo.app.codeblue;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class daoCodebluereports {

    private static final Logger logger = Logger.getLogger(daoCodebluereports.class);
    /**
     * Built fresh for each DAO instance; both queries use its switch template.
     */
    codeblueDatabaseUtilities db;

    public daoCodebluereports() {

        db = new codeblueDatabaseUtilities();
    }

    public List<rowCodeblueReports> getCodebluetypes(){

        List<rowCodeblueReports> _objCodeblueType = null;
        // Only these two columns are selected, matching what cursorCodeblue reads.
        String _sql = "select extension,data  from pbx.extensions where extension_type='codeblue' order by extension";

        try
        {
            _objCodeblueType = db.getSwitchServerJdbcTemplate().query(_sql,  new cursorCodeblue());

        } catch (Exception ex) {

            logger.error("Error at getCodebluetypes : ==> " + ex);
        }

        return _objCodeblueType;
    }


    /**
     * A null _codeblue or cdrmode throws a NullPointerException inside the try, which is logged
     * and turns into a null result.
     */
    public List<rowCodeblueReports> getCodeblueReports(String _fromdate, String _todate, String _codeblue ,Integer cdrmode) {

        List<rowCodeblueReports> _objCodeblueCDR = null;
        try {

            // The table name is chosen only from these two fixed literals before it is joined into
            // the SQL text.
            String _cdrtable="pbx.t_cdr";

            if (cdrmode==1){

                _cdrtable="pbx.t_cdr_archived";
            }

            // Both dates are bound parameters cast with ::timestamp, and BETWEEN includes both
            // ends; ::timestamp(0) rounds the end stamps to whole seconds.
            String _sql = "select a.id as cdrid,coalesce(a.cb_room,a.caller_id_number) as caller_id_number," +
                    "a.userremarks as codebluetype,b.extension as accesscode," +
                    "a.destination_number as dialnumber,a.start_stamp,a.answer_stamp,a.end_stamp::timestamp(0),a.billsec," +
                    "a.hangup_cause,c.smstext,c.status,c.executiontime,d.start_stamp ivrstarttime,d.end_stamp::timestamp(0) as ivrendtime," +
                    "d.duration as ivrduration,a.cc_record_filename from "+_cdrtable+" a inner join pbx.extensions b on a.userremarks=b.data " +
                    "left outer join pbx.smsdetails c on b.extension=c.accesscode and a.destination_number=c.destination and a.coral_dialid=c.dial_refid "+
                    "left outer join pbx.t_cdr d on a.coral_dialid=d.coral_dialid and d.coral_app='codeblueivr' "+
                    "where a.coral_app='codeblue' and a.start_stamp between ?::timestamp and ?::timestamp";

            List<Object> _params = new ArrayList<Object>();
            _params.add(_fromdate);
            _params.add(_todate);

            // An empty list skips the filter, so every code-blue type is reported.
            if (_codeblue.length() > 0) {
                // the list arrives as -name-@-name-; each name is bound as its own parameter
                StringBuilder _placeholders = new StringBuilder();
                // Example: "-A-@-B-" splits into "-A-" and "-B-", one dash is stripped from each
                // end to give A and B, the placeholders become "?,?", and the parameters become
                // [from, to, A, B]. The limit of -1 keeps trailing empty items, so "-A-@" also
                // binds an empty name.
                for (String _item : _codeblue.split("@", -1)) {
                    if (_item.startsWith("-")) {
                        _item = _item.substring(1);
                    }
                    if (_item.endsWith("-")) {
                        _item = _item.substring(0, _item.length() - 1);
                    }
                    // Adds a comma only between placeholders, never before the first one.
                    if (_placeholders.length() > 0) {
                        _placeholders.append(",");
                    }
                    _placeholders.append("?");
                    _params.add(_item);
                }
                // Only question marks are joined into the SQL; the values stay in _params, in the
                // same order as the placeholders: the two dates first, then the names.
                _sql += " and a.userremarks in (" + _placeholders + ") ";
            }

            // Prints the SQL with its placeholders, not the bound values.
            System.out.println("code blue sql ==> "+_sql);
            _objCodeblueCDR = db.getSwitchServerJdbcTemplate().query(_sql, _params.toArray(), new cursorCodeblueReports());

        } catch (Exception ex) {

            logger.error("Error at getCodeblueReports ==> " +ex);
        }

        // Null here means the query failed and the error was logged.
        return _objCodeblueCDR;
    }

}
