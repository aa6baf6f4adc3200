package com.welrozo.web.app.nms;

import java.sql.Connection;

/**
 * Record wrapper for coralnms.m_locations keyed by "id". Only the five fields added to getFields
 * take part in the generic table handling.
 */
public class editLocation extends baseBL {

    private tableField locationname;
    /**
     * Not created in the constructor or added to the field list, so getId returns null until setId
     * is called.
     */
    private tableField id;
    private tableField uuid;
    private tableField bgimage;
    private tableField updatedby;
    private tableField isprimary;

    public editLocation(Connection dbConnection) {
        setDbConnection(dbConnection);
        setSchema("coralnms");
        setTableName("m_locations");
        setKeyField("id");
        locationname = new tableField("locationname", 'C');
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

    /**
     * Loads the location with the given key through the inherited getData.
     */
    public void getsaveLocation(String id) {
        getData(id);
    }

    /**
     * @return the updatedby
     */
    public tableField getUpdatedby() {
        return updatedby;
    }

    /**
     * @param id
     */
    public void setId(tableField id) {
        this.id = id;
    }

    /**
     * @return the id
     */
    public tableField getId() {
        return id;
    }

    /**
     * @param updatedby the updatedby to set
     */
    public void setUpdatedby(tableField updatedby) {
        this.updatedby = updatedby;
    }

    /**
     * @return the locationname
     */
    public tableField getLocationname() {
        return locationname;
    }

    /**
     * @param locationname the locationname to set
     */
    public void setLocationname(tableField locationname) {
        this.locationname = locationname;
    }

    /**
     * @return the uuid
     */
    public tableField getUuid() {
        return uuid;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(tableField uuid) {
        this.uuid = uuid;
    }

    /**
     * @return the bgimage
     */
    public tableField getBgimage() {
        return bgimage;
    }

    /**
     * @param bgimage the bgimage to set
     */
    public void setBgimage(tableField bgimage) {
        this.bgimage = bgimage;
    }

    /**
     * @return the isprimary
     */
    public tableField getIsprimary() {
        return isprimary;
    }

    /**
     * @param isprimary the isprimary to set
     */
    public void setIsprimary(tableField isprimary) {
        this.isprimary = isprimary;
    }
}
