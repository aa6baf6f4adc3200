/*
 * Resolves controller parameters marked with StringRequestParam. The named request parameter is
 * reduced to its HTML text, stripped of characters outside an allowed set, then converted to the
 * parameter's declared type.
 */
package com.welrozo.app.config.security;

import org.jsoup.Jsoup;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public class StringParameterResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.getParameterAnnotation(StringRequestParam.class) != null;
    }

    @Override
    public Object resolveArgument(MethodParameter parameter,
            ModelAndViewContainer mavContainer,
            NativeWebRequest webRequest,
            WebDataBinderFactory binderFactory) throws Exception {

        StringRequestParam attr = (StringRequestParam) parameter.getParameterAnnotation(StringRequestParam.class);
        String value = webRequest.getParameter(attr.value());

        // Jsoup keeps the text of the markup and decodes entities, then the regex deletes anything
        // not listed; for example "<b>a&amp;b</b>" becomes "a&b" and then "ab".
        value = Jsoup.parse(value).text().replaceAll("[^a-zA-Z0-9@.`\\-\\+_\\s!/#:,\\[\\]\"]", "");
        return binderFactory.createBinder(webRequest, null, attr.value()).convertIfNecessary(value, parameter.getParameterType(), parameter);
    }

}
