/*
 * Holds one channel's state as plain mutable properties. Each property is read and written by its
 * own getter and setter, with no validation, conversion or cross-field check. The record carries a
 * ChannelKey, whose equality compares call id and entity user. The class itself keeps Object's
 * identity-based equals and hashCode, so two records with equal contents are still unequal.
 */
package com.welrozo.web.app.systems;

public class ActiveChannels {
    /**
     * Null until setChannelKey is called. No constructor is declared, and the implicit one leaves
     * every field null.
     */
    private ChannelKey channelKey;	
    private String direction;
    private String entity;
    private String localUser;
    private String remoteUser;
    private String localTag;
    private String remoteTag;
    /**
     * This is a boxed Long, so an unset epoch reads back as null rather than zero. Unboxing it
     * into a long without a null check throws NullPointerException.
     */
    private Long epoch;
    private String localNumber;
    private String remoteNumber;
    private String localName;
    private String remoteName;
    private String state;
    private String entityNumber;
    private String updateType;
    /**
     * Kept apart from epoch: setting one never updates the other, so a caller that needs both in
     * step must set both.
     */
    private String epochDate;
    private String groupCode;
    private String replaceTag;
    private String via;
    private String holdState;
    private String uuid;
    private String respondedByNumber;
    private String respondedByName;
    private String topic;
    private String subTopic;
    /**
     * Held as a String, not a boolean, so getIsSingleLeg returns whatever text was set, or null
     * when unset.
     */
    private String isSingleLeg;
    private String localContact;
    private String remoteContact;
    private String Rlucode;
    private String hostName ;
    private String featureType;
    private String parkedBy;
    private String parkingSlot;
    
    
    public String getParkingSlot() {
		return parkingSlot;
	}
	public void setParkingSlot(String parkingSlot) {
		this.parkingSlot = parkingSlot;
	}
	public String getParkedBy() {
		return parkedBy;
	}
	public void setParkedBy(String parkedBy) {
		this.parkedBy = parkedBy;
	}
	public String getFeatureType() {
		return featureType;
	}
	public void setFeatureType(String featureType) {
		this.featureType = featureType;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getRlucode() {
		return Rlucode;
	}
	public void setRlucode(String rlucode) {
		// The parameter rlucode differs from the field Rlucode only in letter case, so this
		// assignment reaches the field without needing this.
		Rlucode = rlucode;
	}
	/**
	 * getState is separated from setState further down, but both read and write the same state
	 * field.
	 */
	public String getState() {
		return state;
	}
	public String getRemoteContact() {
		return remoteContact;
	}
	public void setRemoteContact(String remoteContact) {
		this.remoteContact = remoteContact;
	}
	public String getLocalContact() {
		return localContact;
	}
	public void setLocalContact(String localContact) {
		this.localContact = localContact;
	}
	public String getSubTopic() {
		return subTopic;
	}
	public void setSubTopic(String subTopic) {
		this.subTopic = subTopic;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
		public String getRespondedByNumber() {
			return respondedByNumber;
		}
		public void setRespondedByNumber(String respondedByNumber) {
			this.respondedByNumber = respondedByNumber;
		}
		public String getRespondedByName() {
			return respondedByName;
		}
		public void setRespondedByName(String respondedByName) {
			this.respondedByName = respondedByName;
		}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getHoldState() {
		return holdState;
	}
	public void setHoldState(String holdState) {
		this.holdState = holdState;
	}
	public String getVia() {
		return via;
	}
	public void setVia(String via) {
		this.via = via;
	}
	public String getReplaceTag() {
		return replaceTag;
	}
	public void setReplaceTag(String replaceTag) {
		this.replaceTag = replaceTag;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public String getEpochDate() {
		return epochDate;
	}
	public void setEpochDate(String epochDate) {
		this.epochDate = epochDate;
	}
	public String getUpdateType() {
		return updateType;
	}
	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}
	public String getEntityNumber() {
		return entityNumber;
	}
	public void setEntityNumber(String entityNumber) {
		this.entityNumber = entityNumber;
	}
	/**
	 * Returns the stored ChannelKey itself, not a copy. Calling setCallId or setEntityUser on the
	 * result changes this record's key as well.
	 */
	public ChannelKey getChannelKey() {
		return channelKey;
	}
	public void setChannelKey(ChannelKey channelKey) {
		this.channelKey = channelKey;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getRemoteName() {
		return remoteName;
	}
	public void setRemoteName(String remoteName) {
		this.remoteName = remoteName;
	}
	public String getLocalName() {
		return localName;
	}
	public void setLocalName(String localName) {
		this.localName = localName;
	}
	public String getRemoteNumber() {
		return remoteNumber;
	}
	public void setRemoteNumber(String remoteNumber) {
		this.remoteNumber = remoteNumber;
	}
	public String getLocalNumber() {
		return localNumber;
	}
	public void setLocalNumber(String localNumber) {
		this.localNumber = localNumber;
	}
	public Long getEpoch() {
		return epoch;
	}
	/**
	 * Accepts null, which clears any epoch set earlier.
	 */
	public void setEpoch(Long epoch) {
		this.epoch = epoch;
	}
	public String getRemoteTag() {
		return remoteTag;
	}
	public void setRemoteTag(String remoteTag) {
		this.remoteTag = remoteTag;
	}
	public String getLocalTag() {
		return localTag;
	}
	public void setLocalTag(String localTag) {
		this.localTag = localTag;
	}
	public String getRemoteUser() {
		return remoteUser;
	}
	public void setRemoteUser(String remoteUser) {
		this.remoteUser = remoteUser;
	}
	public String getLocalUser() {
		return localUser;
	}
	public void setLocalUser(String localUser) {
		this.localUser = localUser;
	}
	public String getEntity() {
		return entity;
	}
	public void setEntity(String entity) {
		this.entity = entity;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	/**
	 * Under JavaBeans naming, this getter and its setter expose a String property called
	 * isSingleLeg, not a boolean property called singleLeg.
	 */
	public String getIsSingleLeg() {
		return isSingleLeg;
	}
	public void setIsSingleLeg(String isSingleLeg) {
		this.isSingleLeg = isSingleLeg;
	}
	
}
