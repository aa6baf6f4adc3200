package com.welrozo.web.app.nms;

import com.welrozo.app.config.classes.actionInfo;

/**
 * Result of an NMS action, returned as JSON: status 0 on success, 1 on error, a message and
 * optional data.
 */
public class ActionInfo extends actionInfo {
}
