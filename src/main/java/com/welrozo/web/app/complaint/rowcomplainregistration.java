/*
 * A plain bean for the four text values of a registration: nothing is checked, trimmed or
 * converted, so each getter returns exactly what its setter last received, or null if it was never
 * set.
 */
package com.welrozo.web.app.complaint;

/**
 * A complaint being registered: type (header), subtype (subheader), extension and remarks.
 */
public class rowcomplainregistration {
    private String header;
    private String subheader;
    /**
     * Kept as text, so an extension such as "0101" keeps its leading zero.
     */
    private String extension;
    private String remarks;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSubheader() {
        return subheader;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
