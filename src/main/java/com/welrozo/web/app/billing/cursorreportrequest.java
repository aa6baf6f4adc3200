/*
 * Maps one stored report-request row into a rowreportrequest, with id and reportstatus as ints and
 * createdby, createdon, reporttype, reportname, reportfrom, reportto and reportfilepath as
 * strings.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorreportrequest implements RowMapper<rowreportrequest> {

	public rowreportrequest mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowreportrequest rcursor = new rowreportrequest();
		rcursor.setId(rs.getInt("id"));
		rcursor.setCreatedby(rs.getString("createdby"));
		rcursor.setCreatedon(rs.getString("createdon"));
		rcursor.setReporttype(rs.getString("reporttype"));
		rcursor.setReportname(rs.getString("reportname"));
		rcursor.setReportfrom(rs.getString("reportfrom"));
		rcursor.setReportto(rs.getString("reportto"));
		// getInt yields 0 when reportstatus is SQL NULL, so a null status cannot be told apart
		// from a stored 0.
		rcursor.setReportstatus(rs.getInt("reportstatus"));
		rcursor.setReportfilepath(rs.getString("reportfilepath"));
		return rcursor;
	}

}
