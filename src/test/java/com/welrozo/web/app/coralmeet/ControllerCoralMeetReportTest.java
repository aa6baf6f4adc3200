/*
 * Tests the conference report endpoints against rows in the coralmeet schema, with requests sent
 * as a logged-in admin. seed() inserts three registered users, two booked rooms and three
 * conference members, then logs in. post_() adds the session and CSRF token to each post. The
 * tests cover paging and filtering, updating and deleting bookings, enabling a user, and the live
 * and detail views; removeRows() deletes every row whose name starts with test_.
 */
package com.welrozo.web.app.coralmeet;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.welrozo.applicationTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The conference reports: registered users, booked rooms, users pending approval, live
 * conferences and the conference detail, on rows whose names start with test_.
 */
class ControllerCoralMeetReportTest extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;
	JdbcTemplate db;
	MockHttpSession session;

	@BeforeEach
	void seed() throws Exception {
		db = new JdbcTemplate(dsSwitch);
		// The three users cover the approval cases: ann is verified but disabled, bob is enabled,
		// cid is not verified.
		db.update("insert into coralmeet.m_coralmeetregisteredusers (username,email,emailsent,emailverified,accountenabled) values"
				+ " ('test_ann','ann@example.com',1,1,0), ('test_bob','bob@example.com',1,1,1), ('test_cid','cid@example.com',1,0,0)");
		// room1's duration of 3725 seconds is 1 h, 2 min, 5 s, which the list shows as 01:02:05.
		db.update("insert into coralmeet.m_coralmeetrandomroomstatus (createdon,username,roomtype,roomid,name,pin,duration,bookingdatefrom,bookingdateto,conferencestarted)"
				+ " values ('2024-05-01 09:00','test_ann',1,0,'test_room1',1234,3725,'2024-05-01 10:00','2024-05-01 11:00',1),"
				+ " ('2024-05-02 09:00','test_bob',0,2,'test_room2',5678,1800,'2024-05-02 10:00','2024-05-02 11:00',1)");
		// room1's only member has left (inconference 0), while both members of room2 are still in
		// the conference.
		db.update("insert into coralmeet.t_conferencesummary (name,mail_owner,username,createdon,ismoderator,audio_muted,videotype,inconference) values"
				+ " ('test_room1','ann@example.com','test_ann','2024-05-01 10:00:30',1,true,'camera',0),"
				+ " ('test_room2','bob@example.com','test_bob','2024-05-02 10:01',1,false,'camera',1),"
				+ " ('test_room2','cid@example.com','test_cid','2024-05-02 10:02',0,true,'desktop',1)");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		db.update("delete from coralmeet.m_coralmeetregisteredusers where username like 'test\\_%'");
		db.update("delete from coralmeet.m_coralmeetrandomroomstatus where name like 'test\\_%'");
		db.update("delete from coralmeet.t_conferencesummary where name like 'test\\_%'");
	}

	/**
	 * The trailing underscore keeps the name apart from the static import post.
	 */
	private MockHttpServletRequestBuilder post_(String url) {
		return post("/app/coralmeet" + url).session(session).with(csrfToken());
	}

	@Test
	void registeredUsersArePagedSortedAndFiltered() throws Exception {
		// Sorted by username ascending, ann, bob, cid with offset 1 and limit 2 start at bob. The
		// total still counts all 3 users, and the flag 1 is shown as Yes.
		mvc.perform(post_("/getregistereduserslistdata").param("filter", "{\"username\":\"test_\"}").param("sortname", "username")
				.param("sortorder", "asc").param("limit", "2").param("offset", "1"))
				.andExpect(jsonPath("$[0].total").value(3)).andExpect(jsonPath("$[0].rows.length()").value(2))
				.andExpect(jsonPath("$[0].rows[0].username").value("test_bob")).andExpect(jsonPath("$[0].rows[0].accountenabled").value("Yes"));
		// a Yes/No column filters on its flag
		mvc.perform(post_("/getregistereduserslistdata").param("filter", "{\"username\":\"test_\",\"emailverified\":\"No\"}"))
				.andExpect(jsonPath("$[0].total").value(1)).andExpect(jsonPath("$[0].rows[0].username").value("test_cid"));
		// an unknown sort column keeps the count but gives no rows
		mvc.perform(post_("/getregistereduserslistdata").param("filter", "{\"username\":\"test_\"}").param("sortname", "nosuchcolumn"))
				.andExpect(jsonPath("$[0].total").value(3)).andExpect(jsonPath("$[0].rows").value(nullValue()));
	}

	@Test
	void bookedRoomsAreListedUpdatedAndDeleted() throws Exception {
		// no sortname: the list is sorted by id
		mvc.perform(post_("/getbookingroomstatusdata").param("filter", "{\"username\":\"test_\"}"))
				.andExpect(jsonPath("$[0].total").value(2)).andExpect(jsonPath("$[0].rows[0].meetingid").value("test_room2"))
				.andExpect(jsonPath("$[0].rows[1].meetingduration").value("01:02:05")).andExpect(jsonPath("$[0].rows[1].roomid").value("Room 1"));
		// The booking's id is read from the table because the update and delete calls need it.
		Integer id = db.queryForObject("select id from coralmeet.m_coralmeetrandomroomstatus where name='test_room1'", Integer.class);
		mvc.perform(post_("/updatebookingroomstatusdata").param("id", id.toString()).param("bookingdatefrom", "2024-06-01 10:00:00")
				.param("bookingdateto", "2024-06-01 12:00:00")).andExpect(jsonPath("$.status").value(0));
		// The stored end date, the updated flag and the login that made the change are checked in
		// one joined string.
		assertEquals("2024-06-01 12:00:00|1|test_admin", db.queryForObject("select bookingdateto::text||'|'||bookingdetailsupdated||'|'||lastupdatedby"
				+ " from coralmeet.m_coralmeetrandomroomstatus where id=?", String.class, id));
		// A from date that cannot be parsed is rejected with status 1.
		mvc.perform(post_("/updatebookingroomstatusdata").param("id", id.toString()).param("bookingdatefrom", "tomorrow")
				.param("bookingdateto", "2024-06-01 12:00:00")).andExpect(jsonPath("$.status").value(1));
		mvc.perform(post_("/deletebookingroomstatusdata").param("id", id.toString())).andExpect(jsonPath("$.status").value(0));
		// After the delete only test_room2 remains.
		mvc.perform(post_("/getbookingroomstatusdata").param("filter", "{\"username\":\"test_\"}")).andExpect(jsonPath("$[0].total").value(1));
	}

	@Test
	void aVerifiedUserPendingApprovalIsEnabledOnce() throws Exception {
		// ann is verified but not enabled, so she is pending; cid is not verified, so he is not
		// listed.
		mvc.perform(post_("/getuserpendingapproval")).andExpect(jsonPath("$[?(@.username == 'test_ann')]").isNotEmpty())
				.andExpect(jsonPath("$[?(@.username == 'test_cid')]").isEmpty());
		Integer id = db.queryForObject("select id from coralmeet.m_coralmeetregisteredusers where username='test_ann'", Integer.class);
		mvc.perform(post_("/enableuser").param("id", id.toString())).andExpect(jsonPath("$.status").value(0));
		assertEquals(1, db.queryForObject("select accountenabled from coralmeet.m_coralmeetregisteredusers where id=?", Integer.class, id));
		// Once enabled, ann is no longer pending, so a second enable gives status 1.
		mvc.perform(post_("/enableuser").param("id", id.toString())).andExpect(jsonPath("$.status").value(1));
	}

	@Test
	void liveConferencesShowTheirMembers() throws Exception {
		// Only room2 has members in the conference, two of them; room1's only member has left, so
		// it does not appear.
		mvc.perform(post_("/getconferencerealtimedata")).andExpect(jsonPath("$[?(@.meetingid == 'test_room2')].membercount").value(hasItem("2")))
				.andExpect(jsonPath("$[?(@.meetingid == 'test_room1')]").isEmpty());
		// cid's row lists the email as the unique id. audio_muted true is shown as Yes, and
		// videotype desktop as desktop shared.
		mvc.perform(post_("/getconferenceparticipants").param("meetingid", "test_room2").param("meetingpin", "5678"))
				.andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[1].participantuniqueid").value("cid@example.com"))
				.andExpect(jsonPath("$[1].audio_muted").value("Yes")).andExpect(jsonPath("$[1].desktopshared").value("Yes"));
	}

	@Test
	void theConferenceDetailListsBookingsParticipantsAndActions() throws Exception {
		// Only room1 was booked on May 1. Its conferencestarted 1 is shown as Yes.
		mvc.perform(post_("/getconferencedetail").param("starttime", "2024-05-01 00:00:00").param("endtime", "2024-05-01 23:59:59")
				.param("filter", "{\"bookingagent\":\"test_\"}")).andExpect(jsonPath("$[0].total").value(1))
				.andExpect(jsonPath("$[0].rows[0].bookingagent").value("test_ann")).andExpect(jsonPath("$[0].rows[0].conferencestarted").value("Yes"));
		mvc.perform(post_("/getparticipants").param("meetingid", "test_room1").param("meetingpin", "1234"))
				.andExpect(jsonPath("$[0].participantuniqueid").value("ann@example.com")).andExpect(jsonPath("$[0].ismoderator").value("Yes"));
		// The action time is the member's createdon, and inconference 0 is shown as Left.
		mvc.perform(post_("/getshowdetail").param("meetingid", "test_room1").param("meetingpin", "1234"))
				.andExpect(jsonPath("$[0].actiontakenon").value("2024-05-01 10:00:30")).andExpect(jsonPath("$[0].status").value("Left"));
		// the PIN must be the booking's
		mvc.perform(post_("/getshowdetail").param("meetingid", "test_room1").param("meetingpin", "9999")).andExpect(jsonPath("$").isEmpty());
	}
}
