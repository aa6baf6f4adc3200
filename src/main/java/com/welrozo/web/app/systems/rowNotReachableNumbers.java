/*
 * Holds one extension of the not-reachable list as five String fields with plain getter and setter
 * pairs. Nothing is checked or converted, so each value stays as it was set, and unset ones read
 * as null.
 */
package com.welrozo.web.app.systems;

/**
 * One extension of the not-reachable list: its type (LandLine/Sanchar), registration status and LessChancetoreach flag.
 */
public class rowNotReachableNumbers {
	private String extension;
	private String status;
	private String type;
	private String name;
	/**
	 * Kept as text rather than as a Boolean.
	 */
	private String lesschancetoreach;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLesschancetoreach() {
		return lesschancetoreach;
	}

	public void setLesschancetoreach(String lesschancetoreach) {
		this.lesschancetoreach = lesschancetoreach;
	}
}
