/*
 * Maps each row of the report query by column label, so every label read here must match an alias
 * or column name in the select of daoCodebluereports.getCodeblueReports. Renaming an alias there
 * without changing it here makes getString or getInt throw an SQLException.
 */
package com.welrozo.app.codeblue;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCodeblueReports implements RowMapper<rowCodeblueReports> {

    @Override
    public rowCodeblueReports mapRow(ResultSet rs, int rowNum) throws SQLException {

        rowCodeblueReports row = new rowCodeblueReports();

            row.setCaller_id_number(rs.getString("caller_id_number"));
            row.setCodebluetype(rs.getString("codebluetype"));
            row.setAccesscode(rs.getString("accesscode"));
            row.setDialnumber(rs.getString("dialnumber"));
            // Timestamps are read as strings, so the driver's text form is passed on unchanged.
            row.setStarttime(rs.getString("start_stamp"));
            row.setAnswertime(rs.getString("answer_stamp"));
            row.setEndtime(rs.getString("end_stamp"));
            // getInt returns 0 for an SQL NULL, so a missing billsec reads as 0, not null.
            row.setDuration(rs.getInt("billsec"));
            row.setHangupcause(rs.getString("hangup_cause"));
            // SMS columns come from a left outer join and are null when no SMS record matches the
            // call.
            row.setSmstext(rs.getString("smstext"));
            row.setSmsstatus(rs.getString("status"));
            row.setExecutiontime(rs.getString("executiontime"));
            row.setIvrstarttime(rs.getString("ivrstarttime"));
            row.setIvrendtime(rs.getString("ivrendtime"));
            row.setIvrduration(rs.getString("ivrduration"));
            row.setCc_record_filename(rs.getString("cc_record_filename"));
            row.setCdrid(rs.getString("cdrid"));


        return row;
    }

}
