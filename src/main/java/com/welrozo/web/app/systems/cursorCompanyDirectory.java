/*
 * Maps one company-directory row to a rowCompanyDirectory, reading each field by column label.
 * Spring's JdbcTemplate calls it once for each row of the result set.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCompanyDirectory implements RowMapper<rowCompanyDirectory> {

	@Override
	public rowCompanyDirectory mapRow(ResultSet resultSet, int i) throws SQLException {

		rowCompanyDirectory obj =new rowCompanyDirectory();
		
		obj.setId(resultSet.getInt("id"));
		obj.setName(resultSet.getString("name"));
		obj.setOfficeext(resultSet.getString("officeext"));
		obj.setPhone(resultSet.getString("phone"));
		obj.setDesignation(resultSet.getString("designation"));
		obj.setEmail(resultSet.getString("email"));
		obj.setAlternatenumber(resultSet.getString("alternatenumber"));
		// The department column fills departmentcode, while departmentname comes from its own
		// column, so a query must supply both labels.
		obj.setDepartmentcode(resultSet.getString("department"));
		obj.setDepartmentname(resultSet.getString("departmentname"));
		obj.setGender(resultSet.getString("gender"));
		obj.setAddress1(resultSet.getString("address1"));
		obj.setAddress2(resultSet.getString("address2"));
		obj.setAddress3(resultSet.getString("address3"));
		
		return obj;
		

	}

}
