package com.welrozo.web.app.systems;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One extension as the real-time service (port 8989, /extension) reports it. The page shows every
 * field the service sends, so the fields are kept as read and written back unchanged.
 */
public class Extension {
	/**
	 * Keeps fields in read order, so they are written back as received; a repeated name keeps its
	 * first place and takes the last value.
	 */
	private Map<String, Object> fields = new LinkedHashMap<>();

	@org.codehaus.jackson.annotate.JsonAnySetter
	public void setField(String name, Object value) {
		fields.put(name, value);
	}

	@com.fasterxml.jackson.annotation.JsonAnyGetter
	public Map<String, Object> getFields() {
		return fields;
	}
}
