/*
 * Supplies Spring Security with a CaptchaAuthenticationDetails built from each incoming HTTP
 * request, so later authentication steps can read request data through that object.
 */
package com.welrozo.app.config.captcha;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.authentication.AuthenticationDetailsSource;

public class CaptchaAuthenticationDetailsSource implements
		AuthenticationDetailsSource<HttpServletRequest, CaptchaAuthenticationDetails> {
	 
	@Override
	public CaptchaAuthenticationDetails buildDetails(HttpServletRequest context)
	{
		return new CaptchaAuthenticationDetails(context);
	}
}
