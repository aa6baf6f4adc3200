package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;

/**
 * Result of the OS-log path master (daologpath): status 0 ok, 1 error, and the message; the shape
 * of actionInfo.
 */
public class PbxActionInfo extends actionInfo {
}
