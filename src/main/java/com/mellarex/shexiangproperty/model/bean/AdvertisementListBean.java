/*
 * Data holder for an ad slot or venue: id, name, address, an integer status, a date string and an
 * integer rent. It is Serializable, so a whole instance can be put in an intent extra or bundle.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 广告位/场地
 */
public class AdvertisementListBean implements Serializable {

    private int id;
    private String resourceName;
    private String resourceAddress;
    /**
     * Stored as a raw integer code; this class defines no meanings for its values.
     */
    private int resourceStatus;
    private String dateLine;
    /**
     * Whole-number rent; the class applies no unit or conversion.
     */
    private int rent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceAddress() {
        return resourceAddress;
    }

    public void setResourceAddress(String resourceAddress) {
        this.resourceAddress = resourceAddress;
    }

    public int getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(int resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public String getDateLine() {
        return dateLine;
    }

    public void setDateLine(String dateLine) {
        this.dateLine = dateLine;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }
}
