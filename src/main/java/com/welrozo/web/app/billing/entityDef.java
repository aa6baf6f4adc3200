/*
 * Declares a field-level annotation kept at run time, so code can read its document, header,
 * footer and payslip settings through reflection. Every element defaults to off, zero or empty
 * except pageWithoutHeader, which defaults to -1.
 */
package com.welrozo.web.app.billing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface entityDef {
	boolean enabled() default false;
	boolean printDocument() default false;
	boolean isHeader() default false;
	int headerHeight() default 0;
	int pageWithoutHeader() default -1;
    boolean isMultiHeader() default false;
    String headerleft() default "";
    String headerright() default "";
    boolean isfooter() default false;
    int footerHeight() default 0;
    String footertext() default "";
    boolean imageInFooter() default false;
	String footerImage() default "";
	boolean printPaySlip() default false;
	
}
