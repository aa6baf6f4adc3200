/*
 * Loads, at construction, every classpath resource under /menus whose filename ends in json and
 * keeps each non-empty file's text as one string. The list is built once when the bean is created,
 * and an IOException fails context startup.
 */
package com.welrozo.app.config.env;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("deprecation")
public class appMenus {
	private ArrayList<String> menus;
	private static final Logger logger = Logger.getLogger(appMenus.class);
	
	public appMenus() throws IOException{
    	PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(); 
    	logger.info("Reading App Menus.................................");
		// The ** pattern matches resources at any depth below /menus.
		Resource[] resources = resolver.getResources("/menus/**");
		
		this.setMenus(new ArrayList<String>());
		for (Resource resource : resources) { 
			// The test ignores case, so MAIN.JSON is kept. Because it checks only the ending, a
			// name such as "notjson" also passes.
			if (!resource.getFilename().toLowerCase().endsWith("json")) {
				continue;
            }
			// IOUtils.toString without a charset uses the platform default encoding; this
			// deprecated call is what the warning suppression covers.
			String theString = IOUtils.toString(resource.getInputStream());
			if (theString.length() > 0) {
	    		this.getMenus().add(theString);
			}
        }
    }

	public ArrayList<String> getMenus() {
		return menus;
	}

	public void setMenus(ArrayList<String> menus) {
		this.menus = menus;
	}
}
