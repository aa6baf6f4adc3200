/*
 * Sends a user who has just logged in to a page chosen by credential state and role. The principal
 * is the user object built by authenticationProvider. With current credentials, the login time
 * goes into the session, agents and consultants land on the agent form and everyone else on the
 * dashboard. Expired credentials go to a change-password page instead.
 */
package com.welrozo.app.config.security;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.DefaultRedirectStrategy;
import org.springframework.security.web.RedirectStrategy;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;

public class authenticationSuccess implements AuthenticationSuccessHandler {

    private RedirectStrategy redirectStrategy = new DefaultRedirectStrategy();

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request,
            HttpServletResponse response, Authentication authentication)
            throws IOException, ServletException {
        user currentUser = (user) authentication.getPrincipal();

        if (currentUser.isCredentialsNonExpired()) {
            // Stored as day/month/year hours:minutes:seconds text under "loggedtime".
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = new Date();
            String loggedtime = dateFormat.format(date);
            request.getSession().setAttribute("loggedtime", loggedtime);

            if (currentUser.hasRole("ROLE_AGENT") || currentUser.hasRole("ROLE_CONSULTANT")) {
                redirectStrategy.sendRedirect(request, response, "/app/agentform/agentform");
            } else {
                redirectStrategy.sendRedirect(request, response, "/app/home/dashboard");
            }
        } else {
            // The trailing 0 is used when no password change is recorded, and 1 otherwise.
            if (currentUser.getLastPasswordChange() == null) {
                redirectStrategy.sendRedirect(request, response,
                        "/site/auth/changepassword/0");
            } else {
                redirectStrategy.sendRedirect(request, response,
                        "/site/auth/changepassword/1");
            }

        }

    }

}
