/*
 * A plain bean shared by the department-head tagging rows. A query fills only the fields its shape
 * needs, so unset text fields stay null and the ints id and deptid stay 0.
 */
package com.welrozo.web.app.complaint;

/**
 * A department head tagged to departments (deptname, a comma list), or one department
 * (complainttype).
 */
public class rowdeptheadtagging {
    private int id;
    private String userid;
    private String deptname;
    /**
     * An int defaulting to 0, so a head with no department set reads as department 0; check the
     * text fields to tell the cases apart.
     */
    private int deptid;
    private String description;
    private String complainttype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public int getDeptid() {
        return deptid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComplainttype() {
        return complainttype;
    }

    public void setComplainttype(String complainttype) {
        this.complainttype = complainttype;
    }
}
