/*
 * Registers properties from an external conf file, skipped without error when the file is absent,
 * and declares systemInfo and CaptchaGenerator beans.
 */
package com.welrozo.app.config.env;

import com.welrozo.app.config.captcha.CaptchaGenerator;

import java.net.SocketException;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

@Configuration
@PropertySource(
	    value="file:///etc/coraltelecom/callserver.manager.conf",
	    ignoreResourceNotFound = true)
public class configInitializer {
	@Bean
    public static PropertySourcesPlaceholderConfigurer appConfiguration() {
        return new PropertySourcesPlaceholderConfigurer();
    }
	
	/**
	 * A SocketException thrown here fails context startup.
	 */
	@Bean
	public systemInfo sysInfo() throws SocketException
	{
		return new systemInfo();
	}
	
	@Bean
	public CaptchaGenerator captchaGenerator() {
		return new CaptchaGenerator();
	}
}
