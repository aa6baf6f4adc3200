/*
 * Holds one asset row as plain fields: three ints (id, categoriesid, node) that default to 0, and
 * many strings that default to null, each with a getter and setter. The only logic is compareTo,
 * which orders rows by node and then by the text of ipAddress, so a list of these can be sorted
 * with Collections.sort or kept in a sorted collection. Nothing here validates or parses any
 * value; dates, coordinates, counts and sizes are all kept as text.
 */
package com.welrozo.web.app.nms;

/**
 * One row of the node asset report: an OpenNMS node's asset record with one of its IP addresses
 * and its category. Rows sort by node id, then IP address.
 */
public class AssetModal implements Comparable<AssetModal> {

	/**
	 * Row id, separate from node. It plays no part in ordering, so it does not tell apart rows
	 * that share a node.
	 */
	private int id;
	/**
	 * Integer id of the category, with categoriesname as its label; the two default to 0 and null
	 * when no category is set.
	 */
	private int categoriesid;
	/**
	 * The node id that compareTo sorts on first. An unset row has 0, so it sorts before any row
	 * with a positive node id.
	 */
	private int node;
	private String categoriesname;
	private String nodeLabel;
	private String ipAddress;
	/**
	 * A category string kept apart from categoriesname and from the display, notify, poller and
	 * threshold categories below; nothing here keeps them consistent.
	 */
	private String category;
	/**
	 * Kept as text, so it compares only as a string and no date parsing or time zone handling
	 * happens here.
	 */
	private String lastModifiedDate;
	private String manufacturer;
	private String vendor;
	private String modelNumber;
	private String serialNumber;
	private String description;
	private String circuitId;
	private String assetNumber;
	private String operatingSystem;
	private String rack;
	private String slot;
	private String port;
	private String region;
	private String division;
	private String department;
	/**
	 * The location is split into address1, address2, city, state, zip, building, floor and room,
	 * each stored separately with no combined form.
	 */
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zip;
	private String building;
	private String floor;
	private String room;
	private String vendorPhone;
	private String vendorFax;
	private String vendorAssetNumber;
	private String lastModifiedBy;
	/**
	 * Like leaseExpires and maintContractExpiration, this is held as an unparsed string.
	 */
	private String dateInstalled;
	private String lease;
	private String leaseExpires;
	private String supportPhone;
	private String maintcontract;
	private String maintContractExpiration;
	/**
	 * Four per-purpose category strings, each set on its own; none is derived from category or
	 * categoriesname.
	 */
	private String displayCategory;
	private String notifyCategory;
	private String pollerCategory;
	private String thresholdCategory;
	/**
	 * Free text, like description, stored with no length limit beyond the String itself.
	 */
	private String comment;
	private String managedObjectInstance;
	private String managedObjectType;
	/**
	 * The login fields, including password, enable and autoenable, are plain strings returned
	 * unchanged by their getters.
	 */
	private String username;
	private String password;
	private String enable;
	private String autoenable;
	private String connection;
	private String cpu;
	private String ram;
	private String storagectrl;
	/**
	 * Six fixed slots, hdd1 to hdd6, each independent text; there is no field for a seventh disk.
	 */
	private String hdd1;
	private String hdd2;
	private String hdd3;
	private String hdd4;
	private String hdd5;
	private String hdd6;
	/**
	 * A count held as text, so a value such as "2" is not checked to be a number. The same holds
	 * for rackunitheight.
	 */
	private String numpowersupplies;
	private String inputpower;
	private String additionalhardware;
	private String admin;
	private String snmpcommunity;
	private String rackunitheight;
	/**
	 * The five vmware fields are separate strings with no link to each other or to
	 * managedObjectType.
	 */
	private String vmwareManagedObjectId;
	private String vmwareManagedEntityType;
	private String vmwareManagementServer;
	private String vmwareTopologyInfo;
	private String vmwareState;
	private String country;
	/**
	 * Coordinates are text, so no range or number check happens here; a caller that needs degrees
	 * must parse longitude and latitude itself.
	 */
	private String longitude;
	private String latitude;

	/**
	 * Orders by node ascending, then by ipAddress as text, and reads no other field. Two rows with
	 * the same node and address therefore compare as 0 even if every other field differs, and
	 * Collections.sort, being stable, keeps such rows in their input order.
	 */
	@Override
	public int compareTo(AssetModal other) {
		// Integer.compare avoids subtracting the two ids, which could overflow for large ids of
		// opposite sign. For node 5 against node 7 it gives a negative value, and the address is
		// never looked at.
		int byNode = Integer.compare(node, other.node);
		return byNode != 0 ? byNode : String.valueOf(ipAddress).compareTo(String.valueOf(other.ipAddress));
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCategoriesid() {
		return categoriesid;
	}
	public void setCategoriesid(int categoriesid) {
		this.categoriesid = categoriesid;
	}
	public int getNode() {
		return node;
	}
	/**
	 * Changing node on a row already in a sorted list or set does not reorder it, since the order
	 * is computed only when compareTo runs.
	 */
	public void setNode(int node) {
		this.node = node;
	}
	public String getCategoriesname() {
		return categoriesname;
	}
	public void setCategoriesname(String categoriesname) {
		this.categoriesname = categoriesname;
	}
	public String getNodeLabel() {
		return nodeLabel;
	}
	public void setNodeLabel(String nodeLabel) {
		this.nodeLabel = nodeLabel;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	/**
	 * The same caution as setNode applies here: this is the second sort key. A null value is
	 * allowed and compares as the text "null".
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getLastModifiedDate() {
		return lastModifiedDate;
	}
	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getVendor() {
		return vendor;
	}
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCircuitId() {
		return circuitId;
	}
	public void setCircuitId(String circuitId) {
		this.circuitId = circuitId;
	}
	public String getAssetNumber() {
		return assetNumber;
	}
	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}
	public String getOperatingSystem() {
		return operatingSystem;
	}
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	public String getRack() {
		return rack;
	}
	public void setRack(String rack) {
		this.rack = rack;
	}
	public String getSlot() {
		return slot;
	}
	public void setSlot(String slot) {
		this.slot = slot;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getVendorPhone() {
		return vendorPhone;
	}
	public void setVendorPhone(String vendorPhone) {
		this.vendorPhone = vendorPhone;
	}
	public String getVendorFax() {
		return vendorFax;
	}
	public void setVendorFax(String vendorFax) {
		this.vendorFax = vendorFax;
	}
	public String getVendorAssetNumber() {
		return vendorAssetNumber;
	}
	public void setVendorAssetNumber(String vendorAssetNumber) {
		this.vendorAssetNumber = vendorAssetNumber;
	}
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}
	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}
	public String getDateInstalled() {
		return dateInstalled;
	}
	public void setDateInstalled(String dateInstalled) {
		this.dateInstalled = dateInstalled;
	}
	public String getLease() {
		return lease;
	}
	public void setLease(String lease) {
		this.lease = lease;
	}
	public String getLeaseExpires() {
		return leaseExpires;
	}
	public void setLeaseExpires(String leaseExpires) {
		this.leaseExpires = leaseExpires;
	}
	public String getSupportPhone() {
		return supportPhone;
	}
	public void setSupportPhone(String supportPhone) {
		this.supportPhone = supportPhone;
	}
	public String getMaintcontract() {
		return maintcontract;
	}
	public void setMaintcontract(String maintcontract) {
		this.maintcontract = maintcontract;
	}
	public String getMaintContractExpiration() {
		return maintContractExpiration;
	}
	public void setMaintContractExpiration(String maintContractExpiration) {
		this.maintContractExpiration = maintContractExpiration;
	}
	public String getDisplayCategory() {
		return displayCategory;
	}
	public void setDisplayCategory(String displayCategory) {
		this.displayCategory = displayCategory;
	}
	public String getNotifyCategory() {
		return notifyCategory;
	}
	public void setNotifyCategory(String notifyCategory) {
		this.notifyCategory = notifyCategory;
	}
	public String getPollerCategory() {
		return pollerCategory;
	}
	public void setPollerCategory(String pollerCategory) {
		this.pollerCategory = pollerCategory;
	}
	public String getThresholdCategory() {
		return thresholdCategory;
	}
	public void setThresholdCategory(String thresholdCategory) {
		this.thresholdCategory = thresholdCategory;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getManagedObjectInstance() {
		return managedObjectInstance;
	}
	public void setManagedObjectInstance(String managedObjectInstance) {
		this.managedObjectInstance = managedObjectInstance;
	}
	public String getManagedObjectType() {
		return managedObjectType;
	}
	public void setManagedObjectType(String managedObjectType) {
		this.managedObjectType = managedObjectType;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getAutoenable() {
		return autoenable;
	}
	public void setAutoenable(String autoenable) {
		this.autoenable = autoenable;
	}
	public String getConnection() {
		return connection;
	}
	public void setConnection(String connection) {
		this.connection = connection;
	}
	public String getCpu() {
		return cpu;
	}
	public void setCpu(String cpu) {
		this.cpu = cpu;
	}
	public String getRam() {
		return ram;
	}
	public void setRam(String ram) {
		this.ram = ram;
	}
	public String getStoragectrl() {
		return storagectrl;
	}
	public void setStoragectrl(String storagectrl) {
		this.storagectrl = storagectrl;
	}
	public String getHdd1() {
		return hdd1;
	}
	public void setHdd1(String hdd1) {
		this.hdd1 = hdd1;
	}
	public String getHdd2() {
		return hdd2;
	}
	public void setHdd2(String hdd2) {
		this.hdd2 = hdd2;
	}
	public String getHdd3() {
		return hdd3;
	}
	public void setHdd3(String hdd3) {
		this.hdd3 = hdd3;
	}
	public String getHdd4() {
		return hdd4;
	}
	public void setHdd4(String hdd4) {
		this.hdd4 = hdd4;
	}
	public String getHdd5() {
		return hdd5;
	}
	public void setHdd5(String hdd5) {
		this.hdd5 = hdd5;
	}
	public String getHdd6() {
		return hdd6;
	}
	public void setHdd6(String hdd6) {
		this.hdd6 = hdd6;
	}
	public String getNumpowersupplies() {
		return numpowersupplies;
	}
	public void setNumpowersupplies(String numpowersupplies) {
		this.numpowersupplies = numpowersupplies;
	}
	public String getInputpower() {
		return inputpower;
	}
	public void setInputpower(String inputpower) {
		this.inputpower = inputpower;
	}
	public String getAdditionalhardware() {
		return additionalhardware;
	}
	public void setAdditionalhardware(String additionalhardware) {
		this.additionalhardware = additionalhardware;
	}
	public String getAdmin() {
		return admin;
	}
	public void setAdmin(String admin) {
		this.admin = admin;
	}
	public String getSnmpcommunity() {
		return snmpcommunity;
	}
	public void setSnmpcommunity(String snmpcommunity) {
		this.snmpcommunity = snmpcommunity;
	}
	public String getRackunitheight() {
		return rackunitheight;
	}
	public void setRackunitheight(String rackunitheight) {
		this.rackunitheight = rackunitheight;
	}
	public String getVmwareManagedObjectId() {
		return vmwareManagedObjectId;
	}
	public void setVmwareManagedObjectId(String vmwareManagedObjectId) {
		this.vmwareManagedObjectId = vmwareManagedObjectId;
	}
	public String getVmwareManagedEntityType() {
		return vmwareManagedEntityType;
	}
	public void setVmwareManagedEntityType(String vmwareManagedEntityType) {
		this.vmwareManagedEntityType = vmwareManagedEntityType;
	}
	public String getVmwareManagementServer() {
		return vmwareManagementServer;
	}
	public void setVmwareManagementServer(String vmwareManagementServer) {
		this.vmwareManagementServer = vmwareManagementServer;
	}
	public String getVmwareTopologyInfo() {
		return vmwareTopologyInfo;
	}
	public void setVmwareTopologyInfo(String vmwareTopologyInfo) {
		this.vmwareTopologyInfo = vmwareTopologyInfo;
	}
	public String getVmwareState() {
		return vmwareState;
	}
	public void setVmwareState(String vmwareState) {
		this.vmwareState = vmwareState;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	/**
	 * Stores the text as given; an empty string and null stay distinct here.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
