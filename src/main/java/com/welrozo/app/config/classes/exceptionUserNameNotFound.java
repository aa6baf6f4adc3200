/*
 * Authentication failure for an unknown user name. As a BadCredentialsException, it takes Spring
 * Security's failure path, and each construction logs its message at info level.
 */
package com.welrozo.app.config.classes;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;

public class exceptionUserNameNotFound extends BadCredentialsException{
	private static final Logger logger = Logger.getLogger(exceptionUserNameNotFound.class);
	private static final long serialVersionUID = 1L;

	public exceptionUserNameNotFound (String msg) {
		super (msg);
		logger.info(msg);
	}
}
