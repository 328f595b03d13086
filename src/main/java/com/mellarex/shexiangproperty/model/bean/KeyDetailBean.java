/*
 * One door of an area's access control, with its id, name and status text, plus a select flag.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 门禁：小区的门与是否选中
 */
public class KeyDetailBean {
    private int doorId;
    private String doorName;
    private String doorStatus;
    /**
     * False for a new instance until setSelect(true) is called; unlike the other fields, it does
     * not describe the door.
     */
    private boolean select;

    public int getDoorId() {
        return doorId;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
