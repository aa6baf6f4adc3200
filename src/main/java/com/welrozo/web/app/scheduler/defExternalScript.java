/*
 * Mutable holder for a single script location string, with a getter and setter.
 */
package com.welrozo.web.app.scheduler;

public class defExternalScript {
    private String jobScriptLocation;

    public String getJobScriptLocation() {
        return jobScriptLocation;
    }

    public void setJobScriptLocation(String jobScriptLocation) {
        this.jobScriptLocation = jobScriptLocation;
    }
}
