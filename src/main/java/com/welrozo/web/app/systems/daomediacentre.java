/*
 * Looks up IVR language names from the callcenter schema and media file locations from the pbx
 * schema, each through its own JDBC template from db.
 */
package com.welrozo.web.app.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class daomediacentre {

    configDatabaseUtilities db = new configDatabaseUtilities();

    public daomediacentre() {

    }

    public List<rowmediacentre> getLanguage() {
        List<rowmediacentre> returnValue = new ArrayList<>();
        // Sorting on the boolean comparison descending puts the primary language first, and the
        // empty list assigned above is replaced by the query result.
        returnValue = db.getCallcenterJdbcTemplate().query("select languagename from callcenter.m_ivrlanguage order by isprimary='t' desc ", new cursormediacentre());
        return returnValue;
    }

    public List<rowmediacentre> getpbxmediaLocation() {
        List<rowmediacentre> returnValue = db.getSwitchJdbcTemplate().query("select distinct location from pbx.t_mediafiles ", new cursormediacentrelocation());
        return returnValue;
    }

    public String getprimaryLanguage() {
        Map<String, Object> row = db.getCallcenterJdbcTemplate().queryForMap("select languagename from callcenter.m_ivrlanguage where isprimary='t' limit 1");
        // queryForMap throws if no primary row exists, and a null languagename would fail at
        // toString.
        String returnValue = row.get("languagename").toString();
        return returnValue;
    }

}
