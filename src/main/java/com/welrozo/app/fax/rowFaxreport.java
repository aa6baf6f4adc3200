/*
 * Plain bean for one fax report row, shared by the three mappers, each of which fills a different
 * subset and leaves the rest null. The getter names define the property names that callers see, so
 * the mapper that reads uploadedfileid sets the property uploadedfield. Most values are strings
 * even where the SQL yields numbers or timestamps; for example, CALLDURATION 0 is read as "0".
 */
package com.welrozo.app.fax;

public class rowFaxreport 
{
	//global fields
	private String starttime;
	private String endtime;
	
	
	/**
	 * Integer wrappers, so a mapper can leave them null; cursorFaxreport fills them with getInt,
	 * which reads an SQL NULL as 0.
	 */
	private Integer rowid;
	private Integer serialno;
	/**
	 * Holds the timestamp in its text form, which cursorFaxreport reads from the RECORDDATE
	 * column.
	 */
	private String recorddate;
	private String sourcenumber;
	private String sourcename;
	private String destinationnumber;
	private String destinationname;
	private String callduration;
	private String hangupcause;
	/**
	 * Receives the record ID as text, from the uploadedfileid column.
	 */
	private String uploadedfield;
	private String uploadedfilemime;
	/**
	 * filename is filepath with the tmp prefix removed in SQL, and filepath is the raw
	 * CC_RECORD_FILENAME.
	 */
	private String filename;
	private String filepath;
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public Integer getRowid() {
		return rowid;
	}
	public void setRowid(Integer rowid) {
		this.rowid = rowid;
	}
	public Integer getSerialno() {
		return serialno;
	}
	public void setSerialno(Integer serialno) {
		this.serialno = serialno;
	}
	public String getRecorddate() {
		return recorddate;
	}
	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
	}
	public String getSourcenumber() {
		return sourcenumber;
	}
	public void setSourcenumber(String sourcenumber) {
		this.sourcenumber = sourcenumber;
	}
	public String getSourcename() {
		return sourcename;
	}
	public void setSourcename(String sourcename) {
		this.sourcename = sourcename;
	}
	public String getDestinationnumber() {
		return destinationnumber;
	}
	public void setDestinationnumber(String destinationnumber) {
		this.destinationnumber = destinationnumber;
	}
	public String getDestinationname() {
		return destinationname;
	}
	public void setDestinationname(String destinationname) {
		this.destinationname = destinationname;
	}
	public String getCallduration() {
		return callduration;
	}
	public void setCallduration(String callduration) {
		this.callduration = callduration;
	}
	public String getHangupcause() {
		return hangupcause;
	}
	public void setHangupcause(String hangupcause) {
		this.hangupcause = hangupcause;
	}
	public String getUploadedfield() {
		return uploadedfield;
	}
	public void setUploadedfield(String uploadedfield) {
		this.uploadedfield = uploadedfield;
	}
	public String getUploadedfilemime() {
		return uploadedfilemime;
	}
	public void setUploadedfilemime(String uploadedfilemime) {
		this.uploadedfilemime = uploadedfilemime;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}
