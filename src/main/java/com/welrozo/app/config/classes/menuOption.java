package com.welrozo.app.config.classes;

/**
 * A module's menu option, as baseModule hands it out.
 */
public class menuOption {
}
