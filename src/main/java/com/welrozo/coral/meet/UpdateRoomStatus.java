/*
 * Wraps one int status in a mutable bean; the empty constructor leaves it at zero.
 */
package com.welrozo.coral.meet;

public class UpdateRoomStatus {
	
	private int status;
	
	public UpdateRoomStatus(int status){
		this.status=status;
	}
	
	public UpdateRoomStatus(){
		
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
