/*
 * Lists gateways and changes a gateway's dial string through the switch template, reporting the
 * outcome in an actionInfo.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;

import java.util.List;
import java.util.Map;

/**
 * The outgoing gateways (pbx.m_gatewaymaster) and the dial string each one dials with.
 */
public class daoGateway {

	configDatabaseUtilities db = new configDatabaseUtilities();

	public List<Map<String, Object>> getgateway() {
		return db.getSwitchServerJdbcTemplate().queryForList("select id,gwcode,gwname,dialstring from pbx.m_gatewaymaster order by id");
	}

	public actionInfo updategateway(Integer id, String dialstring) {
		actionInfo _info = new actionInfo();
		try {
			// A count of zero means no row had that id: id 7 with no row gives status 1 and "No
			// gateway 7."; an exception gives status 1 with its message.
			boolean changed = db.getSwitchServerJdbcTemplate().update("update pbx.m_gatewaymaster set dialstring=? where id=?", dialstring, id) > 0;
			_info.setStatus(changed ? 0 : 1);
			_info.setMessage(changed ? "Dial string updated." : "No gateway " + id + ".");
		} catch (Exception e) {
			_info.setStatus(1);
			_info.setMessage(e.getMessage());
		}
		return _info;
	}
}
