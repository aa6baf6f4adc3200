/*
 * Holds one call disposition as plain String properties, each with a getter and a setter and no
 * other behaviour. The fields cover customer contact data, two separate sets of creation and
 * modification audit fields, three numbered custom-field series, call identifiers and the _s
 * report columns. No setter checks or converts its argument, and no field is derived from another.
 * Callers therefore choose the formats and must keep related fields consistent themselves.
 */
package com.welrozo.web.app.callcenter;

/**
 * A call's disposition record (callcenter.t_dynamicpopupdata) with its customer and custom fields, and
 * the report columns ending in _s (queue, disposition, agent, phone number and dates as shown).
 */
public class rowCallDisposition {

	/**
	 * Every field starts as null because the class declares no constructor and no initialisers;
	 * the implicit no-argument constructor lets bean-style tools create an instance and then fill
	 * it through the setters.
	 */
	private String id;
	/**
	 * recordcreatedby/on with recordlastmodifiedby/on form one set of audit fields, and
	 * createdby/on with lastmodifiedby/on form another; the class keeps them as separate fields
	 * and copies nothing between them.
	 */
	private String recordcreatedby;
	/**
	 * Timestamps are held as text, so compareTo gives time order only when both values use the
	 * same zero-padded layout; "9:05".compareTo("10:00") is positive because '9' sorts after '1'.
	 */
	private String recordcreatedon;
	private String recordlastmodifiedby;
	private String recordlastmodifiedon;
	private String createdby;
	private String createdon;
	/**
	 * No setter updates the modified fields as a side effect; code that edits a record must set
	 * lastmodifiedby and lastmodifiedon itself if they are to change.
	 */
	private String lastmodifiedby;
	private String lastmodifiedon;
	/**
	 * Free text stored verbatim, including line breaks or markup, so whatever code renders it
	 * decides on escaping.
	 */
	private String description;
	/**
	 * Flags such as this one and isdnd are Strings, not booleans, so a test must compare text;
	 * "true".equals("TRUE") is false unless the caller ignores case.
	 */
	private String isdisabled;
	/**
	 * Keeping numbers as Strings preserves leading zeros and a leading plus sign: "0123" stays
	 * "0123", where parsing to int would give 123.
	 */
	private String phonenumber;
	/**
	 * No format check is applied; any text, including an empty string, is stored as given.
	 */
	private String emailid;
	/**
	 * A single String, not split into lines; city, state and pincode sit in their own fields and
	 * are not combined with it.
	 */
	private String address;
	private String city;
	private String state;
	/**
	 * Stored as text for the same reason as the phone fields, so a code that starts with 0 keeps
	 * its full length.
	 */
	private String pincode;
	/**
	 * Free text like description; the two are kept separately and neither is derived from the
	 * other.
	 */
	private String remarks;
	private String accountno;
	/**
	 * Numeric-looking values such as this one and amount compare lexically as Strings, so
	 * "100".compareTo("20") is negative; callers must parse them before sorting or summing.
	 */
	private String accountpoints;
	/**
	 * No fixed set of status values is enforced; whatever text the producer sets is returned
	 * unchanged.
	 */
	private String customerstatus;
	/**
	 * alternateno and secondalternateno are kept apart from phonenumber; nothing here falls back
	 * to an alternate number when the main one is null.
	 */
	private String alternateno;
	private String secondalternateno;
	/**
	 * Dates such as this one and purchasedate are not parsed, so an impossible value like "31-02"
	 * is kept without error.
	 */
	private String dob;
	/**
	 * Any string is accepted; there is no fixed set of allowed values.
	 */
	private String gender;
	private String isdnd;
	/**
	 * Text keeps the exact decimal as written: "10.10" keeps its trailing zero, which a double
	 * would print as 10.1.
	 */
	private String amount;
	private String purchasedate;
	/**
	 * Underscored names carry through to bean property names: under the JavaBeans naming rule,
	 * getMember_id yields the property member_id.
	 */
	private String member_id;
	private String nation;
	/**
	 * hphone, hmob, ofaddr, ofphone, ofmob and offax are separate from phonenumber, alternateno
	 * and secondalternateno; setting one never fills another.
	 */
	private String hphone;
	private String hmob;
	private String ofaddr;
	private String ofphone;
	private String ofmob;
	private String offax;
	/**
	 * Free-text fields like suggestion and complaint have no length limit in this class.
	 */
	private String suggestion;
	private String complaint;
	private String branch_code;
	/**
	 * Like branch_code, department and doctor_name, a plain text field that is not checked against
	 * any list of valid values.
	 */
	private String customer_relation;
	private String doctor_name;
	private String department;
	/**
	 * The custom slots come in three series, twenty with _n_, sixty with _c_ and twenty with _d_,
	 * a hundred in all, and every one is a String whatever its series.
	 */
	private String custom_fld_n_01;
	private String custom_fld_n_02;
	private String custom_fld_n_03;
	private String custom_fld_n_04;
	private String custom_fld_n_05;
	private String custom_fld_n_06;
	private String custom_fld_n_07;
	private String custom_fld_n_08;
	private String custom_fld_n_09;
	private String custom_fld_n_10;
	private String custom_fld_n_11;
	private String custom_fld_n_12;
	private String custom_fld_n_13;
	private String custom_fld_n_14;
	private String custom_fld_n_15;
	private String custom_fld_n_16;
	private String custom_fld_n_17;
	private String custom_fld_n_18;
	private String custom_fld_n_19;
	private String custom_fld_n_20;
	/**
	 * The slots have no indexed access; code that walks them must call each numbered getter or go
	 * by the names through reflection, and the two-digit padding (01 rather than 1) is part of
	 * each name.
	 */
	private String custom_fld_c_01;
	private String custom_fld_c_02;
	private String custom_fld_c_03;
	private String custom_fld_c_04;
	private String custom_fld_c_05;
	private String custom_fld_c_06;
	private String custom_fld_c_07;
	private String custom_fld_c_08;
	private String custom_fld_c_09;
	private String custom_fld_c_10;
	private String custom_fld_c_11;
	private String custom_fld_c_12;
	private String custom_fld_c_13;
	private String custom_fld_c_14;
	private String custom_fld_c_15;
	private String custom_fld_c_16;
	private String custom_fld_c_17;
	private String custom_fld_c_18;
	private String custom_fld_c_19;
	private String custom_fld_c_20;
	private String custom_fld_c_21;
	private String custom_fld_c_22;
	private String custom_fld_c_23;
	private String custom_fld_c_24;
	private String custom_fld_c_25;
	private String custom_fld_c_26;
	private String custom_fld_c_27;
	private String custom_fld_c_28;
	private String custom_fld_c_29;
	private String custom_fld_c_30;
	private String custom_fld_c_31;
	private String custom_fld_c_32;
	private String custom_fld_c_33;
	private String custom_fld_c_34;
	private String custom_fld_c_35;
	private String custom_fld_c_36;
	private String custom_fld_c_37;
	private String custom_fld_c_38;
	private String custom_fld_c_39;
	private String custom_fld_c_40;
	private String custom_fld_c_41;
	private String custom_fld_c_42;
	private String custom_fld_c_43;
	private String custom_fld_c_44;
	private String custom_fld_c_45;
	private String custom_fld_c_46;
	private String custom_fld_c_47;
	private String custom_fld_c_48;
	private String custom_fld_c_49;
	private String custom_fld_c_50;
	private String custom_fld_c_51;
	private String custom_fld_c_52;
	private String custom_fld_c_53;
	private String custom_fld_c_54;
	private String custom_fld_c_55;
	private String custom_fld_c_56;
	private String custom_fld_c_57;
	private String custom_fld_c_58;
	private String custom_fld_c_59;
	private String custom_fld_c_60;
	/**
	 * A new slot, such as custom_fld_d_21, needs its own field, getter and setter; nothing in the
	 * class derives the list of slots.
	 */
	private String custom_fld_d_01;
	private String custom_fld_d_02;
	private String custom_fld_d_03;
	private String custom_fld_d_04;
	private String custom_fld_d_05;
	private String custom_fld_d_06;
	private String custom_fld_d_07;
	private String custom_fld_d_08;
	private String custom_fld_d_09;
	private String custom_fld_d_10;
	private String custom_fld_d_11;
	private String custom_fld_d_12;
	private String custom_fld_d_13;
	private String custom_fld_d_14;
	private String custom_fld_d_15;
	private String custom_fld_d_16;
	private String custom_fld_d_17;
	private String custom_fld_d_18;
	private String custom_fld_d_19;
	private String custom_fld_d_20;
	/**
	 * referid, sessionuuid and uuid are plain text with no format check, and the class never sets
	 * one from another.
	 */
	private String referid;
	private String sessionuuid;
	private String uuid;
	/**
	 * Stored as given; the class does not use it to interpret any other field.
	 */
	private String valuetype;
	/**
	 * The _s fields are independent copies: setPhonenumber_s does not touch phonenumber, and
	 * setRecordcreatedon_s leaves recordcreatedon as it was, so both sides of a pair must be set
	 * when both are read.
	 */
	private String queue_s;
	/**
	 * dispositionid_s and disposition_s are set separately, so a row can carry an id whose text
	 * label is still null.
	 */
	private String dispositionid_s;
	private String disposition_s;
	/**
	 * Held as text too, so it may use a different layout from recordcreatedon for the same
	 * instant; the class never compares or synchronises the two.
	 */
	private String recordcreatedon_s;
	/**
	 * agentid_s and agentname_s are likewise unlinked; changing one leaves the other unchanged.
	 */
	private String agentid_s;
	private String agentname_s;
	/**
	 * Kept apart from phonenumber, so the shown form and the stored number can differ; neither
	 * setter touches the other field.
	 */
	private String phonenumber_s;
	private String recordlastmodifiedon_s;

	/**
	 * Returns the stored reference as is; String is immutable, so a later setId cannot change a
	 * value already handed out.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Accepts null and empty text alike and never trims, so " 42" and "42" are different ids under
	 * equals.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getRecordcreatedby() {
		return recordcreatedby;
	}

	public void setRecordcreatedby(String recordcreatedby) {
		this.recordcreatedby = recordcreatedby;
	}

	/**
	 * Returns the text exactly as stored, with no time-zone handling or reformatting; a caller
	 * that needs a date must parse it.
	 */
	public String getRecordcreatedon() {
		return recordcreatedon;
	}

	public void setRecordcreatedon(String recordcreatedon) {
		this.recordcreatedon = recordcreatedon;
	}

	public String getRecordlastmodifiedby() {
		return recordlastmodifiedby;
	}

	public void setRecordlastmodifiedby(String recordlastmodifiedby) {
		this.recordlastmodifiedby = recordlastmodifiedby;
	}

	public String getRecordlastmodifiedon() {
		return recordlastmodifiedon;
	}

	public void setRecordlastmodifiedon(String recordlastmodifiedon) {
		this.recordlastmodifiedon = recordlastmodifiedon;
	}

	/**
	 * Separate from getRecordcreatedby; the two can hold different values on the same instance.
	 */
	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCreatedon() {
		return createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public String getLastmodifiedby() {
		return lastmodifiedby;
	}

	public void setLastmodifiedby(String lastmodifiedby) {
		this.lastmodifiedby = lastmodifiedby;
	}

	public String getLastmodifiedon() {
		return lastmodifiedon;
	}

	public void setLastmodifiedon(String lastmodifiedon) {
		this.lastmodifiedon = lastmodifiedon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns null when the flag was never set, so getIsdisabled().equals("1") throws
	 * NullPointerException on a fresh instance, while "1".equals(getIsdisabled()) simply yields
	 * false.
	 */
	public String getIsdisabled() {
		return isdisabled;
	}

	public void setIsdisabled(String isdisabled) {
		this.isdisabled = isdisabled;
	}

	/**
	 * Independent of getPhonenumber_s; each returns only what its own setter stored.
	 */
	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getEmailid() {
		return emailid;
	}

	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Returned as text, so an account number with leading zeros or letters comes back exactly as
	 * set.
	 */
	public String getAccountno() {
		return accountno;
	}

	public void setAccountno(String accountno) {
		this.accountno = accountno;
	}

	/**
	 * Callers that add points must parse this String first; Integer.parseInt throws
	 * NumberFormatException on null, empty or non-digit text.
	 */
	public String getAccountpoints() {
		return accountpoints;
	}

	public void setAccountpoints(String accountpoints) {
		this.accountpoints = accountpoints;
	}

	public String getCustomerstatus() {
		return customerstatus;
	}

	public void setCustomerstatus(String customerstatus) {
		this.customerstatus = customerstatus;
	}

	public String getAlternateno() {
		return alternateno;
	}

	public void setAlternateno(String alternateno) {
		this.alternateno = alternateno;
	}

	public String getSecondalternateno() {
		return secondalternateno;
	}

	public void setSecondalternateno(String secondalternateno) {
		this.secondalternateno = secondalternateno;
	}

	/**
	 * Returns the unparsed text; working out an age or comparing dates needs parsing in the
	 * caller.
	 */
	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIsdnd() {
		return isdnd;
	}

	/**
	 * Stores the flag text unchanged; nothing maps variants such as "Y" and "y" to one value.
	 */
	public void setIsdnd(String isdnd) {
		this.isdnd = isdnd;
	}

	/**
	 * new BigDecimal(getAmount()) keeps the exact written value, while Double.parseDouble turns
	 * "0.1" into a binary approximation.
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * Stores the text without parsing, so a non-numeric amount is accepted here and fails only
	 * where a caller parses it.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPurchasedate() {
		return purchasedate;
	}

	public void setPurchasedate(String purchasedate) {
		this.purchasedate = purchasedate;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getHphone() {
		return hphone;
	}

	public void setHphone(String hphone) {
		this.hphone = hphone;
	}

	public String getHmob() {
		return hmob;
	}

	public void setHmob(String hmob) {
		this.hmob = hmob;
	}

	public String getOfaddr() {
		return ofaddr;
	}

	public void setOfaddr(String ofaddr) {
		this.ofaddr = ofaddr;
	}

	public String getOfphone() {
		return ofphone;
	}

	public void setOfphone(String ofphone) {
		this.ofphone = ofphone;
	}

	public String getOfmob() {
		return ofmob;
	}

	public void setOfmob(String ofmob) {
		this.ofmob = ofmob;
	}

	public String getOffax() {
		return offax;
	}

	public void setOffax(String offax) {
		this.offax = offax;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	/**
	 * Returns null when no complaint text was set, and an empty String only when one was set
	 * explicitly; callers that test isEmpty must check for null first.
	 */
	public String getComplaint() {
		return complaint;
	}

	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}

	public String getBranch_code() {
		return branch_code;
	}

	public void setBranch_code(String branch_code) {
		this.branch_code = branch_code;
	}

	public String getCustomer_relation() {
		return customer_relation;
	}

	public void setCustomer_relation(String customer_relation) {
		this.customer_relation = customer_relation;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * Returns null for any slot never assigned, which cannot be told apart from a slot explicitly
	 * set to null.
	 */
	public String getCustom_fld_n_01() {
		return custom_fld_n_01;
	}

	/**
	 * Overwrites the slot; no history is kept, so the previous value is lost.
	 */
	public void setCustom_fld_n_01(String custom_fld_n_01) {
		this.custom_fld_n_01 = custom_fld_n_01;
	}

	public String getCustom_fld_n_02() {
		return custom_fld_n_02;
	}

	public void setCustom_fld_n_02(String custom_fld_n_02) {
		this.custom_fld_n_02 = custom_fld_n_02;
	}

	public String getCustom_fld_n_03() {
		return custom_fld_n_03;
	}

	public void setCustom_fld_n_03(String custom_fld_n_03) {
		this.custom_fld_n_03 = custom_fld_n_03;
	}

	public String getCustom_fld_n_04() {
		return custom_fld_n_04;
	}

	public void setCustom_fld_n_04(String custom_fld_n_04) {
		this.custom_fld_n_04 = custom_fld_n_04;
	}

	public String getCustom_fld_n_05() {
		return custom_fld_n_05;
	}

	public void setCustom_fld_n_05(String custom_fld_n_05) {
		this.custom_fld_n_05 = custom_fld_n_05;
	}

	public String getCustom_fld_n_06() {
		return custom_fld_n_06;
	}

	public void setCustom_fld_n_06(String custom_fld_n_06) {
		this.custom_fld_n_06 = custom_fld_n_06;
	}

	public String getCustom_fld_n_07() {
		return custom_fld_n_07;
	}

	public void setCustom_fld_n_07(String custom_fld_n_07) {
		this.custom_fld_n_07 = custom_fld_n_07;
	}

	public String getCustom_fld_n_08() {
		return custom_fld_n_08;
	}

	public void setCustom_fld_n_08(String custom_fld_n_08) {
		this.custom_fld_n_08 = custom_fld_n_08;
	}

	public String getCustom_fld_n_09() {
		return custom_fld_n_09;
	}

	public void setCustom_fld_n_09(String custom_fld_n_09) {
		this.custom_fld_n_09 = custom_fld_n_09;
	}

	public String getCustom_fld_n_10() {
		return custom_fld_n_10;
	}

	public void setCustom_fld_n_10(String custom_fld_n_10) {
		this.custom_fld_n_10 = custom_fld_n_10;
	}

	public String getCustom_fld_n_11() {
		return custom_fld_n_11;
	}

	public void setCustom_fld_n_11(String custom_fld_n_11) {
		this.custom_fld_n_11 = custom_fld_n_11;
	}

	public String getCustom_fld_n_12() {
		return custom_fld_n_12;
	}

	public void setCustom_fld_n_12(String custom_fld_n_12) {
		this.custom_fld_n_12 = custom_fld_n_12;
	}

	public String getCustom_fld_n_13() {
		return custom_fld_n_13;
	}

	public void setCustom_fld_n_13(String custom_fld_n_13) {
		this.custom_fld_n_13 = custom_fld_n_13;
	}

	public String getCustom_fld_n_14() {
		return custom_fld_n_14;
	}

	public void setCustom_fld_n_14(String custom_fld_n_14) {
		this.custom_fld_n_14 = custom_fld_n_14;
	}

	public String getCustom_fld_n_15() {
		return custom_fld_n_15;
	}

	public void setCustom_fld_n_15(String custom_fld_n_15) {
		this.custom_fld_n_15 = custom_fld_n_15;
	}

	public String getCustom_fld_n_16() {
		return custom_fld_n_16;
	}

	public void setCustom_fld_n_16(String custom_fld_n_16) {
		this.custom_fld_n_16 = custom_fld_n_16;
	}

	public String getCustom_fld_n_17() {
		return custom_fld_n_17;
	}

	public void setCustom_fld_n_17(String custom_fld_n_17) {
		this.custom_fld_n_17 = custom_fld_n_17;
	}

	public String getCustom_fld_n_18() {
		return custom_fld_n_18;
	}

	public void setCustom_fld_n_18(String custom_fld_n_18) {
		this.custom_fld_n_18 = custom_fld_n_18;
	}

	public String getCustom_fld_n_19() {
		return custom_fld_n_19;
	}

	public void setCustom_fld_n_19(String custom_fld_n_19) {
		this.custom_fld_n_19 = custom_fld_n_19;
	}

	public String getCustom_fld_n_20() {
		return custom_fld_n_20;
	}

	public void setCustom_fld_n_20(String custom_fld_n_20) {
		this.custom_fld_n_20 = custom_fld_n_20;
	}

	public String getCustom_fld_c_01() {
		return custom_fld_c_01;
	}

	/**
	 * Each setter writes only its own slot; assigning custom_fld_c_01 has no effect on
	 * custom_fld_n_01 or custom_fld_d_01 despite the shared number.
	 */
	public void setCustom_fld_c_01(String custom_fld_c_01) {
		this.custom_fld_c_01 = custom_fld_c_01;
	}

	public String getCustom_fld_c_02() {
		return custom_fld_c_02;
	}

	public void setCustom_fld_c_02(String custom_fld_c_02) {
		this.custom_fld_c_02 = custom_fld_c_02;
	}

	public String getCustom_fld_c_03() {
		return custom_fld_c_03;
	}

	public void setCustom_fld_c_03(String custom_fld_c_03) {
		this.custom_fld_c_03 = custom_fld_c_03;
	}

	public String getCustom_fld_c_04() {
		return custom_fld_c_04;
	}

	public void setCustom_fld_c_04(String custom_fld_c_04) {
		this.custom_fld_c_04 = custom_fld_c_04;
	}

	public String getCustom_fld_c_05() {
		return custom_fld_c_05;
	}

	public void setCustom_fld_c_05(String custom_fld_c_05) {
		this.custom_fld_c_05 = custom_fld_c_05;
	}

	public String getCustom_fld_c_06() {
		return custom_fld_c_06;
	}

	public void setCustom_fld_c_06(String custom_fld_c_06) {
		this.custom_fld_c_06 = custom_fld_c_06;
	}

	public String getCustom_fld_c_07() {
		return custom_fld_c_07;
	}

	public void setCustom_fld_c_07(String custom_fld_c_07) {
		this.custom_fld_c_07 = custom_fld_c_07;
	}

	public String getCustom_fld_c_08() {
		return custom_fld_c_08;
	}

	public void setCustom_fld_c_08(String custom_fld_c_08) {
		this.custom_fld_c_08 = custom_fld_c_08;
	}

	public String getCustom_fld_c_09() {
		return custom_fld_c_09;
	}

	public void setCustom_fld_c_09(String custom_fld_c_09) {
		this.custom_fld_c_09 = custom_fld_c_09;
	}

	public String getCustom_fld_c_10() {
		return custom_fld_c_10;
	}

	public void setCustom_fld_c_10(String custom_fld_c_10) {
		this.custom_fld_c_10 = custom_fld_c_10;
	}

	public String getCustom_fld_c_11() {
		return custom_fld_c_11;
	}

	public void setCustom_fld_c_11(String custom_fld_c_11) {
		this.custom_fld_c_11 = custom_fld_c_11;
	}

	public String getCustom_fld_c_12() {
		return custom_fld_c_12;
	}

	public void setCustom_fld_c_12(String custom_fld_c_12) {
		this.custom_fld_c_12 = custom_fld_c_12;
	}

	public String getCustom_fld_c_13() {
		return custom_fld_c_13;
	}

	public void setCustom_fld_c_13(String custom_fld_c_13) {
		this.custom_fld_c_13 = custom_fld_c_13;
	}

	public String getCustom_fld_c_14() {
		return custom_fld_c_14;
	}

	public void setCustom_fld_c_14(String custom_fld_c_14) {
		this.custom_fld_c_14 = custom_fld_c_14;
	}

	public String getCustom_fld_c_15() {
		return custom_fld_c_15;
	}

	public void setCustom_fld_c_15(String custom_fld_c_15) {
		this.custom_fld_c_15 = custom_fld_c_15;
	}

	public String getCustom_fld_c_16() {
		return custom_fld_c_16;
	}

	public void setCustom_fld_c_16(String custom_fld_c_16) {
		this.custom_fld_c_16 = custom_fld_c_16;
	}

	public String getCustom_fld_c_17() {
		return custom_fld_c_17;
	}

	public void setCustom_fld_c_17(String custom_fld_c_17) {
		this.custom_fld_c_17 = custom_fld_c_17;
	}

	public String getCustom_fld_c_18() {
		return custom_fld_c_18;
	}

	public void setCustom_fld_c_18(String custom_fld_c_18) {
		this.custom_fld_c_18 = custom_fld_c_18;
	}

	public String getCustom_fld_c_19() {
		return custom_fld_c_19;
	}

	public void setCustom_fld_c_19(String custom_fld_c_19) {
		this.custom_fld_c_19 = custom_fld_c_19;
	}

	public String getCustom_fld_c_20() {
		return custom_fld_c_20;
	}

	public void setCustom_fld_c_20(String custom_fld_c_20) {
		this.custom_fld_c_20 = custom_fld_c_20;
	}

	public String getCustom_fld_c_21() {
		return custom_fld_c_21;
	}

	public void setCustom_fld_c_21(String custom_fld_c_21) {
		this.custom_fld_c_21 = custom_fld_c_21;
	}

	public String getCustom_fld_c_22() {
		return custom_fld_c_22;
	}

	public void setCustom_fld_c_22(String custom_fld_c_22) {
		this.custom_fld_c_22 = custom_fld_c_22;
	}

	public String getCustom_fld_c_23() {
		return custom_fld_c_23;
	}

	public void setCustom_fld_c_23(String custom_fld_c_23) {
		this.custom_fld_c_23 = custom_fld_c_23;
	}

	public String getCustom_fld_c_24() {
		return custom_fld_c_24;
	}

	public void setCustom_fld_c_24(String custom_fld_c_24) {
		this.custom_fld_c_24 = custom_fld_c_24;
	}

	public String getCustom_fld_c_25() {
		return custom_fld_c_25;
	}

	public void setCustom_fld_c_25(String custom_fld_c_25) {
		this.custom_fld_c_25 = custom_fld_c_25;
	}

	public String getCustom_fld_c_26() {
		return custom_fld_c_26;
	}

	public void setCustom_fld_c_26(String custom_fld_c_26) {
		this.custom_fld_c_26 = custom_fld_c_26;
	}

	public String getCustom_fld_c_27() {
		return custom_fld_c_27;
	}

	public void setCustom_fld_c_27(String custom_fld_c_27) {
		this.custom_fld_c_27 = custom_fld_c_27;
	}

	public String getCustom_fld_c_28() {
		return custom_fld_c_28;
	}

	public void setCustom_fld_c_28(String custom_fld_c_28) {
		this.custom_fld_c_28 = custom_fld_c_28;
	}

	public String getCustom_fld_c_29() {
		return custom_fld_c_29;
	}

	public void setCustom_fld_c_29(String custom_fld_c_29) {
		this.custom_fld_c_29 = custom_fld_c_29;
	}

	public String getCustom_fld_c_30() {
		return custom_fld_c_30;
	}

	public void setCustom_fld_c_30(String custom_fld_c_30) {
		this.custom_fld_c_30 = custom_fld_c_30;
	}

	public String getCustom_fld_c_31() {
		return custom_fld_c_31;
	}

	public void setCustom_fld_c_31(String custom_fld_c_31) {
		this.custom_fld_c_31 = custom_fld_c_31;
	}

	public String getCustom_fld_c_32() {
		return custom_fld_c_32;
	}

	public void setCustom_fld_c_32(String custom_fld_c_32) {
		this.custom_fld_c_32 = custom_fld_c_32;
	}

	public String getCustom_fld_c_33() {
		return custom_fld_c_33;
	}

	public void setCustom_fld_c_33(String custom_fld_c_33) {
		this.custom_fld_c_33 = custom_fld_c_33;
	}

	public String getCustom_fld_c_34() {
		return custom_fld_c_34;
	}

	public void setCustom_fld_c_34(String custom_fld_c_34) {
		this.custom_fld_c_34 = custom_fld_c_34;
	}

	public String getCustom_fld_c_35() {
		return custom_fld_c_35;
	}

	public void setCustom_fld_c_35(String custom_fld_c_35) {
		this.custom_fld_c_35 = custom_fld_c_35;
	}

	public String getCustom_fld_c_36() {
		return custom_fld_c_36;
	}

	public void setCustom_fld_c_36(String custom_fld_c_36) {
		this.custom_fld_c_36 = custom_fld_c_36;
	}

	public String getCustom_fld_c_37() {
		return custom_fld_c_37;
	}

	public void setCustom_fld_c_37(String custom_fld_c_37) {
		this.custom_fld_c_37 = custom_fld_c_37;
	}

	public String getCustom_fld_c_38() {
		return custom_fld_c_38;
	}

	public void setCustom_fld_c_38(String custom_fld_c_38) {
		this.custom_fld_c_38 = custom_fld_c_38;
	}

	public String getCustom_fld_c_39() {
		return custom_fld_c_39;
	}

	public void setCustom_fld_c_39(String custom_fld_c_39) {
		this.custom_fld_c_39 = custom_fld_c_39;
	}

	public String getCustom_fld_c_40() {
		return custom_fld_c_40;
	}

	public void setCustom_fld_c_40(String custom_fld_c_40) {
		this.custom_fld_c_40 = custom_fld_c_40;
	}

	public String getCustom_fld_c_41() {
		return custom_fld_c_41;
	}

	public void setCustom_fld_c_41(String custom_fld_c_41) {
		this.custom_fld_c_41 = custom_fld_c_41;
	}

	public String getCustom_fld_c_42() {
		return custom_fld_c_42;
	}

	public void setCustom_fld_c_42(String custom_fld_c_42) {
		this.custom_fld_c_42 = custom_fld_c_42;
	}

	public String getCustom_fld_c_43() {
		return custom_fld_c_43;
	}

	public void setCustom_fld_c_43(String custom_fld_c_43) {
		this.custom_fld_c_43 = custom_fld_c_43;
	}

	public String getCustom_fld_c_44() {
		return custom_fld_c_44;
	}

	public void setCustom_fld_c_44(String custom_fld_c_44) {
		this.custom_fld_c_44 = custom_fld_c_44;
	}

	public String getCustom_fld_c_45() {
		return custom_fld_c_45;
	}

	public void setCustom_fld_c_45(String custom_fld_c_45) {
		this.custom_fld_c_45 = custom_fld_c_45;
	}

	public String getCustom_fld_c_46() {
		return custom_fld_c_46;
	}

	public void setCustom_fld_c_46(String custom_fld_c_46) {
		this.custom_fld_c_46 = custom_fld_c_46;
	}

	public String getCustom_fld_c_47() {
		return custom_fld_c_47;
	}

	public void setCustom_fld_c_47(String custom_fld_c_47) {
		this.custom_fld_c_47 = custom_fld_c_47;
	}

	public String getCustom_fld_c_48() {
		return custom_fld_c_48;
	}

	public void setCustom_fld_c_48(String custom_fld_c_48) {
		this.custom_fld_c_48 = custom_fld_c_48;
	}

	public String getCustom_fld_c_49() {
		return custom_fld_c_49;
	}

	public void setCustom_fld_c_49(String custom_fld_c_49) {
		this.custom_fld_c_49 = custom_fld_c_49;
	}

	public String getCustom_fld_c_50() {
		return custom_fld_c_50;
	}

	public void setCustom_fld_c_50(String custom_fld_c_50) {
		this.custom_fld_c_50 = custom_fld_c_50;
	}

	public String getCustom_fld_c_51() {
		return custom_fld_c_51;
	}

	public void setCustom_fld_c_51(String custom_fld_c_51) {
		this.custom_fld_c_51 = custom_fld_c_51;
	}

	public String getCustom_fld_c_52() {
		return custom_fld_c_52;
	}

	public void setCustom_fld_c_52(String custom_fld_c_52) {
		this.custom_fld_c_52 = custom_fld_c_52;
	}

	public String getCustom_fld_c_53() {
		return custom_fld_c_53;
	}

	public void setCustom_fld_c_53(String custom_fld_c_53) {
		this.custom_fld_c_53 = custom_fld_c_53;
	}

	public String getCustom_fld_c_54() {
		return custom_fld_c_54;
	}

	public void setCustom_fld_c_54(String custom_fld_c_54) {
		this.custom_fld_c_54 = custom_fld_c_54;
	}

	public String getCustom_fld_c_55() {
		return custom_fld_c_55;
	}

	public void setCustom_fld_c_55(String custom_fld_c_55) {
		this.custom_fld_c_55 = custom_fld_c_55;
	}

	public String getCustom_fld_c_56() {
		return custom_fld_c_56;
	}

	public void setCustom_fld_c_56(String custom_fld_c_56) {
		this.custom_fld_c_56 = custom_fld_c_56;
	}

	public String getCustom_fld_c_57() {
		return custom_fld_c_57;
	}

	public void setCustom_fld_c_57(String custom_fld_c_57) {
		this.custom_fld_c_57 = custom_fld_c_57;
	}

	public String getCustom_fld_c_58() {
		return custom_fld_c_58;
	}

	public void setCustom_fld_c_58(String custom_fld_c_58) {
		this.custom_fld_c_58 = custom_fld_c_58;
	}

	public String getCustom_fld_c_59() {
		return custom_fld_c_59;
	}

	public void setCustom_fld_c_59(String custom_fld_c_59) {
		this.custom_fld_c_59 = custom_fld_c_59;
	}

	public String getCustom_fld_c_60() {
		return custom_fld_c_60;
	}

	/**
	 * custom_fld_c_60 is the highest _c_ slot; a value meant for slot 61 has nowhere to go in this
	 * class.
	 */
	public void setCustom_fld_c_60(String custom_fld_c_60) {
		this.custom_fld_c_60 = custom_fld_c_60;
	}

	public String getCustom_fld_d_01() {
		return custom_fld_d_01;
	}

	public void setCustom_fld_d_01(String custom_fld_d_01) {
		this.custom_fld_d_01 = custom_fld_d_01;
	}

	public String getCustom_fld_d_02() {
		return custom_fld_d_02;
	}

	public void setCustom_fld_d_02(String custom_fld_d_02) {
		this.custom_fld_d_02 = custom_fld_d_02;
	}

	public String getCustom_fld_d_03() {
		return custom_fld_d_03;
	}

	public void setCustom_fld_d_03(String custom_fld_d_03) {
		this.custom_fld_d_03 = custom_fld_d_03;
	}

	public String getCustom_fld_d_04() {
		return custom_fld_d_04;
	}

	public void setCustom_fld_d_04(String custom_fld_d_04) {
		this.custom_fld_d_04 = custom_fld_d_04;
	}

	public String getCustom_fld_d_05() {
		return custom_fld_d_05;
	}

	public void setCustom_fld_d_05(String custom_fld_d_05) {
		this.custom_fld_d_05 = custom_fld_d_05;
	}

	public String getCustom_fld_d_06() {
		return custom_fld_d_06;
	}

	public void setCustom_fld_d_06(String custom_fld_d_06) {
		this.custom_fld_d_06 = custom_fld_d_06;
	}

	public String getCustom_fld_d_07() {
		return custom_fld_d_07;
	}

	public void setCustom_fld_d_07(String custom_fld_d_07) {
		this.custom_fld_d_07 = custom_fld_d_07;
	}

	public String getCustom_fld_d_08() {
		return custom_fld_d_08;
	}

	public void setCustom_fld_d_08(String custom_fld_d_08) {
		this.custom_fld_d_08 = custom_fld_d_08;
	}

	public String getCustom_fld_d_09() {
		return custom_fld_d_09;
	}

	public void setCustom_fld_d_09(String custom_fld_d_09) {
		this.custom_fld_d_09 = custom_fld_d_09;
	}

	public String getCustom_fld_d_10() {
		return custom_fld_d_10;
	}

	public void setCustom_fld_d_10(String custom_fld_d_10) {
		this.custom_fld_d_10 = custom_fld_d_10;
	}

	public String getCustom_fld_d_11() {
		return custom_fld_d_11;
	}

	public void setCustom_fld_d_11(String custom_fld_d_11) {
		this.custom_fld_d_11 = custom_fld_d_11;
	}

	public String getCustom_fld_d_12() {
		return custom_fld_d_12;
	}

	public void setCustom_fld_d_12(String custom_fld_d_12) {
		this.custom_fld_d_12 = custom_fld_d_12;
	}

	public String getCustom_fld_d_13() {
		return custom_fld_d_13;
	}

	public void setCustom_fld_d_13(String custom_fld_d_13) {
		this.custom_fld_d_13 = custom_fld_d_13;
	}

	public String getCustom_fld_d_14() {
		return custom_fld_d_14;
	}

	public void setCustom_fld_d_14(String custom_fld_d_14) {
		this.custom_fld_d_14 = custom_fld_d_14;
	}

	public String getCustom_fld_d_15() {
		return custom_fld_d_15;
	}

	public void setCustom_fld_d_15(String custom_fld_d_15) {
		this.custom_fld_d_15 = custom_fld_d_15;
	}

	public String getCustom_fld_d_16() {
		return custom_fld_d_16;
	}

	public void setCustom_fld_d_16(String custom_fld_d_16) {
		this.custom_fld_d_16 = custom_fld_d_16;
	}

	public String getCustom_fld_d_17() {
		return custom_fld_d_17;
	}

	public void setCustom_fld_d_17(String custom_fld_d_17) {
		this.custom_fld_d_17 = custom_fld_d_17;
	}

	public String getCustom_fld_d_18() {
		return custom_fld_d_18;
	}

	public void setCustom_fld_d_18(String custom_fld_d_18) {
		this.custom_fld_d_18 = custom_fld_d_18;
	}

	public String getCustom_fld_d_19() {
		return custom_fld_d_19;
	}

	public void setCustom_fld_d_19(String custom_fld_d_19) {
		this.custom_fld_d_19 = custom_fld_d_19;
	}

	public String getCustom_fld_d_20() {
		return custom_fld_d_20;
	}

	/**
	 * custom_fld_d_20 ends the _d_ series, just as custom_fld_n_20 ends the _n_ series.
	 */
	public void setCustom_fld_d_20(String custom_fld_d_20) {
		this.custom_fld_d_20 = custom_fld_d_20;
	}

	public String getReferid() {
		return referid;
	}

	public void setReferid(String referid) {
		this.referid = referid;
	}

	public String getSessionuuid() {
		return sessionuuid;
	}

	/**
	 * Stored without validation; sessionuuid and uuid may hold the same or different text, and the
	 * class makes no link between them.
	 */
	public void setSessionuuid(String sessionuuid) {
		this.sessionuuid = sessionuuid;
	}

	/**
	 * Returns the text form only; turning it into a java.util.UUID is left to the caller, and
	 * UUID.fromString throws IllegalArgumentException on malformed text.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getValuetype() {
		return valuetype;
	}

	public void setValuetype(String valuetype) {
		this.valuetype = valuetype;
	}

	/**
	 * Reads only the _s copy; nothing in the class falls back to another field when it is null.
	 */
	public String getQueue_s() {
		return queue_s;
	}

	public void setQueue_s(String queue_s) {
		this.queue_s = queue_s;
	}

	/**
	 * Returned as text even when it holds digits, so ids must be compared with equals; == compares
	 * references, not content.
	 */
	public String getDispositionid_s() {
		return dispositionid_s;
	}

	public void setDispositionid_s(String dispositionid_s) {
		this.dispositionid_s = dispositionid_s;
	}

	public String getDisposition_s() {
		return disposition_s;
	}

	public void setDisposition_s(String disposition_s) {
		this.disposition_s = disposition_s;
	}

	/**
	 * Can differ from getRecordcreatedon on the same instance, since each is filled by its own
	 * setter.
	 */
	public String getRecordcreatedon_s() {
		return recordcreatedon_s;
	}

	public void setRecordcreatedon_s(String recordcreatedon_s) {
		this.recordcreatedon_s = recordcreatedon_s;
	}

	public String getAgentid_s() {
		return agentid_s;
	}

	public void setAgentid_s(String agentid_s) {
		this.agentid_s = agentid_s;
	}

	public String getAgentname_s() {
		return agentname_s;
	}

	/**
	 * Does not look up or check agentid_s; the name is stored exactly as passed.
	 */
	public void setAgentname_s(String agentname_s) {
		this.agentname_s = agentname_s;
	}

	public String getPhonenumber_s() {
		return phonenumber_s;
	}

	public void setPhonenumber_s(String phonenumber_s) {
		this.phonenumber_s = phonenumber_s;
	}

	public String getRecordlastmodifiedon_s() {
		return recordlastmodifiedon_s;
	}

	/**
	 * The class overrides neither equals nor hashCode, so two instances holding identical values
	 * are still unequal and count as separate entries in a HashSet.
	 */
	public void setRecordlastmodifiedon_s(String recordlastmodifiedon_s) {
		this.recordlastmodifiedon_s = recordlastmodifiedon_s;
	}
}
