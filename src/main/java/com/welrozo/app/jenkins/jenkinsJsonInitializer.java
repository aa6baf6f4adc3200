package com.welrozo.app.jenkins;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.offbytwo.jenkins.model.BaseModel;

import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Lets the jobs of ControllerAppJenkins be answered as JSON: the Jenkins models' HTTP client, and
 * the getters that fetch more from Jenkins through it (all builds, test reports), are left out.
 */
@Configuration
public class jenkinsJsonInitializer {

	/**
	 * These are bean property names, so the matching getters are never invoked during
	 * serialization.
	 */
	@JsonIgnoreProperties({ "client", "allBuilds", "testReport", "testResult" })
	interface jenkinsModel {
	}

	@Bean
	public Jackson2ObjectMapperBuilderCustomizer jenkinsModelJson() {
		// A mix-in on BaseModel covers every model class that extends it, and the library classes
		// stay unchanged.
		return builder -> builder.mixIn(BaseModel.class, jenkinsModel.class);
	}
}
