package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;

import java.util.List;
import java.util.Map;

/**
 * The archiving settings (pbx.m_archivingsetting, one row): how many days the call records and the
 * billing records stay in the realtime, archive and historical tables, for how many minutes
 * verified billing records are kept, and when the archiving runs. Each change answers status 0, or
 * 1 with the reason when no row was changed or the database refused it.
 */
public class daoArchiving {

	configDatabaseUtilities db = new configDatabaseUtilities();

	public List<Map<String, Object>> getbillingarchivingsetting() {
		return db.getSwitchServerJdbcTemplate().queryForList("select realtimedatadays,archivingdatadays,historicaldatadays,"
				+ "realtimedatadays_billing,archivingdatadays_billing,historicaldatadays_billing,verifiedbillingcdrforminutes,"
				+ "schedulertype,schedulertime from pbx.m_archivingsetting");
	}

	public postInfo addarchivingsetting(rowbillingarchive row) {
		// The not-exists guard keeps the table at one row: a second add inserts nothing and
		// answers status 1 with "already exists".
		return update("insert into pbx.m_archivingsetting (realtimedatadays,archivingdatadays,historicaldatadays,realtimedatadays_billing,"
				+ "archivingdatadays_billing,historicaldatadays_billing,verifiedbillingcdrforminutes) select ?,?,?,?,?,?,? "
				+ "where not exists (select 1 from pbx.m_archivingsetting)", days(row), "Archiving setting added.",
				"Archiving setting already exists.");
	}

	public postInfo updatearchivingsetting(rowbillingarchive row) {
		// No where clause, so every row is set; the one-row rule kept by addarchivingsetting makes
		// that the single setting.
		return update("update pbx.m_archivingsetting set realtimedatadays=?,archivingdatadays=?,historicaldatadays=?,realtimedatadays_billing=?,"
				+ "archivingdatadays_billing=?,historicaldatadays_billing=?,verifiedbillingcdrforminutes=?", days(row),
				"Archiving setting updated.", "No archiving setting to update.");
	}

	public postInfo deletearchivingsetting() {
		// Removes every row, after which addarchivingsetting can insert again.
		return update("delete from pbx.m_archivingsetting", new Object[0], "Archiving setting deleted.", "No archiving setting to delete.");
	}

	public postInfo updatearchivingsettingCRON(rowbillingarchive row) {
		// Only the schedule columns change; add writes neither of them, so a new row gets its
		// schedule from this call.
		return update("update pbx.m_archivingsetting set schedulertype=?,schedulertime=?",
				new Object[] { row.getSchedulertype(), row.getSchedulertime() }, "Archiving schedule updated.",
				"No archiving setting to schedule.");
	}

	private static Object[] days(rowbillingarchive row) {
		// Order must match the seven placeholders of both the insert and the update above.
		return new Object[] { row.getRealtimedatadays(), row.getArchivingdatadays(), row.getHistoricaldatadays(),
				row.getRealtimedatadays_billing(), row.getArchivingdatadays_billing(), row.getHistoricaldatadays_billing(),
				row.getVerifiedbillingcdrforminutes() };
	}

	private postInfo update(String sql, Object[] param, String done, String none) {
		postInfo _info = new postInfo();
		try {
			boolean changed = db.getSwitchServerJdbcTemplate().update(sql, param) > 0;
			_info.setStatus(changed ? 0 : 1);
			_info.setMessage(changed ? done : none);
		} catch (Exception e) {
			_info.setStatus(1);
			_info.setMessage(e.getMessage());
		}
		return _info;
	}
}
