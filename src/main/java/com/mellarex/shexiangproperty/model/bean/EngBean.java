/*
 * Plain holder for an engineering staff member who can take work orders: id, name, avatar address
 * and phone.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 可派单的工程人员
 */
public class EngBean {
    /**
     * Not Serializable, so unlike the list beans it cannot go into an intent extra as is.
     */
    private int id;
    private String name;
    private String headUrl;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
