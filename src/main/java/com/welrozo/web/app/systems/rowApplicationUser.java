/*
 * Holds one agent's account, call-handling timings and role data as a mutable bean; the
 * constructor sets twenty fields by position, and each of the twenty-one fields has a setter.
 */
package com.welrozo.web.app.systems;

/**
 * An application user (agent) as cursorApplicationUser reads it: built with its row number and
 * then filled through the setters. The counts are Integer, so the constructor's nulls can stand.
 */
public class rowApplicationUser {
	/**
	 * A primitive int, so passing a null Integer for it to the constructor or setter throws on
	 * unboxing.
	 */
	private int userid;
	private String username, password, enabled, description, emailid, contactno, rolecode, sippass, isondemand;
	/**
	 * Integer timings can hold null, so a missing value stays distinct from 0.
	 */
	private Integer maxnoanswer, wrapuptime, rejectdelaytime, busydelaytime, noanswerdelaytime, calltimeout;
	private String autoans;
	private Integer agentshiftid;
	/**
	 * usergroup is not a constructor parameter, so it stays null until setUsergroup runs.
	 */
	private String _roleidstr, location, usergroup;

	/**
	 * Twenty positional parameters, with strings between userid and maxnoanswer and mostly
	 * Integers after, so swapping two arguments of one type compiles without warning; callers must
	 * follow this exact order.
	 */
	public rowApplicationUser(int userid, String username, String password, String enabled, String description,
			String emailid, String contactno, String rolecode, String sippass, String isondemand, Integer maxnoanswer,
			Integer wrapuptime, Integer rejectdelaytime, Integer busydelaytime, Integer noanswerdelaytime,
			Integer calltimeout, String autoans, Integer agentshiftid, String _roleidstr, String location) {
		this.userid = userid;
		this.username = username;
		this.password = password;
		this.enabled = enabled;
		this.description = description;
		this.emailid = emailid;
		this.contactno = contactno;
		this.rolecode = rolecode;
		this.sippass = sippass;
		this.isondemand = isondemand;
		this.maxnoanswer = maxnoanswer;
		this.wrapuptime = wrapuptime;
		this.rejectdelaytime = rejectdelaytime;
		this.busydelaytime = busydelaytime;
		this.noanswerdelaytime = noanswerdelaytime;
		this.calltimeout = calltimeout;
		this.autoans = autoans;
		this.agentshiftid = agentshiftid;
		this._roleidstr = _roleidstr;
		this.location = location;
	}

	/**
	 * Each setter replaces one field with no checking, so a row can be completed after
	 * construction or have constructor values overwritten.
	 */
	public void setUserid(int userid) { this.userid = userid; }
	public void setUsername(String username) { this.username = username; }
	public void setPassword(String password) { this.password = password; }
	public void setEnabled(String enabled) { this.enabled = enabled; }
	public void setDescription(String description) { this.description = description; }
	public void setEmailid(String emailid) { this.emailid = emailid; }
	public void setContactno(String contactno) { this.contactno = contactno; }
	public void setRolecode(String rolecode) { this.rolecode = rolecode; }
	public void setSippass(String sippass) { this.sippass = sippass; }
	public void setIsondemand(String isondemand) { this.isondemand = isondemand; }
	public void setMaxnoanswer(Integer maxnoanswer) { this.maxnoanswer = maxnoanswer; }
	public void setWrapuptime(Integer wrapuptime) { this.wrapuptime = wrapuptime; }
	public void setRejectdelaytime(Integer rejectdelaytime) { this.rejectdelaytime = rejectdelaytime; }
	public void setBusydelaytime(Integer busydelaytime) { this.busydelaytime = busydelaytime; }
	public void setNoanswerdelaytime(Integer noanswerdelaytime) { this.noanswerdelaytime = noanswerdelaytime; }
	public void setCalltimeout(Integer calltimeout) { this.calltimeout = calltimeout; }
	public void setAutoans(String autoans) { this.autoans = autoans; }
	public void setAgentshiftid(Integer agentshiftid) { this.agentshiftid = agentshiftid; }
	public void set_roleidstr(String _roleidstr) { this._roleidstr = _roleidstr; }
	public void setLocation(String location) { this.location = location; }
	/**
	 * The only way usergroup gets a value.
	 */
	public void setUsergroup(String usergroup) { this.usergroup = usergroup; }
}
