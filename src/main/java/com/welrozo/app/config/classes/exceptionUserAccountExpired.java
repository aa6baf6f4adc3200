/*
 * Authentication failure for an expired account. Being a BadCredentialsException, it goes through
 * Spring Security's failure handling, and each construction logs its message at info level.
 */
package com.welrozo.app.config.classes;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;

public class exceptionUserAccountExpired extends BadCredentialsException{
	private static final Logger logger = Logger.getLogger(exceptionUserAccountExpired.class);
	private static final long serialVersionUID = 1L;

	public exceptionUserAccountExpired (String msg) {
		super (msg);
		logger.info(msg);
	}
}
