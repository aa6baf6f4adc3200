/*
 * Checks a captcha answer on login form posts before credentials are checked. For a POST to the
 * given URL it decrypts the j_captcha parameter, takes and removes the Captcha stored in the
 * session under "captcha", and compares the answers. A mismatch or a missing captcha goes to the
 * failure handler, which redirects to the failure URL, and the chain stops there. Other requests
 * pass straight on.
 */
package com.welrozo.app.config.security;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.captcha.Captcha;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationFailureHandler;
import org.springframework.web.util.WebUtils;

public class CaptchaAuthenticationFilter extends AbstractAuthenticationProcessingFilter {

    public static final Logger logger = Logger.getLogger(CaptchaAuthenticationFilter.class);

    private static final String _secret = "REPLACE_WITH_SECRET";
    private String processUrl;

    public CaptchaAuthenticationFilter(String defaultFilterProcessesUrl, String failureUrl) {
        super(defaultFilterProcessesUrl);
        processUrl = defaultFilterProcessesUrl;
        setAuthenticationFailureHandler(new SimpleUrlAuthenticationFailureHandler(failureUrl));
    }

    @Override
    public void doFilter(ServletRequest request,
            ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse res = (HttpServletResponse) response;

        // Matched on the servlet path, which excludes the context path, so GET requests to the
        // same URL are not checked.
        if (processUrl.equals(req.getServletPath())
                && "POST".equalsIgnoreCase(req.getMethod())) {
            // Left empty when the parameter is absent or decryption throws, and the comparison
            // below then runs against that empty value.
            String _captcha = "";
            try {
                if (req.getParameter("j_captcha") != null) {

                    _captcha = DataDecryptor.decryptContains(req.getParameter("j_captcha"), _secret);
                }
            } catch (Exception ex) {
                logger.error("Error in Parsing Captcha " + ex.getMessage(), ex);
            }

            Captcha expect = (Captcha) WebUtils.getSessionAttribute(req, "captcha");
            // Removed before comparing, so each stored captcha serves one attempt and a repeated
            // post fails on the null check.
            req.getSession().removeAttribute("captcha");

            if (expect == null || !expect.getAnswer().equals(_captcha)) {
                // Uses the handler set in the constructor, not the form login one, and returning
                // keeps the request away from the credential filter.
                unsuccessfulAuthentication(req, res, new InsufficientAuthenticationException("Invalid Captcha Entered."));
                return;
            }

        }

        chain.doFilter(request, response);
    }

    @Override
    public Authentication attemptAuthentication(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws AuthenticationException, IOException, ServletException {
        // Not reached, since doFilter above never calls the superclass filtering that would invoke
        // it.
        return null;
    }

}
