/*
 * Mutable result record holding output lines, error lines and an integer result code; both lists
 * start empty.
 */
package com.welrozo.app.config.classes;

import java.util.ArrayList;
import java.util.List;

	public class commandResult {
		public List<String> outputInfo = new ArrayList<String>(); 
		public List<String> errorInfo = new ArrayList<String>(); 
		public int result;
	}
