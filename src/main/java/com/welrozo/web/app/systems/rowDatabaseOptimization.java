/*
 * Holds one table's cleanup entry as a mutable bean with a getter and setter per field; it
 * computes nothing, so keepdatafordays is only as current as whoever last set it.
 */
package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_optimization: a table whose rows older than the kept days the optimization job deletes; keepdatafordays is the count the job uses (noofdays, else defaultdays).
 */
public class rowDatabaseOptimization {
	/**
	 * int fields read 0 when never set, so for them 0 cannot be told apart from a missing value.
	 */
	private int id;
	/**
	 * database, schema and tablename together name the target table as plain strings.
	 */
	private String database;
	private String schema;
	private String tablename;
	private int defaultdays;
	private int noofdays;
	/**
	 * Kept as plain ints with no check that rangefrom is at most rangeto.
	 */
	private int rangefrom;
	private int rangeto;
	private String keyfield;
	private String status;
	private String errormessage;
	/**
	 * An int, so a count above 2,147,483,647 would not fit.
	 */
	private int recorddeletedcount;
	/**
	 * Times are held as text in whatever form they were set.
	 */
	private String executedon;
	private String recorddeleteddate;
	/**
	 * Integer rather than int, so null can mark an entry with no value yet, while noofdays and
	 * defaultdays always read a number.
	 */
	private Integer keepdatafordays;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public int getDefaultdays() {
		return defaultdays;
	}

	public void setDefaultdays(int defaultdays) {
		this.defaultdays = defaultdays;
	}

	public int getNoofdays() {
		return noofdays;
	}

	public void setNoofdays(int noofdays) {
		this.noofdays = noofdays;
	}

	public int getRangefrom() {
		return rangefrom;
	}

	public void setRangefrom(int rangefrom) {
		this.rangefrom = rangefrom;
	}

	public int getRangeto() {
		return rangeto;
	}

	public void setRangeto(int rangeto) {
		this.rangeto = rangeto;
	}

	public String getKeyfield() {
		return keyfield;
	}

	public void setKeyfield(String keyfield) {
		this.keyfield = keyfield;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public int getRecorddeletedcount() {
		return recorddeletedcount;
	}

	public void setRecorddeletedcount(int recorddeletedcount) {
		this.recorddeletedcount = recorddeletedcount;
	}

	public String getExecutedon() {
		return executedon;
	}

	public void setExecutedon(String executedon) {
		this.executedon = executedon;
	}

	public String getRecorddeleteddate() {
		return recorddeleteddate;
	}

	public void setRecorddeleteddate(String recorddeleteddate) {
		this.recorddeleteddate = recorddeleteddate;
	}

	public Integer getKeepdatafordays() {
		return keepdatafordays;
	}

	public void setKeepdatafordays(Integer keepdatafordays) {
		this.keepdatafordays = keepdatafordays;
	}
}
