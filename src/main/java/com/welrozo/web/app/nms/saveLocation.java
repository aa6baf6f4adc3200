/*
 * Maps the coralnms.m_locations table onto the baseBL helper, keyed by locationname: the
 * constructor binds the connection, schema, table and key, then registers one tableField per
 * column in the inherited field list. getsaveLocation passes its argument to the inherited
 * getData, and the getters expose the same tableField objects that were registered.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;

public class saveLocation extends baseBL {
    private tableField  locationname, uuid, bgimage,updatedby,isprimary;
    
    public saveLocation(Connection dbConnection) {
        setDbConnection(dbConnection);        
        setSchema("coralnms");
        setTableName("m_locations");
        // The key column here is locationname, whereas updateLocationOffset uses uuid on the same
        // table.
        setKeyField("locationname");
        
        locationname = new tableField("locationname",'C');
        uuid = new tableField("uuid", 'C');
        bgimage = new tableField("bgimage", 'C');
        updatedby = new tableField("updatedby", 'C');
        isprimary = new tableField("isprimary", 'C');

        getFields().add(locationname);
        getFields().add(uuid);
        getFields().add(bgimage);
        getFields().add(updatedby);
        getFields().add(isprimary);
    }
    

    public void getsaveLocation(String id) {
        getData(id);
    }

    public tableField getUpdatedby() {
        return updatedby;
    }

    /**
     * Reassigning a member through a setter does not replace the object already added to
     * getFields(), so the member and the list entry can then differ.
     */
    public void setUpdatedby(tableField updatedby) {
        this.updatedby = updatedby;
    }
    
    public tableField getLocationname() {
        return locationname;
    }

    public void setLocationname(tableField locationname) {
        this.locationname = locationname;
    }

    public tableField getUuid() {
        return uuid;
    }

    public void setUuid(tableField uuid) {
        this.uuid = uuid;
    }
    
    public tableField getBgimage() {
        return bgimage;
    }

    public void setBgimage(tableField bgimage) {
        this.bgimage = bgimage;
    }

    public tableField getIsprimary() {
        return isprimary;
    }

    public void setIsprimary(tableField isprimary) {
        this.isprimary = isprimary;
    }
       
}
