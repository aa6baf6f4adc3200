/*
 * Maps one rate-announcement row to a rowRateAnnouncement. The row holds the caption, the rate,
 * the audio filename and the playback sequence number.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorRateAnnouncement implements RowMapper<rowRateAnnouncement> {

	@Override
	public rowRateAnnouncement mapRow(ResultSet resultSet, int i) throws SQLException {

		rowRateAnnouncement obj =new rowRateAnnouncement();
		
		obj.setId(resultSet.getInt("id"));
		obj.setCaption(resultSet.getString("caption"));
		// getFloat returns 0 for a SQL NULL, so an empty rate reads as 0.0.
		obj.setRate(resultSet.getFloat("rate"));
		obj.setFilename(resultSet.getString("filename"));
		obj.setSequence(resultSet.getInt("sequence"));
		
		return obj;
		

	}

}
