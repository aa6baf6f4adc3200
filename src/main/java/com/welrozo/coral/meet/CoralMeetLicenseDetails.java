/*
 * Holds a first name, a room type id and a licensed room count as a plain mutable bean. The
 * no-argument constructor leaves them null, zero and zero, so a row mapper or setter code can fill
 * them in afterwards.
 */
package com.welrozo.coral.meet;

public class CoralMeetLicenseDetails {
	
	private String firstname;
	private int roomtypeid;
	private long licensedforrooms;
	
	public CoralMeetLicenseDetails(){
		
	}
	
	/**
	 * Sets all three fields in one step, for callers that already have every value at hand.
	 */
	public CoralMeetLicenseDetails(String firstname, int roomtypeid, long licensedforrooms) {
		this.firstname = firstname;
		this.roomtypeid=roomtypeid;
		this.licensedforrooms=licensedforrooms;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public int getRoomtypeid() {
		return roomtypeid;
	}

	public void setRoomtypeid(int roomtypeid) {
		this.roomtypeid = roomtypeid;
	}

	public long getLicensedforrooms() {
		return licensedforrooms;
	}

	public void setLicensedforrooms(long licensedforrooms) {
		this.licensedforrooms = licensedforrooms;
	}
	

}
