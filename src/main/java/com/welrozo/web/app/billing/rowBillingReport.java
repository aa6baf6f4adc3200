/*
 * Holds one row of a call billing report as a mutable bean of forty-two String fields: caller and
 * destination numbers, call timestamps, durations, counts, cost, gateway and transfer details.
 * Every value, counts, seconds and cost included, is kept as text, so code that sums or compares
 * them must parse first. A row is built either empty and filled through setters, or through one of
 * four positional constructors taking 29, 34, 35 or 41 Strings. Which fields get filled depends on
 * which constructor is used, and any field a constructor skips stays null until its setter is
 * called.
 */
package com.welrozo.web.app.billing;

/**
 * No equals, hashCode or toString is defined, so two rows holding identical values compare unequal
 * and print in the default Object form.
 */
public class rowBillingReport {

	/**
	 * Fields are declared in the same order that the 34-, 35- and 41-parameter constructors take
	 * their arguments, skipping floor, so this list is the guide for lining up arguments at a call
	 * site.
	 */
	private String extension;
	private String caller_id_number;
	/**
	 * The call counts from here through answered_call are Strings, and nothing here ties them
	 * together: total "5" with answered "3" and unanswered "1" is stored as is.
	 */
	private String total_call;
	private String local;
	private String std;
	private String isd;
	private String unanswered_call;
	private String answered_call;
	private String dod_number;
	private String did_number;
	private String direction;
	private String caller_id_name;
	private String destination_number;
	/**
	 * The three stamps are stored as text exactly as supplied, with no parsing or format check, so
	 * their layout is whatever the producer of the row used.
	 */
	private String start_stamp;
	private String answer_stamp;
	private String end_stamp;
	/**
	 * duration and billsec are independent Strings; no rule here keeps billsec at or below
	 * duration.
	 */
	private String duration;
	private String billsec;
	private String leg;
	private String hangup_cause;
	private String status;
	private String call_type;
	private String pulse;
	/**
	 * call_cost is text, so arithmetic needs a parse, and a null or empty value makes
	 * Double.parseDouble or new BigDecimal throw.
	 */
	private String call_cost;
	private String description;
	private String code;
	private String coral_gateway;
	private String accountcode;
	private String initial_dest;
	private String coral_gatewayname;
	/**
	 * An ordinary String field with this name, filled by the 34-, 35- and 41-parameter
	 * constructors or by setUndefined, and null otherwise.
	 */
	private String undefined;
	private String featurecodename;
	private String coral_rlucode;
	private String servercode;
	private String operator_a;
	private String operator_name;
	/**
	 * No constructor takes floor, so it stays null unless setFloor is called after construction.
	 */
	private String floor;
	private String type;
	private String cc_agent;
	private String transfertype;
	private String transferredby;
	private String transferredto;
	/**
	 * Each accessor below is a plain pass-through: setters store the argument as given, with no
	 * trimming, parsing or null check, and getters hand back that same reference.
	 */
	public String getCc_agent() {
		return cc_agent;
	}
	public void setCc_agent(String cc_agent) {
		this.cc_agent = cc_agent;
	}
	public String getCoral_rlucode() {
		return coral_rlucode;
	}
	public void setCoral_rlucode(String coral_rlucode) {
		this.coral_rlucode = coral_rlucode;
	}
	public String getFeaturecodename() {
		return featurecodename;
	}
	public void setFeaturecodename(String featurecodename) {
		this.featurecodename = featurecodename;
	}
	public String getUndefined() {
		return undefined;
	}
	public void setUndefined(String undefined) {
		this.undefined = undefined;
	}
	public String getCoral_gatewayname() {
		return coral_gatewayname;
	}
	public void setCoral_gatewayname(String coral_gatewayname) {
		this.coral_gatewayname = coral_gatewayname;
	}
	public String getInitial_dest() {
		return initial_dest;
	}
	public void setInitial_dest(String initial_dest) {
		this.initial_dest = initial_dest;
	}
	public String getCoral_gateway() {
		return coral_gateway;
	}
	public void setCoral_gateway(String coral_gateway) {
		this.coral_gateway = coral_gateway;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCall_cost() {
		return call_cost;
	}
	public void setCall_cost(String call_cost) {
		this.call_cost = call_cost;
	}
	public String getPulse() {
		return pulse;
	}
	public void setPulse(String pulse) {
		this.pulse = pulse;
	}
	public String getIsd() {
		return isd;
	}
	public void setIsd(String isd) {
		this.isd = isd;
	}
	public String getStd() {
		return std;
	}
	public void setStd(String std) {
		this.std = std;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public String getAnswered_call() {
		return answered_call;
	}
	public void setAnswered_call(String answered_call) {
		this.answered_call = answered_call;
	}
	public String getUnanswered_call() {
		return unanswered_call;
	}
	public void setUnanswered_call(String unanswered_call) {
		this.unanswered_call = unanswered_call;
	}
	public String getTotal_call() {
		return total_call;
	}
	public void setTotal_call(String total_call) {
		this.total_call = total_call;
	}
	public String getCall_type() {
		return call_type;
	}
	public void setCall_type(String call_type) {
		this.call_type = call_type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getHangup_cause() {
		return hangup_cause;
	}
	public void setHangup_cause(String hangup_cause) {
		this.hangup_cause = hangup_cause;
	}
	public String getLeg() {
		return leg;
	}
	public void setLeg(String leg) {
		this.leg = leg;
	}
	public String getBillsec() {
		return billsec;
	}
	public void setBillsec(String billsec) {
		this.billsec = billsec;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getEnd_stamp() {
		return end_stamp;
	}
	public void setEnd_stamp(String end_stamp) {
		this.end_stamp = end_stamp;
	}
	public String getAnswer_stamp() {
		return answer_stamp;
	}
	public void setAnswer_stamp(String answer_stamp) {
		this.answer_stamp = answer_stamp;
	}
	public String getStart_stamp() {
		return start_stamp;
	}
	public void setStart_stamp(String start_stamp) {
		this.start_stamp = start_stamp;
	}
	public String getDestination_number() {
		return destination_number;
	}
	public void setDestination_number(String destination_number) {
		this.destination_number = destination_number;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getDid_number() {
		return did_number;
	}
	public void setDid_number(String did_number) {
		this.did_number = did_number;
	}
	public String getCaller_id_number() {
		return caller_id_number;
	}
	public void setCaller_id_number(String caller_id_number) {
		this.caller_id_number = caller_id_number;
	}
	public String getDod_number() {
		return dod_number;
	}
	public void setDod_number(String dod_number) {
		this.dod_number = dod_number;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getCaller_id_name() {
		return caller_id_name;
	}
	public void setCaller_id_name(String caller_id_name) {
		this.caller_id_name = caller_id_name;
	}
	public String getAccountcode() {
		return accountcode;
	}
	public void setAccountcode(String accountcode) {
		this.accountcode = accountcode;
	}
	/**
	 * Leaves every field null, so a row made this way is filled entirely through setters.
	 */
	public rowBillingReport() {
		super();
	}
	public String getServercode() {
		return servercode;
	}
	public void setServercode(String servercode) {
		this.servercode = servercode;
	}
	public String getOperator_a() {
		return operator_a;
	}
	public void setOperator_a(String operator_a) {
		this.operator_a = operator_a;
	}
	public String getOperator_name() {
		return operator_name;
	}
	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}
	
	
	
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTransfertype() {
		return transfertype;
	}
	public void setTransfertype(String transfertype) {
		this.transfertype = transfertype;
	}
	public String getTransferredby() {
		return transferredby;
	}
	public void setTransferredby(String transferredby) {
		this.transferredby = transferredby;
	}
	public String getTransferredto() {
		return transferredto;
	}
	public void setTransferredto(String transferredto) {
		this.transferredto = transferredto;
	}
	/**
	 * Takes 29 arguments in an order of its own that differs from field order: caller_id_number
	 * first, answered_call before unanswered_call, and pulse and call_cost before extension. It
	 * leaves coral_gatewayname, undefined, featurecodename, coral_rlucode, servercode, operator_a,
	 * operator_name, floor, type, cc_agent and the three transfer fields null. Since every
	 * parameter is a String, Java picks the constructor by argument count alone and a swapped pair
	 * still compiles. Passing extension first here, as in the longer forms, stores it in
	 * caller_id_number.
	 */
	public rowBillingReport(String caller_id_number, String total_call, String answered_call, String unanswered_call,
			String local, String std, String isd, String pulse, String call_cost, String extension,
			String dod_number, String did_number, String direction, String caller_id_name,
			String destination_number, String start_stamp, String end_stamp, String duration, String billsec,
			String leg, String hangup_cause, String status, String call_type, String answer_stamp, String description,
			String code, String coral_gateway, String accountcode, String initial_dest) {
		super();
		this.caller_id_number = caller_id_number;
		this.total_call = total_call;
		this.answered_call = answered_call;
		this.unanswered_call = unanswered_call;
		this.local = local;
		this.std = std;
		this.isd = isd;
		this.pulse = pulse;
		this.call_cost = call_cost;
		this.extension = extension;
		this.dod_number = dod_number;
		this.did_number = did_number;
		this.direction = direction;
		this.caller_id_name = caller_id_name;
		this.destination_number = destination_number;
		this.start_stamp = start_stamp;
		this.end_stamp = end_stamp;
		this.duration = duration;
		this.billsec = billsec;
		this.leg = leg;
		this.hangup_cause = hangup_cause;
		this.status = status;
		this.call_type = call_type;
		this.answer_stamp = answer_stamp;
		this.description = description;
		this.code = code;
		this.coral_gateway = coral_gateway;
		this.accountcode = accountcode;
		this.initial_dest = initial_dest;
	}
	/**
	 * Takes 34 arguments in field order from extension through servercode. Moving a call from the
	 * 29-argument form to this one means reordering the arguments, not just appending five. The
	 * operator, type, agent and transfer fields, and floor, stay null.
	 */
	public rowBillingReport(String extension,
			String caller_id_number, String total_call, String local,
			String std, String isd, String unanswered_call,
			String answered_call, String dod_number, String did_number,
			String direction, String caller_id_name,
			String destination_number, String start_stamp,
			String answer_stamp, String end_stamp, String duration,
			String billsec, String leg, String hangup_cause, String status,
			String call_type, String pulse, String call_cost,
			String description, String code, String coral_gateway,
			String accountcode, String initial_dest, String coral_gatewayname,
			String undefined, String featurecodename, String coral_rlucode,
			String servercode) {
		super();
		this.extension = extension;
		this.caller_id_number = caller_id_number;
		this.total_call = total_call;
		this.local = local;
		this.std = std;
		this.isd = isd;
		this.unanswered_call = unanswered_call;
		this.answered_call = answered_call;
		this.dod_number = dod_number;
		this.did_number = did_number;
		this.direction = direction;
		this.caller_id_name = caller_id_name;
		this.destination_number = destination_number;
		this.start_stamp = start_stamp;
		this.answer_stamp = answer_stamp;
		this.end_stamp = end_stamp;
		this.duration = duration;
		this.billsec = billsec;
		this.leg = leg;
		this.hangup_cause = hangup_cause;
		this.status = status;
		this.call_type = call_type;
		this.pulse = pulse;
		this.call_cost = call_cost;
		this.description = description;
		this.code = code;
		this.coral_gateway = coral_gateway;
		this.accountcode = accountcode;
		this.initial_dest = initial_dest;
		this.coral_gatewayname = coral_gatewayname;
		this.undefined = undefined;
		this.featurecodename = featurecodename;
		this.coral_rlucode = coral_rlucode;
		this.servercode = servercode;
	}
	/**
	 * Same 34 arguments in the same order as the previous constructor, with operator_a appended.
	 * It still leaves operator_name, floor, type, cc_agent and the three transfer fields null.
	 */
	public rowBillingReport(String extension,
			String caller_id_number, String total_call, String local,
			String std, String isd, String unanswered_call,
			String answered_call, String dod_number, String did_number,
			String direction, String caller_id_name,
			String destination_number, String start_stamp,
			String answer_stamp, String end_stamp, String duration,
			String billsec, String leg, String hangup_cause, String status,
			String call_type, String pulse, String call_cost,
			String description, String code, String coral_gateway,
			String accountcode, String initial_dest, String coral_gatewayname,
			String undefined, String featurecodename, String coral_rlucode,
			String servercode, String operator_a) {
		super();
		this.extension = extension;
		this.caller_id_number = caller_id_number;
		this.total_call = total_call;
		this.local = local;
		this.std = std;
		this.isd = isd;
		this.unanswered_call = unanswered_call;
		this.answered_call = answered_call;
		this.dod_number = dod_number;
		this.did_number = did_number;
		this.direction = direction;
		this.caller_id_name = caller_id_name;
		this.destination_number = destination_number;
		this.start_stamp = start_stamp;
		this.answer_stamp = answer_stamp;
		this.end_stamp = end_stamp;
		this.duration = duration;
		this.billsec = billsec;
		this.leg = leg;
		this.hangup_cause = hangup_cause;
		this.status = status;
		this.call_type = call_type;
		this.pulse = pulse;
		this.call_cost = call_cost;
		this.description = description;
		this.code = code;
		this.coral_gateway = coral_gateway;
		this.accountcode = accountcode;
		this.initial_dest = initial_dest;
		this.coral_gatewayname = coral_gatewayname;
		this.undefined = undefined;
		this.featurecodename = featurecodename;
		this.coral_rlucode = coral_rlucode;
		this.servercode = servercode;
		this.operator_a = operator_a;
	}
	/**
	 * Takes 41 arguments: the 35 of the previous form, then operator_name, type, cc_agent and the
	 * three transfer fields. Together they fill every field except floor.
	 */
	public rowBillingReport(String extension,
			String caller_id_number, String total_call, String local,
			String std, String isd, String unanswered_call,
			String answered_call, String dod_number, String did_number,
			String direction, String caller_id_name,
			String destination_number, String start_stamp,
			String answer_stamp, String end_stamp, String duration,
			String billsec, String leg, String hangup_cause, String status,
			String call_type, String pulse, String call_cost,
			String description, String code, String coral_gateway,
			String accountcode, String initial_dest, String coral_gatewayname,
			String undefined, String featurecodename, String coral_rlucode,
			String servercode, String operator_a,String operator_name, String type,
			String cc_agent, String transfertype, String transferredby, String transferredto) {
		super();
		this.extension = extension;
		this.caller_id_number = caller_id_number;
		this.total_call = total_call;
		this.local = local;
		this.std = std;
		this.isd = isd;
		this.unanswered_call = unanswered_call;
		this.answered_call = answered_call;
		this.dod_number = dod_number;
		this.did_number = did_number;
		this.direction = direction;
		this.caller_id_name = caller_id_name;
		this.destination_number = destination_number;
		this.start_stamp = start_stamp;
		this.answer_stamp = answer_stamp;
		this.end_stamp = end_stamp;
		this.duration = duration;
		this.billsec = billsec;
		this.leg = leg;
		this.hangup_cause = hangup_cause;
		this.status = status;
		this.call_type = call_type;
		this.pulse = pulse;
		this.call_cost = call_cost;
		this.description = description;
		this.code = code;
		this.coral_gateway = coral_gateway;
		this.accountcode = accountcode;
		this.initial_dest = initial_dest;
		this.coral_gatewayname = coral_gatewayname;
		this.undefined = undefined;
		this.featurecodename = featurecodename;
		this.coral_rlucode = coral_rlucode;
		this.servercode = servercode;
		this.operator_a = operator_a;
		this.operator_name = operator_name;
		this.type = type;
		this.cc_agent = cc_agent;
		this.transfertype = transfertype;
		this.transferredby = transferredby;
		this.transferredto = transferredto;
	}
	
	
	
	
}
