/*
 * Serves the admin-only NMS report pages and the JSON and spreadsheet data behind them by calling
 * the OpenNMS REST API that nmsConfiguration points to. The asset report path runs
 * getnode_assetreport, which reads every node, its asset record and its IP interfaces through
 * apiReport, adds category names from the categories table, and flattens each node into one
 * AssetModal row per interface. assetAllRecordExcel reuses that list to build an XLS download. The
 * graph endpoints build measurement urls from request values passed through encodeUrlPart, turn
 * NaN samples into 0.00 and return the JSON to the page. Each outbound call builds its own Jersey
 * client with basic auth from the configured user and password.
 */
package com.welrozo.web.app.nms;

import com.welrozo.app.config.security.PreventHTMLInjection;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.util.CellRangeAddress;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level rule puts every handler here, pages and data endpoints alike, behind the ADMIN
 * role, and the class mapping puts all their paths under /app/nms.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms")
@Controller
public class controllerOpenNmsReport {
	private static final Logger logger = Logger.getLogger(controllerOpenNmsReport.class);

    /**
     * Supplies the OpenNMS base url and the basic-auth user and password; each REST call in this
     * class reads them at request time instead of keeping copies, so a changed setting is picked
     * up by the next request.
     */
    @Autowired
    private nmsConfiguration nmsConfig;
    
	/**
	 * Shared page values; node_assetreport and getHome copy all four into the model so the common
	 * layout can render the module header, and nothing in this class reassigns them.
	 */
	private static String modulePath="app/nms";
	private static String moduleId="appNMS";
	private static String moduleTitle="IRISIVDX Cloud";
	private static String moduleIcon="zmdi-network";
	
	/**
	 * Both data sources are selected by bean name because more than one DataSource bean exists;
	 * dsNMS and dsSwitch are passed together to databaseUtilities when the category names are
	 * loaded.
	 */
	@Autowired
	@Qualifier("dataSourceNMS") 
	private DataSource dsNMS;

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	
	/**
	 * Renders the asset report page only and makes no OpenNMS call; the report rows are served by
	 * getnode_assetreport, not by this handler.
	 */
	@RequestMapping("/node_assetreport")
	public String node_assetreport(ModelMap model) {
		logger.info("Call node_assetreport(ModelMap model)");
		model.addAttribute("modulePath",modulePath);
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Node Asset Report");
		return "app/nms/node_assetreport";
	}
	
	/* Api report for asset report */
	@RequestMapping("/getnode_assetreport")
	@ResponseBody
	public List<AssetModal> getnode_assetreport() 
	{
		// The database is used only for the category-name query further down; the connection is
		// opened and closed around that query alone, before any node is processed.
		databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
		ResultSet userData = null;
		PreparedStatement preparedstatement = null;
		String _sql = "";
		logger.info("Call getnode_assetreport()");
		// Collects rows across all nodes and is sorted once at the end; when the server lists no
		// nodes the method returns this list empty, not null.
		List<AssetModal> assetList = new ArrayList<AssetModal> ();
		nmsConfiguration configurations = nmsConfig;
		// Initializing nms ip address from configuration
		String opennmsIP = configurations.getOpennmsIP();
		// calling method with api url
		JsonNode assetJson = apiReport(opennmsIP+"/rest/nodes?limit=0");
		// Fetch node record and iterate throgh loop
		String node = assetJson.get("node").toString();
		//Parse the node list json string into an array
		ObjectMapper objectMapper2 = new ObjectMapper();
		// Re-parsing the serialized "node" value gives the nodes as an ArrayNode so they can be
		// read by position in the loop below; the cast requires the server to send "node" as a
		// JSON array.
		ArrayNode nodeArray=null;
		try {
			nodeArray = (ArrayNode)objectMapper2.readTree(node);
		} catch (IOException e4) {
			logger.error("IOException ",e4);
			e4.printStackTrace();
		}
		
		// Maps categoryid to categoryname for the whole categories table. It is filled before the
		// node loop so each row's name is a map lookup instead of a query; if the query fails the
		// map stays empty and every row then gets a null category name.
		Map<Integer, String> map = new HashMap<Integer, String>();
		try
		{
			// openConnection must run before getConnection is used; the finally block below closes
			// the connection whether the query succeeds or throws.
			db.openConnection();
			_sql = "select categoryid,categoryname from public.categories";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			userData = preparedstatement.executeQuery();
			while (userData.next()) 
			{
				// If two rows carried the same id, HashMap.put would let the later row replace the
				// earlier one.
				map.put(userData.getInt("categoryid"), userData.getString("categoryname"));
			}
		}
		catch(Exception e)
		{
			logger.error(" Error in getcategorynamefrom:  "+e);
			e.printStackTrace();
		} 
		finally 
		{	
			// Runs on success and on failure, so the connection is released before the per-node
			// REST calls in the loop start.
			db.closeConnection();
		}	
		
		//iterationg the node 
		for(int i=0;i<nodeArray.size();i++){
			// assetRecord holds the asset fields copied into each row and categories the node's
			// category list; a node without an assetRecord is skipped and contributes no rows at
			// all.
			JsonNode assetNode = nodeArray.get(i).get("assetRecord");
			JsonNode assetNode1 = nodeArray.get(i).get("categories");
			if(assetNode != null)
			{
				//fetch id of the node 
				int nodeId = nodeArray.get(i).get("id").asInt();
				//calling api with node id
				JsonNode jsonInterface = apiReport(opennmsIP+"/rest/nodes/"+nodeId+"/ipinterfaces");
				// toString of a JSON null gives the text "null", which is how the next lines
				// detect an ipInterface value of null and substitute an empty array for it.
				String ipInterface = jsonInterface.get("ipInterface").toString();
				ObjectMapper objectMapper = new ObjectMapper();
				ArrayNode arrayNodeIpInterface = null;
				try {
					// A non-null value is re-parsed so its interfaces can be read by index j; for
					// example a reply listing two interfaces gives an ArrayNode of size 2.
					arrayNodeIpInterface = "null".equals(ipInterface) ? objectMapper.createArrayNode() : (ArrayNode)objectMapper.readTree(ipInterface);
				} catch (IOException e3) {
					logger.error("IOException ",e3);
					e3.printStackTrace();
				}
				// Forcing the count to 1 guarantees one row per node with an asset record even
				// without interfaces: 3 interfaces give 3 rows, while 0 interfaces give a single
				// row whose IP address is "--".
				int ipInterfaceSize = arrayNodeIpInterface.size();
				if(ipInterfaceSize == 0 )
				{
					ipInterfaceSize = 1;
				}
				// Each pass builds a separate AssetModal and copies every asset column again, so
				// rows of the same node differ only in their IP address.
				for(int j=0; j<ipInterfaceSize; j++)
				{
					AssetModal assetModal = new AssetModal();
					// This is the asset record's own id; the node id is stored separately by
					// setNode a few lines down.
					assetModal.setId(assetNode.get("id").asInt());
					// findValue searches the whole categories subtree and returns the first "id"
					// it meets, so a node in several categories is reported under only one of
					// them; an empty category list maps to id 0.
					if(assetNode1.size() > 0)
					{
						assetModal.setCategoriesid(assetNode1.findValue("id").asInt());
					}
					else
					{
						assetModal.setCategoriesid(0);
					}
					
					// An id missing from the map, including the 0 used for a node without
					// categories, gives a null name unless the table holds a row with that id.
					assetModal.setCategoriesname(map.get(assetModal.getCategoriesid()));
					assetModal.setNodeLabel(nodeArray.get(i).get("label").asText());
					assetModal.setNode(nodeId);
					// The size check covers the forced extra pass: with an empty interface array j
					// is 0 but there is no element 0 to read, so the row gets "--" instead.
					if("null".equals(ipInterface) || ipInterface.isEmpty() || arrayNodeIpInterface.size() == 0)
					{
						assetModal.setIpAddress("--");
					}
					else 
					{
						//Check the array size of Ipaddress field ,if it is not a null. then set j
						String snmpPrimary = arrayNodeIpInterface.get(j).get("snmpPrimary").asText();
						//checking ipaddress is primary
						if(snmpPrimary.equals("S"))
						{
							// An interface whose snmpPrimary flag is "S" still produces its own
							// row, but the row shows "--" instead of the interface's address.
							assetModal.setIpAddress("--");
						}
						//checking ipaddress is primary
						else{
							String ipAddress = arrayNodeIpInterface.get(j).get("ipAddress").asText();
							if(ipAddress.equals("null") || ipAddress.isEmpty())
							{
								assetModal.setIpAddress("--");
							}
							else
							{
								assetModal.setIpAddress(ipAddress);
							}
						}
					}
						//call dateformatlong method
						assetModal.setCategory(assetNode.get("category").asText());
						// Unlike the fields below, lastModifiedDate has no "--" fallback:
						// dateFormatLong needs the value as a decimal epoch-millisecond count and
						// stores the formatted date-time text in the row.
						assetModal.setLastModifiedDate(dateFormatLong(assetNode.get("lastModifiedDate").asText()));
					// Every optional text field from here on follows the same three-way rule: an
					// absent key, a JSON null (whose asText is "null") or an empty string each
					// store "--", and any other value is stored verbatim. As a result those
					// getters return either real text or "--", never null or an empty string.
					if(assetNode.has("manufacturer")){
						String manufacturer=assetNode.get("manufacturer").asText();
                        if(!(manufacturer.isEmpty() || manufacturer.equals("null")) )
                        {
                        	assetModal.setManufacturer(manufacturer);
                        }
                        else
                        {
                        	assetModal.setManufacturer("--");
                        }
					}else
					{
						assetModal.setManufacturer("--");
				   }
					if(assetNode.has("vendor")){
						String vendor=assetNode.get("vendor").asText();
                        if(!(vendor.equals("null") || vendor.isEmpty()) )
                        {
                        	assetModal.setVendor(vendor);
                        }
                        else
                        {
                        	assetModal.setVendor("--");
                        }
					}else
					{
						assetModal.setVendor("--");
				   }
					if(assetNode.has("modelNumber")) {
						// For example a modelNumber of "R-220" is stored unchanged, while a record
						// that sends modelNumber as JSON null, or leaves it out, stores "--".
						String modelNumber=assetNode.get("modelNumber").asText();
                        if(!(modelNumber.equals("null") || modelNumber.isEmpty()) )
                        {
                        	assetModal.setModelNumber(modelNumber);
                        }
                        else
                        {
                        	assetModal.setModelNumber("--");
                        }
					}else
					{
						assetModal.setModelNumber("--");
				   }
					if(assetNode.has("serialNumber")) {
						String serialNumber=assetNode.get("serialNumber").asText();
                        if(!(serialNumber.equals("null") || serialNumber.isEmpty()) )
                        {
                        	assetModal.setSerialNumber(serialNumber);
                        }
                        else
                        {
                        	assetModal.setSerialNumber("--");
                        }
					}else
					{
						assetModal.setSerialNumber("--");
				   }
					if(assetNode.has("description")) 
					{
						String description=assetNode.get("description").asText();
                        if(!(description.equals("null") || description.isEmpty()) )
                        {
                        	assetModal.setDescription(description);
                        }
                        else
                        {
                        	assetModal.setDescription("--");
                        }
					}else
					{
						assetModal.setDescription("--");
				   }
					if(assetNode.has("circuitId"))
					{
						String circuitId=assetNode.get("circuitId").asText();
                        if(!(circuitId.equals("null") || circuitId.isEmpty()) )
                        {
                        	assetModal.setCircuitId(circuitId);
                        }
                        else
                        {
                        	assetModal.setCircuitId("--");
                        }
					}else
					{
						assetModal.setCircuitId("--");
				   }
					if(assetNode.has("assetNumber"))
					{
						String assetNumber=assetNode.get("assetNumber").asText();
                        if(!(assetNumber.equals("null") || assetNumber.isEmpty()) )
                        {
                        	assetModal.setAssetNumber(assetNumber);
                        }
                        else
                        {
                        	assetModal.setAssetNumber("--");
                        }
					}else
					{
						assetModal.setAssetNumber("--");
				   }
					if(assetNode.has("operatingSystem"))
					{
						String operatingSystem=assetNode.get("operatingSystem").asText();
                        if(!(operatingSystem.equals("null") || operatingSystem.isEmpty()) )
                        {
                        	assetModal.setOperatingSystem(operatingSystem);
                        }
                        else
                        {
                        	assetModal.setOperatingSystem("--");
                        }
					}else
					{
						assetModal.setOperatingSystem("--");
				   }
					// rack, slot and port are separate keys, so a record that fills only rack
					// shows "--" in the slot and port columns of the same row.
					if(assetNode.has("rack"))
					{
						String rack=assetNode.get("rack").asText();
                        if(!(rack.equals("null") || rack.isEmpty()) )
                        {
                        	assetModal.setRack(rack);
                        }
                        else
                        {
                        	assetModal.setRack("--");
                        }
					}else
					{
						assetModal.setRack("--");
				    }
					if(assetNode.has("slot"))
					{
						String slot=assetNode.get("slot").asText();
                        if(!(slot.equals("null") || slot.isEmpty()) )
                        {
                        	assetModal.setSlot(slot);
                        }
                        else
                        {
                        	assetModal.setSlot("--");
                        }
					}else
					{
						assetModal.setSlot("--");
				    }
					if(assetNode.has("port"))
					{
						String port=assetNode.get("port").asText();
                        if(!(port.equals("null") || port.isEmpty()) )
                        {
                        	assetModal.setPort(port);
                        }
                        else
                        {
                        	assetModal.setPort("--");
                        }
					}else
					{
						assetModal.setPort("--");
				   }
					if(assetNode.has("region"))
					{
						String region=assetNode.get("region").asText();
                        if(!(region.equals("null") || region.isEmpty()) )
                        {
                        	assetModal.setRegion(region);
                        }
                        else
                        {
                        	assetModal.setRegion("--");
                        }
					}else
					{
						assetModal.setRegion("--");
				    }
					if(assetNode.has("division"))
					{
						String division=assetNode.get("division").asText();
                        if(!(division.equals("null") || division.isEmpty()) )
                        {
                        	assetModal.setDivision(division);
                        }
                        else
                        {
                        	assetModal.setDivision("--");
                        }
					}else
					{
						assetModal.setDivision("--");
				   }
					if(assetNode.has("department"))
					{
						String department=assetNode.get("department").asText();
                        if(!(department.equals("null") || department.isEmpty()) )
                        {
                        	assetModal.setDepartment(department);
                        }
                        else
                        {
                        	assetModal.setDepartment("--");
                        }
					}else
					{
						assetModal.setDepartment("--");
				   }
					// Location fields are copied one key at a time; has checks only that the key
					// exists, and the equals("null") test then catches keys present with a JSON
					// null value.
					if(assetNode.has("address1"))
					{
						String address1=assetNode.get("address1").asText();
                        if(!(address1.equals("null") || address1.isEmpty()) )
                        {
                        	assetModal.setAddress1(address1);
                        }
                        else
                        {
                        	assetModal.setAddress1("--");
                        }
					}else
					{
						assetModal.setAddress1("--");
				    }
					if(assetNode.has("address2"))
					{
						String address2=assetNode.get("address2").asText();
                        if(!(address2.equals("null") || address2.isEmpty()) )
                        {
                        	assetModal.setAddress2(address2);
                        }
                        else
                        {
                        	assetModal.setAddress2("--");
                        }
					}else
					{
						assetModal.setAddress2("--");
				   }
					if(assetNode.has("city"))
					{
						String city=assetNode.get("city").asText();
                        if(!(city.equals("null") || city.isEmpty()) )
                        {
                        	assetModal.setCity(city);
                        }
                        else
                        {
                        	assetModal.setCity("--");
                        }
					}else
					{
						assetModal.setCity("--");
				   }
					// A field the server sends as a number is kept as text through asText; a zip
					// of 12345, for instance, is stored as "12345", and 0 as "0".
					if(assetNode.has("state"))
					{
						String state=assetNode.get("state").asText();
                        if(!(state.equals("null") || state.isEmpty()) )
                        {
                        	assetModal.setState(state);
                        }
                        else
                        {
                        	assetModal.setState("--");
                        }
					}else
					{
						assetModal.setState("--");
				   }
					if(assetNode.has("zip"))
					{
						String zip=assetNode.get("zip").asText();
                        if(!(zip.equals("null") || zip.isEmpty()) )
                        {
                        	assetModal.setZip(zip);
                        }
                        else
                        {
                        	assetModal.setZip("--");
                        }
					}else
					{
						assetModal.setZip("--");
				    }
					if(assetNode.has("building"))
					{
						String building=assetNode.get("building").asText();
                        if(!(building.equals("null") || building.isEmpty()) )
                        {
                        	assetModal.setBuilding(building);
                        }
                        else
                        {
                        	assetModal.setBuilding("--");
                        }
					}else
					{
						assetModal.setBuilding("--");
				    }
					if(assetNode.has("floor"))
					{
						String floor=assetNode.get("floor").asText();
                        if(!(floor.equals("null") || floor.isEmpty()) )
                        {
                        	assetModal.setFloor(floor);
                        }
                        else
                        {
                        	assetModal.setFloor("--");
                        }
					}else
					{
						assetModal.setFloor("--");
				    }
					if(assetNode.has("room"))
					{
						String room=assetNode.get("room").asText();
                        if(!(room.equals("null") || room.isEmpty()) )
                        {
                        	assetModal.setRoom(room);
                        }
                        else
                        {
                        	assetModal.setRoom("--");
                        }
					}else
					{
						assetModal.setRoom("--");
				   }
					if(assetNode.has("vendorPhone"))
					{
						String vendorPhone=assetNode.get("vendorPhone").asText();
                        if(!(vendorPhone.equals("null") || vendorPhone.isEmpty()) )
                        {
                        	assetModal.setVendorPhone(vendorPhone);
                        }
                        else
                        {
                        	assetModal.setVendorPhone("--");
                        }
					}else
					{
						assetModal.setVendorPhone("--");
				   }
					if(assetNode.has("vendorFax"))
					{
						String vendorFax=assetNode.get("vendorFax").asText();
                        if(!(vendorFax.equals("null") || vendorFax.isEmpty()) )
                        {
                        	assetModal.setVendorFax(vendorFax);
                        }
                        else
                        {
                        	assetModal.setVendorFax("--");
                        }
					}else
					{
						assetModal.setVendorFax("--");
				   }
					if(assetNode.has("vendorAssetNumber"))
					{
						String vendorAssetNumber=assetNode.get("vendorAssetNumber").asText();
                        if(!(vendorAssetNumber.equals("null") || vendorAssetNumber.isEmpty()) )
                        {
                        	assetModal.setVendorAssetNumber(vendorAssetNumber);
                        }
                        else
                        {
                        	assetModal.setVendorAssetNumber("--");
                        }
					}else
					{
						assetModal.setVendorAssetNumber("--");
				   }
					if(assetNode.has("lastModifiedBy"))
					{
						String userLastModified=assetNode.get("lastModifiedBy").asText();
                        if(!(userLastModified.equals("null") || userLastModified.isEmpty()) )
                        {
                        	assetModal.setLastModifiedBy(userLastModified);
                        }
                        else
                        {
                        	assetModal.setLastModifiedBy("--");
                        }
					}else
					{
						assetModal.setLastModifiedBy("--");
				   }
					// dateInstalled is kept as the text the server sends, unlike lastModifiedDate,
					// which is converted by dateFormatLong.
					if(assetNode.has("dateInstalled"))
					{
						String dateInstalled=assetNode.get("dateInstalled").asText();
                        if(!(dateInstalled.equals("null") || dateInstalled.isEmpty()) )
                        {
                        	assetModal.setDateInstalled(dateInstalled);
                        }
                        else
                        {
                        	assetModal.setDateInstalled("--");
                        }
					}else
					{
						assetModal.setDateInstalled("--");
				   }
					if(assetNode.has("lease"))
					{
						String lease=assetNode.get("lease").asText();
                        if(!(lease.equals("null") || lease.isEmpty()) )
                        {
                        	assetModal.setLease(lease);
                        }
                        else
                        {
                        	assetModal.setLease("--");
                        }
					}else
					{
						assetModal.setLease("--");
				   }
					if(assetNode.has("leaseExpires"))
					{
						String leaseExpires=assetNode.get("leaseExpires").asText();
                        if(!(leaseExpires.equals("null") || leaseExpires.isEmpty()) )
                        {
                        	assetModal.setLeaseExpires(leaseExpires);
                        }
                        else
                        {
                        	assetModal.setLeaseExpires("--");
                        }
					}else
					{
						assetModal.setLeaseExpires("--");
				   }
					if(assetNode.has("supportPhone"))
					{
						String supportPhone=assetNode.get("supportPhone").asText();
                        if(!(supportPhone.equals("null") || supportPhone.isEmpty()) )
                        {
                        	assetModal.setSupportPhone(supportPhone);
                        }
                        else
                        {
                        	assetModal.setSupportPhone("--");
                        }
					}else
					{
						assetModal.setSupportPhone("--");
				   }
					// Keys are matched exactly by has and get, so this block reads lower-case
					// "maintcontract" while the next reads camel-case "maintContractExpiration";
					// each spelling must match the key the server sends, or the column shows "--".
					if(assetNode.has("maintcontract"))
					{
						String maintContract=assetNode.get("maintcontract").asText();
                        if(!(maintContract.equals("null") || maintContract.isEmpty()) )
                        {
                        	assetModal.setMaintcontract(maintContract);
                        }
                        else
                        {
                        	assetModal.setMaintcontract("--");
                        }
					}else
					{
						assetModal.setMaintcontract("--");
				   }
					if(assetNode.has("maintContractExpiration"))
					{
						String maintContractExpires=assetNode.get("maintContractExpiration").asText();
                        if(!(maintContractExpires.equals("null") || maintContractExpires.isEmpty()) )
                        {
                        	assetModal.setMaintContractExpiration(maintContractExpires);
                        }
                        else
                        {
                        	assetModal.setMaintContractExpiration("--");
                        }
					}else
					{
						assetModal.setMaintContractExpiration("--");
				   }
					if(assetNode.has("displayCategory"))
					{
						String displayCategory=assetNode.get("displayCategory").asText();
                        if(!(displayCategory.equals("null") || displayCategory.isEmpty()) )
                        {
                        	assetModal.setDisplayCategory(displayCategory);
                        }
                        else
                        {
                        	assetModal.setDisplayCategory("--");
                        }
					}else
					{
						assetModal.setDisplayCategory("--");
				   }
					if(assetNode.has("notifyCategory"))
					{
						String notifyCategory=assetNode.get("notifyCategory").asText();
                        if(!(notifyCategory.equals("null") || notifyCategory.isEmpty()) )
                        {
                        	assetModal.setNotifyCategory(notifyCategory);
                        }
                        else
                        {
                        	assetModal.setNotifyCategory("--");
                        }
					}else
					{
						assetModal.setNotifyCategory("--");
				   }
					if(assetNode.has("pollerCategory"))
					{
						String pollerCategory=assetNode.get("pollerCategory").asText();
                        if(!(pollerCategory.equals("null") || pollerCategory.isEmpty()) )
                        {
                        	assetModal.setPollerCategory(pollerCategory);
                        }
                        else
                        {
                        	assetModal.setPollerCategory("--");
                        }
					}else
					{
						assetModal.setPollerCategory("--");
				   }
					if(assetNode.has("thresholdCategory"))
					{
						String thresholdCategory=assetNode.get("thresholdCategory").asText();
                        if(!(thresholdCategory.equals("null") || thresholdCategory.isEmpty()) )
                        {
                        	assetModal.setThresholdCategory(thresholdCategory);
                        }
                        else
                        {
                        	assetModal.setThresholdCategory("--");
                        }
					}else
					{
						assetModal.setThresholdCategory("--");
				 }
					if(assetNode.has("comment"))
					{
						String comment=assetNode.get("comment").asText();
                        if(!(comment.equals("null") || comment.isEmpty()) )
                        {
                        	assetModal.setComment(comment);
                        }
                        else
                        {
                        	assetModal.setComment("--");
                        }
					}else
					{
						assetModal.setComment("--");
				   }
					if(assetNode.has("managedObjectInstance"))
					{
						String managedObjectInstance=assetNode.get("managedObjectInstance").asText();
                        if(!(managedObjectInstance.equals("null") || managedObjectInstance.isEmpty()) )
                        {
                        	assetModal.setManagedObjectInstance(managedObjectInstance);
                        }
                        else
                        {
                        	assetModal.setManagedObjectInstance("--");
                        }
					}else
					{
						assetModal.setManagedObjectInstance("--");
				   }
					if(assetNode.has("managedObjectType"))
					{
						String managedObjectType=assetNode.get("managedObjectType").asText();
                        if(!(managedObjectType.equals("null") || managedObjectType.isEmpty()) )
                        {
                        	assetModal.setManagedObjectType(managedObjectType);
                        }
                        else
                        {
                        	assetModal.setManagedObjectType("--");
                        }
					}else
					{
						assetModal.setManagedObjectType("--");
				   }
					// username, password, enable and autoenable follow the same rule as every
					// other text field, so whatever text the server returns is carried into the
					// JSON rows and into the matching spreadsheet columns.
					if(assetNode.has("username"))
					{
						String username=assetNode.get("username").asText();
                        if(!(username.equals("null") || username.isEmpty()) )
                        {
                        	assetModal.setUsername(username);
                        }
                        else
                        {
                        	assetModal.setUsername("--");
                        }
					}else
					{
						assetModal.setUsername("--");
				   }
					if(assetNode.has("password"))
					{
						String password=assetNode.get("password").asText();
                        if(!(password.equals("null") || password.isEmpty()) )
                        {
                        	assetModal.setPassword(password);
                        }
                        else
                        {
                        	assetModal.setPassword("--");
                        }
					}else
					{
						assetModal.setPassword("--");
				   }
					if(assetNode.has("enable"))
					{
						String enable=assetNode.get("enable").asText();
                        if(!(enable.equals("null") || enable.isEmpty()) )
                        {
                        	assetModal.setEnable(enable);
                        }
                        else
                        {
                        	assetModal.setEnable("--");
                        }
					}else
					{
						assetModal.setEnable("--");
				   }
					if(assetNode.has("autoenable"))
					{
						String autoEnable=assetNode.get("autoenable").asText();
                        if(!(autoEnable.equals("null") || autoEnable.isEmpty()) )
                        {
                        	assetModal.setAutoenable(autoEnable);
                        }
                        else
                        {
                        	assetModal.setAutoenable("--");
                        }
					}else
					{
						assetModal.setAutoenable("--");
				   }
					if(assetNode.has("connection"))
					{
						String connection=assetNode.get("connection").asText();
                        if(!(connection.equals("null") || connection.isEmpty()) )
                        {
                        	assetModal.setConnection(connection);
                        }
                        else
                        {
                        	assetModal.setConnection("--");
                        }
					}else
					{
						assetModal.setConnection("--");
				   }
					if(assetNode.has("cpu"))
					{
						String cpu=assetNode.get("cpu").asText();
                        if(!(cpu.equals("null") || cpu.isEmpty()) )
                        {
                        	assetModal.setCpu(cpu);
                        }
                        else
                        {
                        	assetModal.setCpu("--");
                        }
					}else
					{
						assetModal.setCpu("--");
				   }
					if(assetNode.has("ram"))
					{
						String ram=assetNode.get("ram").asText();
                        if(!(ram.equals("null") || ram.isEmpty()) )
                        {
                        	assetModal.setRam(ram);
                        }
                        else
                        {
                        	assetModal.setRam("--");
                        }
					}else
					{
						assetModal.setRam("--");
				   }
					if(assetNode.has("storagectrl"))
					{
						String storagectrl=assetNode.get("storagectrl").asText();
                        if(!(storagectrl.equals("null") || storagectrl.isEmpty()) )
                        {
                        	assetModal.setStoragectrl(storagectrl);
                        }
                        else
                        {
                        	assetModal.setStoragectrl("--");
                        }
					}else
					{
						assetModal.setStoragectrl("--");
				   }
					// The six disk fields hdd1 to hdd6 are independent keys, so a record with only
					// hdd1 filled shows "--" in the other five disk columns.
					if(assetNode.has("hdd1"))
					{
						String hdd1=assetNode.get("hdd1").asText();
                        if(!(hdd1.equals("null") || hdd1.isEmpty()) )
                        {
                        	assetModal.setHdd1(hdd1);
                        }
                        else
                        {
                        	assetModal.setHdd1("--");
                        }
					}else
					{
						assetModal.setHdd1("--");
				   }
					if(assetNode.has("hdd2"))
					{
						String hdd2=assetNode.get("hdd2").asText();
                        if(!(hdd2.equals("null") || hdd2.isEmpty()) )
                        {
                        	assetModal.setHdd2(hdd2);
                        }
                        else
                        {
                        	assetModal.setHdd2("--");
                        }
					}else
					{
						assetModal.setHdd2("--");
				   }
					if(assetNode.has("hdd3"))
					{
						String hdd3=assetNode.get("hdd3").asText();
                        if(!(hdd3.equals("null") || hdd3.isEmpty()) )
                        {
                        	assetModal.setHdd3(hdd3);
                        }
                        else
                        {
                        	assetModal.setHdd3("--");
                        }
					}else
					{
						assetModal.setHdd3("--");
				   }
					if(assetNode.has("hdd4"))
					{
						String hdd4=assetNode.get("hdd4").asText();
                        if(!(hdd4.equals("null") || hdd4.isEmpty()) )
                        {
                        	assetModal.setHdd4(hdd4);
                        }
                        else
                        {
                        	assetModal.setHdd4("--");
                        }
					}else
					{
						assetModal.setHdd4("--");
				   }
					if(assetNode.has("hdd5"))
					{
						String hdd5=assetNode.get("hdd5").asText();
                        if(!(hdd5.equals("null") || hdd5.isEmpty()) )
                        {
                        	assetModal.setHdd5(hdd5);
                        }
                        else
                        {
                        	assetModal.setHdd5("--");
                        }
					}else
					{
						assetModal.setHdd5("--");
				   }
					if(assetNode.has("hdd6"))
					{
						String hdd6=assetNode.get("hdd6").asText();
                        if(!(hdd6.equals("null") || hdd6.isEmpty()) )
                        {
                        	assetModal.setHdd6(hdd6);
                        }
                        else
                        {
                        	assetModal.setHdd6("--");
                        }
					}else
					{
						assetModal.setHdd6("--");
				   }
					if(assetNode.has("numpowersupplies"))
					{
						String numpowersupplies=assetNode.get("numpowersupplies").asText();
                        if(!(numpowersupplies.equals("null") || numpowersupplies.isEmpty()) )
                        {
                        	assetModal.setNumpowersupplies(numpowersupplies);
                        }
                        else
                        {
                        	assetModal.setNumpowersupplies("--");
                        }
					}else
					{
						assetModal.setNumpowersupplies("--");
				   }
					if(assetNode.has("inputpower"))
					{
						String inputpower=assetNode.get("inputpower").asText();
                        if(!(inputpower.equals("null") || inputpower.isEmpty()) )
                        {
                        	assetModal.setInputpower(inputpower);
                        }
                        else
                        {
                        	assetModal.setInputpower("--");
                        }
					}else
					{
						assetModal.setInputpower("--");
				   }
					if(assetNode.has("additionalhardware"))
					{
						String additionalhardware=assetNode.get("additionalhardware").asText();
                        if(!(additionalhardware.equals("null") || additionalhardware.isEmpty()) )
                        {
                        	assetModal.setAdditionalhardware(additionalhardware);
                        }
                        else
                        {
                        	assetModal.setAdditionalhardware("--");
                        }
					}else
					{
						assetModal.setAdditionalhardware("--");
				   }
					// admin, snmpcommunity and rackunitheight below are read by their lower-case
					// key names, again matched exactly as the server spells them.
					if(assetNode.has("admin"))
					{
						String admin=assetNode.get("admin").asText();
                        if(!(admin.equals("null") || admin.isEmpty()) )
                        {
                        	assetModal.setAdmin(admin);
                        }
                        else
                        {
                        	assetModal.setAdmin("--");
                        }
					}else
					{
						assetModal.setAdmin("--");
				   }
					if(assetNode.has("snmpcommunity"))
					{
						String snmpcommunity=assetNode.get("snmpcommunity").asText();
                        if(!(snmpcommunity.equals("null") || snmpcommunity.isEmpty()) )
                        {
                        	assetModal.setSnmpcommunity(snmpcommunity);
                        }
                        else
                        {
                        	assetModal.setSnmpcommunity("--");
                        }
					}else
					{
						assetModal.setSnmpcommunity("--");
				   }
					if(assetNode.has("rackunitheight"))
					{
						String rackunitheight=assetNode.get("rackunitheight").asText();
                        if(!(rackunitheight.equals("null") || rackunitheight.isEmpty()) )
                        {
                        	assetModal.setRackunitheight(rackunitheight);
                        }
                        else
                        {
                        	assetModal.setRackunitheight("--");
                        }
					}else
					{
						assetModal.setRackunitheight("--");
				   }
					if(assetNode.has("vmwareManagedObjectId"))
					{
						String vmwareManagedObjectId=assetNode.get("vmwareManagedObjectId").asText();
                        if(!(vmwareManagedObjectId.equals("null") || vmwareManagedObjectId.isEmpty()) )
                        {
                        	assetModal.setVmwareManagedObjectId(vmwareManagedObjectId);
                        }
                        else
                        {
                        	assetModal.setVmwareManagedObjectId("--");
                        }
					}else
					{
						assetModal.setVmwareManagedObjectId("--");
				   }
					if(assetNode.has("vmwareManagedEntityType"))
					{
						String vmwareManagedEntityType=assetNode.get("vmwareManagedEntityType").asText();
                        if(!(vmwareManagedEntityType.equals("null") || vmwareManagedEntityType.isEmpty()) )
                        {
                        	assetModal.setVmwareManagedEntityType(vmwareManagedEntityType);
                        }
                        else
                        {
                        	assetModal.setVmwareManagedEntityType("--");
                        }
					}else
					{
						assetModal.setVmwareManagedEntityType("--");
				   }
					if(assetNode.has("vmwareManagementServer"))
					{
						String vmwareManagementServer=assetNode.get("vmwareManagementServer").asText();
                        if(!(vmwareManagementServer.equals("null") || vmwareManagementServer.isEmpty()) )
                        {
                        	assetModal.setVmwareManagementServer(vmwareManagementServer);
                        }
                        else
                        {
                        	assetModal.setVmwareManagementServer("--");
                        }
					}else
					{
						assetModal.setVmwareManagementServer("--");
				   }
					if(assetNode.has("vmwareTopologyInfo"))
					{
						String vmwareTopologyInfo=assetNode.get("vmwareTopologyInfo").asText();
                        if(!(vmwareTopologyInfo.equals("null") || vmwareTopologyInfo.isEmpty()) )
                        {
                        	assetModal.setVmwareTopologyInfo(vmwareTopologyInfo);
                        }
                        else
                        {
                        	assetModal.setVmwareTopologyInfo("--");
                        }
					}else
					{
						assetModal.setVmwareTopologyInfo("--");
				   }
					if(assetNode.has("vmwareState"))
					{
						String vmwareState=assetNode.get("vmwareState").asText();
                        if(!(vmwareState.equals("null") || vmwareState.isEmpty()) )
                        {
                        	assetModal.setVmwareState(vmwareState);
                        }
                        else
                        {
                        	assetModal.setVmwareState("--");
                        }
					}else
					{
						assetModal.setVmwareState("--");
				   }
					if(assetNode.has("country"))
					{
						String country=assetNode.get("country").asText();
						if(!(country.equals("null") || country.isEmpty()) )
						{
							assetModal.setCountry(country);
						}
						else
						{
							assetModal.setCountry("--");
						}
					}else
					{
						assetModal.setCountry("--");
				   }
					// Coordinates stay text: a numeric longitude of 12.5 is stored as "12.5", and
					// an absent or null value as "--", so no number parsing happens here.
					if(assetNode.has("longitude"))
					{
						String longitude=assetNode.get("longitude").asText();
						if(!(longitude.equals("null") || longitude.isEmpty()) )
						{
							assetModal.setLongitude(longitude);
						}
						else
						{
							assetModal.setLongitude("--");
						}
					}else
					{
						assetModal.setLongitude("--");
				   }
					if(assetNode.has("latitude"))
					{
						String latitude=assetNode.get("latitude").asText();
						if(!(latitude.equals("null") || latitude.isEmpty()) )
						{
							assetModal.setLatitude(latitude);
						}
						else
						{
							assetModal.setLatitude("--");
						}
					}else
					{
						assetModal.setLatitude("--");
				   }
					// Added once per interface pass, only after every column has been set, so a
					// row never enters the list half filled.
					assetList.add(assetModal);
				}
		   }
		 }
	  // Relies on AssetModal being Comparable; rows come out in the natural ordering that
	  // AssetModal defines, and the spreadsheet inherits the same order.
	  Collections.sort(assetList);
	  return assetList;
	}
	/* Method to Api call */
	public JsonNode apiReport(String url) 
	{
		logger.info("Call apiReport(String url)");
		// A new client is built for every call, so a credential change in nmsConfiguration takes
		// effect on the next request.
		Client  client =  Client.create();
		client.addFilter(new HTTPBasicAuthFilter(nmsConfig.getOpennmsUser(), nmsConfig.getOpennmsPassword()));
		WebResource webResource =client.resource(url);
		// The body is read as text whatever the HTTP status, so an error reply reaches the JSON
		// parser just like a normal one.
		ClientResponse response =webResource.accept("application/json").type("application/json").get(ClientResponse.class);
		String output = response.getEntity(String.class);
		ObjectMapper objectMapper = new ObjectMapper();
		try{
		// Returns the parsed tree; when the body is not valid JSON the IOException is logged and
		// control falls through to the null return below, which callers receive in place of a
		// tree.
		JsonNode assetJson = objectMapper.readTree(output);
		return assetJson;
		}catch (IOException e) {
			logger.error("IOException ",e);
			e.printStackTrace();
		}
		logger.error("Return assetJson Data=null");
		return null;
	}
	/* Date format conversion*/
    public String dateFormatLong(String time)
    {
    	logger.info("Call dateFormatLong(String time)");
    	// The text must be a decimal count of milliseconds since the epoch; any other text, such
    	// as "null" or "", makes parseLong throw NumberFormatException out of this method.
    	long lastModifiedDateLong = Long.parseLong(time);
    	Date date = new Date(lastModifiedDateLong);
    	// Formatting uses the JVM's default time zone and a 24-hour clock, so an input of 0 prints
    	// 1970-01-01 00:00:00 only where that zone is UTC.
    	Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return (format.format(date));
    }
    /* The node's first IP interface as OpenNMS lists it: its response-time graphs are kept under that address */
    private String nodeIp(String opennmsIP, String nodeid)
    {
    	return apiReport(opennmsIP+"/rest/nodes/"+encodeUrlPart(nodeid)+"/ipinterfaces").path("ipInterface").path(0).path("ipAddress").asText();
    }
    /* Encode a request value for use inside an OpenNMS API url */
    private static String encodeUrlPart(String value)
    {
    	try {
    		return URLEncoder.encode(value, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		// Every Java runtime must support UTF-8, so this branch only rethrows the checked
    		// exception unchecked to keep the method's signature free of throws.
    		throw new IllegalStateException(e);
    	}
    }
	/* To download report data in excel*/
	@RequestMapping("/assetAllRecordExcel")
	public void assetAllRecordExcel(HttpServletResponse response) {

		logger.info("Call assetAllRecordExcel(HttpServletResponse response)");
		try {

			// Initializing Output stream
			ServletOutputStream fileOut = response.getOutputStream();
			// The attachment disposition with the name Asset.xls makes the browser save the reply
			// as a file, and the xls content type matches the binary workbook that HSSFWorkbook
			// produces.
			response.setHeader("Content-disposition", "attachment; filename=Asset.xls");
			response.setContentType("application/xls");
			// Column headers
			String[] columnsName = { "Id", "Node Id", "Node Label", "Category", "Manufacturer", "Vendor",
					"Model Number", "Serial Number", "Description", "Circuit Id", "Asset Number", "Operating System",
					"Rack", "Slot", "Port", "Region", "Division", "Department", "Address1", "Address2", "City", "State",
					"ZIP", "Building", "Floor", "Room", "Vendor Phone", "Vendor Fax", "Vendor Asset Number",
					"Last Modified By", "Last Modified Date", "Date Installed", "Lease", "Lease Expires",
					"Support Phone", "Maint Contract", "Maint Contract Expiration", "Display Category",
					"Notify Category", "Poller Category", "Threshold Category", "Comment", "Managed Object Instance",
					"Managed Object Type", "Username", "Password", "Enable", "Auto Enable", "Connection", "CPU", "RAM",
					"Storage CTRL", "Hdd1", "Hdd2", "Hdd3", "Hdd4", "Hdd5", "Hdd6", "Number Power Supplies",
					"Input Power", "Additional Hardware", "Admin", "Snmp Community", "Rack Unit Height",
					"Vmware Managed Object Id", "Vmware Managed Entity Type", "Vmware Management Server",
					"Vmware Topology Info", "Vmware State", "Country", "Longitude", "Latitude", "Ip Address" };

			// Initializing Cell & Sheet
			HSSFCell cell = null;
			HSSFRow row = null;

			// Initialize HSSFWorkbook() and HSSFSheet class
			HSSFWorkbook workbook = new HSSFWorkbook();
			// One sheet named "Asset" holds the title, the timestamp, the header row and all data
			// rows.
			HSSFSheet worksheet = workbook.createSheet("Asset");

			// Style for the title cell only; it carries the enlarged font set up next.
			HSSFCellStyle headdingCellStyle = workbook.createCellStyle();

			HSSFFont headingFont = workbook.createFont();
			// Font height is given in twentieths of a point, so 400 gives a 20-point title.
			headingFont.setFontHeight((short) 400);
			headdingCellStyle.setFont(headingFont);

			row = worksheet.createRow((short) 0);

			// Row 0 holds the title in column 4, merged across columns 4 to 6; row 1 is never
			// created and stays empty.
			cell = row.createCell(4);
			cell.setCellValue("Asset Report");
			cell.setCellStyle(headdingCellStyle);
			worksheet.addMergedRegion(new CellRangeAddress(0, 0, 4, 6));

			row = worksheet.createRow((short) 2);

			// Print Report date & Time
			cell = row.createCell(0);
			// Row 2 shows when the file was generated, using Date.toString in the server's default
			// zone, merged over columns 0 to 5; row 3 is left empty.
			cell.setCellValue("Report Date & Time: " + new java.util.Date());
			worksheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 5));

			// Calls the JSON endpoint's method directly, so the spreadsheet holds exactly the
			// sorted rows getnode_assetreport returns, one per node interface, and triggers the
			// same OpenNMS and database calls.
			List<AssetModal> assetList = getnode_assetreport();

			HSSFCellStyle headerCellStyle = workbook.createCellStyle();
			HSSFFont hssfFont = workbook.createFont();
			headerCellStyle.setFont(hssfFont);

			CellStyle style = workbook.createCellStyle();
			Font font = workbook.createFont();
			// Bold style applied only to the header row cells.
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(font);

			/** Set columns for the excel **/
			int rownum = 4;
			// The header row is row 4; column i gets columnsName[i], giving 73 headers from "Id"
			// at index 0 to "Ip Address" at index 72.
			row = worksheet.createRow(rownum);
			for (int i = 0; i < columnsName.length; i++) {
				cell = row.createCell(i);
				cell.setCellValue(columnsName[i]);
				cell.setCellStyle(style);
			}

			/** Set data in the columns **/
			HSSFCellStyle tableBodyCellStyle = workbook.createCellStyle();

			// Data starts at row 5, directly under the headers, and rownum grows by one per asset
			// row, so the k-th asset lands on row 5 + k.
			rownum = 5;
			for (int k = 0; k < assetList.size(); k++) {

				// Set column record one by one from start index
				int counter = 0;
				// counter restarts at 0 for each row and every cell below takes its current value
				// and then increments it, so the order of these calls must match columnsName
				// exactly: Id lands in 0, Node Id in 1, Node Label in 2 and Latitude in 71.
				row = worksheet.createRow((short) rownum);

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getId());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getNode());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getNodeLabel());

				cell = row.createCell(counter++);
				// Column 3, headed "Category", holds the asset record's category text, not the
				// category name looked up from the database.
				cell.setCellValue(assetList.get(k).getCategory());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getManufacturer());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVendor());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getModelNumber());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getSerialNumber());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getDescription());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getCircuitId());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getAssetNumber());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getOperatingSystem());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getRack());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getSlot());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getPort());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getRegion());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getDivision());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getDepartment());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getAddress1());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getAddress2());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getCity());
				
				cell = row.createCell(counter++);
			    cell.setCellValue(assetList.get(k).getState());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getZip());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getBuilding());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getFloor());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getRoom());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVendorPhone());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVendorFax());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVendorAssetNumber());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getLastModifiedBy());

				cell = row.createCell(counter++);
				// Column 30 holds the text that dateFormatLong produced, so it appears as a string
				// cell rather than a spreadsheet date.
				cell.setCellValue(assetList.get(k).getLastModifiedDate());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getDateInstalled());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getLease());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getLeaseExpires());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getSupportPhone());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getMaintcontract());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getMaintContractExpiration());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getDisplayCategory());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getNotifyCategory());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getPollerCategory());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getThresholdCategory());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getComment());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getManagedObjectInstance());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getManagedObjectType());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getUsername());
				
				cell = row.createCell(counter++);
				// Column 45 receives the same password text that the JSON rows carry.
				cell.setCellValue(assetList.get(k).getPassword());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getEnable());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getAutoenable());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getConnection());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getCpu());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getRam());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getStoragectrl());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getHdd1());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getHdd2());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getHdd3());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getHdd4());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getHdd5());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getHdd6());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getNumpowersupplies());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getInputpower());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getAdditionalhardware());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getAdmin());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getSnmpcommunity());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getRackunitheight());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVmwareManagedObjectId());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVmwareManagedEntityType());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVmwareManagementServer());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVmwareTopologyInfo());
				
				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getVmwareState());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getCountry());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getLongitude());

				cell = row.createCell(counter++);
				cell.setCellValue(assetList.get(k).getLatitude());

				// End set column record one by one
				
				cell.setCellStyle(tableBodyCellStyle);
				// The IP cell uses counter without incrementing it, landing at index 72 under "Ip
				// Address"; 72 counted cells plus this one give 73 data cells, one under each
				// header.
				cell = row.createCell(counter);
				cell.setCellValue(assetList.get(k).getIpAddress());
				
				rownum++;
			}

			// The whole workbook is built in memory and written in a single call; flush and close
			// then finish the response body.
			workbook.write(fileOut);
			fileOut.flush();
			fileOut.close();

		} catch (IOException e) {
			// Only I/O errors are caught and they are logged at debug level; an unchecked
			// exception raised while building the rows leaves the handler.
			e.printStackTrace();
			logger.debug("IOException",e);
		}
	}

	@GetMapping("/graph")
	public String getHome(ModelMap model) 
	{
		logger.info("Call getHome(ModelMap model)");
		model.addAttribute("modulePath",modulePath);
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Node Graph Report");
		// The model's categorylist attribute is filled from nmsReport.getnodemaster before the
		// graph page is rendered.
		nmsReport _nmsreport = new nmsReport();
		model.addAttribute("categorylist",_nmsreport.getnodemaster());
		return "app/nms/graph";
	}

    /**
     * Two-step fetch: first the wmi.memory.available graph definition, whose "columns" array names
     * the data series, then one measurements request per series for the chosen node and time
     * range. The result maps each series name to that series' measurement JSON.
     */
    @GetMapping("/graph/wmi.memory.available")
    public @ResponseBody Map<String,Object> wmiAvailableMemory(@RequestParam("starttime") @PreventHTMLInjection String starttime, @RequestParam("endtime") @PreventHTMLInjection String endtime,@RequestParam("nodeid") @PreventHTMLInjection String nodeid)
    {
    	logger.info("Call wmiAvailableMemory()");
		ObjectMapper mapper = new ObjectMapper();
		HashMap<String, Object> returnMap =new HashMap<String,Object>();
    	
		// Built here rather than through apiReport because the same client serves the definition
		// request and every per-series request in the loop.
		Client  client =  Client.create();
		client.addFilter(new HTTPBasicAuthFilter(nmsConfig.getOpennmsUser(), nmsConfig.getOpennmsPassword()));
		
		nmsConfiguration configurations = nmsConfig;
		String opennmsIP = configurations.getOpennmsIP();
		
		WebResource webResource =client.resource(opennmsIP+"/rest/graphs/wmi.memory.available");
		// As in apiReport, the body is read as text whatever the HTTP status.
		ClientResponse response =webResource.accept("application/json").type("application/json").get(ClientResponse.class);
		String output = response.getEntity(String.class);

		JsonNode jsonData = null;
		try
		{
			jsonData = mapper.readTree(output);
		}
		catch (IOException e1) 
		{ 
			e1.printStackTrace();
			logger.error("IOException ",e1);
		}	
    	// The graph definition must carry a "columns" array; each entry's text becomes one
    	// measurements request and one key of the returned map.
    	JsonNode columns=jsonData.get("columns");

    	for(int i=0;i<columns.size();i++)
    	{
    		// %5b and %5d are the percent-encoded brackets of the resource id, so for node 12 and
    		// a column named c the path reads node%5b12%5d.nodeSnmp%5b%5d/c, that is
    		// node[12].nodeSnmp[]/c, followed by the encoded start and end values.
    		WebResource dataResource =client.resource(opennmsIP+"/rest/measurements/node%5b"+encodeUrlPart(nodeid)+"%5d.nodeSnmp%5b%5d/"+columns.get(i).asText()+"?start="+encodeUrlPart(starttime)+"&end="+encodeUrlPart(endtime));
    		ClientResponse apiResponse =dataResource.accept("application/json").type("application/json").get(ClientResponse.class);
    		String data = apiResponse.getEntity(String.class);
			JsonNode jsonNData = null;
			try
			{
			  // JSON has no NaN literal and Jackson rejects it by default, so every occurrence of
			  // the text NaN in the body becomes 0.00 before parsing; a missing sample therefore
			  // reaches the chart as 0.00.
			  jsonNData = mapper.readTree(data.replaceAll("NaN", "0.00"));
			}
			catch(IOException e) 
			{
				e.printStackTrace();
				logger.error("IOException",e);
			}
    		// Keyed by column name; a body that still fails to parse is stored as null under its
    		// column, and the remaining series are fetched anyway.
    		returnMap.put(columns.get(i).asText(), jsonNData );
    	} 
    	return returnMap;
    }
    

    /**
     * Returns the raw measurements JSON for the icmp response-time series of one node as text,
     * without parsing it, after NaN samples have been turned into 0.00.
     */
    @GetMapping("/graph/measurementicmp")
    public @ResponseBody String icmpData(@RequestParam("starttime") @PreventHTMLInjection String starttime,@RequestParam("endtime") @PreventHTMLInjection String endtime,@RequestParam("nodeid") @PreventHTMLInjection String nodeid)
    {
    	logger.info("Call icmpData()");
		Client  client =  Client.create();
		client.addFilter(new HTTPBasicAuthFilter(nmsConfig.getOpennmsUser(), nmsConfig.getOpennmsPassword()));
		
		nmsConfiguration configurations = nmsConfig;
		String opennmsIP = configurations.getOpennmsIP();
		
		// The resource id names the node's own interface address, with the node id and time range.
		WebResource webResource =client.resource(opennmsIP+"/rest/measurements/node%5b"+encodeUrlPart(nodeid)+"%5d.responseTime%5b"+encodeUrlPart(nodeIp(opennmsIP,nodeid))+"%5d/icmp?start="+encodeUrlPart(starttime)+"&end="+encodeUrlPart(endtime));		 
		ClientResponse response =webResource.accept("application/json").type("application/json").get(ClientResponse.class);
		String output = response.getEntity(String.class);
		// The replacement works on the text because the string goes back to the browser unparsed;
		// a sample sent as NaN arrives as 0.00.
		output = output.replaceAll("NaN", "0.00");

		
    	return output;
    }
    
    /**
     * Same as icmpData except that it asks for the http response-time series kept under the node's
     * first listed interface.
     */
    @GetMapping("/graph/measurementhttp")
    public @ResponseBody String httpData(@RequestParam("starttime") @PreventHTMLInjection String starttime,@RequestParam("endtime") @PreventHTMLInjection String endtime,@RequestParam("nodeid") @PreventHTMLInjection String nodeid)
    {
    	logger.info("Call httpData()");
		Client  client =  Client.create();
		client.addFilter(new HTTPBasicAuthFilter(nmsConfig.getOpennmsUser(), nmsConfig.getOpennmsPassword()));
		
		nmsConfiguration configurations = nmsConfig;
		String opennmsIP = configurations.getOpennmsIP();
		
		WebResource webResource =client.resource(opennmsIP+"/rest/measurements/node%5b"+encodeUrlPart(nodeid)+"%5d.responseTime%5b"+encodeUrlPart(nodeIp(opennmsIP,nodeid))+"%5d/http?start="+encodeUrlPart(starttime)+"&end="+encodeUrlPart(endtime));		 
		ClientResponse response =webResource.accept("application/json").type("application/json").get(ClientResponse.class);
		String output = response.getEntity(String.class);
		// Applied to the raw text for the same reason as in icmpData, since this reply is also
		// returned without parsing.
		output = output.replaceAll("NaN", "0.00");
		
    	return output;
    }
    
    /**
     * Same two-step pattern as wmiAvailableMemory, driven by the wmi.processes graph definition:
     * one measurements request per listed column, with each result keyed by column name.
     */
    @GetMapping("/graph/wmiprocess")
    public @ResponseBody Map<String,Object> wmiprocessData(@RequestParam("starttime") @PreventHTMLInjection String starttime,@RequestParam("endtime") @PreventHTMLInjection String endtime,@RequestParam("nodeid") @PreventHTMLInjection String nodeid)
    {
    	logger.info("Call wmiprocessData()");
		ObjectMapper mapper = new ObjectMapper();
		HashMap<String, Object> returnMap =new HashMap<String,Object>();

		Client  client =  Client.create();
		client.addFilter(new HTTPBasicAuthFilter(nmsConfig.getOpennmsUser(), nmsConfig.getOpennmsPassword()));
		
		nmsConfiguration configurations = nmsConfig;
		String opennmsIP = configurations.getOpennmsIP();
		
		WebResource webResource =client.resource(opennmsIP+"/rest/graphs/wmi.processes");
		ClientResponse response =webResource.accept("application/json").type("application/json").get(ClientResponse.class);
		String output = response.getEntity(String.class);
		JsonNode jsonData = null;
		try
		{
			jsonData = mapper.readTree(output);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			logger.error("IOException ",e);
		}
    	// The "columns" array must be present, as in wmiAvailableMemory; an empty array gives an
    	// empty map and no further requests.
    	JsonNode columns=jsonData.get("columns");
  
    	for(int i=0;i<columns.size();i++)
    	{
    		WebResource dataResource =client.resource(opennmsIP+"/rest/measurements/node%5b"+encodeUrlPart(nodeid)+"%5d.nodeSnmp%5b%5d/"+columns.get(i).asText()+"?start="+encodeUrlPart(starttime)+"&&end="+encodeUrlPart(endtime));
    		ClientResponse apiResponse =dataResource.accept("application/json").type("application/json").get(ClientResponse.class);
    		String data = apiResponse.getEntity(String.class);
			JsonNode jsonNData = null;
			try
			{
				// Same NaN-to-0.00 replacement before parsing, so Jackson accepts series with
				// missing samples.
				jsonNData = mapper.readTree(data.replaceAll("NaN", "0.00"));
			} 
			catch (IOException e)
			{
				e.printStackTrace();
				logger.error("IOException ",e);
			}
    		returnMap.put(columns.get(i).asText(), jsonNData );
    	}
     return returnMap;
    }
  	/**
  	 * Loads the node's resource tree, prints the name of every rrdGraphAttributes entry of each
  	 * child resource to standard output, then renders the opennms/resources view; none of the
  	 * printed names are placed in a model.
  	 */
  	@GetMapping("/resources")
  	public String getResources(@RequestParam("starttime") @PreventHTMLInjection String starttime, @RequestParam("endtime") @PreventHTMLInjection String endtime,@RequestParam("nodeid") @PreventHTMLInjection String nodeid) 
  	{
  	 	logger.info("Call getResources()");
      	nmsConfiguration configurations = nmsConfig;
  		String opennmsIP = configurations.getOpennmsIP();
  	
  		Client  client =  Client.create();
  		client.addFilter(new HTTPBasicAuthFilter(nmsConfig.getOpennmsUser(), nmsConfig.getOpennmsPassword()));
		// The node id is encoded and wrapped in percent-encoded brackets, so node 12 requests
		// resources/node%5b12%5d, that is node[12].
		WebResource webResource =client.resource(opennmsIP+"/rest/resources/node%5b"+encodeUrlPart(nodeid)+"%5d");
		ClientResponse response =webResource.accept("application/json").type("application/json").get(ClientResponse.class);
		String output = response.getEntity(String.class);

		ObjectMapper mapper = new ObjectMapper();
		JsonNode jsonData = null;
		try 
		{
			jsonData = mapper.readTree(output);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			logger.error("IOException ",e1);
		}
		// Expects children.resource to be a JSON array of resources; iterating an object node
		// instead would visit its field values.
		JsonNode label=jsonData.get("children").get("resource");
		for (JsonNode root: label)
		{
			// fields iterates the name and value pairs of rrdGraphAttributes; each value is
			// expected to carry a "name" entry, which is what gets printed.
			Iterator<Map.Entry<String, JsonNode>> e = root.get("rrdGraphAttributes").fields();
		    while(e.hasNext())
		    {
		    	System.out.println(e.next().getValue().get("name").asText());
		
		    }
	    }
		return "opennms/resources";
  	}
}
