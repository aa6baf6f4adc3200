/*
 * A fresh instance has status 0, which reads as ok until setStatus runs; message and data start as
 * empty strings, while listdata and result start null.
 */
package com.welrozo.app.config.classes;

import java.util.List;

/**
 * Result of a POST handler, answered as JSON: status 0 ok, 1 error, -1 unreadable request.
 */
public class postInfo {

	private int status;
	private String message = "";
	private String data = "";
	/**
	 * The wildcard accepts a list of any element type, and the setter keeps the caller's list
	 * itself.
	 */
	private List<?> listdata;
	private String result;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public List<?> getListdata() {
		return listdata;
	}
	public void setListdata(List<?> listdata) {
		this.listdata = listdata;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
