/*
 * Builds one rowcoralmeetreport per member row of a live conference. It reads nine columns, and a
 * query lacking any of these labels makes the getter throw SQLException.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * One member of a conference in progress.
 */
public class cursorconferenceparticipants implements RowMapper<rowcoralmeetreport> {
    @Override
    public rowcoralmeetreport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowcoralmeetreport row = new rowcoralmeetreport();
        row.setMeetingid(rs.getString("meetingid"));
        row.setParticipantuniqueid(rs.getString("participantuniqueid"));
        row.setBookingagent(rs.getString("bookingagent"));
        row.setJoinedon(rs.getString("joinedon"));
        row.setIsmoderator(rs.getString("ismoderator"));
        // The mute, hand-raised and desktop-sharing states are kept as the database's text, not
        // converted to booleans.
        row.setVideo_muted(rs.getString("video_muted"));
        row.setAudio_muted(rs.getString("audio_muted"));
        row.setHandraised(rs.getString("handraised"));
        row.setDesktopshared(rs.getString("desktopshared"));
        return row;
    }
}
