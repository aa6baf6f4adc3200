package com.welrozo.web.app.complaint;

/**
 * A complaint type (header) or subtype (subheader) offered at registration.
 */
public class rowcomplaintregistration {
    /**
     * Plain text, null until set. Nothing here ties a subheader to its header.
     */
    private String header;
    private String subheader;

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
}
