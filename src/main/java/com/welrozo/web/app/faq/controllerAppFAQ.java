/*
 * Serves the admin-only FAQ page by reading a JSON file bundled on the classpath into a string.
 * The string is passed, together with fixed module labels, to the faqpage view.
 */
package com.welrozo.web.app.faq;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.servlet.ServletContext;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Applies to every handler in the class, so callers lacking the ADMIN role are refused before
 * appSchedulerIndex runs.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/systems")
@Controller
public class controllerAppFAQ {
	private static String modulePath = "app/systems";
	private static String moduleId = "appfaq";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-help-outline";
	@Autowired
	ServletContext servletContext;

	@RequestMapping("/faqpage")
	public String appSchedulerIndex(ModelMap model) throws IOException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "FAQs");
		// Resolved against the classpath, not the web root; if the file is absent, getInputStream
		// throws FileNotFoundException, which propagates as the declared IOException.
		Resource res = new ClassPathResource("/FAQ/faq.json");
		InputStream initialStream;
		initialStream = res.getInputStream();
		StringWriter writer = new StringWriter();
		// This IOUtils.copy overload decodes bytes with the platform default charset, so how
		// non-ASCII FAQ text comes out depends on the server's locale settings.
		IOUtils.copy(initialStream, writer);
		String checkPingTemplate = writer.toString();
		initialStream.close();
		writer.close();
		model.addAttribute("jsondata", checkPingTemplate);
		return "app/systems/faqpage";
	}
   
}
