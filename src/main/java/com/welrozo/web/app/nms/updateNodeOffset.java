/*
 * Binds coralnms.m_noderelation to baseBL with referkey as the key column and registers eight
 * tableFields in the order the constructor adds them. The member id maps to the nodeid column; id
 * and childnodeid use type code 'N' and the rest 'C'. getNodeOffset passes its argument to the
 * inherited getData, and the getters return the registered tableField objects.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;

public class updateNodeOffset extends baseBL {
    private tableField  nodelocationtop, nodelocationleft, updatedby,id,childnodeid,description,locationid,childnode;
    
    public updateNodeOffset(Connection dbConnection) {
        setDbConnection(dbConnection);        
        setSchema("coralnms");
        setTableName("m_noderelation");
        // referkey is set only through setKeyField; none of the eight registered fields names that
        // column.
        setKeyField("referkey");
        
        nodelocationtop= new tableField("nodelocationtop",'C');
        nodelocationleft= new tableField("nodelocationleft", 'C');        
        updatedby = new tableField("updatedby", 'C');
        // The member is called id but maps to the nodeid column, so getId and setId act on nodeid.
        id = new tableField("nodeid", 'N');
        childnodeid = new tableField("childnodeid", 'N');
        description = new tableField("description", 'C');
        locationid = new tableField("locationid", 'C');
        childnode = new tableField("childnode", 'C');

        getFields().add(nodelocationtop);
        getFields().add(nodelocationleft);
        getFields().add(updatedby);
        getFields().add(id);
        getFields().add(childnodeid);
        getFields().add(description);
        getFields().add(locationid);
        getFields().add(childnode);
    }
    

    public void getNodeOffset(String id) {
        getData(id);
    }

    public tableField getNodelocationtop() {
        return nodelocationtop;
    }

    public void setNodelocationtop(tableField nodelocationtop) {
        this.nodelocationtop = nodelocationtop;
    }
    
    public tableField getNodelocationleft() {
        return nodelocationleft;
    }

    public void setNodelocationleft(tableField nodelocationleft) {
        this.nodelocationleft = nodelocationleft;
    }
    
    public tableField getUpdatedby() {
        return updatedby;
    }
    public tableField getId() {
        return id;
    }

    /**
     * Reassigning a member does not replace the entry already added to getFields(); this applies
     * to every setter in this class.
     */
    public void setId(tableField id) {
        this.id = id;
    }

    public void setUpdatedby(tableField updatedby) {
        this.updatedby = updatedby;
    }

    public tableField getChildnodeid() {
        return childnodeid;
    }

    public void setChildnodeid(tableField childnodeid) {
        this.childnodeid = childnodeid;
    }

    public tableField getLocationid() {
        return locationid;
    }

    public void setLocationid(tableField locationid) {
        this.locationid = locationid;
    }

    public tableField getDescription() {
        return description;
    }

    public void setDescription(tableField description) {
        this.description = description;
    }

    public tableField getChildnode() {
        return childnode;
    }

    public void setChildnode(tableField childnode) {
        this.childnode = childnode;
    }
       
}
