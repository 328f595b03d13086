/*
 * Holds one patrol point of a route: its id, name, route name, a done flag and two time strings.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 巡更点：status true 已巡更
 */
public class PatrolDetailBean {
    private int id;
    /**
     * status is false until set, so a point reads as not yet patrolled by default.
     */
    private boolean status;
    private String name;
    private String routeName;
    /**
     * checkTime and clickTime are separate text values; nothing here relates or orders them.
     */
    private String checkTime;
    private String clickTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }
}
