/*
 * Maps one row of the getfaxreport query into a rowFaxreport, reading thirteen columns by label,
 * so each label must match an alias of the outer SELECT there. The uploadedfileid column goes to
 * the uploadedfield property, and the selected COL1 to COL20 columns are not read here.
 */
package com.welrozo.app.fax;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorFaxreport  implements RowMapper<rowFaxreport>
{
	@Override
	public rowFaxreport mapRow(ResultSet rs, int rowNum) throws SQLException
	{
		rowFaxreport row = new rowFaxreport();
		row.setRowid(rs.getInt("rowid"));
		row.setSerialno(rs.getInt("serialno"));
		row.setRecorddate(rs.getString("recorddate"));
		row.setSourcenumber(rs.getString("sourcenumber"));
		row.setSourcename(rs.getString("sourcename"));
		row.setDestinationnumber(rs.getString("destinationnumber"));
		row.setDestinationname(rs.getString("destinationname"));
		row.setCallduration(rs.getString("callduration"));
		row.setHangupcause(rs.getString("hangupcause"));
		row.setUploadedfield(rs.getString("uploadedfileid"));
		row.setUploadedfilemime(rs.getString("uploadedfilemime"));
		row.setFilename(rs.getString("filename"));
		row.setFilepath(rs.getString("filepath"));
		return row;
	}
}
