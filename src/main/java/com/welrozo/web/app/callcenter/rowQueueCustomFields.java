/*
 * Describes one custom field of a queue. The single constructor fills only fieldname, description
 * and fieldcontroltype, and the other fields are set afterwards through their setters. Until then
 * id is 0, isincluded is false, and fieldlength and the remaining Strings are null. There is no
 * no-argument constructor, so each instance starts from those three values.
 */
package com.welrozo.web.app.callcenter;

public class rowQueueCustomFields {
	private long id;
	private String queue;
	private String fieldname;	
	private String fielddatatype;
	/**
	 * Boxed Integer, so it stays null unless setFieldlength is called, because the constructor
	 * never sets it.
	 */
	private Integer fieldlength;
	private String fielddecimal;
	private String fieldcontroltype;
	private String description; 
    /**
     * A primitive boolean that defaults to false. Its getter is isIsincluded, which under JavaBean
     * naming exposes the property as isincluded.
     */
    private boolean isincluded;
    private String fieldlist;
    /**
     * mandatory and disabled are Strings, not booleans, so their flag values are whatever text the
     * caller stores.
     */
    private String mandatory;
    private String disabled;
    private String valuetype;
    
    /**
     * The parameters come in the order fieldname, description, fieldcontroltype, which is not the
     * order the fields are declared. All three are Strings, so passing them in declaration order
     * would compile and store them in the wrong fields.
     */
    public rowQueueCustomFields(String fieldname, String description, String fieldcontroltype) {
    	this.fieldname = fieldname;
    	this.description = description;
    	this.fieldcontroltype = fieldcontroltype;    	
    }
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getQueue() {
		return queue;
	}
	public void setQueue(String queue) {
		this.queue = queue;
	}
	public String getFieldname() {
		return fieldname;
	}
	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}
	public String getFielddatatype() {
		return fielddatatype;
	}
	public void setFielddatatype(String fielddatatype) {
		this.fielddatatype = fielddatatype;
	}
	public Integer getFieldlength() {
		return fieldlength;
	}
	public void setFieldlength(Integer fieldlength) {
		this.fieldlength = fieldlength;
	}
	public String getFielddecimal() {
		return fielddecimal;
	}
	public void setFielddecimal(String fielddecimal) {
		this.fielddecimal = fielddecimal;
	}
	public String getFieldcontroltype() {
		return fieldcontroltype;
	}
	public void setFieldcontroltype(String fieldcontroltype) {
		this.fieldcontroltype = fieldcontroltype;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isIsincluded() {
		return isincluded;
	}
	public void setIsincluded(boolean isincluded) {
		this.isincluded = isincluded;
	}
	public String getFieldlist() {
		return fieldlist;
	}
	public void setFieldlist(String fieldlist) {
		this.fieldlist = fieldlist;
	}
	public String getMandatory() {
		return mandatory;
	}
	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}
	public String getDisabled() {
		return disabled;
	}
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}
	public String getValuetype() {
		return valuetype;
	}
	public void setValuetype(String valuetype) {
		this.valuetype = valuetype;
	} 
	
    
}
