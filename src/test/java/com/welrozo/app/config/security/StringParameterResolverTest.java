package com.welrozo.app.config.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.springframework.core.MethodParameter;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.ServletWebRequest;

class StringParameterResolverTest {

	@SuppressWarnings("unused")
	private void handler(@StringRequestParam("ids") String ids) {
	}

	@Test
	void markupIsStrippedAndTimesAndListsStayWhole() throws Exception {
		Method method = getClass().getDeclaredMethod("handler", String.class);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("ids", "12,13 <b>10:00:00</b> 'x';");
		Object value = new StringParameterResolver().resolveArgument(new MethodParameter(method, 0), null, new ServletWebRequest(request), null);
		assertEquals("12,13 10:00:00 x", value);
	}
}
