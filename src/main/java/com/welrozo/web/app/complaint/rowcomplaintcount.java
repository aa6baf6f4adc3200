package com.welrozo.web.app.complaint;

/**
 * Holds one complaint count with a level_name and a colourscheme string, and has only getters and
 * setters. complaintcount is an Integer, so it is null until set.
 */
public class rowcomplaintcount {
    private Integer complaintcount;
    private String level_name;
    private String colourscheme;

    public Integer getComplaintcount() {
        return complaintcount;
    }

    public void setComplaintcount(Integer complaintcount) {
        this.complaintcount = complaintcount;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getColourscheme() {
        return colourscheme;
    }

    public void setColourscheme(String colourscheme) {
        this.colourscheme = colourscheme;
    }
}
