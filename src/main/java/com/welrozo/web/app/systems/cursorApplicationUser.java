/*
 * Converts one row of an application-user query into a rowApplicationUser. Spring JDBC calls
 * mapRow once per row, with the ResultSet already on that row. Each column is read by its label,
 * so the query must select every name used below, or the read throws SQLException.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorApplicationUser implements RowMapper<rowApplicationUser> {

	@Override
	public rowApplicationUser mapRow(ResultSet resultSet, int i) throws SQLException {

		// The row number i is passed as the first constructor argument and every other argument is
		// null. The setters below then fill the object from the row's columns.
		rowApplicationUser obj =new rowApplicationUser(i, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null);

		obj.setUserid(resultSet.getInt("userid"));
		obj.setUsername(resultSet.getString("username"));
		obj.setPassword(resultSet.getString("password"));
		obj.setEnabled(resultSet.getString("enabled"));
		obj.setDescription(resultSet.getString("description"));
		obj.setEmailid(resultSet.getString("emailid"));
		obj.setContactno(resultSet.getString("contactno"));
		obj.setRolecode(resultSet.getString("rolecode"));
		obj.setSippass(resultSet.getString("sippass"));
		obj.setIsondemand(resultSet.getString("isondemand"));
		// getInt gives 0 for a SQL NULL, so a missing count, delay or timeout value, or a missing
		// agentshiftid, arrives as 0 rather than null.
		obj.setMaxnoanswer(resultSet.getInt("maxnoanswer"));
		obj.setWrapuptime(resultSet.getInt("wrapuptime"));
		obj.setRejectdelaytime(resultSet.getInt("rejectdelaytime"));
		obj.setBusydelaytime(resultSet.getInt("busydelaytime"));
		obj.setNoanswerdelaytime(resultSet.getInt("noanswerdelaytime"));
		obj.setCalltimeout(resultSet.getInt("calltimeout"));
		obj.setAutoans(resultSet.getString("autoans"));
		obj.setAgentshiftid(resultSet.getInt("agentshiftid"));
		obj.set_roleidstr(resultSet.getString("_roleidstr"));
		obj.setLocation(resultSet.getString("location"));
		obj.setUsergroup(resultSet.getString("usergroup"));
		
		return obj;
		

	}

}
