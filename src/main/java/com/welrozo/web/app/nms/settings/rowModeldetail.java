/*
 * Plain holder for a model's id, manufacturer id and model code, with getters and setters;
 * manufacturerid is boxed and may be null, while id defaults to 0.
 */
package com.welrozo.web.app.nms.settings;

public class rowModeldetail {
    
    private int id;
    private Integer manufacturerid;
    private String modelcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getManufacturerid() {
        return manufacturerid;
    }

    public void setManufacturerid(Integer manufacturerid) {
        this.manufacturerid = manufacturerid;
    }

    public String getModelcode() {
        return modelcode;
    }

    public void setModelcode(String modelcode) {
        this.modelcode = modelcode;
    }
    
}
