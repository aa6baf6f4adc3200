/*
 * Turns a failed form login into a redirect, picking the page from the class of the exception
 * thrown by authenticationProvider. The checks run in order and the first match wins, and an
 * unmatched exception goes to the generic login error page. Captcha failures do not arrive here,
 * since CaptchaAuthenticationFilter sets its own failure handler.
 */
package com.welrozo.app.config.security;

import com.welrozo.app.config.classes.exceptionUserAccountExpired;
import com.welrozo.app.config.classes.exceptionUserAccountLocked;
import com.welrozo.app.config.classes.exceptionUserCredentialsExpired;
import com.welrozo.app.config.classes.exceptionUserNameNotEnabled;
import com.welrozo.app.config.classes.exceptionUserNameNotFound;
import com.welrozo.app.config.classes.exceptionUserPasswordNotValid;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.InternalAuthenticationServiceException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.DefaultRedirectStrategy;
import org.springframework.security.web.RedirectStrategy;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.stereotype.Component;

/**
 * Component used to handle authentication failures from Spring Security.
 * Redirects to an error page chosen by the type of the failure.
 */
@Component
public class authenticationFailure implements
        AuthenticationFailureHandler {

    /**
     * DefaultRedirectStrategy puts the request's context path in front of these relative paths.
     */
    private RedirectStrategy redirectStrategy = new DefaultRedirectStrategy();

    /**
     * Called when authentication fails. Redirects to the error page matching
     * the exception thrown.
     *
     * @param request Servlet request.
     * @param response Servlet response.
     * @param exception Exception thrown.
     */
    @Override
    public void onAuthenticationFailure(HttpServletRequest request,
            HttpServletResponse response, AuthenticationException exception)
            throws IOException, ServletException {

        // An unknown user name and a wrong password share one page, so the response does not show
        // which of the two failed.
        if (exception instanceof exceptionUserNameNotFound) {
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/loginerror");
        } else if (exception instanceof exceptionUserPasswordNotValid) {
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/loginerror");
        } else if (exception instanceof exceptionUserNameNotEnabled) {
            // Disabled, expired and locked accounts each get their own page.
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/disabled");
        } else if (exception instanceof exceptionUserAccountExpired) {
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/accountexpired");
        } else if (exception instanceof exceptionUserAccountLocked) {
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/accountlocked");
        } else if (exception instanceof exceptionUserCredentialsExpired) {
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/passwordexpired");
        } else if (exception instanceof InternalAuthenticationServiceException
                && exception.getMessage().startsWith("Maximum sessions")) {
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/maxsessions");
        } else {
            redirectStrategy.sendRedirect(request, response,
                    "/site/auth/loginerror");
        }
    }//end onAuthenticationFailure
}//end authenticationFailure
