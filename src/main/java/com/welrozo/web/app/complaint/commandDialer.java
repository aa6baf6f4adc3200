package com.welrozo.web.app.complaint;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.env.systemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.log4j.Logger;

/**
 * Runs the call server's commands: FreeSWITCH API commands through its command-line client
 * (fs_cli -x "api command", found on PATH), and plain shell commands. A FreeSWITCH answer that
 * starts with "+OK" is a success, anything else an error whose text is the message.
 * The gateway, SBC, SIP and phone-provisioning settings are read from
 * /etc/coraltelecom/callserver.manager.conf: voipgateway (default false), dbmode (0),
 * sbcip (127.0.0.1:5060), sipport (5060), sipserver (pbxdomain, else 127.0.0.1), firmwarepath.
 */
public class commandDialer {

	private static final Logger logger = Logger.getLogger(commandDialer.class);

	private static final String configFile = "/etc/coraltelecom/callserver.manager.conf";

	/* ---------- FreeSWITCH ---------- */

	/** Runs one FreeSWITCH API command and returns its answer. */
	public static String execute_fs_cli_command(String apiCmd) {
		logger.info("fs_cli -x " + apiCmd);
		try {
			// Merging stderr puts an fs_cli error text into the answer, so fsapi sees no "+OK";
			// trim drops the newline run appends, so startsWith and equals checks work.
			return run(new ProcessBuilder("fs_cli", "-x", apiCmd).redirectErrorStream(true)).trim();
		} catch (IOException | InterruptedException e) {
			logger.error("Error at fs_cli " + apiCmd, e);
			// A failed start or an interrupt yields "-ERR ..." text, so fsapi reports status 1
			// instead of throwing.
			return "-ERR " + e.getMessage();
		}
	}

	private static complaintActionInfo fsapi(String apiCmd) {
		complaintActionInfo _info = new complaintActionInfo();
		String answer = execute_fs_cli_command(apiCmd);
		boolean ok = answer.startsWith("+OK");
		_info.setStatus(ok ? 0 : 1);
		_info.setMessage(answer);
		// substring(3) drops the "+OK" prefix; "+OK abc" gives data "abc".
		_info.setData(ok ? answer.substring(3).trim() : "");
		return _info;
	}

	private static actionInfo toActionInfo(complaintActionInfo _info) {
		actionInfo _action = new actionInfo();
		_action.setStatus(_info.getStatus());
		_action.setMessage(_info.getMessage());
		_action.setData(_info.getData());
		return _action;
	}

	/** Calls the complainant back (caller ID cli) and reads out the number of his solved complaint. */
	public static complaintActionInfo originatecomplaintclosecall(String number, String complaintno, String closedby, String cli, systemInfo sysInfo) {
		// With no sysInfo or an empty eth0, domain is "" and the call goes to user/number with no
		// domain.
		String domain = (sysInfo == null || sysInfo.getEth0().isEmpty()) ? "" : "@" + sysInfo.getEth0();
		return fsapi("originate {origination_caller_id_number=" + cli + ",origination_caller_id_name=" + cli
				+ ",complaintno=" + complaintno + ",complaintclosedby=" + closedby + "}user/" + number + domain
				+ " &say(en number iterated " + complaintno + ")");
	}

	/* The call-centre agent's status (mod_callcenter). */

	public static actionInfo agentStartCalling(String agent, boolean ondemand) {
		return toActionInfo(agentstatus(agent, ondemand ? "Available (On Demand)" : "Available"));
	}

	public static complaintActionInfo agentStop(String agent) {
		return agentstatus(agent, "Logged Out");
	}

	public static complaintActionInfo agentPause(String agent) {
		return agentstatus(agent, "On Break");
	}

	/** A supervisor logs the agent out. */
	public static complaintActionInfo Logout(String agent) {
		return agentstatus(agent, "Logged Out");
	}

	/** A supervisor puts the agent on break. */
	public static complaintActionInfo PutOnBreak(String agent) {
		return agentstatus(agent, "On Break");
	}

	private static complaintActionInfo agentstatus(String agent, String status) {
		// The status is single-quoted because values like On Break contain spaces.
		return fsapi("callcenter_config agent set status " + agent + " '" + status + "'");
	}

	/** Calls the supervisor's extension and lets him listen to the agent's answered call. */
	public static complaintActionInfo Listen(String agent, complaintDatabaseUtilities db, String extension) {
		return eavesdrop(agent, db, extension, "");
	}

	/** As Listen, but the supervisor speaks to the agent (the caller does not hear him). */
	public static complaintActionInfo TalkToAgent(String agent, complaintDatabaseUtilities db, String extension) {
		return eavesdrop(agent, db, extension, "eavesdrop_whisper_bleg=true,");
	}

	private static complaintActionInfo eavesdrop(String agent, complaintDatabaseUtilities db, String extension, String vars) {
		// Only answered members count; with several, the first row returned is used, and the query
		// sets no order.
		List<String> uuids = db.getCallcenterJdbcTemplate().queryForList(
				"select session_uuid from members where serving_agent = ? and state = 'Answered'", String.class, agent);
		if (uuids.isEmpty()) {
			complaintActionInfo _info = new complaintActionInfo();
			_info.setStatus(1);
			_info.setMessage("No active call found for agent " + agent);
			return _info;
		}
		return fsapi("originate {" + vars + "origination_caller_id_name=" + agent + "}user/" + extension
				+ " &eavesdrop(" + uuids.get(0) + ")");
	}

	/** Rings the agent's extension, then connects it to dialstring (the number to dial out to). */
	public static complaintActionInfo startManualDialOut(String agent, String number, complaintDatabaseUtilities db, String extension, String dialstring) {
		return fsapi("originate {origination_caller_id_number=" + number + ",cc_agent=" + agent + "}user/" + extension
				+ " &bridge(" + dialstring + ")");
	}

	/** As startManualDialOut, with the callback's tag (queue or lead) as caller name. */
	public static complaintActionInfo startCallBackDialOut(String agent, String number, complaintDatabaseUtilities db, String extension, String dialstring, String cidname) {
		return fsapi("originate {origination_caller_id_number=" + number + ",origination_caller_id_name=" + cidname
				+ ",cc_agent=" + agent + "}user/" + extension + " &bridge(" + dialstring + ")");
	}

	/** Transfers the live call to another number. */
	public static complaintActionInfo transfer(String sessionuuid, String to) {
		return fsapi("uuid_transfer " + sessionuuid + " " + to);
	}

	/** Tells a provisioned phone to fetch its configuration again. */
	public static complaintActionInfo publishExtension(String extension, String sipserver) {
		return fsapi("sofia profile internal check_sync " + extension + "@" + sipserver);
	}

	public static Boolean getmodulestatus(String module) {
		// The trimmed answer must equal "true" exactly; any other text, an error included, gives
		// false.
		return execute_fs_cli_command("module_exists " + module).equals("true");
	}

	public static complaintActionInfo loadmodule(String module) {
		return fsapi("load " + module);
	}

	public static complaintActionInfo unloadmodule(String module) {
		return fsapi("unload " + module);
	}

	/** Reloads the switch's XML configuration, its user directory included. */
	public static actionInfo refereshdirectory() throws IOException {
		return toActionInfo(fsapi("reloadxml"));
	}

	/* ---------- Log files ---------- */

	/** The lines of the files in dir that name the call's uuid, in data. */
	public static complaintActionInfo readuuidFile(String dir, String uuid) {
		complaintActionInfo _info = new complaintActionInfo();
		StringBuilder lines = new StringBuilder();
		// listFiles returns null when dir is missing or not a directory; then nothing is read and
		// the result is "No log found".
		File[] files = new File(dir).listFiles(File::isFile);
		if (files != null) {
			// Sorting by path makes matching lines come out in file-name order.
			Arrays.sort(files);
			for (File file : files) {
				// ISO_8859_1 maps every byte to a char, so stray bytes in a log raise no
				// malformed-input error; a file that still fails is logged and skipped.
				try (Stream<String> stream = Files.lines(file.toPath(), StandardCharsets.ISO_8859_1)) {
					stream.filter(line -> line.contains(uuid)).forEach(line -> lines.append(line).append('\n'));
				} catch (IOException | UncheckedIOException e) {
					logger.error("Error at reading " + file, e);
				}
			}
		}
		_info.setStatus(lines.length() > 0 ? 0 : 1);
		_info.setMessage(lines.length() > 0 ? "Log found" : "No log found for " + uuid);
		_info.setData(lines.toString());
		return _info;
	}

	/* ---------- Shell ---------- */

	/** Runs cmd with /bin/sh and returns its output, lines joined. */
	public static String getcurrentnodeip(String cmd) {
		try {
			return run(new ProcessBuilder("/bin/sh", "-c", cmd).redirectError(ProcessBuilder.Redirect.DISCARD)).replace("\n", "");
		} catch (IOException | InterruptedException e) {
			logger.error("Exception in getcurrentnodeip " + e);
			return "";
		}
	}

	/** Runs a service command (such as "service cron restart") and returns its output. */
	public static String executeservicecommand(String cmd) throws IOException, InterruptedException {
		logger.info("Executing " + cmd);
		return run(new ProcessBuilder("/bin/sh", "-c", cmd).redirectErrorStream(true));
	}

	private static String run(ProcessBuilder pb) throws IOException, InterruptedException {
		Process p = pb.start();
		StringBuilder out = new StringBuilder();
		// Output is read to its end before waitFor, so a process that fills its pipe is not left
		// waiting for a reader.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				out.append(line).append('\n');
			}
		}
		p.waitFor();
		// The exit code is not looked at; callers see only the output text.
		return out.toString();
	}

	/* ---------- Settings ---------- */

	private static String setting(String key, String defaultValue) {
		// The file is read again on each call, so edits take effect at once; if it cannot be read,
		// the default is returned.
		Properties prop = new Properties();
		try (InputStream input = new FileInputStream(configFile)) {
			prop.load(input);
		} catch (IOException e) {
			logger.error("Error at reading " + configFile + ": " + e.getMessage());
		}
		// trim drops surrounding spaces, so "sipport = 5060 " still gives "5060".
		return prop.getProperty(key, defaultValue).trim();
	}

	/** "true" when a VoIP gateway (SBC) stands in front of the switch. */
	public static String getvoipgateway() {
		return setting("voipgateway", "false");
	}

	/** The gateway's database mode; "0" keeps no registrations in the database. */
	public static String getdbmode() {
		return setting("dbmode", "0");
	}

	/** The SBC's address as ip:port. */
	public static String getsbcip() {
		return setting("sbcip", "127.0.0.1:5060");
	}

	/** data is "sip port,sip server". */
	public static complaintActionInfo getsipport() {
		complaintActionInfo _info = new complaintActionInfo();
		_info.setData(setting("sipport", "5060") + "," + setting("sipserver", setting("pbxdomain", "127.0.0.1")));
		return _info;
	}

	/** The folder the phones' provisioning files are written to (ends with "/"), or "". */
	public static String getfirmwarepath() {
		return setting("firmwarepath", "");
	}
}
