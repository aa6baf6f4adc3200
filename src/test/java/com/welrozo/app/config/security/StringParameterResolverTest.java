/*
 * Calls StringParameterResolver.resolveArgument directly on mock requests; the two private handler
 * methods serve only as sources of annotated parameters. One test checks how a raw parameter value
 * is cleaned. The other checks that the cleaned text is converted to the parameter's int type, or
 * rejected when it is not a number.
 */
package com.welrozo.app.config.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.springframework.beans.TypeMismatchException;
import org.springframework.core.MethodParameter;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.bind.support.DefaultDataBinderFactory;
import org.springframework.web.context.request.ServletWebRequest;

class StringParameterResolverTest {

	/**
	 * Declared only so its annotated String parameter can be found by reflection; it is never
	 * called.
	 */
	@SuppressWarnings("unused")
	private void handler(@StringRequestParam("ids") String ids) {
	}

	@SuppressWarnings("unused")
	private void handler(@StringRequestParam("id") int id) {
	}

	@Test
	void markupIsStrippedAndTimesListsAndJsonArraysStayWhole() throws Exception {
		Method method = getClass().getDeclaredMethod("handler", String.class);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Mixes tags, single quotes, a semicolon, a comma list, a time and a JSON array in one
		// value.
		request.setParameter("ids", "12,13 <b>10:00:00</b> 'x'; [\"a\"]");
		Object value = new StringParameterResolver().resolveArgument(new MethodParameter(method, 0), null, new ServletWebRequest(request), new DefaultDataBinderFactory(null));
		// Tags, single quotes and the semicolon are removed, while commas, colons, spaces,
		// brackets and double quotes stay, leaving 12,13 10:00:00 x ["a"].
		assertEquals("12,13 10:00:00 x [\"a\"]", value);
	}

	@Test
	void valueIsConvertedToTheParameterType() throws Exception {
		MethodParameter parameter = new MethodParameter(getClass().getDeclaredMethod("handler", int.class), 0);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The leading space and the empty tag are removed before conversion, which leaves 42.
		request.setParameter("id", " 42<i></i>");
		assertEquals(42, new StringParameterResolver().resolveArgument(parameter, null, new ServletWebRequest(request), new DefaultDataBinderFactory(null)));
		// Text that is not a number fails conversion with TypeMismatchException rather than
		// producing a default value.
		request.setParameter("id", "x");
		assertThrows(TypeMismatchException.class, () -> new StringParameterResolver().resolveArgument(parameter, null, new ServletWebRequest(request), new DefaultDataBinderFactory(null)));
	}
}
