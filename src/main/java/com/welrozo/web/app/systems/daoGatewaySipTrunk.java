/*
 * Reads and writes the two trunk tables through the switch template; every write goes through one
 * helper that binds values with explicit SQL types and turns the result into a postInfo.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;

import java.sql.Types;
import java.util.List;

/**
 * The SIP-trunk gateway screens: the parameters a gateway file may set (pbx.m_gatewaysiptrunk: name,
 * default value, enabled) and the gateway profiles written (pbx.m_gatewaysiptrunkconfig: profile and
 * its XML file). Failures answer status 1 with the exception message.
 */
public class daoGatewaySipTrunk {

	configDatabaseUtilities db = new configDatabaseUtilities();

	public List<rowGatewaySipTrunk> getGatewaySipTrunk() {
		// The double cast trims the creation time to whole seconds and hands it over as text.
		return db.getSwitchServerJdbcTemplate().query("select id,name,defaultvalue,createdon::timestamp(0)::text as createdon,isenable from pbx.m_gatewaysiptrunk order by id",
				new cursorGatewaySipTrunk());
	}

	public postInfo addGatewaySipTrunk(rowGatewaySipTrunk row) {
		return update("insert into pbx.m_gatewaysiptrunk(name,defaultvalue,isenable) values(?,?,?)",
				new Object[] { row.getName(), row.getDefaultvalue(), row.getIsenable() }, new int[] { Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN },
				"Inserted Successfully");
	}

	public postInfo updateGatewaySipTrunk(rowGatewaySipTrunk row) {
		return update("update pbx.m_gatewaysiptrunk set name=?,defaultvalue=?,isenable=? where id=?",
				new Object[] { row.getName(), row.getDefaultvalue(), row.getIsenable(), row.getId() },
				new int[] { Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN, Types.INTEGER }, "Updated Successfully");
	}

	public postInfo deleteGatewaySipTrunk(Integer id) {
		return update("delete from pbx.m_gatewaysiptrunk where id=?", new Object[] { id }, new int[] { Types.INTEGER }, "Deleted Successfully");
	}

	/** Records the profile's file: a new profile is added, a known one gets the new path. */
	public postInfo updategatewaysiptrunkdb(String profile, String xmlfilepath) {
		// ON CONFLICT (profile) needs a unique index or constraint on profile; without one
		// PostgreSQL rejects the statement and the helper answers status 1.
		return update("insert into pbx.m_gatewaysiptrunkconfig(profile,xmlfilepath) values(?,?) on conflict (profile) do update set xmlfilepath=excluded.xmlfilepath",
				new Object[] { profile, xmlfilepath }, new int[] { Types.VARCHAR, Types.VARCHAR }, "Saved Successfully");
	}

	public List<rowGatewaySipTrunkConfiguration> getGatewaySipTrunkConfiguration() {
		// Sorted by profile, whereas the parameter list is sorted by id.
		return db.getSwitchServerJdbcTemplate().query("select id,profile,xmlfilepath from pbx.m_gatewaysiptrunkconfig order by profile",
				new cursorGatewaySipTrunkConfiguration());
	}

	public postInfo deleteGatewaySipTrunkConfiguration(Integer id) {
		return update("delete from pbx.m_gatewaysiptrunkconfig where id=?", new Object[] { id }, new int[] { Types.INTEGER }, "Deleted Successfully");
	}

	/**
	 * Status 0 follows any statement that does not throw, so an update or delete whose id matches
	 * no row still reports success. The type array has one entry per value in the same order, and
	 * lets a null be bound as that SQL type.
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
