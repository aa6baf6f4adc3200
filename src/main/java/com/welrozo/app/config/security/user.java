/*
 * Holds a Spring Security login principal: it loads account flags and role rows over JDBC and
 * builds role-filtered menu lists from JSON app descriptions. The constructor seeds one default
 * authority. bindInfo then reads the user row, reads the role rows by the userId that read set,
 * and finally calls loadMenus, which filters menus against the roleInfo string the role read
 * built. changePassword and logActivity write back failed-attempt counts, timestamps and hashes.
 * Equality and hashing go by user name alone.
 */
package com.welrozo.app.config.security;

import com.welrozo.app.config.classes.appMenu;
import com.welrozo.app.config.classes.groupMenu;
import com.welrozo.app.config.classes.menu;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.env.appMenus;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * Account flags start out as expired, locked, credentials-expired and disabled, so an instance
 * whose user row was never read reports an unusable account to Spring Security.
 */
public class user implements UserDetails {
	private static final Logger logger = Logger.getLogger(user.class);
	private static final long serialVersionUID = 2204101663170656635L;
	/**
	 * Starts with ROLE_USERS from the constructor; bindInfo appends one role per role row, so a
	 * user with two roles ends up with three entries.
	 */
	private List<role> authorities;
	private String userName;
	private String password;
	private boolean accountExpired = true;
	private boolean accountLocked = true;
	private boolean credentialsExpired = true;
	private boolean enabled = false;

	private int userId;
	private String fullName;
	private String employeeCode;
	private String phone;
	private String emailId;
	private long office;
	/**
	 * Read from the user row by bindInfo and again by changePassword, which compares it with the
	 * retry limit before checking the old password.
	 */
	private int failedAttempts;
	private Date lastlogon;
	private String lastlogonip;
	private Date lastPasswordChange;
	/**
	 * Built in bindInfo by appending ", " and each shortcode; it starts null, so by Java string
	 * concatenation the first append yields "null, ROLE_X". loadMenus tests roles against it with
	 * contains, which is a substring test.
	 */
	private String roleInfo;
	/**
	 * Kept as a field because the anonymous row handler in changePassword cannot assign a local
	 * variable of the enclosing method.
	 */
	boolean isPasswordMatch = false;
	private boolean hasConfigurations = false;
	private boolean hasReports = false;
	private boolean hasNew = false;
	private boolean hasDashboards = false;
	private boolean hasReportings = false;
	private List<menu> newMenus;
	private List<menu> dashBoardMenus;
	private List<groupMenu> reportMenus;
	private List<groupMenu> configureMenus;
	private List<menu> reportApps;
	private List<menu> configureApps;
	private List<menu> reportingsMenus;


	/**
	 * Static, so the value is shared by every instance; the instance getters below read this one
	 * shared value.
	 */
	private static int tokenShutdown;
	private static int tokenReboot;

	private String userlocation;
	private String primaryRole;
	/**
	 * Starts at -1 so that even a role whose level coalesces to 0 is higher and sets primaryRole
	 * on the first row.
	 */
	private int lastRoleLevel=-1;
	
	
    
	/**
	 * Every principal carries ROLE_USERS before any database read, so hasRole("ROLE_USERS") is
	 * true even when no role rows exist.
	 */
	public user() {
		authorities = new ArrayList<role>();
		authorities.add(new role("ROLE_USERS"));
	}
	/**
	 * Replaces all seven menu lists with new empty ones on each call, then parses each JSON string
	 * into an appMenu and copies in the entries whose role string matches roleInfo. The has* flags
	 * are only ever set true here, never cleared. Needs roleInfo filled first, which bindInfo does
	 * before calling it.
	 */
	public void loadMenus(appMenus userMenu) throws Exception {
		String basePath = "/app/";
		
		newMenus = new ArrayList<>();
		dashBoardMenus = new ArrayList<>();
		configureApps= new ArrayList<>();
		reportApps= new ArrayList<>();
		reportMenus = new ArrayList<>();
		configureMenus = new ArrayList<>();
		reportingsMenus=new ArrayList<>();
		boolean addAppToReports=false;;
		boolean addAppToConfigure=false;;
		logger.info("Reading menus...1..2");
		for (String menuJson : userMenu.getMenus()) {
			// Reset for each app, so an app gets a configure or reports shortcut only when one of
			// its own groups matched.
			addAppToReports=false;
			addAppToConfigure=false;
		
			
			String menuInfo = menuJson;

			// A fresh mapper for each JSON string; a parse failure throws out of loadMenus, and
			// bindInfo catches it.
			ObjectMapper mapper = new ObjectMapper();
			appMenu appInfo = mapper.readValue(menuInfo, appMenu.class);
			// One app id gets an empty prefix; every other app id gets "/app/" plus its id, for
			// example "sales" gives "/app/sales", and each matched entry is passed this prefix
			// through configureBasePath.
			if (appInfo.getAppId().equals("complaints")) {
				basePath = "";
			} else
				basePath = "/app/" + appInfo.getAppId();
			for (menu newMenu : appInfo.getAddOptions()) {
				// Add options match on their whole role string, unlike the other sections, which
				// split on commas and test each part.
				if (roleInfo.contains(newMenu.getRole())) {
					newMenu.configureBasePath(basePath);
					newMenus.add(newMenu);
					hasNew = true;
				}
			}
			for (menu dashboard : appInfo.getDashboards()) {
				// A comma list such as "ROLE_A,ROLE_B" is tested one part at a time against
				// roleInfo.
				String[] roles = dashboard.getRole().split(",");
				for (String role : roles) {
					if (roleInfo.contains(role)) {
						dashboard.configureBasePath(basePath);
						dashBoardMenus.add(dashboard);
						hasDashboards = true;
					}
				}

			}
			for (menu reportings : appInfo.getReportings()) {
				String[] roles = reportings.getRole().split(",");
				for (String role : roles) {
					if (roleInfo.contains(role)) {
						reportings.configureBasePath(basePath);
						reportingsMenus.add(reportings);
						hasReportings = true;
					}
				}

			}

			for (groupMenu configureMenu : appInfo.getConfigure()) {
				String[] roles = configureMenu.getRole().split(",");
				for (String role : roles) {
					if ((roleInfo.contains(role))) {
						addAppToConfigure=true;
						configureMenu.configureBasePath(basePath);
						configureMenus.add(configureMenu);
						hasConfigurations = true;
						// The group is tagged with its app id so the later configure view can be
						// told which app it belongs to.
						configureMenu.setAppId(appInfo.getAppId());
					}
				}

			}
			
			// Adds one shortcut per app, not per group, pointing at "/app/home/configure/" plus
			// the app id, e.g. "/app/home/configure/sales".
			if(addAppToConfigure) {
				menu app =new menu();
				app.setCaption(appInfo.getCaption());
				app.setUrl("/app/home/configure/" + appInfo.getAppId());
				configureApps.add(app);
				app.setIcon(appInfo.getIcon());
			}

			for (groupMenu reportMenu : appInfo.getReports()) {
				String[] roles = reportMenu.getRole().split(",");
				for (String role : roles) {
					if ((roleInfo.contains(role))) {
						addAppToReports=true;
						reportMenu.configureBasePath(basePath);
						reportMenus.add(reportMenu);
						hasReports = true;
						reportMenu.setAppId(appInfo.getAppId());
					}
				}
			}

			// Same per-app shortcut as above, under "/app/home/reports/" plus the app id.
			if(addAppToReports) {
				menu app =new menu();
				app.setCaption(appInfo.getCaption());
				app.setUrl("/app/home/reports/" + appInfo.getAppId());
				app.setIcon(appInfo.getIcon());
				reportApps.add(app);
				
				}

			
		}

	}
	
	/**
	 * Resolves only the user name from the token table; when no row matches the key, userName
	 * keeps whatever value it had, and nothing else on the object is set.
	 */
	public void bindAutoLogin(String authKey, DataSource dsUsers) {

		JdbcTemplate db = new JdbcTemplate(dsUsers);
		db.query("select * from m_user_token where jwtauthkey = ?", new Object[] { authKey }, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				userName = resultSet.getString("username");

			}
		});	
	}
	
	/**
	 * The two queries must run in this order: the role query filters on userId, which is only set
	 * by the user-row handler. When no user row exists, userId stays 0 and the flags keep their
	 * locked and disabled defaults.
	 */
	public void bindInfo(final String loginName, DataSource dsUsers,final Integer maxAttempts,appMenus userMenu ) throws IOException, InterruptedException {

		JdbcTemplate db = new JdbcTemplate(dsUsers);
		db.query("select * from m_user where username = ?", new Object[] { loginName }, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				userName = resultSet.getString("username");
				password = resultSet.getString("password");
				enabled = (resultSet.getInt("enabled") == 1);
				accountExpired = resultSet.getBoolean("accountexpired");
				accountLocked = resultSet.getBoolean("accountlocked");
				credentialsExpired = resultSet.getBoolean("credentialsexpired");
				failedAttempts=resultSet.getInt("failedattempts");

				// The stored locked flag is widened by the retry limit: with maxAttempts 3 and
				// failedattempts 3, the account is treated as locked even if the column says
				// false.
				accountLocked=(accountLocked || failedAttempts>=maxAttempts);


				lastPasswordChange=resultSet.getDate("lastpasswordchange");
				fullName=resultSet.getString("description");
				userId = resultSet.getInt("id");
				userlocation=resultSet.getString("location");

			}
		});
		
		String qry = ""; 
		
		qry="select b.shortcode,coalesce(b.star,0) rolelevel,coalesce(b.description,b.shortcode) rolename from m_userrole a inner join m_role b on a.role = b.id where a.user =?";
		// Each role row adds an authority, extends roleInfo and may change primaryRole.
		db.query(qry, new Object[] { userId }, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				authorities.add(new role(resultSet.getString("shortcode")));
				roleInfo += ", " + resultSet.getString("shortcode");				
				
				// For the login name "admin" (any case), primaryRole comes only from the
				// ROLE_ADMIN row; for others it is the name of the highest-level role.
				if(loginName.equalsIgnoreCase("admin")) {
					if (resultSet.getString("shortcode").equals("ROLE_ADMIN")) {
						primaryRole=resultSet.getString("rolename");
						
					}
				}
				else
					if(Integer.parseInt(resultSet.getString("rolelevel"))>lastRoleLevel) {
						lastRoleLevel=Integer.parseInt(resultSet.getString("rolelevel"));
					primaryRole=resultSet.getString("rolename");
					}
			}
		});
		

		// Menu failures are printed and swallowed, so login finishes with whatever lists loadMenus
		// had built before the exception.
		try {
			
			loadMenus(userMenu);
		logger.info("Menu loaded");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reports through returnValue: status 1 with a message on mismatch, lockout or wrong password,
	 * status 0 on success. It uses the userName field, so bindInfo or bindAutoLogin must have run
	 * first.
	 */
	public void changePassword(DataSource dsUsers,int maxTry,final String oldPassword,String newPassword1,String newPassword2,postInfo returnValue)
	{
		
		
		if (!newPassword1.equals(newPassword2))
		{
			returnValue.setStatus(1);returnValue.setMessage("Password and Confirm password do not match");
					
		}else {

			JdbcTemplate db = new JdbcTemplate(dsUsers);

			// Reset so that a missing user row leaves the match false and falls through to the
			// wrong-password branch.
			isPasswordMatch = false;
			db.query("select * from m_user where username = ?", new Object[] { userName }, new RowCallbackHandler() {
				@Override
				public void processRow(ResultSet resultSet) throws SQLException {
					// Cost factor 10; matches re-hashes oldPassword with the salt stored in the
					// hash.
					BCryptPasswordEncoder encoder = new BCryptPasswordEncoder(10);

					isPasswordMatch = encoder.matches(oldPassword, resultSet.getString("password"));
					failedAttempts = resultSet.getInt("failedattempts");
				}
			});
			
			// The lockout check comes first, so once failedattempts reaches maxTry even a correct
			// old password is refused and the count is left unchanged.
			if (failedAttempts >=maxTry) {
				
				returnValue.setStatus(1);returnValue.setMessage("Your account is locked");
					
			} else if (isPasswordMatch) {

				BCryptPasswordEncoder encoder = new BCryptPasswordEncoder(10);
				// A successful change also stamps the change time and resets the failure count to
				// zero.
				db.update(
						"update m_user set lastpasswordchange=localtimestamp,failedattempts=0,password=? where username=?",
						new Object[] { encoder.encode(newPassword1), userName });
				returnValue.setStatus(0);returnValue.setMessage("Password changed successfully");
						

			} else {
				returnValue.setStatus(1);returnValue.setMessage("Invalid password");
						
				// COALESCE treats a null count as 0, so the first failure stores 1.
				db.update("update m_user set failedattempts=COALESCE(failedattempts,0) + 1 where username=?",
						new Object[] { userName });
			}
		}

	}

	/**
	 * Leaves a non-null password as the empty string, for use once authentication no longer needs
	 * the hash; a null password stays null.
	 */
	public void clearPassword() {
		if (password != null) {
			password = StringUtils.leftPad("", password.length(), ' ');
			password = "";
		}
	}

	@Override
	public List<role> getAuthorities() {
		return authorities;
	}

	/**
	 * @return the emailId
	 */
	public String getEmailId() {
		return emailId;
	}

	/**
	 * @return the employeeCode
	 */
	public String getEmployeeCode() {
		return employeeCode;
	}

	/**
	 * @return the failedAttempts
	 */
	public int getFailedattempts() {
		return failedAttempts;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		// Falls back to the user name when no description was read, and stores that fallback in
		// fullName.
		if (fullName == null || fullName.isEmpty())
			fullName = userName;
		return fullName;
	}

	/**
	 * @return the lastlogon
	 */
	public Date getLastlogon() {
		return lastlogon;
	}

	/**
	 * @return the lastlogonip
	 */
	public String getLastlogonip() {
		return lastlogonip;
	}

	/**
	 * @return the lastPasswordChange
	 */
	public Date getLastPasswordChange() {
		return lastPasswordChange;
	}

	/**
	 * @return the office
	 */
	public long getOffice() {
		return office;
	}

	@Override
	public String getPassword() {
		return password;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	@Override
	public String getUsername() {
		return userName;
	}

	/**
	 * Compares authority names ignoring case, so "role_admin" finds ROLE_ADMIN; returns false when
	 * no authority matches.
	 */
	public boolean hasRole(String roleName) {
		boolean returnValue = false;

		for (role authority : authorities) {
			if (authority.getAuthority().equalsIgnoreCase(roleName)) {
				returnValue = true;
				break;
			}

		}

		return returnValue;
	}

	@Override
	public boolean isAccountNonExpired() {

		return !accountExpired;
	}

	@Override
	public boolean isAccountNonLocked() {
		return !accountLocked;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return !credentialsExpired;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the hasConfigurations
	 */
	public boolean isHasConfigurations() {
		return hasConfigurations;
	}

	/**
	 * @return the hasDashboards
	 */
	public boolean isHasDashboards() {
		return hasDashboards;
	}

	/**
	 * @return the hasNew
	 */
	public boolean isHasNew() {
		return hasNew;
	}

	/**
	 * @return the hasReports
	 */
	public boolean isHasReports() {
		return hasReports;
	}

	public boolean isHasReportings() {
		return hasReportings;
	}

	public void setHasReportings(boolean hasReportings) {
		this.hasReportings = hasReportings;
	}

	public List<menu> getReportingsMenus() {
		return reportingsMenus;
	}

	public void setReportingsMenus(List<menu> reportingsMenus) {
		this.reportingsMenus = reportingsMenus;
	}

	/**
	 * Works on the userName parameter, not the field. A success, or a failure with
	 * incrementFailCount false, resets the count to 0; only a counted failure adds 1. Every branch
	 * records the time and IP address, and only errors from the failure updates are caught and
	 * logged.
	 */
	public void logActivity(boolean loginSuccess, DataSource dsUsers, String userName, String ipAddress,boolean incrementFailCount) {

		JdbcTemplate db = new JdbcTemplate(dsUsers);

		if (loginSuccess) {
			db.update("update m_user set lastlogon=localtimestamp,lastlogonip=?,failedattempts=0 where username=?",
					new Object[] { ipAddress, userName });
		} else
			try {
				if(incrementFailCount)
					db.update("update m_user set lastlogon=localtimestamp,lastlogonip=?,failedattempts=COALESCE(failedattempts,0) + 1 where username=?",
						new Object[] { ipAddress, userName });
				else
					db.update("update m_user set lastlogon=localtimestamp,lastlogonip=?,failedattempts=0 where username=?",
							new Object[] { ipAddress, userName });
				}
			catch (Exception E){
				logger.error(E.getMessage());
				}
	}

	/**
	 * Can only turn the flag on; after this isCredentialsNonExpired returns false.
	 */
	public void setCredentialsExpired() {
		this.credentialsExpired = true;
	}

	/**
	 * @param emailId
	 *            the emailId to set
	 */
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * @param employeeCode
	 *            the employeeCode to set
	 */
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	/**
	 * @param failedattempts
	 *            the failedAttempts to set
	 */
	public void setFailedattempts(int failedattempts) {
		this.failedAttempts = failedattempts;
	}

	/**
	 * @param fullName
	 *            the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @param hasConfigurations
	 *            the hasConfigurations to set
	 */
	public void setHasConfigurations(boolean hasConfigurations) {
		this.hasConfigurations = hasConfigurations;
	}

	/**
	 * @param hasDashboards
	 *            the hasDashboards to set
	 */
	public void setHasDashboards(boolean hasDashboards) {
		this.hasDashboards = hasDashboards;
	}

	/**
	 * @param hasNew
	 *            the hasNew to set
	 */
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}

	/**
	 * @param hasReports
	 *            the hasReports to set
	 */
	public void setHasReports(boolean hasReports) {
		this.hasReports = hasReports;
	}

	/**
	 * @param lastlogon
	 *            the lastlogon to set
	 */
	public void setLastlogon(Date lastlogon) {
		this.lastlogon = lastlogon;
	}

	/**
	 * @param lastlogonip
	 *            the lastlogonip to set
	 */
	public void setLastlogonip(String lastlogonip) {
		this.lastlogonip = lastlogonip;
	}

	/**
	 * @param lastPasswordChange
	 *            the lastPasswordChange to set
	 */
	public void setLastPasswordChange(Date lastPasswordChange) {
		this.lastPasswordChange = lastPasswordChange;
	}

	/**
	 * @param office
	 *            the office to set
	 */
	public void setOffice(long office) {
		this.office = office;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @return the newMenus
	 */
	public List<menu> getNewMenus() {
		return newMenus;
	}

	/**
	 * @param newMenus
	 *            the newMenus to set
	 */
	public void setNewMenus(List<menu> newMenus) {
		this.newMenus = newMenus;
	}

	/**
	 * @return the dashBoardMenus
	 */
	public List<menu> getDashBoardMenus() {
		return dashBoardMenus;
	}

	/**
	 * @param dashBoardMenus
	 *            the dashBoardMenus to set
	 */
	public void setDashBoardMenus(List<menu> dashBoardMenus) {
		this.dashBoardMenus = dashBoardMenus;
	}

	/**
	 * @return the reportMenus
	 */
	public List<groupMenu> getReportMenus() {
		return reportMenus;
	}

	/**
	 * @param reportMenus
	 *            the reportMenus to set
	 */
	public void setReportMenus(List<groupMenu> reportMenus) {
		this.reportMenus = reportMenus;
	}

	/**
	 * @return the configureMenus
	 */
	public List<groupMenu> getConfigureMenus() {
		return configureMenus;
	}

	/**
	 * @param configureMenus
	 *            the configureMenus to set
	 */
	public void setConfigureMenus(List<groupMenu> configureMenus) {
		this.configureMenus = configureMenus;
	}

	/**
	 * @return the reportApps
	 */
	public List<menu> getReportApps() {
		return reportApps;
	}

	/**
	 * @param reportApps the reportApps to set
	 */
	public void setReportApps(List<menu> reportApps) {
		this.reportApps = reportApps;
	}

	/**
	 * @return the configureApps
	 */
	public List<menu> getConfigureApps() {
		return configureApps;
	}

	/**
	 * @param configureApps the configureApps to set
	 */
	public void setConfigureApps(List<menu> configureApps) {
		this.configureApps = configureApps;
	}

	/**
	 * @return the tokenShutdown
	 */
	public int getTokenShutdown() {
		// Reads the shared static value, so every instance returns the same number.
		return tokenShutdown;
	}

	/**
	 * @param tokenShutdown the tokenShutdown to set
	 */
	public static void setTokenShutdown(int tokenShutdown) {
		// Static setter; the change is seen by every instance at once.
		user.tokenShutdown = tokenShutdown;
	}

	/**
	 * @return the tokenReboot
	 */
	public int getTokenReboot() {
		return tokenReboot;
	}

	/**
	 * @param tokenReboot the tokenReboot to set
	 */
	public static void setTokenReboot(int tokenReboot) {
		user.tokenReboot = tokenReboot;
	}
	public String getUserlocation() {
		return userlocation;
	}
	public void setUserlocation(String userlocation) {
		this.userlocation = userlocation;
	}
	public String getPrimaryRole() {
		return primaryRole;
	}
	public void setPrimaryRole(String primaryRole) {
		this.primaryRole = primaryRole;
	}

	/**
	 * One user is one user name, so the session registry counts the sessions of each login.
	 */
	@Override
	public boolean equals(Object other) {
		// Two principals with null user names are equal, since StringUtils.equals treats two nulls
		// as equal.
		return other instanceof user && StringUtils.equals(userName, ((user) other).userName);
	}

	@Override
	public int hashCode() {
		// Kept in step with equals: equal user names give equal hashes, and a null user name
		// hashes to 0.
		return userName == null ? 0 : userName.hashCode();
	}

}
