/*
 * Holds one row of nine DSS key settings for an extension, with plain getters and setters and no
 * checks or logic.
 */
package com.welrozo.web.app.systems;

public class rowDSSProvision {
	/**
	 * A primitive int, so a row whose id was never set reads as 0.
	 */
	private int id;
	/**
	 * The nine dsskeyparam fields are separate strings, numbered 1 to 9, and each has its own
	 * getter and setter. All of them stay null until set.
	 */
	private String dsskeyparam1;
	private String dsskeyparam2;
	private String dsskeyparam3;
	private String dsskeyparam4;
	private String dsskeyparam5;
	private String dsskeyparam6;
	private String dsskeyparam7;
	private String dsskeyparam8;
	private String dsskeyparam9;
	/**
	 * The extension is stored as text, so leading zeros and any non-digit characters are kept
	 * exactly as given.
	 */
	private String extension;
	
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getDsskeyparam1() {
		return dsskeyparam1;
	}


	public void setDsskeyparam1(String dsskeyparam1) {
		this.dsskeyparam1 = dsskeyparam1;
	}

	
	public String getDsskeyparam2() {
		return dsskeyparam2;
	}


	public void setDsskeyparam2(String dsskeyparam2) {
		this.dsskeyparam2 = dsskeyparam2;
	}


	public String getDsskeyparam3() {
		return dsskeyparam3;
	}


	public void setDsskeyparam3(String dsskeyparam3) {
		this.dsskeyparam3 = dsskeyparam3;
	}


	public String getDsskeyparam4() {
		return dsskeyparam4;
	}


	public void setDsskeyparam4(String dsskeyparam4) {
		this.dsskeyparam4 = dsskeyparam4;
	}


	public String getDsskeyparam5() {
		return dsskeyparam5;
	}


	public void setDsskeyparam5(String dsskeyparam5) {
		this.dsskeyparam5 = dsskeyparam5;
	}


	

	public String getExtension() {
		return extension;
	}


	public void setExtension(String extension) {
		this.extension = extension;
	}


	public String getDsskeyparam6() {
		return dsskeyparam6;
	}


	public void setDsskeyparam6(String dsskeyparam6) {
		this.dsskeyparam6 = dsskeyparam6;
	}


	public String getDsskeyparam7() {
		return dsskeyparam7;
	}


	public void setDsskeyparam7(String dsskeyparam7) {
		this.dsskeyparam7 = dsskeyparam7;
	}


	public String getDsskeyparam8() {
		return dsskeyparam8;
	}


	public void setDsskeyparam8(String dsskeyparam8) {
		this.dsskeyparam8 = dsskeyparam8;
	}


	public String getDsskeyparam9() {
		return dsskeyparam9;
	}


	public void setDsskeyparam9(String dsskeyparam9) {
		this.dsskeyparam9 = dsskeyparam9;
	}

	
	
}
