/*
 * Keeps the announcement list through the switch template: reads it in play order, adds, changes
 * and deletes entries, and checks whether a caption is already used.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;

import java.sql.Types;
import java.util.List;

/**
 * The rate announcements (pbx.m_rateannouncement): the caption the caller hears a rate for, the
 * rate, the recorded wav file and the order they are played in. Failures answer status 1 with the
 * exception message.
 */
public class daoRateAnnouncement {

	configDatabaseUtilities db = new configDatabaseUtilities();

	public List<rowRateAnnouncement> getrateannouncement() {
		// Equal sequences fall back to id order; in ascending order PostgreSQL puts null sequences
		// last.
		return db.getSwitchServerJdbcTemplate().query("select id,caption,rate,filename,sequence from pbx.m_rateannouncement order by sequence,id",
				new cursorRateAnnouncement());
	}

	public postInfo addrateannouncement(rowRateAnnouncement row) {
		// Only caption and rate are set, so sequence and filename take the column defaults; REAL
		// binds the rate as a single-precision float, so a value such as 0.1 is stored
		// approximately.
		return update("insert into pbx.m_rateannouncement(caption,rate) values(?,?)", new Object[] { row.getCaption(), row.getRate() },
				new int[] { Types.VARCHAR, Types.REAL }, "Inserted Successfully");
	}

	public postInfo updaterateannouncement(rowRateAnnouncement row) {
		// The filename is left unchanged by an update.
		return update("update pbx.m_rateannouncement set caption=?,rate=?,sequence=? where id=?",
				new Object[] { row.getCaption(), row.getRate(), row.getSequence(), row.getId() },
				new int[] { Types.VARCHAR, Types.REAL, Types.INTEGER, Types.INTEGER }, "Updated Successfully");
	}

	public postInfo deleteRateAnnouncement(Integer id) {
		return update("delete from pbx.m_rateannouncement where id=?", new Object[] { id }, new int[] { Types.INTEGER }, "Deleted Successfully");
	}

	public Boolean rateannouncementexist(String code) {
		// count(*) never returns null, so the unboxing before the comparison cannot throw; any
		// count of 1 or more means the caption exists.
		return db.getSwitchServerJdbcTemplate().queryForObject("select count(*) from pbx.m_rateannouncement where caption=?",
				new Object[] { code }, new int[] { Types.VARCHAR }, Integer.class) > 0;
	}

	/**
	 * Status 0 follows any statement that does not throw, even one that changed no rows.
	 */
	private postInfo update(String sql, Object[] param, int[] type, String message) {
		postInfo _actionInfo = new postInfo();
		try {
			db.getSwitchServerJdbcTemplate().update(sql, param, type);
			_actionInfo.setStatus(0);
			_actionInfo.setMessage(message);
		} catch (Exception e) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}
		return _actionInfo;
	}
}
