package com.welrozo.web.app.complaint;

import com.welrozo.app.config.classes.actionInfo;

/**
 * Result of a complaint or call-server action, answered as JSON: status (0 done, 1 error,
 * 2 already there), message, and data.
 */
public class complaintActionInfo extends actionInfo {
}
