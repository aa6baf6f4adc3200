package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads code and description, the columns that billing.m_company, m_department and m_designation
 * share.
 */
public class cursorbillingtabledata implements RowMapper<rowBillingReport> {

	public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowBillingReport rcursor = new rowBillingReport();
		// This works on any query whose select list has code and description columns. If either is
		// missing, SQLException is thrown.
		rcursor.setCode(rs.getString("code"));
		rcursor.setDescription(rs.getString("description"));
		return rcursor;
	}

}
