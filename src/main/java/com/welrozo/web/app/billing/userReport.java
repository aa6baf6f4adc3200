/*
 * Serializable holder for a single public user String, carrying an entityDef annotation that sets
 * print, header and footer options.
 */
package com.welrozo.web.app.billing;

import java.io.Serializable;

public class userReport implements Serializable
{

	private static final long serialVersionUID = 7054310432062934094L;
	@entityDef(enabled=true,printDocument=true,footerHeight=40,isfooter=true,
			isHeader=true,isMultiHeader=false,headerHeight=40,headerleft="/etc/examplevendor/logo.png",
			headerright="/etc/sampleapps/site2.PNG",footertext=" ",printPaySlip=true)
	
	
	public String user;
}
