/*
 * Holds three boolean switches that start false, so a switch the start-up read never sets reads as
 * off; showAlertsAtTop alone has both a setter and a getter.
 */
package com.welrozo.api.billingcdr;

/**
 * The switch's system settings read at start-up: pbx.m_systemconfigs and /etc/default/coral.
 */
public class systemconfigs {

	private boolean savexmlincdrrecord;
	private boolean capturephoneactivitylogs;
	private boolean showAlertsAtTop;

	public void setSavexmlincdrrecord(boolean savexmlincdrrecord) {
		this.savexmlincdrrecord = savexmlincdrrecord;
	}
	public void setCapturephoneactivitylogs(boolean capturephoneactivitylogs) {
		this.capturephoneactivitylogs = capturephoneactivitylogs;
	}
	public boolean isShowAlertsAtTop() {
		return showAlertsAtTop;
	}
	public void setShowAlertsAtTop(boolean showAlertsAtTop) {
		this.showAlertsAtTop = showAlertsAtTop;
	}
}
