/*
 * Wraps one int occupant limit in a mutable bean. It is built either with the value or empty, and
 * the empty form reads zero until setServermaxoccupants is called.
 */
package com.welrozo.coral.meet;

public class RoomWiseMaximumParticipant {

	private int servermaxoccupants;

	public RoomWiseMaximumParticipant(int servermaxoccupants) {
		this.servermaxoccupants = servermaxoccupants;
	}

	public RoomWiseMaximumParticipant() {

	}

	public int getServermaxoccupants() {
		return servermaxoccupants;
	}

	public void setServermaxoccupants(int servermaxoccupants) {
		this.servermaxoccupants = servermaxoccupants;
	}

}
