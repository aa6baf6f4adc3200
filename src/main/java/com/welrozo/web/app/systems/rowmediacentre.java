package com.welrozo.web.app.systems;

/**
 * A media-centre language (callcenter.m_ivrlanguage), a media location, or a sound file path
 * found by the media-centre search.
 */
public class rowmediacentre {
	/**
	 * One class serves three kinds of result, so an instance may have only one of these fields set
	 * and the others null.
	 */
	private String languagename;
	private String location;
	private String path;

	public String getLanguagename() {
		return languagename;
	}

	public void setLanguagename(String languagename) {
		this.languagename = languagename;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
