package com.welrozo.web.app.complaint;

/**
 * A user offered in a list: id (login) and description (label).
 */
public class rowuserlist {
    /**
     * id is the login as text, unlike the int ids of the other row classes.
     */
    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
