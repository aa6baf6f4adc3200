package com.welrozo.web.app.systems;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of a sound-file table: its cells by column name ("filename", ...).
 */
public class rowmediacentrefiles {
	/**
	 * A LinkedHashMap keeps cells in the order they were set. A repeated key keeps its first
	 * position and takes the new value.
	 */
	private Map<String, String> properties = new LinkedHashMap<>();

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}
}
