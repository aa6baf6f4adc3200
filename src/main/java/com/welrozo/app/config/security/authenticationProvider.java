/*
 * Authenticates a login by decrypting the submitted user name and password, loading the user from
 * the users data source and checking a BCrypt hash, or by accepting an auto-login token in place
 * of both. On success it logs the activity and returns a token whose principal is the user object.
 * That token carries the user's roles, or only ROLE_TEMP when the password is older than the
 * configured expiry. On failure it logs the attempt and throws an exception class that
 * authenticationFailure maps to a page.
 */
package com.welrozo.app.config.security;

import com.welrozo.app.config.classes.exceptionUserAccountExpired;
import com.welrozo.app.config.classes.exceptionUserAccountLocked;
import com.welrozo.app.config.classes.exceptionUserNameNotEnabled;
import com.welrozo.app.config.classes.exceptionUserNameNotFound;
import com.welrozo.app.config.classes.exceptionUserPasswordNotValid;
import com.welrozo.app.config.classes.userLogin;
import com.welrozo.app.config.env.appMenus;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.stereotype.Component;

@Component
public class authenticationProvider implements AuthenticationProvider {

    public static final Logger logger = Logger.getLogger(authenticationProvider.class);

    private static final String _secret = "REPLACE_WITH_SECRET";

    @Autowired
    @Qualifier(value = "dataSourceUsers")
    private DataSource dataSourceUsers;
    @Autowired
    Environment env;
    @Autowired
    @Qualifier(value = "sessionRegistry")
    private SessionRegistry sessionRegistry;

    @Autowired
    private appMenus userMenu;

    @Override
    public Authentication authenticate(Authentication authentication)
            throws AuthenticationException {

        // Days a password stays valid. The default 0 turns the expiry check off, and a non-numeric
        // value throws NumberFormatException out of authenticate.
        int passwordExpiry = Integer.parseInt(this.env.getProperty("security.policy.password.expiry", "0"));
        // The cast fails with ClassCastException if the details are of another type; null details
        // leave the default IP below.
        WebAuthenticationDetails auth = (WebAuthenticationDetails) authentication.getDetails();

        String userName = "";
        String password = "";

        String remoteIP = "127.0.0.1";
        if (auth != null && auth.getRemoteAddress() != null) {
            remoteIP = auth.getRemoteAddress();
        }

        boolean userFound = false;
        boolean passwordOk = false;
        boolean isAutoLogin = false;

        // If decrypting the name succeeds but decrypting the password throws, the password stays
        // empty. If the name throws, both stay empty, and the auto-login test below is skipped
        // because the password length is 0.
        if (authentication.getName() != null && authentication.getName().isEmpty() == false) {
            try {
                userName = DataDecryptor.decryptContains(authentication.getName(), _secret);
                password = DataDecryptor.decryptContains((String) authentication.getCredentials(), _secret);

            } catch (Exception ex) {
                logger.error("Error in Parsing Login Form Data " + ex.getMessage(), ex);
            }
        } else {
            // With no user name, the raw credential is used as is, which is what the auto-login
            // test below expects.
            password = (String) authentication.getCredentials();
        }

        user user = new user();
        // No user name and a long credential means an auto-login token
        if (userName.isEmpty() && password.length() > 50) {
            isAutoLogin = true;
            user.bindAutoLogin(password, dataSourceUsers);
            userName = user.getUsername();
            // Guards a null name from bindAutoLogin so toLowerCase below does not fail.
            if (userName == null) {
                userName = "";
            }

        }

        userName = userName.toLowerCase();
        try {
            // Passes the maximum number of failed attempts, 5 unless configured. Exceptions here
            // are only printed, and the checks below then use whatever state the user object
            // holds.
            user.bindInfo(userName, dataSourceUsers,
                    Integer.parseInt(this.env.getProperty("security.policy.password.maxattempts", "5")),
                    userMenu);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // The user counts as found only when the loaded name equals the requested one, ignoring
        // case.
        userFound = (user.getUsername() != null && user.getUsername().equalsIgnoreCase(userName));

        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder(10);

        if (isAutoLogin) {
            passwordOk = true;
        } else {
            passwordOk = encoder.matches(password, user.getPassword());
        }
        // The password is blanked locally and in the user object once checked, so the token
        // returned below carries an empty credential.
        password = StringUtils.leftPad("", password.length(), ' ');
        password = "";
        user.clearPassword();

        String userMessage = userName + " from IP " + remoteIP;
        if (userFound) {
            if (passwordExpiry > 0) {
                if (user.getLastPasswordChange() == null) {
                    user.setCredentialsExpired();
                } else {
                    DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Formatting and reparsing as yyyy-MM-dd drops the time of day, and
                        // dividing by 86,400,000 ms gives whole days. With an expiry of 90, a
                        // change made 91 days ago gives 91 > 90 and marks the credentials expired,
                        // while exactly 90 days does not.
                        Date d1 = outputFormatter.parse(outputFormatter.format(new Date()));
                        Date d2 = outputFormatter.parse(outputFormatter.format(user.getLastPasswordChange()));
                        if (((d1.getTime() / (24 * 60 * 60 * 1000)) - (d2.getTime() / (24 * 60 * 60 * 1000))) > passwordExpiry) {
                            user.setCredentialsExpired();
                        }
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Expired credentials do not block the login; they only change the authorities granted
        // below.
        if (userFound && passwordOk && user.isEnabled() && user.isAccountNonExpired() && user.isAccountNonLocked()) {
            /*
             * Get the list of authorities (user roles).
             */
            userLogin.logger.info(userMessage);
            user.logActivity(true, dataSourceUsers, userName, remoteIP, false);

            Collection<? extends GrantedAuthority> authorities;

            if (user.isCredentialsNonExpired()) {
                logger.debug("Credentials valid and not expired");
                authorities = user.getAuthorities();
            } else {
                logger.debug("Credentials valid and expired");
                List<role> baseAuth = new ArrayList<role>();
                // ROLE_TEMP replaces all of the user's roles, and authenticationSuccess sends such
                // a user to a change-password page.
                baseAuth.add(new role("ROLE_TEMP"));
                authorities = baseAuth;
            }

            return new UsernamePasswordAuthenticationToken(
                    user, password, authorities);

        } else {
            // The checks run in this order, so a disabled, expired or locked account is reported
            // as such even when the password was also wrong. Every branch logs the failed attempt
            // before throwing.
            if (userFound == false) {
                user.logActivity(false, dataSourceUsers, userName, remoteIP, true);
                throw new exceptionUserNameNotFound(userMessage);
            } else if (user.isEnabled() == false) {
                user.logActivity(false, dataSourceUsers, userName, remoteIP, true);
                throw new exceptionUserNameNotEnabled(userMessage);
            } else if (user.isAccountNonExpired() == false) {
                user.logActivity(false, dataSourceUsers, userName, remoteIP, true);
                throw new exceptionUserAccountExpired(userMessage);
            } else if (user.isAccountNonLocked() == false) {
                user.logActivity(false, dataSourceUsers, userName, remoteIP, true);
                throw new exceptionUserAccountLocked(userMessage);
            } else if (passwordOk == false) {
                user.logActivity(false, dataSourceUsers, userName, remoteIP, true);
                throw new exceptionUserPasswordNotValid(userMessage);
            } else {
                user.logActivity(false, dataSourceUsers, userName, remoteIP, true);
                throw new exceptionUserPasswordNotValid(" Unknown Reason " + userMessage);
            }
        }
    }

    @Override
    public boolean supports(Class<?> authentication) {
        // Only the exact UsernamePasswordAuthenticationToken class is supported, not its
        // subclasses.
        return (authentication.equals(UsernamePasswordAuthenticationToken.class));
    }
}
