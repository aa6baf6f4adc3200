/*
 * Binds coralnms.m_locations to baseBL keyed by uuid and registers four tableFields; the members
 * locationleft and locationtop map to the columns xcoord and ycoord. getNodeOffset passes its
 * argument to the inherited getData.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;

public class updateLocationOffset extends baseBL {
    private tableField  locationleft, locationtop, updatedby,uuid;
    
    public updateLocationOffset(Connection dbConnection) {
        setDbConnection(dbConnection);        
        setSchema("coralnms");
        setTableName("m_locations");
        setKeyField("uuid");
        
        locationleft= new tableField("xcoord",'C');
        locationtop= new tableField("ycoord", 'C');        
        updatedby = new tableField("updatedby", 'C');
        uuid = new tableField("uuid", 'C');

        getFields().add(locationleft);
        getFields().add(locationtop);
        getFields().add(updatedby);
        getFields().add(uuid);
    }
    

    public void getNodeOffset(String id) {
        getData(id);
    }

    public tableField getLocationtop() {
        return locationtop;
    }

    public void setLocationtop(tableField locationtop) {
        this.locationtop = locationtop;
    }
    
    public tableField getLocationleft() {
        return locationleft;
    }

    public void setLocationleft(tableField locationleft) {
        this.locationleft = locationleft;
    }
    
    public tableField getUpdatedby() {
        return updatedby;
    }
    public tableField getUuid() {
        return uuid;
    }

    /**
     * setId replaces the uuid member; like the other setters it leaves the object already in
     * getFields() in place, so the two can differ.
     */
    public void setId(tableField uuid) {
        this.uuid = uuid;
    }

    public void setUpdatedby(tableField updatedby) {
        this.updatedby = updatedby;
    }
       
}
