package com.welrozo.web.app.ldap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes one CSV line: the values joined by ',' without quoting, as the LDAP CSV import reads them.
 */
public class CSVUtils {

	/**
	 * A value holding ',' or a newline would break the line's column count. A null element prints
	 * as "null".
	 */
	public static void writeLine(List<String> values, OutputStream out) throws IOException {
		out.write((String.join(",", values) + "\n").getBytes(StandardCharsets.UTF_8));
	}
}
