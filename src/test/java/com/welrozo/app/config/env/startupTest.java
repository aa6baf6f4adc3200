/*
 * Boots the full application and checks what start-up leaves in place: twelve data source beans
 * that each answer a trivial query, the switch settings and conference-room licence beans holding
 * their defaults, and a Quartz scheduler left in standby.
 */
package com.welrozo.app.config.env;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrozo.api.billingcdr.systemconfigs;
import com.welrozo.applicationTestBase;
import com.welrozo.coral.meet.CoralMeetSystemConfig;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the start sets up: the pools, the switch's settings, the conference-room licence and the
 * scheduler.
 */
class startupTest extends applicationTestBase {

	@Autowired
	private Map<String, DataSource> pools;
	@Autowired
	private systemconfigs systemconfig;
	@Autowired
	private CoralMeetSystemConfig meetConfig;
	@Autowired
	private Scheduler scheduler;

	@Test
	void everyPoolReachesItsDatabase() {
		// The count pins the number of DataSource beans, so adding or removing a pool means
		// changing it.
		assertEquals(12, pools.size());
		// The bean name is passed as the failure message, so a failing assertion names the pool.
		pools.forEach((name, pool) -> assertEquals(1, new JdbcTemplate(pool).queryForObject("select 1", Integer.class), name));
	}

	@Test
	void theSettingsAreReadAndNoRoomIsLicensedWithoutTheLicencePage() throws Exception {
		assertFalse(systemconfig.isShowAlertsAtTop());
		// With no licence entered, the room limit is 0.
		assertEquals(0L, meetConfig.getMaximumconferenceroom());
		// In standby the scheduler exists but fires no triggers while the tests run.
		assertTrue(scheduler.isInStandbyMode());
	}
}
