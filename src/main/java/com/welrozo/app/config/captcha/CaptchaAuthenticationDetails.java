package com.welrozo.app.config.captcha;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * Login details: the remote address and session, as authenticationProvider reads them.
 */
public class CaptchaAuthenticationDetails extends WebAuthenticationDetails {
	private static final long serialVersionUID = 1L;

	/**
	 * The superclass takes the remote address and session id from the request when it is
	 * constructed.
	 */
	public CaptchaAuthenticationDetails(HttpServletRequest request) {
		super(request);
	}
}
