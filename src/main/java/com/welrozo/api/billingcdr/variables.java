/*
 * Holds the variables of one call record as String properties that an XML binder fills and that
 * callers read back. Setters store each value exactly as given, and nearly every getter runs the
 * stored text through urldecodedata on each call, so percent escapes and plus signs are undone at
 * read time rather than at load time. The no-argument constructor serves the XML binder, and the
 * long positional constructor lets code build a record in one call. Values are never parsed or
 * cross-checked, so epochs, durations and counters stay text for callers to convert.
 */
package com.welrozo.api.billingcdr;

import java.net.URLDecoder;

import javax.xml.bind.annotation.XmlElement;

public class variables {
    //fax_success
    //fax_result_code
    //fax_result_text
    //fax_document_transferred_pages
    //fax_document_total_pages
    //fax_image_resolution
    //fax_image_size
    //sofia_profile_name
    //sip_profile_name
    //coral_featurecode
    //coral_gatewayname
    //coral_inboundgateway
    //coral_inboundgatewayname
    //coral_didnumber
    //coral_dodnumber
    //initial_cid_num
    //initial_dest
    //column1
    //column2
    //column3
    //column4
    //column5
    //column6
    //column7
    //column8
    //column9
    //column10
    //column11
    //column12
    //column13
    //column14
    //column15
    //coral_ivr_step
    //coral_ivr_number
    //agentcalltimeout
    //remote_caller_ip
    //remote_callee_ip
    //sip_network_port
    private String fax_success;
    /**
     * Every field in the class starts as null. Only the setters and the positional constructor
     * write the fields, and both store the argument unchanged, so the encoded form is kept for the
     * life of the instance and decoding is repeated on each getter call.
     */
    private String fax_result_code;
    private String fax_result_text;
    private String fax_document_transferred_pages;
    private String fax_document_total_pages;
    private String fax_image_resolution;
    private String fax_image_size;
    private String sofia_profile_name;
    private String sip_profile_name;
    private String coral_featurecode;
    private String coral_gatewayname;
    private String coral_inboundgateway;
    private String coral_inboundgatewayname;
    private String coral_didnumber;
    private String coral_dodnumber;
    private String initial_cid_num;
    private String initial_dest;
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;
    private String column6;
    private String column7;
    private String column8;
    private String column9;
    private String column10;
    private String column11;
    private String column12;
    private String column13;
    private String column14;
    private String column15;
    private String coral_ivr_step;
    private String coral_ivr_number;
    private String agentcalltimeout;
    private String remote_caller_ip;
    private String remote_callee_ip;
    /**
     * sip_network_port is one of only two fields whose getter returns the stored text without
     * decoding. The other is coral_accountcode, so escapes in either of them reach the caller
     * exactly as they were sent.
     */
    private String sip_network_port;

   //fax_success
    @XmlElement
    public void setFax_success(String fax_success) {
        // There is no null or format check here. A null argument is stored and later returned as
        // null, because urldecodedata skips null. Setters expect encoded text, so a plain value
        // such as "a+b" that was never encoded comes back from the getter as "a b".
        this.fax_success=fax_success; 
    }

    public String getFax_success() {
            // The decode runs on every call and is not cached. Two reads cost two decodes but give
            // equal strings as long as no setter runs in between. Stored "true" has no escapes and
            // comes back unchanged.
            return urldecodedata(this.fax_success);
    }
    //fax_result_code
        @XmlElement
    public void setFax_result_code(String fax_result_code) {
        // Like every setter in the class, this one accepts any string, including one with
        // malformed escapes. The problem only shows later, when the getter's decode fails and
        // hands back the raw text instead.
        this.fax_result_code=fax_result_code; 
    }

    public String getFax_result_code() {
            // A numeric code such as "0" or "49" passes through URLDecoder untouched, because only
            // '%' and '+' are special to it. The caller still has to parse the String itself.
            return urldecodedata(this.fax_result_code);
    }
    //fax_result_text
        @XmlElement
    public void setFax_result_text(String fax_result_text) {
        // Free text is where encoding matters most. A stored "Sent%2C+2+pages" is read back as
        // "Sent, 2 pages": %2C becomes a comma and each '+' becomes a space.
        this.fax_result_text=fax_result_text; 
    }

    public String getFax_result_text() {
            // If the stored text holds a '%' that is not followed by two hex digits, as in "100%",
            // the decode throws inside urldecodedata and this getter returns "100%" unchanged.
            return urldecodedata(this.fax_result_text);
    }
    //fax_document_transferred_pages
     @XmlElement
    public void setFax_document_transferred_pages(String fax_document_transferred_pages) {
        this.fax_document_transferred_pages=fax_document_transferred_pages; 
    }
     public String getFax_document_transferred_pages() {
            // Page counts stay text. Comparing transferred pages with total pages means parsing
            // both strings, and nothing here guarantees that either one is numeric or that one
            // does not exceed the other.
            return urldecodedata(this.fax_document_transferred_pages);
    }
    //fax_document_total_pages
      @XmlElement
    public void setFax_document_total_pages(String fax_document_total_pages) {
        // Storing a new value replaces the old one outright. There is no history and no merging
        // with an earlier value.
        this.fax_document_total_pages=fax_document_total_pages; 
    }
        public String getFax_document_total_pages() {
            return urldecodedata(this.fax_document_total_pages);
    }
    //fax_image_resolution
    @XmlElement
    public void setFax_image_resolution(String fax_image_resolution) {
        this.fax_image_resolution=fax_image_resolution; 
    }
        public String getFax_image_resolution() {
            // Resolution and size values are decoded like the other fax fields, so any unescaped
            // '+' in them would come out as a space.
            return urldecodedata(this.fax_image_resolution);
    }
    //fax_image_size
    @XmlElement
    public void setFax_image_size(String fax_image_size) {
        this.fax_image_size=fax_image_size; 
    }
        public String getFax_image_size() {
            return urldecodedata(this.fax_image_size);
    }
    //sofia_profile_name
    @XmlElement
    public void setSofia_profile_name(String sofia_profile_name) {
        this.sofia_profile_name=sofia_profile_name; 
    }
        public String getSofia_profile_name() {
            // The two profile-name properties are kept side by side but never linked. Setting one
            // does not touch the other, and the constructor fills them from separate arguments.
            return urldecodedata(this.sofia_profile_name);
    }
    //sip_profile_name
    @XmlElement
    public void setSip_profile_name(String sip_profile_name) {
        this.sip_profile_name=sip_profile_name; 
    }
        public String getSip_profile_name() {
            return urldecodedata(this.sip_profile_name);
    }
    //coral_featurecode
    @XmlElement
    public void setCoral_featurecode(String coral_featurecode) {
        this.coral_featurecode=coral_featurecode; 
    }
        public String getCoral_featurecode() {
            // Characters sent escaped, such as "%2A" or "%23", are restored to '*' and '#' here,
            // so the returned code can be compared directly against plain dial strings.
            return urldecodedata(this.coral_featurecode);
    }
    //coral_gatewayname
    @XmlElement
    public void setCoral_gatewayname(String coral_gatewayname) {
        this.coral_gatewayname=coral_gatewayname; 
    }
        public String getCoral_gatewayname() {
            // The gateway-name properties are independent of getCoral_gateway further down. Each
            // getter reads only its own field, and none falls back to another when its field is
            // null.
            return urldecodedata(this.coral_gatewayname);
    }
    //coral_inboundgateway
    @XmlElement
    public void setCoral_inboundgateway(String coral_inboundgateway) {
        this.coral_inboundgateway=coral_inboundgateway; 
    }
        public String getCoral_inboundgateway() {
            return urldecodedata(this.coral_inboundgateway);
    }
    //coral_inboundgatewayname
    @XmlElement
    public void setCoral_inboundgatewayname(String coral_inboundgatewayname) {
        this.coral_inboundgatewayname=coral_inboundgatewayname; 
    }
        public String getCoral_inboundgatewayname() {
            return urldecodedata(this.coral_inboundgatewayname);
    }
    //coral_didnumber
    @XmlElement
    public void setCoral_didnumber(String coral_didnumber) {
        // A caller that holds a plain number containing '+' has to encode it before storing it,
        // for example with URLEncoder and UTF-8. Otherwise the getter will turn the '+' into a
        // space.
        this.coral_didnumber=coral_didnumber; 
    }
        public String getCoral_didnumber() {
            // A leading plus in a number must arrive escaped as "%2B". Stored "%2B15550100" reads
            // back as "+15550100", but a raw "+15550100" reads back as " 15550100", because
            // URLDecoder treats '+' as an encoded space.
            return urldecodedata(this.coral_didnumber);
    }
    //coral_dodnumber
    @XmlElement
    public void setCoral_dodnumber(String coral_dodnumber) {
        this.coral_dodnumber=coral_dodnumber; 
    }
        public String getCoral_dodnumber() {
            // The same plus-sign rule applies here. A field that was never set returns null rather
            // than an empty string.
            return urldecodedata(this.coral_dodnumber);
    }
    //initial_cid_num
    @XmlElement
    public void setInitial_cid_num(String initial_cid_num) {
        this.initial_cid_num=initial_cid_num; 
    }
        public String getInitial_cid_num() {
            // These two initial values are separate from coral_initial_cid_num and
            // coral_initial_dest, which have their own fields and accessors later in the class;
            // neither pair is filled from the other.
            return urldecodedata(this.initial_cid_num);
    }
    //initial_dest
    @XmlElement
    public void setInitial_dest(String initial_dest) {
        this.initial_dest=initial_dest; 
    }
        public String getInitial_dest() {
            return urldecodedata(this.initial_dest);
    }
    //column1
    @XmlElement
    public void setColumn1(String column1) {
        this.column1=column1; 
    }
        public String getColumn1() {
            // The column properties are unrelated slots. Each getter decodes only its own field,
            // and no code maps a column number to a meaning.
            return urldecodedata(this.column1);
    }
    //column2
    @XmlElement
    public void setColumn2(String column2) {
        this.column2=column2; 
    }
        public String getColumn2() {
            return urldecodedata(this.column2);
    }
    //column3
    @XmlElement
    public void setColumn3(String column3) {
        this.column3=column3; 
    }
        public String getColumn3() {
            return urldecodedata(this.column3);
    }
    //column4
    @XmlElement
    public void setColumn4(String column4) {
        this.column4=column4; 
    }
        public String getColumn4() {
            return urldecodedata(this.column4);
    }
    //column5
    @XmlElement
    public void setColumn5(String column5) {
        this.column5=column5; 
    }
        public String getColumn5() {
            return urldecodedata(this.column5);
    }
    //column6
    @XmlElement
    public void setColumn6(String column6) {
        this.column6=column6; 
    }
        public String getColumn6() {
            return urldecodedata(this.column6);
    }
    //column7
    @XmlElement
    public void setColumn7(String column7) {
        this.column7=column7; 
    }
        public String getColumn7() {
            return urldecodedata(this.column7);
    }
    //column8
    @XmlElement
    public void setColumn8(String column8) {
        this.column8=column8; 
    }
        public String getColumn8() {
            return urldecodedata(this.column8);
    }
    //column9
    @XmlElement
    public void setColumn9(String column9) {
        this.column9=column9; 
    }
        public String getColumn9() {
            return urldecodedata(this.column9);
    }
    //column10
    @XmlElement
    public void setColumn10(String column10) {
        this.column10=column10; 
    }
        public String getColumn10() {
            return urldecodedata(this.column10);
    }
    //column11
    @XmlElement
    public void setColumn11(String column11) {
        this.column11=column11; 
    }
        public String getColumn11() {
            return urldecodedata(this.column11);
    }
    //column12
    @XmlElement
    public void setColumn12(String column12) {
        this.column12=column12; 
    }
        public String getColumn12() {
            return urldecodedata(this.column12);
    }
    //column13
    @XmlElement
    public void setColumn13(String column13) {
        this.column13=column13; 
    }
        public String getColumn13() {
            return urldecodedata(this.column13);
    }
    //column14
    @XmlElement
    public void setColumn14(String column14) {
        this.column14=column14; 
    }
        public String getColumn14() {
            return urldecodedata(this.column14);
    }
    //column15
    @XmlElement
    public void setColumn15(String column15) {
        this.column15=column15; 
    }
        public String getColumn15() {
            // column15 closes the first run of generic columns. column16 and column17 are declared
            // in the later field block and filled from the constructor's later parameters.
            return urldecodedata(this.column15);
    }
    //coral_ivr_step
    @XmlElement
    public void setCoral_ivr_step(String coral_ivr_step) {
        this.coral_ivr_step=coral_ivr_step; 
    }
        public String getCoral_ivr_step() {
            // The step and number values are returned as decoded text only; no ordering between
            // steps is tracked or checked.
            return urldecodedata(this.coral_ivr_step);
    }
    //coral_ivr_number
    @XmlElement
    public void setCoral_ivr_number(String coral_ivr_number) {
        this.coral_ivr_number=coral_ivr_number; 
    }
        public String getCoral_ivr_number() {
            return urldecodedata(this.coral_ivr_number);
    }
    //agentcalltimeout
    @XmlElement
    public void setAgentcalltimeout(String agentcalltimeout) {
        this.agentcalltimeout=agentcalltimeout; 
    }
        public String getAgentcalltimeout() {
            // The timeout comes back as a string. A caller that needs a number must parse it and
            // must also handle null when the setter was never called.
            return urldecodedata(this.agentcalltimeout);
    }
    //remote_caller_ip
    @XmlElement
    public void setRemote_caller_ip(String remote_caller_ip) {
        this.remote_caller_ip=remote_caller_ip; 
    }
        public String getRemote_caller_ip() {
            return urldecodedata(this.remote_caller_ip);
    }
    //remote_callee_ip
    @XmlElement
    public void setRemote_callee_ip(String remote_callee_ip) {
        this.remote_callee_ip=remote_callee_ip; 
    }
        public String getRemote_callee_ip() {
            // The callee address decodes independently of the caller address. Either one may be
            // null when its element was absent.
            return urldecodedata(this.remote_callee_ip);
    }
    
        /**
         * Unlike its neighbours, this getter returns the field directly, so a value stored as
         * "50%36" is returned as "50%36" and is not decoded to "506".
         */
        public String getSip_network_port() {
        return sip_network_port;
    }
    /**
     * The annotation sits on the setter even though the getter comes first in the file. JAXB pairs
     * the two methods by property name, not by their position.
     */
    @XmlElement    
    public void setSip_network_port(String sip_network_port) {
        // This setter stores the text raw like all the others and does not check that it is a
        // number or a valid port.
        this.sip_network_port = sip_network_port;
    }
    /**
     * This getter returns the field raw, like getSip_network_port. getAccountcode reads a
     * different field and does decode, so the two account-code getters can return differently
     * shaped text for the same escaped input.
     */
    public String getCoral_accountcode() {
        return coral_accountcode;
    }
    @XmlElement
    public void setCoral_accountcode(String coral_accountcode) {
        // Because neither this setter nor its getter decodes, this value survives a set followed
        // by a get unchanged in every case. Only this property and sip_network_port behave that
        // way.
        this.coral_accountcode = coral_accountcode;
    }

    /**
     * The field read here is declared near the end of the class. Java methods may use fields
     * declared later, so splitting the fields into separate blocks has no effect on behaviour.
     */
    public String getCoral_gateway() {
        return urldecodedata(coral_gateway);
    }
    @XmlElement
    public void setCoral_gateway(String coral_gateway) {
        this.coral_gateway = coral_gateway;
    }

    public String getCoral_pulse() {
        return urldecodedata(coral_pulse);
    }
    @XmlElement
    public void setCoral_pulse(String coral_pulse) {
        this.coral_pulse = coral_pulse;
    }

    /**
     * Identifiers made of hex digits and hyphens contain neither '%' nor '+', so decoding leaves
     * them unchanged. They can be compared directly with getUuid or getBridge_uuid results.
     */
    public String getBleg_uuid() {
        return urldecodedata(bleg_uuid);
    }
    @XmlElement
    public void setBleg_uuid(String bleg_uuid) {
        this.bleg_uuid = bleg_uuid;
    }

    /**
     * The local address is read like the remote ones, and nothing ties local and remote addresses
     * together or checks their format.
     */
    public String getLocal_ip_v4() {
        return urldecodedata(local_ip_v4);
    }
    @XmlElement
    public void setLocal_ip_v4(String local_ip_v4) {
        this.local_ip_v4 = local_ip_v4;
    }

    /**
     * This value is decoded like the caller-number properties, so the same plus-sign rule applies:
     * only "%2B" yields a literal '+'.
     */
    public String getAni() {
        return urldecodedata(ani);
    }
    @XmlElement
    public void setAni(String ani) {
        this.ani = ani;
    }

    public String getCoral_pulserate() {
        return urldecodedata(coral_pulserate);
    }
    @XmlElement
    public void setCoral_pulserate(String coral_pulserate) {
        this.coral_pulserate = coral_pulserate;
    }

    /**
     * The timeout and pulse values are decoded text. Nothing here links coral_pulse,
     * coral_pulserate and coral_calltimeout to each other or to billsec.
     */
    public String getCoral_calltimeout() {
        return urldecodedata(coral_calltimeout);
    }
    @XmlElement
    public void setCoral_calltimeout(String coral_calltimeout) {
        this.coral_calltimeout = coral_calltimeout;
    }

    public String getOriginator() {
        return urldecodedata(originator);
    }
    @XmlElement
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    /**
     * The value is returned decoded exactly as stored and is never checked against uuid or
     * bleg_uuid.
     */
    public String getOriginating_leg_uuid() {
        return urldecodedata(originating_leg_uuid);
    }
    @XmlElement
    public void setOriginating_leg_uuid(String originating_leg_uuid) {
        this.originating_leg_uuid = originating_leg_uuid;
    }

    public String getLast_bridge_role() {
        return urldecodedata(last_bridge_role);
    }
    @XmlElement
    public void setLast_bridge_role(String last_bridge_role) {
        this.last_bridge_role = last_bridge_role;
    }

    /**
     * direction, call_direction and coral_call_direction are three unrelated fields. Setting one
     * leaves the other two as they were, including null.
     */
    public String getDirection() {
        return urldecodedata(direction);
    }
    @XmlElement
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLeg() {
        return urldecodedata(leg);
    }
    @XmlElement
    public void setLeg(String leg) {
        this.leg = leg;
    }

    public String getCall_direction() {
        return urldecodedata(call_direction);
    }
    @XmlElement
    public void setCall_direction(String call_direction) {
        this.call_direction = call_direction;
    }

    /**
     * These values are digit strings, so decoding returns them unchanged. Any arithmetic needs a
     * parse first, and a field that was never set gives null.
     */
    public String getProgress_mediamsec() {
        return urldecodedata(progress_mediamsec);
    }
    @XmlElement
    public void setProgress_mediamsec(String progress_mediamsec) {
        this.progress_mediamsec = progress_mediamsec;
    }

    public String getProgressmsec() {
        return urldecodedata(progressmsec);
    }
    @XmlElement
    public void setProgressmsec(String progressmsec) {
        this.progressmsec = progressmsec;
    }

    /**
     * The getter decodes on every call. Code that uses the value as a map key should read it once
     * and keep that String, rather than assume the raw field and the returned text are identical.
     */
    public String getUuid() {
        return urldecodedata(uuid);
    }
    @XmlElement
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * This getter decodes, unlike getCoral_accountcode. Stored "A%2F1" is returned here as "A/1",
     * while the same text stored in coral_accountcode would come back as "A%2F1".
     */
    public String getAccountcode() {
        return urldecodedata(accountcode);
    }
    @XmlElement
    public void setAccountcode(String accountcode) {
        this.accountcode = accountcode;
    }

    public String getDefault_language() {
        return urldecodedata(default_language);
    }
    @XmlElement
    public void setDefault_language(String default_language) {
        this.default_language = default_language;
    }

    public String getBridge_uuid() {
        return urldecodedata(bridge_uuid);
    }
    @XmlElement
    public void setBridge_uuid(String bridge_uuid) {
        this.bridge_uuid = bridge_uuid;
    }

    public String getDigits_dialed() {
        return urldecodedata(digits_dialed);
    }
    @XmlElement
    public void setDigits_dialed(String digits_dialed) {
        this.digits_dialed = digits_dialed;
    }

    public String getSip_hangup_disposition() {
        return urldecodedata(sip_hangup_disposition);
    }
    @XmlElement
    public void setSip_hangup_disposition(String sip_hangup_disposition) {
        this.sip_hangup_disposition = sip_hangup_disposition;
    }

    public String getPin_number() {
        return urldecodedata(pin_number);
    }
    @XmlElement
    public void setPin_number(String pin_number) {
        this.pin_number = pin_number;
    }

    /**
     * Epoch fields hold digits, which decode to themselves. No ordering, such as start before
     * answer before end, is checked between them.
     */
    public String getStart_epoch() {
        return urldecodedata(start_epoch);
    }
    @XmlElement
    public void setStart_epoch(String start_epoch) {
        this.start_epoch = start_epoch;
    }

    /**
     * Stamp text with escaped colons is restored: stored "12%3A30%3A05" comes back as "12:30:05".
     * An unescaped '+' inside a stamp reads as a space.
     */
    public String getStart_stamp() {
        return urldecodedata(start_stamp);
    }
    @XmlElement
    public void setStart_stamp(String start_stamp) {
        this.start_stamp = start_stamp;
    }

    public String getAnswer_stamp() {
        return urldecodedata(answer_stamp);
    }
    @XmlElement
    public void setAnswer_stamp(String answer_stamp) {
        this.answer_stamp = answer_stamp;
    }

    public String getAnswer_epoch() {
        return urldecodedata(answer_epoch);
    }
    @XmlElement
    public void setAnswer_epoch(String answer_epoch) {
        this.answer_epoch = answer_epoch;
    }

    public String getEnd_epoch() {
        return urldecodedata(end_epoch);
    }
    @XmlElement
    public void setEnd_epoch(String end_epoch) {
        this.end_epoch = end_epoch;
    }

    public String getEnd_stamp() {
        return urldecodedata(end_stamp);
    }
    @XmlElement
    public void setEnd_stamp(String end_stamp) {
        this.end_stamp = end_stamp;
    }

    /**
     * duration, mduration, billsec and billmsec are stored separately and never derived from the
     * epoch fields. They can disagree with end_epoch minus start_epoch whenever the input does.
     */
    public String getDuration() {
        return urldecodedata(duration);
    }
    @XmlElement
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMduration() {
        return urldecodedata(mduration);
    }
    @XmlElement
    public void setMduration(String mduration) {
        this.mduration = mduration;
    }

    /**
     * A value such as "42" comes back as "42". Turning it into a number, and handling null when
     * the element was absent, is left to the caller.
     */
    public String getBillsec() {
        return urldecodedata(billsec);
    }
    @XmlElement
    public void setBillsec(String billsec) {
        this.billsec = billsec;
    }

    public String getBillmsec() {
        return urldecodedata(billmsec);
    }
    @XmlElement
    public void setBillmsec(String billmsec) {
        this.billmsec = billmsec;
    }

    /**
     * Codec names and rates are returned decoded. A rate like "8000" has no escapes, while a list
     * sent as "PCMU%2CPCMA" reads back as "PCMU,PCMA".
     */
    public String getRead_codec() {
        return urldecodedata(read_codec);
    }
    @XmlElement
    public void setRead_codec(String read_codec) {
        this.read_codec = read_codec;
    }

    public String getRead_rate() {
        return urldecodedata(read_rate);
    }
    @XmlElement
    public void setRead_rate(String read_rate) {
        this.read_rate = read_rate;
    }

    public String getWrite_codec() {
        return urldecodedata(write_codec);
    }
    @XmlElement
    public void setWrite_codec(String write_codec) {
        this.write_codec = write_codec;
    }

    public String getWrite_rate() {
        return urldecodedata(write_rate);
    }
    @XmlElement
    public void setWrite_rate(String write_rate) {
        this.write_rate = write_rate;
    }

    public String getRemote_media_ip() {
        return urldecodedata(remote_media_ip);
    }
    @XmlElement
    public void setRemote_media_ip(String remote_media_ip) {
        this.remote_media_ip = remote_media_ip;
    }

    /**
     * hangup_cause and hangup_cause_q850 are stored in separate fields and never checked against
     * each other.
     */
    public String getHangup_cause() {
        return urldecodedata(hangup_cause);
    }
    @XmlElement
    public void setHangup_cause(String hangup_cause) {
        this.hangup_cause = hangup_cause;
    }

    public String getHangup_cause_q850() {
        return urldecodedata(hangup_cause_q850);
    }
    @XmlElement
    public void setHangup_cause_q850(String hangup_cause_q850) {
        this.hangup_cause_q850 = hangup_cause_q850;
    }

    /**
     * Each of these cc_ properties is decoded on read and is otherwise independent. A record with
     * no such elements leaves all of them null.
     */
    public String getCc_side() {
        return urldecodedata(cc_side);
    }
    @XmlElement
    public void setCc_side(String cc_side) {
        this.cc_side = cc_side;
    }

    public String getCc_member_uuid() {
        return urldecodedata(cc_member_uuid);
    }
    @XmlElement
    public void setCc_member_uuid(String cc_member_uuid) {
        this.cc_member_uuid = cc_member_uuid;
    }

    public String getCc_queue_joined_epoch() {
        return urldecodedata(cc_queue_joined_epoch);
    }
    @XmlElement
    public void setCc_queue_joined_epoch(String cc_queue_joined_epoch) {
        this.cc_queue_joined_epoch = cc_queue_joined_epoch;
    }

    public String getCc_queue() {
        return urldecodedata(cc_queue);
    }
    @XmlElement
    public void setCc_queue(String cc_queue) {
        this.cc_queue = cc_queue;
    }

    public String getCoral_master_queue() {
        return urldecodedata(coral_master_queue);
    }
    @XmlElement
    public void setCoral_master_queue(String coral_master_queue) {
        this.coral_master_queue = coral_master_queue;
    }

    public String getCc_member_session_uuid() {
        return urldecodedata(cc_member_session_uuid);
    }
    @XmlElement
    public void setCc_member_session_uuid(String cc_member_session_uuid) {
        this.cc_member_session_uuid = cc_member_session_uuid;
    }

    public String getCc_agent() {
        return urldecodedata(cc_agent);
    }
    @XmlElement
    public void setCc_agent(String cc_agent) {
        this.cc_agent = cc_agent;
    }

    public String getCc_agent_type() {
        return urldecodedata(cc_agent_type);
    }
    @XmlElement
    public void setCc_agent_type(String cc_agent_type) {
        this.cc_agent_type = cc_agent_type;
    }

    /**
     * A path stored with escaped slashes, "rec%2Fcall.wav", is returned as "rec/call.wav". A raw
     * '+' in the name would come back as a space.
     */
    public String getCc_record_filename() {
        return urldecodedata(cc_record_filename);
    }
    @XmlElement
    public void setCc_record_filename(String cc_record_filename) {
        this.cc_record_filename = cc_record_filename;
    }

    /**
     * waitsec is decoded text and is never compared with cc_queue_joined_epoch or any other timing
     * field.
     */
    public String getWaitsec() {
        return urldecodedata(waitsec);
    }
    @XmlElement
    public void setWaitsec(String waitsec) {
        this.waitsec = waitsec;
    }

    public String getCc_campaign() {
        return urldecodedata(cc_campaign);
    }
    @XmlElement
    public void setCc_campaign(String cc_campaign) {
        this.cc_campaign = cc_campaign;
    }

    public String getLast_app() {
        return urldecodedata(last_app);
    }
    @XmlElement
    public void setLast_app(String last_app) {
        this.last_app = last_app;
    }

    /**
     * Argument strings can contain '+', '%' or spaces. They come back decoded, but if any '%' in
     * them is malformed the whole value is returned raw, including escapes that were valid.
     */
    public String getLast_arg() {
        return urldecodedata(last_arg);
    }
    @XmlElement
    public void setLast_arg(String last_arg) {
        this.last_arg = last_arg;
    }

    public String getConference_name() {
        return urldecodedata(conference_name);
    }
    @XmlElement
    public void setConference_name(String conference_name) {
        this.conference_name = conference_name;
    }

    public String getConference_uuid() {
        return urldecodedata(conference_uuid);
    }
    @XmlElement
    public void setConference_uuid(String conference_uuid) {
        this.conference_uuid = conference_uuid;
    }

    public String getConference_member_id() {
        return urldecodedata(conference_member_id);
    }
    @XmlElement
    public void setConference_member_id(String conference_member_id) {
        this.conference_member_id = conference_member_id;
    }

    /**
     * A decimal such as "4.32" is untouched by decoding. Check for null before parsing it as a
     * number.
     */
    public String getRtp_audio_in_mos() {
        return urldecodedata(rtp_audio_in_mos);
    }
    @XmlElement
    public void setRtp_audio_in_mos(String rtp_audio_in_mos) {
        this.rtp_audio_in_mos = rtp_audio_in_mos;
    }

    public String getCoral_app() {
        return urldecodedata(coral_app);
    }
    @XmlElement
    public void setCoral_app(String coral_app) {
        this.coral_app = coral_app;
    }

    public String getCoral_billaccount() {
        return urldecodedata(coral_billaccount);
    }
    @XmlElement
    public void setCoral_billaccount(String coral_billaccount) {
        this.coral_billaccount = coral_billaccount;
    }

    /**
     * A balance like "-12.50" decodes to itself, but a positive sign written as a bare '+' would
     * become a leading space.
     */
    public String getCoral_balance() {
        return urldecodedata(coral_balance);
    }
    @XmlElement
    public void setCoral_balance(String coral_balance) {
        this.coral_balance = coral_balance;
    }

    public String getCoral_dialid() {
        return urldecodedata(coral_dialid);
    }
    @XmlElement
    public void setCoral_dialid(String coral_dialid) {
        this.coral_dialid = coral_dialid;
    }

    public String getCoral_call_direction() {
        return urldecodedata(coral_call_direction);
    }
    @XmlElement
    public void setCoral_call_direction(String coral_call_direction) {
        this.coral_call_direction = coral_call_direction;
    }

    public String getCoral_uc_callerid() {
        return urldecodedata(coral_uc_callerid);
    }
    @XmlElement
    public void setCoral_uc_callerid(String coral_uc_callerid) {
        this.coral_uc_callerid = coral_uc_callerid;
    }

    public String getCoral_uc_calleeid() {
        return urldecodedata(coral_uc_calleeid);
    }
    @XmlElement
    public void setCoral_uc_calleeid(String coral_uc_calleeid) {
        this.coral_uc_calleeid = coral_uc_calleeid;
    }

    public String getRtp_use_codec_string() {
        return urldecodedata(rtp_use_codec_string);
    }
    @XmlElement
    public void setRtp_use_codec_string(String rtp_use_codec_string) {
        this.rtp_use_codec_string = rtp_use_codec_string;
    }

    public String getRtp_audio_recv_pt() {
        return urldecodedata(rtp_audio_recv_pt);
    }
    @XmlElement
    public void setRtp_audio_recv_pt(String rtp_audio_recv_pt) {
        this.rtp_audio_recv_pt = rtp_audio_recv_pt;
    }

    public String getRtp_use_codec_name() {
        return urldecodedata(rtp_use_codec_name);
    }
    @XmlElement
    public void setRtp_use_codec_name(String rtp_use_codec_name) {
        this.rtp_use_codec_name = rtp_use_codec_name;
    }

    public String getRtp_use_codec_rate() {
        return urldecodedata(rtp_use_codec_rate);
    }
    @XmlElement
    public void setRtp_use_codec_rate(String rtp_use_codec_rate) {
        this.rtp_use_codec_rate = rtp_use_codec_rate;
    }

    public String getRtp_use_codec_ptime() {
        return urldecodedata(rtp_use_codec_ptime);
    }
    @XmlElement
    public void setRtp_use_codec_ptime(String rtp_use_codec_ptime) {
        this.rtp_use_codec_ptime = rtp_use_codec_ptime;
    }

    public String getRtp_use_codec_channels() {
        return urldecodedata(rtp_use_codec_channels);
    }
    @XmlElement
    public void setRtp_use_codec_channels(String rtp_use_codec_channels) {
        this.rtp_use_codec_channels = rtp_use_codec_channels;
    }

    public String getRtp_last_audio_codec_string() {
        return urldecodedata(rtp_last_audio_codec_string);
    }
    @XmlElement
    public void setRtp_last_audio_codec_string(String rtp_last_audio_codec_string) {
        this.rtp_last_audio_codec_string = rtp_last_audio_codec_string;
    }

    public String getRtp_use_timer_name() {
        return urldecodedata(rtp_use_timer_name);
    }
    @XmlElement
    public void setRtp_use_timer_name(String rtp_use_timer_name) {
        this.rtp_use_timer_name = rtp_use_timer_name;
    }

    public String getRtp_use_pt() {
        return urldecodedata(rtp_use_pt);
    }
    @XmlElement
    public void setRtp_use_pt(String rtp_use_pt) {
        this.rtp_use_pt = rtp_use_pt;
    }

    public String getRtp_use_ssrc() {
        return urldecodedata(rtp_use_ssrc);
    }
    @XmlElement
    public void setRtp_use_ssrc(String rtp_use_ssrc) {
        this.rtp_use_ssrc = rtp_use_ssrc;
    }

    /**
     * Payload type numbers are returned as text. They pass through the decoder like everything
     * else, even though digit strings never change under decoding.
     */
    public String getRtp_2833_send_payload() {
        return urldecodedata(rtp_2833_send_payload);
    }
    @XmlElement
    public void setRtp_2833_send_payload(String rtp_2833_send_payload) {
        this.rtp_2833_send_payload = rtp_2833_send_payload;
    }

    public String getRtp_2833_recv_payload() {
        return urldecodedata(rtp_2833_recv_payload);
    }
    @XmlElement
    public void setRtp_2833_recv_payload(String rtp_2833_recv_payload) {
        this.rtp_2833_recv_payload = rtp_2833_recv_payload;
    }

    /**
     * The rtp_audio counters from here down are digit strings in separate fields. None is summed,
     * compared or derived from another, so media bytes larger than raw bytes is accepted as given.
     */
    public String getRtp_audio_in_raw_bytes() {
        return urldecodedata(rtp_audio_in_raw_bytes);
    }
    @XmlElement
    public void setRtp_audio_in_raw_bytes(String rtp_audio_in_raw_bytes) {
        this.rtp_audio_in_raw_bytes = rtp_audio_in_raw_bytes;
    }

    public String getRtp_audio_in_media_bytes() {
        return urldecodedata(rtp_audio_in_media_bytes);
    }
    @XmlElement
    public void setRtp_audio_in_media_bytes(String rtp_audio_in_media_bytes) {
        this.rtp_audio_in_media_bytes = rtp_audio_in_media_bytes;
    }

    public String getRtp_audio_in_packet_count() {
        return urldecodedata(rtp_audio_in_packet_count);
    }
    @XmlElement
    public void setRtp_audio_in_packet_count(String rtp_audio_in_packet_count) {
        this.rtp_audio_in_packet_count = rtp_audio_in_packet_count;
    }

    public String getRtp_audio_in_media_packet_count() {
        return urldecodedata(rtp_audio_in_media_packet_count);
    }
    @XmlElement
    public void setRtp_audio_in_media_packet_count(String rtp_audio_in_media_packet_count) {
        this.rtp_audio_in_media_packet_count = rtp_audio_in_media_packet_count;
    }

    public String getRtp_audio_in_skip_packet_count() {
        return urldecodedata(rtp_audio_in_skip_packet_count);
    }
    @XmlElement
    public void setRtp_audio_in_skip_packet_count(String rtp_audio_in_skip_packet_count) {
        this.rtp_audio_in_skip_packet_count = rtp_audio_in_skip_packet_count;
    }

    public String getRtp_audio_in_jitter_packet_count() {
        return urldecodedata(rtp_audio_in_jitter_packet_count);
    }
    @XmlElement
    public void setRtp_audio_in_jitter_packet_count(String rtp_audio_in_jitter_packet_count) {
        this.rtp_audio_in_jitter_packet_count = rtp_audio_in_jitter_packet_count;
    }

    public String getRtp_audio_in_dtmf_packet_count() {
        return urldecodedata(rtp_audio_in_dtmf_packet_count);
    }
    @XmlElement
    public void setRtp_audio_in_dtmf_packet_count(String rtp_audio_in_dtmf_packet_count) {
        this.rtp_audio_in_dtmf_packet_count = rtp_audio_in_dtmf_packet_count;
    }

    public String getRtp_audio_in_cng_packet_count() {
        return urldecodedata(rtp_audio_in_cng_packet_count);
    }
    @XmlElement
    public void setRtp_audio_in_cng_packet_count(String rtp_audio_in_cng_packet_count) {
        this.rtp_audio_in_cng_packet_count = rtp_audio_in_cng_packet_count;
    }

    public String getRtp_audio_in_flush_packet_count() {
        return urldecodedata(rtp_audio_in_flush_packet_count);
    }
    @XmlElement
    public void setRtp_audio_in_flush_packet_count(String rtp_audio_in_flush_packet_count) {
        this.rtp_audio_in_flush_packet_count = rtp_audio_in_flush_packet_count;
    }

    public String getRtp_audio_in_largest_jb_size() {
        return urldecodedata(rtp_audio_in_largest_jb_size);
    }
    @XmlElement
    public void setRtp_audio_in_largest_jb_size(String rtp_audio_in_largest_jb_size) {
        this.rtp_audio_in_largest_jb_size = rtp_audio_in_largest_jb_size;
    }

    public String getRtp_audio_in_jitter_min_variance() {
        return urldecodedata(rtp_audio_in_jitter_min_variance);
    }
    @XmlElement
    public void setRtp_audio_in_jitter_min_variance(String rtp_audio_in_jitter_min_variance) {
        this.rtp_audio_in_jitter_min_variance = rtp_audio_in_jitter_min_variance;
    }

    public String getRtp_audio_in_jitter_max_variance() {
        return urldecodedata(rtp_audio_in_jitter_max_variance);
    }
    @XmlElement
    public void setRtp_audio_in_jitter_max_variance(String rtp_audio_in_jitter_max_variance) {
        this.rtp_audio_in_jitter_max_variance = rtp_audio_in_jitter_max_variance;
    }

    public String getRtp_audio_in_jitter_loss_rate() {
        return urldecodedata(rtp_audio_in_jitter_loss_rate);
    }
    @XmlElement
    public void setRtp_audio_in_jitter_loss_rate(String rtp_audio_in_jitter_loss_rate) {
        this.rtp_audio_in_jitter_loss_rate = rtp_audio_in_jitter_loss_rate;
    }

    public String getRtp_audio_in_jitter_burst_rate() {
        return urldecodedata(rtp_audio_in_jitter_burst_rate);
    }
    @XmlElement
    public void setRtp_audio_in_jitter_burst_rate(String rtp_audio_in_jitter_burst_rate) {
        this.rtp_audio_in_jitter_burst_rate = rtp_audio_in_jitter_burst_rate;
    }

    public String getRtp_audio_in_mean_interval() {
        return urldecodedata(rtp_audio_in_mean_interval);
    }
    @XmlElement
    public void setRtp_audio_in_mean_interval(String rtp_audio_in_mean_interval) {
        this.rtp_audio_in_mean_interval = rtp_audio_in_mean_interval;
    }

    public String getRtp_audio_in_flaw_total() {
        return urldecodedata(rtp_audio_in_flaw_total);
    }
    @XmlElement
    public void setRtp_audio_in_flaw_total(String rtp_audio_in_flaw_total) {
        this.rtp_audio_in_flaw_total = rtp_audio_in_flaw_total;
    }

    /**
     * A value such as "99.5" passes through unchanged. A literal percent sign after it would have
     * to arrive as "%25"; otherwise the decode fails and the raw text is returned.
     */
    public String getRtp_audio_in_quality_percentage() {
        return urldecodedata(rtp_audio_in_quality_percentage);
    }
    @XmlElement
    public void setRtp_audio_in_quality_percentage(String rtp_audio_in_quality_percentage) {
        this.rtp_audio_in_quality_percentage = rtp_audio_in_quality_percentage;
    }

    public String getRtp_audio_out_raw_bytes() {
        return urldecodedata(rtp_audio_out_raw_bytes);
    }
    @XmlElement
    public void setRtp_audio_out_raw_bytes(String rtp_audio_out_raw_bytes) {
        this.rtp_audio_out_raw_bytes = rtp_audio_out_raw_bytes;
    }

    public String getRtp_audio_out_media_bytes() {
        return urldecodedata(rtp_audio_out_media_bytes);
    }
    @XmlElement
    public void setRtp_audio_out_media_bytes(String rtp_audio_out_media_bytes) {
        this.rtp_audio_out_media_bytes = rtp_audio_out_media_bytes;
    }

    public String getRtp_audio_out_packet_count() {
        return urldecodedata(rtp_audio_out_packet_count);
    }
    @XmlElement
    public void setRtp_audio_out_packet_count(String rtp_audio_out_packet_count) {
        this.rtp_audio_out_packet_count = rtp_audio_out_packet_count;
    }

    public String getRtp_audio_out_media_packet_count() {
        return urldecodedata(rtp_audio_out_media_packet_count);
    }
    @XmlElement
    public void setRtp_audio_out_media_packet_count(String rtp_audio_out_media_packet_count) {
        this.rtp_audio_out_media_packet_count = rtp_audio_out_media_packet_count;
    }

    public String getRtp_audio_out_skip_packet_count() {
        return urldecodedata(rtp_audio_out_skip_packet_count);
    }
    @XmlElement
    public void setRtp_audio_out_skip_packet_count(String rtp_audio_out_skip_packet_count) {
        this.rtp_audio_out_skip_packet_count = rtp_audio_out_skip_packet_count;
    }

    public String getRtp_audio_out_dtmf_packet_count() {
        return urldecodedata(rtp_audio_out_dtmf_packet_count);
    }
    @XmlElement
    public void setRtp_audio_out_dtmf_packet_count(String rtp_audio_out_dtmf_packet_count) {
        this.rtp_audio_out_dtmf_packet_count = rtp_audio_out_dtmf_packet_count;
    }

    public String getRtp_audio_out_cng_packet_count() {
        return urldecodedata(rtp_audio_out_cng_packet_count);
    }
    @XmlElement
    public void setRtp_audio_out_cng_packet_count(String rtp_audio_out_cng_packet_count) {
        this.rtp_audio_out_cng_packet_count = rtp_audio_out_cng_packet_count;
    }

    /**
     * These counters are read the same way as the in and out counters above. A field that was
     * never set returns null, not "0".
     */
    public String getRtp_audio_rtcp_packet_count() {
        return urldecodedata(rtp_audio_rtcp_packet_count);
    }
    @XmlElement
    public void setRtp_audio_rtcp_packet_count(String rtp_audio_rtcp_packet_count) {
        this.rtp_audio_rtcp_packet_count = rtp_audio_rtcp_packet_count;
    }

    public String getRtp_audio_rtcp_octet_count() {
        return urldecodedata(rtp_audio_rtcp_octet_count);
    }
    @XmlElement
    public void setRtp_audio_rtcp_octet_count(String rtp_audio_rtcp_octet_count) {
        this.rtp_audio_rtcp_octet_count = rtp_audio_rtcp_octet_count;
    }

    /**
     * Caller-id names and numbers have their escaped spaces decoded: stored "Front%20Desk" reads
     * back as "Front Desk".
     */
    public String getEffective_caller_id_number() {
        return urldecodedata(effective_caller_id_number);
    }
    @XmlElement
    public void setEffective_caller_id_number(String effective_caller_id_number) {
        this.effective_caller_id_number = effective_caller_id_number;
    }

    public String getOrigination_caller_id_number() {
        return urldecodedata(origination_caller_id_number);
    }
    @XmlElement
    public void setOrigination_caller_id_number(String origination_caller_id_number) {
        this.origination_caller_id_number = origination_caller_id_number;
    }

    public String getEffective_caller_id_name() {
        return urldecodedata(effective_caller_id_name);
    }
    @XmlElement
    public void setEffective_caller_id_name(String effective_caller_id_name) {
        this.effective_caller_id_name = effective_caller_id_name;
    }

    public String getOrigination_caller_id_name() {
        return urldecodedata(origination_caller_id_name);
    }
    @XmlElement
    public void setOrigination_caller_id_name(String origination_caller_id_name) {
        this.origination_caller_id_name = origination_caller_id_name;
    }

    /**
     * Channel names with escaped slashes, such as "sofia%2Fprofile%2F1001", are returned as
     * "sofia/profile/1001".
     */
    public String getChannel_name() {
        return urldecodedata(channel_name);
    }
    @XmlElement
    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    /**
     * start_uepoch is a separate field from start_epoch, and neither is computed from the other.
     */
    public String getStart_uepoch() {
        return urldecodedata(start_uepoch);
    }
    @XmlElement
    public void setStart_uepoch(String start_uepoch) {
        this.start_uepoch = start_uepoch;
    }

    public String getCoral_initial_context() {
        return urldecodedata(coral_initial_context);
    }
    @XmlElement
    public void setCoral_initial_context(String coral_initial_context) {
        this.coral_initial_context = coral_initial_context;
    }

    public String getCaller_id_number() {
        return urldecodedata(caller_id_number);
    }
    @XmlElement
    public void setCaller_id_number(String caller_id_number) {
        this.caller_id_number = caller_id_number;
    }

    public String getCaller_id_name() {
        return urldecodedata(caller_id_name);
    }
    @XmlElement
    public void setCaller_id_name(String caller_id_name) {
        this.caller_id_name = caller_id_name;
    }

    public String getOriginal_caller_id_number() {
        return urldecodedata(original_caller_id_number);
    }
    @XmlElement
    public void setOriginal_caller_id_number(String original_caller_id_number) {
        this.original_caller_id_number = original_caller_id_number;
    }

    public String getOriginal_caller_id_name() {
        return urldecodedata(original_caller_id_name);
    }
    @XmlElement
    public void setOriginal_caller_id_name(String original_caller_id_name) {
        this.original_caller_id_name = original_caller_id_name;
    }

    public String getPre_transfer_caller_id_number() {
        return urldecodedata(pre_transfer_caller_id_number);
    }
    @XmlElement
    public void setPre_transfer_caller_id_number(String pre_transfer_caller_id_number) {
        this.pre_transfer_caller_id_number = pre_transfer_caller_id_number;
    }

    public String getPre_transfer_caller_id_name() {
        return urldecodedata(pre_transfer_caller_id_name);
    }
    @XmlElement
    public void setPre_transfer_caller_id_name(String pre_transfer_caller_id_name) {
        this.pre_transfer_caller_id_name = pre_transfer_caller_id_name;
    }

    public String getCoral_initial_cid_num() {
        return urldecodedata(coral_initial_cid_num);
    }
    @XmlElement
    public void setCoral_initial_cid_num(String coral_initial_cid_num) {
        this.coral_initial_cid_num = coral_initial_cid_num;
    }

    public String getCoral_initial_dest() {
        return urldecodedata(coral_initial_dest);
    }
    @XmlElement
    public void setCoral_initial_dest(String coral_initial_dest) {
        this.coral_initial_dest = coral_initial_dest;
    }

    public String getCallee_id_name() {
        return urldecodedata(callee_id_name);
    }
    @XmlElement
    public void setCallee_id_name(String callee_id_name) {
        this.callee_id_name = callee_id_name;
    }

    public String getEffective_callee_id_name() {
        return urldecodedata(effective_callee_id_name);
    }
    @XmlElement
    public void setEffective_callee_id_name(String effective_callee_id_name) {
        this.effective_callee_id_name = effective_callee_id_name;
    }

    public String getEffective_callee_id_number() {
        return urldecodedata(effective_callee_id_number);
    }
    @XmlElement
    public void setEffective_callee_id_number(String effective_callee_id_number) {
        this.effective_callee_id_number = effective_callee_id_number;
    }

    public String getLast_sent_callee_id_number() {
        return urldecodedata(last_sent_callee_id_number);
    }
    @XmlElement
    public void setLast_sent_callee_id_number(String last_sent_callee_id_number) {
        this.last_sent_callee_id_number = last_sent_callee_id_number;
    }

    public String getLast_sent_callee_id_name() {
        return urldecodedata(last_sent_callee_id_name);
    }
    @XmlElement
    public void setLast_sent_callee_id_name(String last_sent_callee_id_name) {
        this.last_sent_callee_id_name = last_sent_callee_id_name;
    }

    /**
     * Destination numbers follow the same plus-sign rule as the other number properties.
     */
    public String getOriginal_destination_number() {
        return urldecodedata(original_destination_number);
    }
    @XmlElement
    public void setOriginal_destination_number(String original_destination_number) {
        this.original_destination_number = original_destination_number;
    }

    public String getLast_bridge_to() {
        return urldecodedata(last_bridge_to);
    }
    @XmlElement
    public void setLast_bridge_to(String last_bridge_to) {
        this.last_bridge_to = last_bridge_to;
    }

    public String getBridge_channel() {
        return urldecodedata(bridge_channel);
    }
    @XmlElement
    public void setBridge_channel(String bridge_channel) {
        this.bridge_channel = bridge_channel;
    }

    public String getSession_id() {
        return urldecodedata(session_id);
    }
    @XmlElement
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    /**
     * Display names may include quotes or non-ASCII letters. "%22Sales%22" reads back with its
     * quotes, and "%C3%A9" decodes as UTF-8 to "é". Invalid byte sequences such as "%FF" do not
     * throw; they become the replacement character U+FFFD.
     */
    public String getSip_from_display() {
        return urldecodedata(sip_from_display);
    }
    @XmlElement
    public void setSip_from_display(String sip_from_display) {
        this.sip_from_display = sip_from_display;
    }

    public String getBridge_cli_num() {
        return urldecodedata(bridge_cli_num);
    }
    @XmlElement
    public void setBridge_cli_num(String bridge_cli_num) {
        this.bridge_cli_num = bridge_cli_num;
    }

    public String getBridge_dni_num() {
        return urldecodedata(bridge_dni_num);
    }
    @XmlElement
    public void setBridge_dni_num(String bridge_dni_num) {
        this.bridge_dni_num = bridge_dni_num;
    }

    /**
     * The oc_ and operator properties are plain decoded strings with no link to the cc_ fields
     * above.
     */
    public String getOc_group() {
        return urldecodedata(oc_group);
    }
    @XmlElement
    public void setOc_group(String oc_group) {
        this.oc_group = oc_group;
    }

    public String getCoral_oprqueue() {
        return urldecodedata(coral_oprqueue);
    }
    @XmlElement
    public void setCoral_oprqueue(String coral_oprqueue) {
        this.coral_oprqueue = coral_oprqueue;
    }

    public String getAcdgroup() {
        return urldecodedata(acdgroup);
    }
    @XmlElement
    public void setAcdgroup(String acdgroup) {
        this.acdgroup = acdgroup;
    }

    public String getCc_member() {
        return urldecodedata(cc_member);
    }
    @XmlElement
    public void setCc_member(String cc_member) {
        this.cc_member = cc_member;
    }

    public String getOcbridge_uuid() {
        return urldecodedata(ocbridge_uuid);
    }
    @XmlElement
    public void setOcbridge_uuid(String ocbridge_uuid) {
        this.ocbridge_uuid = ocbridge_uuid;
    }

    public String getOperator_extension() {
        return urldecodedata(operator_extension);
    }
    @XmlElement
    public void setOperator_extension(String operator_extension) {
        this.operator_extension = operator_extension;
    }

    public String getOperator_dialnumber() {
        return urldecodedata(operator_dialnumber);
    }
    @XmlElement
    public void setOperator_dialnumber(String operator_dialnumber) {
        this.operator_dialnumber = operator_dialnumber;
    }

    public String getOc_queue() {
        return urldecodedata(oc_queue);
    }
    @XmlElement
    public void setOc_queue(String oc_queue) {
        this.oc_queue = oc_queue;
    }

    public String getCoral_op_oc_ext() {
        return urldecodedata(coral_op_oc_ext);
    }
    @XmlElement
    public void setCoral_op_oc_ext(String coral_op_oc_ext) {
        this.coral_op_oc_ext = coral_op_oc_ext;
    }

    public String getOc_queue_type() {
        return urldecodedata(oc_queue_type);
    }
    @XmlElement
    public void setOc_queue_type(String oc_queue_type) {
        this.oc_queue_type = oc_queue_type;
    }

    /**
     * transfer_to and transfer_destination are kept apart. Neither getter falls back to the other
     * when its own field is null.
     */
    public String getTransfer_to() {
        return urldecodedata(transfer_to);
    }
    @XmlElement
    public void setTransfer_to(String transfer_to) {
        this.transfer_to = transfer_to;
    }

    public String getTransfer_destination() {
        return urldecodedata(transfer_destination);
    }
    @XmlElement
    public void setTransfer_destination(String transfer_destination) {
        this.transfer_destination = transfer_destination;
    }

    public String getEndpoint_disposition() {
        return urldecodedata(endpoint_disposition);
    }
    @XmlElement
    public void setEndpoint_disposition(String endpoint_disposition) {
        this.endpoint_disposition = endpoint_disposition;
    }

    public String getCoral_call_type() {
        return urldecodedata(coral_call_type);
    }
    @XmlElement
    public void setCoral_call_type(String coral_call_type) {
        this.coral_call_type = coral_call_type;
    }

    public String getCoral_acd_type() {
        return urldecodedata(coral_acd_type);
    }
    @XmlElement
    public void setCoral_acd_type(String coral_acd_type) {
        this.coral_acd_type = coral_acd_type;
    }

    public String getCms_inputdesc() {
        return urldecodedata(cms_inputdesc);
    }
    @XmlElement
    public void setCms_inputdesc(String cms_inputdesc) {
        this.cms_inputdesc = cms_inputdesc;
    }

    public String getCms_headdesc() {
        return urldecodedata(cms_headdesc);
    }
    @XmlElement
    public void setCms_headdesc(String cms_headdesc) {
        this.cms_headdesc = cms_headdesc;
    }

    public String getCoral_game_time() {
        return urldecodedata(coral_game_time);
    }
    @XmlElement
    public void setCoral_game_time(String coral_game_time) {
        this.coral_game_time = coral_game_time;
    }

    public String getCoral_alternate_cli() {
        return urldecodedata(coral_alternate_cli);
    }
    @XmlElement
    public void setCoral_alternate_cli(String coral_alternate_cli) {
        this.coral_alternate_cli = coral_alternate_cli;
    }

    public String getCb_room() {
        return urldecodedata(cb_room);
    }
    @XmlElement
    public void setCb_room(String cb_room) {
        this.cb_room = cb_room;
    }

    /**
     * Free-form remarks are the likeliest place for a stray '%'. With "50% done" stored, the
     * decode throws on "% d", the stack trace is printed, and this getter returns "50% done" as it
     * was stored.
     */
    public String getUserremarks() {
        return urldecodedata(userremarks);
    }
    @XmlElement
    public void setUserremarks(String userremarks) {
        this.userremarks = userremarks;
    }

    /**
     * Recording names come back decoded. The three recording properties are independent, and
     * nothing joins them into a path.
     */
    public String getRecordingcaller() {
        return urldecodedata(recordingcaller);
    }
    @XmlElement
    public void setRecordingcaller(String recordingcaller) {
        this.recordingcaller = recordingcaller;
    }

    public String getRecordingcallee() {
        return urldecodedata(recordingcallee);
    }
    @XmlElement
    public void setRecordingcallee(String recordingcallee) {
        this.recordingcallee = recordingcallee;
    }

    public String getRecordingext() {
        return urldecodedata(recordingext);
    }
    @XmlElement
    public void setRecordingext(String recordingext) {
        this.recordingext = recordingext;
    }

    public String getUser_context() {
        return urldecodedata(user_context);
    }
    @XmlElement
    public void setUser_context(String user_context) {
        this.user_context = user_context;
    }

    /**
     * totaltry and nooftry are separate strings, and nothing checks that one does not exceed the
     * other.
     */
    public String getTotaltry() {
        return urldecodedata(totaltry);
    }
    @XmlElement
    public void setTotaltry(String totaltry) {
        this.totaltry = totaltry;
    }

    public String getNooftry() {
        return urldecodedata(nooftry);
    }
    @XmlElement
    public void setNooftry(String nooftry) {
        this.nooftry = nooftry;
    }

    public String getNo_answer_interval() {
        return urldecodedata(no_answer_interval);
    }
    @XmlElement
    public void setNo_answer_interval(String no_answer_interval) {
        this.no_answer_interval = no_answer_interval;
    }

    public String getCb_noanstry() {
        return urldecodedata(cb_noanstry);
    }
    @XmlElement
    public void setCb_noanstry(String cb_noanstry) {
        this.cb_noanstry = cb_noanstry;
    }

    public String getCb_sentsmsconfig() {
        return urldecodedata(cb_sentsmsconfig);
    }
    @XmlElement
    public void setCb_sentsmsconfig(String cb_sentsmsconfig) {
        this.cb_sentsmsconfig = cb_sentsmsconfig;
    }

    /**
     * column16 and column17 behave like the first fifteen columns; only their fields are declared
     * in the later block.
     */
    public String getColumn16() {
        return urldecodedata(column16);
    }
    @XmlElement
    public void setColumn16(String column16) {
        this.column16 = column16;
    }

    public String getColumn17() {
        return urldecodedata(column17);
    }
    @XmlElement
    public void setColumn17(String column17) {
        this.column17 = column17;
    }

    public String getRetry_cb_voicemessage() {
        return urldecodedata(retry_cb_voicemessage);
    }
    @XmlElement
    public void setRetry_cb_voicemessage(String retry_cb_voicemessage) {
        this.retry_cb_voicemessage = retry_cb_voicemessage;
    }

    /**
     * hold_accum_seconds and bridge_epoch are digit strings returned decoded. No relation to the
     * start or end epochs is enforced.
     */
    public String getHold_accum_seconds() {
        return urldecodedata(hold_accum_seconds);
    }
    @XmlElement
    public void setHold_accum_seconds(String hold_accum_seconds) {
        this.hold_accum_seconds = hold_accum_seconds;
    }

    public String getBridge_epoch() {
        return urldecodedata(bridge_epoch);
    }
    @XmlElement
    public void setBridge_epoch(String bridge_epoch) {
        this.bridge_epoch = bridge_epoch;
    }

    /**
     * Like all the setters here, this one does not decode, so the stored value stays in whatever
     * form the input used.
     */
    public String getNewoverwritecli() {
        return urldecodedata(newoverwritecli);
    }
    @XmlElement
    public void setNewoverwritecli(String newoverwritecli) {
        this.newoverwritecli = newoverwritecli;
    }

    /**
     * This is the second field block. Fields declared after the accessors that use them behave
     * exactly like fields declared before.
     */
    private String coral_accountcode;
    private String coral_gateway;
    private String coral_pulse;
    private String bleg_uuid;
    private String local_ip_v4;
    private String ani;
    private String coral_pulserate;
    private String coral_calltimeout;
    private String originator;
    private String originating_leg_uuid;
    private String last_bridge_role;
    private String direction;
    private String leg;
    private String call_direction;
    private String progress_mediamsec;
    private String progressmsec;
    private String uuid;
    private String accountcode;
    private String default_language;
    private String bridge_uuid;
    private String digits_dialed;
    private String sip_hangup_disposition;
    private String pin_number;
    private String start_epoch;
    private String start_stamp;
    private String answer_stamp;
    private String answer_epoch;
    private String end_epoch;
    private String end_stamp;
    private String duration;
    private String mduration;
    private String billsec;
    private String billmsec;
    private String read_codec ;
    private String read_rate;
    private String write_codec;
    private String write_rate;
    private String remote_media_ip;
    private String hangup_cause;
    private String hangup_cause_q850;
    private String cc_side;
    private String cc_member_uuid;
    private String cc_queue_joined_epoch;
    private String cc_queue;
    private String coral_master_queue;
    private String cc_member_session_uuid;
    private String cc_agent;
    private String cc_agent_type;
    private String cc_record_filename;
    private String waitsec;
    private String cc_campaign;
    private String last_app;
    private String last_arg;
    private String conference_name;
    private String conference_uuid;
    private String conference_member_id;
    private String rtp_audio_in_mos;
    private String coral_app;
    private String coral_billaccount;
    private String coral_balance;
    private String coral_dialid;
    private String coral_call_direction;
    private String coral_uc_callerid;
    private String coral_uc_calleeid;
    private String rtp_use_codec_string;
    private String rtp_audio_recv_pt;
    private String rtp_use_codec_name;
    private String rtp_use_codec_rate;
    private String rtp_use_codec_ptime;
    private String rtp_use_codec_channels;
    private String rtp_last_audio_codec_string;
    private String rtp_use_timer_name;
    private String rtp_use_pt;
    private String rtp_use_ssrc;
    private String rtp_2833_send_payload;
    private String rtp_2833_recv_payload;
    private String rtp_audio_in_raw_bytes;
    private String rtp_audio_in_media_bytes;
    private String rtp_audio_in_packet_count;
    private String rtp_audio_in_media_packet_count;
    private String rtp_audio_in_skip_packet_count;
    private String rtp_audio_in_jitter_packet_count;
    private String rtp_audio_in_dtmf_packet_count;
    private String rtp_audio_in_cng_packet_count;
    private String rtp_audio_in_flush_packet_count;
    private String rtp_audio_in_largest_jb_size;
    private String rtp_audio_in_jitter_min_variance;
    private String rtp_audio_in_jitter_max_variance;
    private String rtp_audio_in_jitter_loss_rate;
    private String rtp_audio_in_jitter_burst_rate;
    private String rtp_audio_in_mean_interval;
    private String rtp_audio_in_flaw_total;
    private String rtp_audio_in_quality_percentage;
    private String rtp_audio_out_raw_bytes;
    private String rtp_audio_out_media_bytes;
    private String rtp_audio_out_packet_count;
    private String rtp_audio_out_media_packet_count;
    private String rtp_audio_out_skip_packet_count;
    private String rtp_audio_out_dtmf_packet_count;
    private String rtp_audio_out_cng_packet_count;
    private String rtp_audio_rtcp_packet_count;
    private String rtp_audio_rtcp_octet_count;
    
/**
 * The third field block is declared at a different indent but is otherwise the same: private
 * String fields, null until they are set.
 */
private String effective_caller_id_number;
private String effective_caller_id_name;
private String origination_caller_id_number;
private String origination_caller_id_name;
private String channel_name;
private String start_uepoch;
private String coral_initial_context;
private String caller_id_number;
private String caller_id_name;
private String original_caller_id_number;
private String original_caller_id_name;
private String pre_transfer_caller_id_number;
private String pre_transfer_caller_id_name;
private String coral_initial_cid_num;
private String coral_initial_dest;
private String callee_id_name;
private String effective_callee_id_name;
private String effective_callee_id_number;
private String last_sent_callee_id_number;
private String last_sent_callee_id_name;
private String original_destination_number;
private String last_bridge_to;
private String bridge_channel;
private String session_id;
private String sip_from_display;
private String bridge_cli_num;
private String bridge_dni_num;
private String oc_group;
private String coral_oprqueue;
private String acdgroup;
private String cc_member;
private String ocbridge_uuid;
private String operator_extension;
private String operator_dialnumber;
private String oc_queue;
private String coral_op_oc_ext;
private String oc_queue_type;
private String transfer_to;
private String transfer_destination;
private String endpoint_disposition;
private String coral_call_type;
private String coral_acd_type;
private String cms_inputdesc;
private String cms_headdesc;
private String coral_game_time;
private String coral_alternate_cli;
private String cb_room;
private String userremarks;
private String recordingcaller;
private String recordingcallee;
private String recordingext;
private String user_context;
private String totaltry;
private String nooftry;
private String no_answer_interval;
private String cb_noanstry;
private String cb_sentsmsconfig;
private String column16;
private String column17;
private String retry_cb_voicemessage;
private String hold_accum_seconds;
private String bridge_epoch;
private String newoverwritecli;

   

    /**
     * JAXB needs a no-argument constructor to create the instance before calling the setters.
     * Every field starts null and stays null unless its element appears in the input.
     */
    public variables() {
    }
     
 
    /**
     * The parameters are positional, one String per field they fill, in an order that differs from
     * the field blocks. Because every parameter is a String, swapping two arguments compiles
     * without error and fills the wrong fields. Adding a property means extending this list and
     * updating every call site.
     */
    public variables(String uuid,
            String accountcode,
            String default_language,
            String bridge_uuid,
            String digits_dialed,
            String sip_hangup_disposition
,
String pin_number
,
String start_epoch
,
String start_stamp
,
String answer_stamp
,
String answer_epoch
,
String end_epoch
,
String end_stamp
,
String duration
,
String mduration
,
String billsec
,
String billmsec
,String read_codec 
,String read_rate
,String write_codec 
,String write_rate 
,String remote_media_ip 
,String hangup_cause 
,String  hangup_cause_q850
,String cc_side
,String cc_member_uuid 
,String cc_queue_joined_epoch
,String cc_queue
,String coral_master_queue 
,String cc_member_session_uuid 
,String cc_agent
,String cc_agent_type 
,String cc_record_filename 
,String waitsec 
,String cc_campaign 
,String last_app 
,String last_arg 
,String conference_name 
,String conference_uuid 
,String conference_member_id 
,String rtp_audio_in_mos 
,String coral_app 
,String coral_billaccount 
,String coral_balance 
,String coral_dialid 
,String coral_call_direction
,String coral_uc_callerid 
,String coral_uc_calleeid 
,String leg 
,String call_direction 
,String progress_mediamsec 
,String progressmsec 
,String direction 
,String originator 
,String originating_leg_uuid 
,String last_bridge_role
,String coral_gatewayname 
,String coral_inboundgateway 
,String coral_inboundgatewayname 
,String coral_didnumber 
,String coral_dodnumber
,String initial_cid_num 
,String initial_dest 
,String column1 
,String column2 
,String column3 
,String column4 
,String column5 
,String column6 
,String column7 
,String column8 
,String column9 
,String column10 
,String column11 
,String column12 
,String column13 
,String column14 
,String column15 
,String coral_ivr_step 
,String coral_ivr_number 
,String agentcalltimeout 
,String remote_caller_ip 
,String remote_callee_ip 
,String coral_accountcode 
,String coral_gateway 
,String coral_pulse
,String bleg_uuid 
,String local_ip_v4
,String ani 
,String coral_pulserate 
,String coral_calltimeout
,String sip_profile_name 
,String coral_featurecode 
,String sofia_profile_name 
,String fax_success 
,String fax_result_code 
,String fax_result_text 
,String fax_document_transferred_pages 
,String  fax_document_total_pages
,String fax_image_resolution 
, String fax_image_size 
,String rtp_use_codec_string 
,String rtp_audio_recv_pt 
,String rtp_use_codec_name 
,String rtp_use_codec_rate 
,String rtp_use_codec_ptime 
,String rtp_use_codec_channels
,String rtp_last_audio_codec_string 
,String rtp_use_timer_name 
,String rtp_use_pt
,String rtp_use_ssrc 
,String rtp_2833_send_payload 
,String rtp_2833_recv_payload 
,String rtp_audio_in_raw_bytes 
,String rtp_audio_in_media_bytes 
,String rtp_audio_in_packet_count 
,String rtp_audio_in_media_packet_count 
,String rtp_audio_in_skip_packet_count 
,String rtp_audio_in_jitter_packet_count 
,String rtp_audio_in_dtmf_packet_count 
,String rtp_audio_in_cng_packet_count 
,String rtp_audio_in_flush_packet_count 
,String rtp_audio_in_largest_jb_size 
,String rtp_audio_in_jitter_min_variance
,String rtp_audio_in_jitter_max_variance 
,String rtp_audio_in_jitter_loss_rate
,String rtp_audio_in_jitter_burst_rate 
,String rtp_audio_in_mean_interval 
,String rtp_audio_in_flaw_total
,String rtp_audio_in_quality_percentage 
,String rtp_audio_out_raw_bytes 
,String rtp_audio_out_media_bytes 
,String rtp_audio_out_packet_count 
,String rtp_audio_out_media_packet_count
,String rtp_audio_out_skip_packet_count 
,String rtp_audio_out_dtmf_packet_count 
,String rtp_audio_out_cng_packet_count 
,String rtp_audio_rtcp_packet_count
,String rtp_audio_rtcp_octet_count
,String effective_caller_id_number 
,String effective_caller_id_name 
,String origination_caller_id_number 
,String origination_caller_id_name 
,String channel_name 
,String start_uepoch 
,String coral_initial_context 
,String caller_id_number 
,String caller_id_name 
,String original_caller_id_number 
,String original_caller_id_name 
,String pre_transfer_caller_id_number 
,String pre_transfer_caller_id_name 
,String coral_initial_cid_num
,String coral_initial_dest
,String callee_id_name
,String effective_callee_id_name
,String effective_callee_id_number
,String last_sent_callee_id_number
,String last_sent_callee_id_name
,String original_destination_number
,String last_bridge_to 
,String bridge_channel 
,String session_id 
,String sip_from_display 
,String bridge_cli_num
,String bridge_dni_num
,String oc_group 
,String coral_oprqueue 
,String acdgroup 
,String cc_member
,String ocbridge_uuid 
,String operator_extension 
,String operator_dialnumber 
,String oc_queue 
,String coral_op_oc_ext 
,String oc_queue_type 
,String transfer_to
,String transfer_destination 
,String endpoint_disposition
,String coral_call_type 
,String coral_acd_type 
,String cms_inputdesc
,String cms_headdesc 
,String coral_game_time 
,String coral_alternate_cli
,String cb_room
,String userremarks 
,String recordingcaller
,String recordingcallee 
,String recordingext 
,String user_context 
,String totaltry 
,String nooftry 
,String no_answer_interval 
,String cb_noanstry 
,String cb_sentsmsconfig 
,String column16 
,String column17 
,String retry_cb_voicemessage 
,String hold_accum_seconds 
,String bridge_epoch
,String newoverwritecli 
,String sip_network_port
) {
        
                // Arguments are stored raw, just as the setters store them, so a record built here
                // decodes on read exactly like one filled by JAXB.
                this.uuid = uuid;
                this.accountcode = accountcode;
                this.default_language = default_language;
                this.bridge_uuid = bridge_uuid;
                this.digits_dialed = digits_dialed;
                this.sip_hangup_disposition = sip_hangup_disposition;
                this.pin_number = pin_number;
                
                // The order of these assignments has no effect, because each one writes a distinct
                // field and none reads another.
                this.start_epoch = start_epoch;
                this.start_stamp = start_stamp;
                this.answer_stamp = answer_stamp;
                this.answer_epoch = answer_epoch;
                this.end_epoch = end_epoch;
                this.end_stamp = end_stamp;
                this.duration = duration;
                this.mduration = mduration;
                this.billsec = billsec;
                this.billmsec = billmsec;
                this.read_codec  = read_codec ;
                this.read_rate = read_rate;
                this.write_codec = write_codec;
                this.write_rate = write_rate;
                this.remote_media_ip = remote_media_ip;
                this.hangup_cause = hangup_cause;
                this.hangup_cause_q850 = hangup_cause_q850;
                this.cc_side = cc_side;
                this.cc_member_uuid = cc_member_uuid;
                this.cc_queue_joined_epoch = cc_queue_joined_epoch;
                this.cc_queue = cc_queue;
                this.coral_master_queue = coral_master_queue;
                this.cc_member_session_uuid = cc_member_session_uuid;
                this.cc_agent = cc_agent;
                this.cc_agent_type = cc_agent_type;
                this.cc_record_filename = cc_record_filename;
                this.waitsec = waitsec;
                this.cc_campaign = cc_campaign;
                this.last_app = last_app;
                this.last_arg = last_arg;
                this.conference_name = conference_name;
                this.conference_uuid = conference_uuid;
                this.conference_member_id = conference_member_id;
                this.rtp_audio_in_mos = rtp_audio_in_mos;
                this.coral_app = coral_app;
                this.coral_billaccount = coral_billaccount;
                this.coral_balance = coral_balance;
                this.coral_dialid = coral_dialid;
                this.coral_call_direction = coral_call_direction;
                this.coral_uc_callerid = coral_uc_callerid;
                this.coral_uc_calleeid = coral_uc_calleeid;
                // leg through last_bridge_role arrive straight after the cc_ and coral_ values,
                // not in field order. Check the parameter list when passing arguments by position.
                this.leg = leg;
                this.call_direction = call_direction;
                this.progress_mediamsec = progress_mediamsec;
                this.progressmsec = progressmsec;
                this.direction = direction;
                this.originator = originator;
                this.originating_leg_uuid = originating_leg_uuid;
                this.last_bridge_role = last_bridge_role;
                // The first-block fields, from coral_gatewayname through remote_callee_ip, are
                // filled here in the middle of the list, even though they are declared first in
                // the class.
                this.coral_gatewayname = coral_gatewayname;
                this.coral_inboundgateway = coral_inboundgateway;
                this.coral_inboundgatewayname = coral_inboundgatewayname;
                this.coral_didnumber = coral_didnumber;
                this.coral_dodnumber = coral_dodnumber;
                this.initial_cid_num = initial_cid_num;
                this.initial_dest = initial_dest;
                this.column1 = column1;
                this.column2 = column2;
                this.column3 = column3;
                this.column4 = column4;
                this.column5 = column5;
                this.column6 = column6;
                this.column7 = column7;
                this.column8 = column8;
                this.column9 = column9;
                this.column10 = column10;
                this.column11 = column11;
                this.column12 = column12;
                this.column13 = column13;
                this.column14 = column14;
                this.column15 = column15;
                this.coral_ivr_step = coral_ivr_step;
                this.coral_ivr_number = coral_ivr_number;
                this.agentcalltimeout = agentcalltimeout;
                this.remote_caller_ip = remote_caller_ip;
                this.remote_callee_ip = remote_callee_ip;
                this.coral_accountcode = coral_accountcode;
                this.coral_gateway = coral_gateway;
                this.coral_pulse = coral_pulse;
                this.bleg_uuid = bleg_uuid;
                this.local_ip_v4 = local_ip_v4;
                this.ani = ani;
                this.coral_pulserate = coral_pulserate;
                this.coral_calltimeout = coral_calltimeout;
                this.sip_profile_name = sip_profile_name;
                this.coral_featurecode = coral_featurecode;
                this.sofia_profile_name = sofia_profile_name;
                // The fax values are assigned after the profile and feature-code fields, following
                // the parameter order rather than the field order.
                this.fax_success = fax_success;
                this.fax_result_code = fax_result_code;
                this.fax_result_text = fax_result_text;
                this.fax_document_transferred_pages = fax_document_transferred_pages;
                this.fax_document_total_pages =  fax_document_total_pages;
                this.fax_image_resolution = fax_image_resolution;
                this.fax_image_size = fax_image_size;
                this.rtp_use_codec_string = rtp_use_codec_string;
                this.rtp_audio_recv_pt = rtp_audio_recv_pt;
                this.rtp_use_codec_name = rtp_use_codec_name;
                this.rtp_use_codec_rate = rtp_use_codec_rate;
                this.rtp_use_codec_ptime = rtp_use_codec_ptime;
                this.rtp_use_codec_channels = rtp_use_codec_channels;
                this.rtp_last_audio_codec_string = rtp_last_audio_codec_string;
                this.rtp_use_timer_name = rtp_use_timer_name;
                this.rtp_use_pt = rtp_use_pt;
                this.rtp_use_ssrc = rtp_use_ssrc;
                this.rtp_2833_send_payload = rtp_2833_send_payload;
                this.rtp_2833_recv_payload = rtp_2833_recv_payload;
                this.rtp_audio_in_raw_bytes = rtp_audio_in_raw_bytes;
                this.rtp_audio_in_media_bytes = rtp_audio_in_media_bytes;
                this.rtp_audio_in_packet_count = rtp_audio_in_packet_count;
                this.rtp_audio_in_media_packet_count = rtp_audio_in_media_packet_count;
                this.rtp_audio_in_skip_packet_count = rtp_audio_in_skip_packet_count;
                this.rtp_audio_in_jitter_packet_count = rtp_audio_in_jitter_packet_count;
                this.rtp_audio_in_dtmf_packet_count = rtp_audio_in_dtmf_packet_count;
                this.rtp_audio_in_cng_packet_count = rtp_audio_in_cng_packet_count;
                this.rtp_audio_in_flush_packet_count = rtp_audio_in_flush_packet_count;
                this.rtp_audio_in_largest_jb_size = rtp_audio_in_largest_jb_size;
                this.rtp_audio_in_jitter_min_variance = rtp_audio_in_jitter_min_variance;
                this.rtp_audio_in_jitter_max_variance = rtp_audio_in_jitter_max_variance;
                this.rtp_audio_in_jitter_loss_rate = rtp_audio_in_jitter_loss_rate;
                this.rtp_audio_in_jitter_burst_rate = rtp_audio_in_jitter_burst_rate;
                this.rtp_audio_in_mean_interval = rtp_audio_in_mean_interval;
                this.rtp_audio_in_flaw_total = rtp_audio_in_flaw_total;
                this.rtp_audio_in_quality_percentage = rtp_audio_in_quality_percentage;
                this.rtp_audio_out_raw_bytes = rtp_audio_out_raw_bytes;
                this.rtp_audio_out_media_bytes = rtp_audio_out_media_bytes;
                this.rtp_audio_out_packet_count = rtp_audio_out_packet_count;
                this.rtp_audio_out_media_packet_count = rtp_audio_out_media_packet_count;
                this.rtp_audio_out_skip_packet_count = rtp_audio_out_skip_packet_count;
                this.rtp_audio_out_dtmf_packet_count = rtp_audio_out_dtmf_packet_count;
                this.rtp_audio_out_cng_packet_count = rtp_audio_out_cng_packet_count;
                this.rtp_audio_rtcp_packet_count = rtp_audio_rtcp_packet_count;
                this.rtp_audio_rtcp_octet_count = rtp_audio_rtcp_octet_count;
// This stretch follows the third field block in its declaration order, which makes it
// straightforward to check against the fields.
this.effective_caller_id_number  = effective_caller_id_number ;
this.effective_caller_id_name  = effective_caller_id_name ;
this.origination_caller_id_number  = origination_caller_id_number ;
this.origination_caller_id_name  = origination_caller_id_name ;
this.channel_name  = channel_name ;
this.start_uepoch  = start_uepoch ;
this.coral_initial_context  = coral_initial_context ;
this.caller_id_number  = caller_id_number ;
this.caller_id_name  = caller_id_name ;
this.original_caller_id_number  = original_caller_id_number ;
this.original_caller_id_name  = original_caller_id_name ;
this.pre_transfer_caller_id_number  = pre_transfer_caller_id_number ;
this.pre_transfer_caller_id_name  = pre_transfer_caller_id_name ;
this.coral_initial_cid_num = coral_initial_cid_num;
this.coral_initial_dest = coral_initial_dest;
this.callee_id_name  = callee_id_name ;
this.effective_callee_id_name  = effective_callee_id_name ;
this.effective_callee_id_number = effective_callee_id_number;
this.last_sent_callee_id_number = last_sent_callee_id_number;
this.last_sent_callee_id_name = last_sent_callee_id_name;
this.original_destination_number = original_destination_number;
this.last_bridge_to  = last_bridge_to ;
this.bridge_channel  = bridge_channel ;
this.session_id  = session_id ;
this.sip_from_display  = sip_from_display ;
this.bridge_cli_num = bridge_cli_num;
this.bridge_dni_num = bridge_dni_num;
this.oc_group  = oc_group ;
this.coral_oprqueue  = coral_oprqueue ;
this.acdgroup  = acdgroup ;
this.cc_member = cc_member;
this.ocbridge_uuid  = ocbridge_uuid ;
this.operator_extension  = operator_extension ;
this.operator_dialnumber  = operator_dialnumber ;
this.oc_queue  = oc_queue ;
this.coral_op_oc_ext  = coral_op_oc_ext ;
this.oc_queue_type  = oc_queue_type ;
this.transfer_to  = transfer_to ;
this.transfer_destination  = transfer_destination ;
this.endpoint_disposition  = endpoint_disposition ;
this.coral_call_type  = coral_call_type ;
this.coral_acd_type  = coral_acd_type ;
this.cms_inputdesc  = cms_inputdesc ;
this.cms_headdesc  = cms_headdesc ;
this.coral_game_time  = coral_game_time ;
this.coral_alternate_cli  = coral_alternate_cli ;
this.cb_room  = cb_room ;
this.userremarks  = userremarks ;
this.recordingcaller = recordingcaller ;
this.recordingcallee  = recordingcallee ;
this.recordingext  = recordingext ;
this.user_context  = user_context ;
this.totaltry  = totaltry ;
this.nooftry  = nooftry ;
this.no_answer_interval  = no_answer_interval ;
this.cb_noanstry  = cb_noanstry ;
this.cb_sentsmsconfig  = cb_sentsmsconfig ;
this.column16  = column16 ;
this.column17  = column17 ;
this.retry_cb_voicemessage  = retry_cb_voicemessage ;
this.hold_accum_seconds  = hold_accum_seconds ;
this.bridge_epoch = bridge_epoch;
this.newoverwritecli  = newoverwritecli ;
// sip_network_port is the final parameter even though its field is declared in the first block. It
// is stored raw, and its getter also returns it raw.
this.sip_network_port  = sip_network_port ;

    }

/**
 * This is the shared decoder for every decoding getter. It uses URLDecoder with UTF-8: '+' becomes
 * a space, each %XX is one byte, and consecutive bytes form UTF-8 characters, so "Front%20Desk+1"
 * becomes "Front Desk 1". The method is static and never touches an instance.
 */
public static String urldecodedata(String _data)
{
 
    // The working copy keeps the input available as the fallback. data is reassigned only when
    // decode returns normally, so a throw leaves the original text to be returned.
    String data = _data;
        
    // URLDecoder.decode(String, String) declares the checked UnsupportedEncodingException, which
    // forces this try. The same catch also takes IllegalArgumentException for malformed escapes
    // such as a trailing "%" or "%G1".
    try
    {
        
        // decoding text string
        if(null!=data) data=URLDecoder.decode(data,"utf-8");

    }
    catch(Exception e)
    {
        // The failure is only printed to standard error; it is not rethrown or passed on, so the
        // caller cannot tell a failed decode from a value with no escapes. Decoding is all or
        // nothing: "a%20b%" fails on its last '%' and comes back as "a%20b%", with the valid "%20"
        // left encoded too.
        e.printStackTrace();
    }
    // The result is null for null input, the decoded text on success, or the untouched input on
    // failure.
    return data;
  
}
}
