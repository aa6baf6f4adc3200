/*
 * Holds a child node's id and name as a mutable bean; the getters and setters read and replace the
 * two fields directly, and either may be null.
 */
package com.welrozo.web.app.nms;

public class rownodemaster {
    private Integer childnodeid;
    private String childnode;

    public String getChildnode() {
        return childnode;
    }

    public void setChildnode(String childnode) {
        this.childnode = childnode;
    }

    public Integer getChildnodeid() {
        return childnodeid;
    }

    public void setChildnodeid(Integer childnodeid) {
        this.childnodeid = childnodeid;
    }
  
}
