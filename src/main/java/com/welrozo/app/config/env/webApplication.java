package com.welrozo.app.config.env;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scanning covers every com.welrozo package, not just this class's own package.
 */
@SpringBootApplication
@ComponentScan("com.welrozo")
public class webApplication {
	
	public static void main(String[] args) {
		SpringApplication.run(webApplication.class, args);
	}
	
}
