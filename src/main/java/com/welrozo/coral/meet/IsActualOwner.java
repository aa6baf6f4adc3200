/*
 * Wraps one int owner value in a mutable bean; the empty constructor leaves it at zero until it is
 * set.
 */
package com.welrozo.coral.meet;

public class IsActualOwner {

	private int actualowner;

	public IsActualOwner(int actualowner) {
		this.actualowner = actualowner;
	}

	public IsActualOwner() {

	}

	public int getActualowner() {
		return actualowner;
	}

	public void setActualowner(int actualowner) {
		this.actualowner = actualowner;
	}

}
