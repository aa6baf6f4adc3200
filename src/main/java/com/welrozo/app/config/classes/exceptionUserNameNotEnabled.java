/*
 * Authentication failure for a user that is not enabled. It extends BadCredentialsException, so
 * Spring Security handles it as a failure, and construction logs the message at info level.
 */
package com.welrozo.app.config.classes;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;

public class exceptionUserNameNotEnabled extends BadCredentialsException{
	private static final Logger logger = Logger.getLogger(exceptionUserNameNotEnabled.class);
	private static final long serialVersionUID = 1L;

	public exceptionUserNameNotEnabled (String msg) {
		super (msg);
		logger.info(msg);
	}
}
