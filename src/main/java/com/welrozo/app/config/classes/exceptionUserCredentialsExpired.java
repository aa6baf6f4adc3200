/*
 * Authentication failure for expired credentials. As a BadCredentialsException, it follows Spring
 * Security's failure handling, and each instance logs its message at info level when created.
 */
package com.welrozo.app.config.classes;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;

public class exceptionUserCredentialsExpired extends BadCredentialsException{
	private static final Logger logger = Logger.getLogger(exceptionUserCredentialsExpired.class);
	private static final long serialVersionUID = 1L;

	public exceptionUserCredentialsExpired (String msg) {
		super (msg);
		logger.info(msg);
	}
}
