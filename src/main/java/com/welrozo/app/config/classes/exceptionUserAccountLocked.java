/*
 * Authentication failure for a locked account. It extends BadCredentialsException for Spring
 * Security's failure path and logs its message at info level whenever it is constructed.
 */
package com.welrozo.app.config.classes;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;

public class exceptionUserAccountLocked extends BadCredentialsException{
	private static final Logger logger = Logger.getLogger(exceptionUserAccountLocked.class);
	private static final long serialVersionUID = 1L;

	public exceptionUserAccountLocked (String msg) {
		super (msg);
		logger.info(msg);
	}
}
