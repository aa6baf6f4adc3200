/*
 * Holds one row of combined account, booking, meeting, participant and repeat-schedule data as a
 * mutable JavaBean with no behaviour beyond storage. Every field except id is a String, so
 * timestamps, counts and yes/no style flags are kept as text, and no getter or setter parses,
 * validates or converts them. Only the implicit no-argument constructor exists, so each field
 * starts as null and is filled one setter call at a time, in any order. Instances share no state
 * with each other.
 */
package com.welrozo.web.app.coralmeet;

/**
 * The getX/setX pairs follow JavaBeans naming, so code that reads properties by reflection sees
 * one property per pair, named from the accessor rather than from the field.
 */
public class rowcoralmeetreport {
    /**
     * The only numeric field, boxed so that an unset id stays null instead of defaulting to 0;
     * unboxing it to int before setId has run would throw NullPointerException.
     */
    private Integer id;
    /**
     * The creation timestamp is kept as raw text, and its format is whatever the setter was given.
     */
    private String recordcreatedon;
    private String email;
    private String username;
    /**
     * This field and the next three record account verification and enablement states as Strings,
     * so any truth test must compare text values; none of the accessors maps them to booleans.
     */
    private String emailsentforemailvarification;
    private String emailverified;
    private String accountenabled;
    private String accountenabledmailsent;
    /**
     * Registration origin details, stored exactly as they were passed to the setter.
     */
    private String registeredip;
    private String registeredbrowseragent;
    private String bookingagent;
    private String bookingagentemailid;
    /**
     * roomid is text while id is an Integer, so the two cannot be compared or swapped without
     * converting one of them.
     */
    private String roomtype;
    private String roomid;

    /**
     * Meeting identity and timing fields; meetingduration is text, so no unit or numeric range is
     * enforced here.
     */
    private String meetingid;
	private String meetingpin;
	private String meetingduration;
    /**
     * The booking window bounds are independent Strings; nothing here checks that bookingdatefrom
     * comes before bookingdateto, or that either one parses as a date.
     */
    private String bookingdatefrom;
    private String bookingdateto;
    private String moderatoremailid;
    /**
     * Held as plain text like every other field; getModeratorpassword returns exactly what
     * setModeratorpassword stored.
     */
    private String moderatorpassword;
    private String bookingdetailssent;
    private String meetingexpired;
    /**
     * The count is kept as a String, so summing or comparing counts needs Integer.parseInt or
     * similar, which throws NumberFormatException on null or non-numeric text.
     */
    private String membercount;
    private String bookedon;
    private String joinedon;
    private String ismoderator;
    /**
     * Status flags here pair with an ...on field for their time, for example conferencestarted
     * with conferencestartedon and roomexpired with roomexpiredon; each half of a pair is set
     * separately and nothing keeps the two consistent.
     */
    private String conferencestarted;
    private String conferencestartedon;
    private String roomexpired;
    private String roomexpiredon;
    private String participantuniqueid;
    private String actiontakenon;
    /**
     * The underscored names carry into the accessors, so bean introspection exposes this property
     * as video_muted, not videoMuted; renaming the field or its accessor changes that property
     * name.
     */
    private String video_muted;
    private String conferencetype;
    /**
     * Returns null until setConferencetype is called, as with every accessor here, since no field
     * has an initializer.
     */
    public String getConferencetype() {
        return conferencetype;
    }

    public void setConferencetype(String conferencetype) {
        this.conferencetype = conferencetype;
    }
    public String getVideo_muted() {
        return video_muted;
    }

    public void setVideo_muted(String video_muted) {
        this.video_muted = video_muted;
    }

    public String getAudio_muted() {
        return audio_muted;
    }

    public void setAudio_muted(String audio_muted) {
        this.audio_muted = audio_muted;
    }

    public String getHandraised() {
        return handraised;
    }

    public void setHandraised(String handraised) {
        this.handraised = handraised;
    }

    public String getDesktopshared() {
        return desktopshared;
    }

    public void setDesktopshared(String desktopshared) {
        this.desktopshared = desktopshared;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These four fields are declared after the accessors above that use them, which Java allows
     * for instance fields referenced inside methods.
     */
    private String audio_muted;
    private String handraised;
    private String desktopshared;
    private String status;
    public String getActiontakenon() {
        return actiontakenon;
    }

    public void setActiontakenon(String actiontakenon) {
        this.actiontakenon = actiontakenon;
    }
    public String getParticipantuniqueid() {
        return participantuniqueid;
    }

    public void setParticipantuniqueid(String participantuniqueid) {
        this.participantuniqueid = participantuniqueid;
    }
    public String getIsmoderator() {
        return ismoderator;
    }

    public void setIsmoderator(String ismoderator) {
        this.ismoderator = ismoderator;
    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getRecordcreatedon() {
        return recordcreatedon;
    }
    public void setRecordcreatedon(String recordcreatedon) {
        this.recordcreatedon = recordcreatedon;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    /**
     * The accessor name mirrors the field name exactly; changing it alone would change the bean
     * property name seen by reflection while the field keeps its old name.
     */
    public String getEmailsentforemailvarification() {
        return emailsentforemailvarification;
    }
    public void setEmailsentforemailvarification(
            String emailsentforemailvarification) {
        this.emailsentforemailvarification = emailsentforemailvarification;
    }
    public String getEmailverified() {
        return emailverified;
    }
    public void setEmailverified(String emailverified) {
        this.emailverified = emailverified;
    }
    public String getAccountenabled() {
        return accountenabled;
    }
    public void setAccountenabled(String accountenabled) {
        this.accountenabled = accountenabled;
    }
    public String getAccountenabledmailsent() {
        return accountenabledmailsent;
    }
    public void setAccountenabledmailsent(String accountenabledmailsent) {
        this.accountenabledmailsent = accountenabledmailsent;
    }
    public String getRegisteredip() {
        return registeredip;
    }
    public void setRegisteredip(String registeredip) {
        this.registeredip = registeredip;
    }
    public String getRegisteredbrowseragent() {
        return registeredbrowseragent;
    }
    public void setRegisteredbrowseragent(String registeredbrowseragent) {
        this.registeredbrowseragent = registeredbrowseragent;
    }
    public String getBookingagent() {
        return bookingagent;
    }
    public void setBookingagent(String bookingagent) {
        this.bookingagent = bookingagent;
    }
    public String getBookingagentemailid() {
        return bookingagentemailid;
    }
    public void setBookingagentemailid(String bookingagentemailid) {
        this.bookingagentemailid = bookingagentemailid;
    }
    public String getRoomtype() {
        return roomtype;
    }
    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }
    public String getRoomid() {
        return roomid;
    }
    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
    public String getMeetingid() {
        return meetingid;
    }
    public void setMeetingid(String meetingid) {
        this.meetingid = meetingid;
    }
    public String getMeetingpin() {
        return meetingpin;
    }
    public void setMeetingpin(String meetingpin) {
        this.meetingpin = meetingpin;
    }
    public String getMeetingduration() {
        return meetingduration;
    }
    public void setMeetingduration(String meetingduration) {
        this.meetingduration = meetingduration;
    }
    public String getBookingdatefrom() {
        return bookingdatefrom;
    }
    public void setBookingdatefrom(String bookingdatefrom) {
        this.bookingdatefrom = bookingdatefrom;
    }
    public String getBookingdateto() {
        return bookingdateto;
    }
    public void setBookingdateto(String bookingdateto) {
        this.bookingdateto = bookingdateto;
    }

    public String getModeratoremailid() {
        return moderatoremailid;
    }

    public void setModeratoremailid(String moderatoremailid) {
        this.moderatoremailid = moderatoremailid;
    }

    public String getModeratorpassword() {
        return moderatorpassword;
    }

    public void setModeratorpassword(String moderatorpassword) {
        this.moderatorpassword = moderatorpassword;
    }

    public String getBookingdetailssent() {
        return bookingdetailssent;
    }
    public void setBookingdetailssent(String bookingdetailssent) {
        this.bookingdetailssent = bookingdetailssent;
    }
    public String getMeetingexpired() {
        return meetingexpired;
    }
    public void setMeetingexpired(String meetingexpired) {
        this.meetingexpired = meetingexpired;
    }
    public String getMembercount() {
        return membercount;
    }
    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }
    public String getBookedon() {
        return bookedon;
    }
    public void setBookedon(String bookedon) {
        this.bookedon = bookedon;
    }
    public String getJoinedon() {
        return joinedon;
    }
    public void setJoinedon(String joinedon) {
        this.joinedon = joinedon;
    }
    public String getConferencestarted() {
        return conferencestarted;
    }
    public void setConferencestarted(String conferencestarted) {
        this.conferencestarted = conferencestarted;
    }
    public String getConferencestartedon() {
        return conferencestartedon;
    }
    public void setConferencestartedon(String conferencestartedon) {
        this.conferencestartedon = conferencestartedon;
    }
    public String getRoomexpired() {
        return roomexpired;
    }
    public void setRoomexpired(String roomexpired) {
        this.roomexpired = roomexpired;
    }
    public String getRoomexpiredon() {
        return roomexpiredon;
    }
    public void setRoomexpiredon(String roomexpiredon) {
        this.roomexpiredon = roomexpiredon;
    }
    /**
     * Repeat settings are repeatmeeting plus seven day fields, mon through sun, each an
     * independent String; setting a day field does not touch repeatmeeting or any other day.
     */
    private String repeatmeeting;
    private String mon;
    private String tue;
    private String wed;
    private String thu;
    private String fri;
    private String sat;
    private String sun;
    public String getRepeatmeeting() {
        return repeatmeeting;
    }

    public void setRepeatmeeting(String repeatmeeting) {
        this.repeatmeeting = repeatmeeting;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getTue() {
        return tue;
    }

    public void setTue(String tue) {
        this.tue = tue;
    }

    public String getWed() {
        return wed;
    }

    public void setWed(String wed) {
        this.wed = wed;
    }

    public String getThu() {
        return thu;
    }

    public void setThu(String thu) {
        this.thu = thu;
    }

    public String getFri() {
        return fri;
    }

    public void setFri(String fri) {
        this.fri = fri;
    }

    public String getSat() {
        return sat;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }


}
