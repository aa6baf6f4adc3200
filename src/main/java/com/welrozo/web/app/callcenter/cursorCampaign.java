/*
 * Maps a row to a rowCampaign with the numeric campaignid and its name. A NULL campaignid becomes
 * 0 through getInt.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCampaign implements RowMapper<rowCampaign> {
	public rowCampaign mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowCampaign row = new rowCampaign();
		row.setCampaignid(rs.getInt("campaignid"));
		row.setCampaignname(rs.getString("campaignname"));
		return row;
	}
}
