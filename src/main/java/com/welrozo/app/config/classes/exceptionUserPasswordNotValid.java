/*
 * Authentication failure for a wrong password. It extends BadCredentialsException for Spring
 * Security's failure handling, and it logs its message at info level every time it is constructed.
 */
package com.welrozo.app.config.classes;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;

public class exceptionUserPasswordNotValid extends BadCredentialsException{
	private static final Logger logger = Logger.getLogger(exceptionUserPasswordNotValid.class);
	private static final long serialVersionUID = 1L;

	public exceptionUserPasswordNotValid (String msg) {
		super (msg);
		logger.info(msg);
	}
}
