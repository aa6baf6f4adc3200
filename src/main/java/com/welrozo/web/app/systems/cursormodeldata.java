/*
 * Maps one phone-model row to a rowmodel. It reads the file-naming settings (extension, prefix,
 * uppercase flag), the firmware XML and the two MAC-related columns.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursormodeldata implements RowMapper<rowmodel> {

	@Override
	public rowmodel mapRow(ResultSet resultSet, int i) throws SQLException {

		rowmodel obj =new rowmodel();
		
		obj.setModelcode(resultSet.getString("modelcode"));
		obj.setFirmwarexml(resultSet.getString("firmwarexml"));
		obj.setMac_reg(resultSet.getString("mac_reg"));
		obj.setMac_sip(resultSet.getString("mac_sip"));
		obj.setModelcode(resultSet.getString("modelcode"));
		obj.setFileextension(resultSet.getString("fileextension"));
		obj.setFileprefix(resultSet.getString("fileprefix"));
		// getBoolean gives false for a SQL NULL, so when filename_uppercase is empty the name is
		// handled as not uppercase.
		obj.setFilename_uppercase(resultSet.getBoolean("filename_uppercase"));
 
		return obj;
		

	}

}
