/*
 * Maps each row of an associated recordings query to a rowassocitedrecording. It copies the
 * numbers, the stamps, the extension and the recording filename.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorRecords implements RowMapper<rowassocitedrecording> {

	
	@Override
	public rowassocitedrecording mapRow(ResultSet rs, int rowNum) throws SQLException {
		

		rowassocitedrecording rcdr = new rowassocitedrecording();
		rcdr.setDestination_number(rs.getString("destination_number"));
		rcdr.setEnd_stamp(rs.getString("end_stamp"));
		rcdr.setStart_stamp(rs.getString("start_stamp"));
		rcdr.setAnswer_stamp(rs.getString("answer_stamp"));		
		// A NULL id arrives as 0 through getInt.
		rcdr.setId(rs.getInt("id"));
		rcdr.setCc_record_filename(rs.getString("cc_record_filename"));
		rcdr.setCaller_id_number(rs.getString("caller_id_number"));
		rcdr.setExtension(rs.getString("extension"));
		rcdr.setCc_record_filename(rs.getString("cc_record_filename"));
		return rcdr;

	}

	
	
}
