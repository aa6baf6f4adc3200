/*
 * Maps HTTP 404 and 403 responses to the site's error-page paths in the embedded server's
 * registry. Other statuses keep the default error handling.
 */
package com.welrozo.app.config.env;

import org.springframework.boot.web.server.ErrorPage;
import org.springframework.boot.web.server.ErrorPageRegistrar;
import org.springframework.boot.web.server.ErrorPageRegistry;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class errorPageInitializer implements ErrorPageRegistrar {
    public void registerErrorPages(ErrorPageRegistry registry) {

        registry.addErrorPages(new ErrorPage(HttpStatus.NOT_FOUND,"/site/errors/404"));

        registry.addErrorPages(new ErrorPage(HttpStatus.FORBIDDEN,"/site/errors/403"));

    }
}
