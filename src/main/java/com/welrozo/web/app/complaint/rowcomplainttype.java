/*
 * A plain bean that cursorcomplainttype fills with only id, description and isdisabled. The
 * subtype fields complainttypeid, code and complainttype stay null unless another mapper or caller
 * sets them.
 */
package com.welrozo.web.app.complaint;

/**
 * A complaint type or subtype row; the subtype grid also carries its type (complainttype) and code.
 */
public class rowcomplainttype {
    private int id;
    private String description;
    /**
     * Held as text; no fixed set of values is enforced here.
     */
    private String isdisabled;
    /**
     * Text, unlike the int id, so a subtype's parent id must be parsed before it is compared with
     * a type's id.
     */
    private String complainttypeid;
    private String code;
    private String complainttype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsdisabled() {
        return isdisabled;
    }

    public void setIsdisabled(String isdisabled) {
        this.isdisabled = isdisabled;
    }

    public String getComplainttypeid() {
        return complainttypeid;
    }

    public void setComplainttypeid(String complainttypeid) {
        this.complainttypeid = complainttypeid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getComplainttype() {
        return complainttype;
    }

    public void setComplainttype(String complainttype) {
        this.complainttype = complainttype;
    }
}
