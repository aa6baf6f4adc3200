/*
 * Base for the nms tests. Before each test it builds JdbcTemplates for the opennms and switch data
 * sources, clears leftovers, seeds a small network and signs in an admin. After each test it
 * deletes everything that seeding and the tests may have added. Seeded rows use ids 900–999 and
 * the prefixes T-, TRLU, t1: and test_, which removeNetwork deletes by, so other rows in the
 * shared databases stay. The getJson, postJson and json helpers run a request through mvc and
 * parse the body as JSON.
 */
package com.welrozo.web.app.nms;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welrozo.applicationTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * A small monitored network in the opennms database, removed after each test: RLU TRLU1 with the
 * switch 901 (in the MAC inventory) and the UPS 902 hanging on it, whose ICMP has been down for an
 * hour (outage 901); RLU TRLU2 with the gateway 903. Categories 901 (severity 6) and 902
 * (severity 5); service 901 is ICMP (severity 7), 902 HTTP (no severity).
 */
public abstract class nmsTestBase extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceNMS")
	protected DataSource dsNMS;
	@Autowired
	@Qualifier("dataSourceSwitch")
	protected DataSource dsSwitch;

	protected JdbcTemplate nms;
	protected JdbcTemplate sw;
	protected MockHttpSession admin;

	@BeforeEach
	void seedNetwork() throws Exception {
		nms = new JdbcTemplate(dsNMS);
		sw = new JdbcTemplate(dsSwitch);
		// Clears rows left by an earlier run that stopped before its cleanup, so the inserts below
		// do not hit existing keys.
		removeNetwork();
		nms.update("insert into node values (901, 'core-test'), (902, 'ups-test'), (903, 'gw-test')");
		nms.update("insert into categories (categoryid, categoryname, severity, generatealerts) values (901, 'T-Switches', 6, true), (902, 'T-Power', 5, true)");
		// Nodes 901 and 903 go into category 901 (T-Switches) and node 902 into category 902
		// (T-Power).
		nms.update("insert into category_node values (901, 901), (902, 902), (903, 901)");
		nms.update("insert into service (serviceid, servicename, severity) values (901, 'ICMP', 7), (902, 'HTTP', null)");
		// Node 902's parentmacid t1:aa is node 901's macid, which places the UPS under the switch.
		nms.update("insert into coralnms.m_nodeinformation (nodeid, rlucode, description, ipaddress, macid, parentmacid) values "
				+ "(901, 'TRLU1', 'core', '10.9.0.1', 't1:aa', ''), (902, 'TRLU1', 'ups', '10.9.0.2', 't1:bb', 't1:aa'), (903, 'TRLU2', 'gw', '10.9.0.3', 't1:cc', '')");
		nms.update("insert into coralnms.m_nodelocation (locationname, rlucode, isactive) values ('T-North', 'TRLU1', 'Y'), ('T-South', 'TRLU2', 'Y')");
		nms.update("insert into coralnms.m_inventorymacs (macaddress, ipaddress, category) values ('t1:aa', '10.9.0.1', 'T-switch')");
		// Open outage, with no ifregainedservice, that began an hour before now, so any window
		// around the present contains it.
		nms.update("insert into outages (outageid, nodeid, ipaddr, serviceid, iflostservice) values (901, 902, '10.9.0.2', 901, now() - interval '1 hour')");
		createUser("test_nmsadmin", "Secret1", "ROLE_ADMIN", true);
		admin = session(login("test_nmsadmin", "Secret1", null));
	}

	@AfterEach
	void removeNetwork() {
		// The ranges and prefixes match what seedNetwork and the tests insert.
		nms.update("delete from node where nodeid between 900 and 999");
		nms.update("delete from categories where categoryid between 900 and 999 or categoryname like 'T-%'");
		nms.update("delete from category_node where nodeid between 900 and 999");
		nms.update("delete from service where serviceid between 900 and 999");
		nms.update("delete from outages where nodeid between 900 and 999");
		nms.update("delete from events where nodeid between 900 and 999");
		nms.update("delete from ipinterface where nodeid between 900 and 999");
		nms.update("delete from coralnms.m_nodeinformation where nodeid between 900 and 999");
		nms.update("delete from coralnms.m_nodelocation where rlucode like 'TRLU%'");
		nms.update("delete from coralnms.m_inventorymacs where category like 'T-%' or macaddress like 't1:%'");
		nms.update("delete from coralnms.m_noderelation where childnodeid between 900 and 999 or childnode like 'TRLU%'");
		nms.update("delete from coralnms.m_category_node where nodeid between 900 and 999");
		nms.update("delete from coralnms.m_alertdetails where outageid between 900 and 999");
		// The Java string '\\_' becomes \_ in SQL, so LIKE matches a literal underscore: "test_x"
		// is deleted but "testx" is not.
		nms.update("delete from coralnms.t_outagesalertread where createdby like 'test\\_%'");
		nms.update("delete from coralnms.t_outagesalertreadcustom where createdby like 'test\\_%'");
		nms.update("delete from coralnms.t_adminactivity where createdby like 'test\\_%'");
		nms.update("delete from coralnms.t_databaselog where createdby like 'test\\_%'");
	}

	/**
	 * Creates another admin with the same password and returns its signed-in session.
	 */
	protected MockHttpSession login(String name) throws Exception {
		createUser(name, "Secret1", "ROLE_ADMIN", true);
		return session(login(name, "Secret1", null));
	}

	/** The JSON answer of a GET as the admin. */
	protected JsonNode getJson(String url) throws Exception {
		return json(get(url).session(admin));
	}

	/** The JSON answer of a POST (with the CSRF token) as the admin. */
	protected JsonNode postJson(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(admin).with(csrfToken());
		// params are name/value pairs: ("a","1","b","2") adds a=1 and b=2; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return json(request);
	}

	protected JsonNode json(MockHttpServletRequestBuilder request) throws Exception {
		// The body is parsed whatever the status; a body that is not JSON makes readTree throw.
		return new ObjectMapper().readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}
}
