/*
 * Builds one rowcoralmeetreport per registered user from ten columns. It covers the registration
 * record, the progress flags for the verification and enabling e-mails, and the IP and browser
 * agent captured at sign-up.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * One registered user of the registered users list.
 */
public class cursorregistereduserslist implements RowMapper<rowcoralmeetreport> {
    @Override
    public rowcoralmeetreport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcoralmeetreport row = new rowcoralmeetreport();
        // getInt yields 0 when the id is SQL NULL.
        row.setId(rs.getInt("id"));
        row.setRecordcreatedon(rs.getString("recordcreatedon"));
        row.setEmail(rs.getString("email"));
        row.setUsername(rs.getString("username"));
        // The column label is spelled "varification" and must match the query's label exactly, or
        // getString throws SQLException.
        row.setEmailsentforemailvarification(rs.getString("emailsentforemailvarification"));
        row.setEmailverified(rs.getString("emailverified"));
        row.setAccountenabled(rs.getString("accountenabled"));
        row.setAccountenabledmailsent(rs.getString("accountenabledmailsent"));
        row.setRegisteredip(rs.getString("registeredip"));
        row.setRegisteredbrowseragent(rs.getString("registeredbrowseragent"));
        return row;
    }
}
