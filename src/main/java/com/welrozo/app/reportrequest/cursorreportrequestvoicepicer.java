/*
 * Builds a new rowrequestvoicepicer per result row by column label, filling the nine inherited
 * report-request fields and the completion time.
 */
package com.welrozo.app.reportrequest;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * id and reportstatus use getInt, so SQL NULL becomes 0. The other fields stay strings and may be
 * null.
 */
public class cursorreportrequestvoicepicer implements RowMapper<rowrequestvoicepicer> {

	/**
	 * The query must return all ten labels, because a label absent from the result set makes
	 * getInt or getString throw SQLException.
	 */
	public rowrequestvoicepicer mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowrequestvoicepicer rcursor = new rowrequestvoicepicer();
		rcursor.setId(rs.getInt("id"));
		rcursor.setCreatedby(rs.getString("createdby"));
		rcursor.setCreatedon(rs.getString("createdon"));
		rcursor.setReporttype(rs.getString("reporttype"));
		rcursor.setReportname(rs.getString("reportname"));
		rcursor.setReportfrom(rs.getString("reportfrom"));
		rcursor.setReportto(rs.getString("reportto"));
		rcursor.setReportstatus(rs.getInt("reportstatus"));
		rcursor.setReportfilepath(rs.getString("reportfilepath"));
		rcursor.setRequestcompletedat(rs.getString("requestcompletedat"));
		return rcursor;
	}

}
