/*
 * A plain bean for one escalation level. The underscore field names carry into the accessors
 * getLevel_name, getLevel_from and getLevel_to, so the JavaBeans property names keep the
 * underscores.
 */
package com.welrozo.web.app.complaint;

/**
 * An escalation level: a complaint open from level_from to level_to (days) is at this level, shown
 * in colourscheme.
 */
public class rowcomplaintescalation {
    private int id;
    private String level_name;
    /**
     * Both day bounds are held as text, so a caller that orders or compares levels must parse them
     * first; compared as strings, "10" sorts before "9".
     */
    private String level_from;
    private String level_to;
    private String colourscheme;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_from() {
        return level_from;
    }

    public void setLevel_from(String level_from) {
        this.level_from = level_from;
    }

    public String getLevel_to() {
        return level_to;
    }

    public void setLevel_to(String level_to) {
        this.level_to = level_to;
    }

    public String getColourscheme() {
        return colourscheme;
    }

    public void setColourscheme(String colourscheme) {
        this.colourscheme = colourscheme;
    }
}
