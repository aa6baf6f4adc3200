package com.welrozo.web.app.coralmeet;

import com.welrozo.app.config.classes.postInfo;

import java.sql.Types;

import org.apache.log4j.Logger;

/**
 * Queues a meeting share for the outside senders: an e-mail share is one row of
 * coralmeet.t_coralmeetemailshare (read back by cursorCoralMeetEmailShare), a phone share one
 * pbx.smsdetails row per mobile number, as the other SMS of the switch are queued.
 * Status 0 means queued; status 1 carries the error.
 */
public class daoCoralmeetemailshare {
	private static final Logger logger = Logger.getLogger(daoCoralmeetemailshare.class);

	/**
	 * Both methods write through this helper's switch server template.
	 */
	coralmeetdatabaseutilities db = new coralmeetdatabaseutilities();

	public postInfo submitcoralmeetemailsharedata(rowCoralmeetEmailshare row) {
		postInfo _actionInfo = new postInfo();
		try {
			// The nine placeholders pair one to one with params and types. Adding a column means
			// extending all three in the same order.
			String sql = "insert into coralmeet.t_coralmeetemailshare (id,meetingid,meetingpin,duration,hostusername,hostpassword,emailrecepient,sharehostcredential,emailid) values (?,?,?,?,?,?,?,?,?)";
			Object[] params = new Object[] { row.getId(), row.getMeetingid(), row.getMeetingpin(), row.getDuration(), row.getHostusername(),
					row.getHostpassword(), row.getEmailrecepient(), row.getSharehostcredential(), row.getEmailid() };
			// meetingpin and duration are bound as INTEGER. A null Integer goes as SQL NULL of
			// that type.
			int[] types = new int[] { Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
					Types.VARCHAR, Types.VARCHAR };
			db.getSwitchServerJdbcTemplate().update(sql, params, types);
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Meeting shared successfully by e-mail");
		} catch (Exception e) {
			logger.error("Error at submitcoralmeetemailsharedata : " + e.getMessage(), e);
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}
		return _actionInfo;
	}

	/**
	 * The SMS gives the meeting id, PIN and duration (minutes), and the host's user name and
	 * password only when sharehostcredential is "true".
	 */
	public postInfo submitcoralmeetphonesharedata(rowCoralmeetEmailshare row) {
		postInfo _actionInfo = new postInfo();
		try {
			// max wrapped in coalesce always yields one row, so queryForObject gets a value even
			// from an empty table. An empty URL returns status 1 before any row is queued.
			String _smsurl = db.getSwitchServerJdbcTemplate().queryForObject("select coalesce(max(smsurl),'') from pbx.m_systemconfigs", String.class);
			if (_smsurl.isEmpty()) {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("SMS Url Not Defined.");
				return _actionInfo;
			}
			String _smstext = "Meeting ID: " + row.getMeetingid() + " PIN: " + row.getMeetingpin() + " Duration: "
					+ (row.getDuration() == null ? 0 : row.getDuration() / 60) + " min";
			// parseBoolean accepts "true" in any letter case. Null or any other text leaves the
			// credentials out.
			if (Boolean.parseBoolean(row.getSharehostcredential())) {
				_smstext = _smstext + " Host: " + row.getHostusername() + " Password: " + row.getHostpassword();
			}
			int _count = 0;
			String sql = "insert into pbx.smsdetails (cli,accesscode,smstext,destination,smsurl) values ('CORALMEET',?,?,?,?)";
			// A null list counts as empty, and blank entries such as the middle of "a,,b" are
			// skipped, so _count counts only inserted rows. Rows inserted before a failing one are
			// not removed here.
			for (String _mobile : (row.getMobilerecepient() == null ? "" : row.getMobilerecepient()).split(",")) {
				if (!_mobile.trim().isEmpty()) {
					db.getSwitchServerJdbcTemplate().update(sql, new Object[] { row.getMeetingid(), _smstext, _mobile.trim(), _smsurl },
							new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR });
					_count++;
				}
			}
			_actionInfo.setStatus(0);
			_actionInfo.setMessage("Meeting shared successfully by SMS to " + _count + " number(s)");
		} catch (Exception e) {
			logger.error("Error at submitcoralmeetphonesharedata : " + e.getMessage(), e);
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}
		return _actionInfo;
	}
}
