/*
 * Adds one argument resolver and one static resource mapping to Spring MVC; each callback runs
 * once as the MVC setup is built.
 */
package com.welrozo.app.config.env;

import com.welrozo.app.config.security.StringParameterResolver;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Binds the @StringRequestParam parameters, and serves the browser libraries (webjars) under
 * /resources/, which is open before login.
 */
@Configuration
public class webMvcInitializer implements WebMvcConfigurer {

	@Override
	public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
		// Appended to the list of custom resolvers that Spring passes in.
		resolvers.add(new StringParameterResolver());
	}

	@Override
	public void addResourceHandlers(ResourceHandlerRegistry registry) {
		// A request for /resources/webjars/lib/a.js is served from
		// classpath:/META-INF/resources/webjars/lib/a.js.
		registry.addResourceHandler("/resources/webjars/**").addResourceLocations("classpath:/META-INF/resources/webjars/");
	}
}
