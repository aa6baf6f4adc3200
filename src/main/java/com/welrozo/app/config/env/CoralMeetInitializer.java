/*
 * Builds the CoralMeetSystemConfig bean at startup from coralmeet.* properties, the eth0 IPv4
 * address and a room count read from a shell pipeline. meetConfig starts from zero and empty
 * defaults and looks up the server IP. Only when an IP is found does it copy the configured domain
 * and auto-enable value and ask getConferenceRoomLicense for the count. That helper runs a bash
 * command built by readfullcommmand and returns the trimmed stdout. Any exception in meetConfig
 * resets only the room maximum to 0, and the bean is still returned, so startup continues.
 */
package com.welrozo.app.config.env;

import com.welrozo.coral.meet.CoralMeetSystemConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class CoralMeetInitializer {

	private static final Logger logger = Logger.getLogger(CoralMeetInitializer.class);
	
	@Autowired
	Environment env;

	

	@Bean
	public CoralMeetSystemConfig meetConfig()
	{
		logger.info("============ CoralMeetSystemConfig ================");
		String configPrefix = "coralmeet.";
		CoralMeetSystemConfig returnValue = new CoralMeetSystemConfig();
		// These defaults stand when eth0 has no usable address: zero rooms, an empty domain and
		// auto-enable 0.
		returnValue.setMaximumconferenceroom(0L);
		returnValue.setProsodydomain("");
		returnValue.setAutoenableuser(0);
		
		try {
			String serverdomain=env.getProperty(configPrefix+"prosodydomain", "");
			logger.info("====== prosodydomain ====== : " +  serverdomain);

			// A non-numeric value throws NumberFormatException before anything is applied, so the
			// catch below leaves every default in place.
			int autoenableuser = Integer.parseInt(env.getProperty(configPrefix+"autoenableuser", "0"));
			logger.info("====== autoenableuser ====== : " +  autoenableuser);

			
			String serverip = getserverip();
			logger.info("====== server ip ====== : " +   serverip);

			if(!serverip.isEmpty()) // if server ip configured
			{
				returnValue.setProsodydomain(serverdomain);
				returnValue.setAutoenableuser(autoenableuser);
				
				String license = getConferenceRoomLicense(serverip,8080,"Conference Room");
				logger.info("====== license ====== : " +  license);

				// An empty string means the pipeline printed nothing. The failure path returns
				// "0", which passes this check but then fails the greater-than-zero test, so the
				// maximum stays 0.
				if(!license.isEmpty())
				{
					// For example, output "25" gives 25 rooms. Text such as "N/A" throws, and the
					// catch sets the maximum to 0.
					long licenseavailable = Long.parseLong(license);
					
					if(licenseavailable>0) // set available licenses
					{
						returnValue.setMaximumconferenceroom(licenseavailable);
						logger.info("====== Available Room License ====== : " + licenseavailable);

					}
				}
			}
		} catch (Exception ex) {
			returnValue.setMaximumconferenceroom(0L);
			logger.error("Error in meetConfig : " + ex.getMessage(), ex);
		}

		return returnValue;
	}

	

	/**
	 * Returns the IPv4 address of eth0 as a bare dotted string. It returns empty when the
	 * interface is absent, has no qualifying address, or the lookup throws.
	 */
	public String getserverip() {
		String eth0 = "";
		try {
			 String interfaceName = "eth0";
			 NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);

			 if(networkInterface != null)
			 {
					List<InterfaceAddress> inetAddressAll = networkInterface.getInterfaceAddresses();
					
					for(InterfaceAddress address : inetAddressAll)
					{
						InetAddress currentAddress;
						currentAddress = address.getAddress();
		       
						// Skips loopback addresses and any address whose broadcast text begins
						// with "0". When several addresses qualify, the last one wins because each
						// match overwrites eth0.
						if (currentAddress instanceof Inet4Address && !currentAddress.isLoopbackAddress() && !address.getBroadcast().toString().startsWith("0")) 
						{
							eth0 = currentAddress.toString().replace("/", "");
						}
					}

			 }
		} catch (Exception ex) {
			logger.error("Error at getserverip : ",ex);
		}
			logger.info("====== Server IP ====== : " + eth0);

		return eth0;
	}
	
	
	/**
	 * Returns the pipeline's stdout, concatenated and trimmed. It returns the initial "0" if an
	 * exception is thrown, or an empty string when the command prints nothing.
	 */
	private static String getConferenceRoomLicense(String p_vertualIp, int port, String type) {
		String _ret = "0";
		try {
			String str = "";
			String pstr = "";
			String cmd = "";
			try {
				// The pipeline fetches the /dialplan page as text, keeps the lines containing
				// type, and takes the first word after the first colon. For example, "Conference
				// Room: 10 free" becomes " 10 free" and then "10".
				cmd = "w3m -dump http://" + p_vertualIp
					+ ":"+port+"/dialplan | grep '" + type + "'| awk -F: '{print $2}'| awk -F\" \" '{ print $1}'";
				String[] finalcommand = readfullcommmand(cmd);
				logger.info(finalcommand[0]+ " - " +finalcommand[1]+ " - " +finalcommand[2]);
				// The pipes and quotes need a shell to parse them, so the command runs through
				// bash -c rather than being split by exec.
				Process p = Runtime.getRuntime().exec(finalcommand);
				// Output is read only after the process exits. Lines are joined without
				// separators, so two matching lines "5" and "3" become "53".
				p.waitFor();
				BufferedReader outbuf = new BufferedReader(new InputStreamReader(p.getInputStream()));
				while ((str = outbuf.readLine()) != null) { 
					pstr += str; 
				}
				pstr = pstr.trim();
				_ret = pstr;
			}catch(IOException ex){
				logger.error("Error in getConferenceRoomLicense : " + ex.getMessage(), ex);
		    }catch(InterruptedException ex){
		      logger.error("Error in getConferenceRoomLicense : " + ex.getMessage(), ex);
		    }
		}catch(Exception ex){
			logger.error("Error in getConferenceRoomLicense : " + ex.getMessage(), ex);
		}
		return _ret;
	}
	
	
	/**
	 * Wraps the command as a three-element bash -c argument array; all three elements are logged
	 * before exec.
	 */
	private static String[] readfullcommmand(String cmd)
	{
		String[] returnValue = { "/bin/bash", "-c", cmd };
		return returnValue;
	}
	
}
