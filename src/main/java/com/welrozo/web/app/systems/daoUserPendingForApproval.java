package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.env.dataInitializer;

import java.sql.Types;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Conference users who verified their e-mail and wait for an administrator to enable their
 * account (switch database). Enabling clears accountenabledmailsent, so the mailer sends the
 * "account enabled" mail.
 */
public class daoUserPendingForApproval {
	private static final Logger logger = Logger.getLogger(daoUserPendingForApproval.class);

	/**
	 * Built over the switch pool when this object is made.
	 */
	JdbcTemplate db = new JdbcTemplate(dataInitializer.dataSourceSwitch);

	public List<rowUserPendingForApproval> getUserPendingForApproval() {
		// coalesce makes a null accountenabled count as not enabled, matching the guard in
		// enableUser.
		return db.query("select id,recordcreatedon::timestamp(0) recordcreatedon,email,username,registeredip,accountenabled from coralmeet.m_coralmeetregisteredusers"
				+ " where emailverified=1 and coalesce(accountenabled,0)=0 order by id", new cursorUserPendingForApproval());
	}

	/**
	 * Status 0 when the user was enabled, 1 when no pending user has that id or the update failed.
	 */
	public actionInfo enableUser(rowUserPendingForApproval row) {
		actionInfo _actionInfo = new actionInfo();
		try {
			// The pending guard makes a second enable change no row, so accountenabledmailsent is
			// reset only once and the call answers status 1.
			int _count = db.update("update coralmeet.m_coralmeetregisteredusers set accountenabled=1,accountenabledmailsent=0 where id=? and coalesce(accountenabled,0)=0",
					new Object[] { row.getId() }, new int[] { Types.INTEGER });
			_actionInfo.setStatus(_count > 0 ? 0 : 1);
			_actionInfo.setMessage(_count > 0 ? "User Enabled Successfully" : "No user pending for approval with this id");
		} catch (Exception e) {
			logger.error("Error at enableUser : " + e.getMessage(), e);
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}
		return _actionInfo;
	}
}
