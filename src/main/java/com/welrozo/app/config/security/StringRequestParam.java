/*
 * Marks a controller parameter for StringParameterResolver, which reads the request parameter
 * named by value; runtime retention lets it find the annotation.
 */
package com.welrozo.app.config.security;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
/**
 * Annotation for require parameter binding values
 */
public @interface StringRequestParam {

    String value();
}
