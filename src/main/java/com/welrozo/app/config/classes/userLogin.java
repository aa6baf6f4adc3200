/*
 * Holds only a public static log4j logger that other classes can share.
 */
package com.welrozo.app.config.classes;

import org.apache.log4j.Logger;

public class userLogin {
	public static final Logger logger = Logger.getLogger(userLogin.class);
}
