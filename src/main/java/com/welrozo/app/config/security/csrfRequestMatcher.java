package com.welrozo.app.config.security;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.web.util.matcher.RequestMatcher;

/**
 * Requests that must carry the CSRF token: every state-changing method, except the public
 * /api/ and /conference/ calls that other systems make.
 */
public class csrfRequestMatcher implements RequestMatcher {

	private static final List<String> safeMethods = Arrays.asList("GET", "HEAD", "TRACE", "OPTIONS");

	@Override
	public boolean matches(HttpServletRequest request) {
		// The context path is stripped so the prefixes match under any deployment: "/ctx/api/x"
		// becomes "/api/x".
		String path = request.getRequestURI().substring(request.getContextPath().length());
		return !safeMethods.contains(request.getMethod())
				&& !path.startsWith("/api/") && !path.startsWith("/conference/");
	}
}
