/*
 * Maps each row of the getfaxfromuser query into a rowFaxreport that holds only sourcenumber;
 * every other field stays null.
 */
package com.welrozo.app.fax;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorFaxfromuser  implements RowMapper<rowFaxreport>
{
	@Override
	public rowFaxreport mapRow(ResultSet rs, int rowNum) throws SQLException
	{
		rowFaxreport row = new rowFaxreport();
		row.setSourcenumber(rs.getString("sourcenumber"));		
		return row;
	}
}
