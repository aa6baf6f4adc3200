/*
 * Maps one row of a department-style table to a rowcompanymaster. It fills the id, code, company
 * code, description and floor, each read by label.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursordepartmentmaster implements RowMapper<rowcompanymaster> {

	@Override
	public rowcompanymaster mapRow(ResultSet resultSet, int i) throws SQLException {

		rowcompanymaster obj =new rowcompanymaster();
		
		obj.setId(resultSet.getInt("id"));
		obj.setCode(resultSet.getString("code"));
		obj.setCompanycode(resultSet.getString("companycode"));
		obj.setDescription(resultSet.getString("description"));
		obj.setFloor(resultSet.getString("floor"));

		
		return obj;
		

	}

}
