/*
 * Holds one patrol route for a day: id, route name, start and end time, date and weekday as text,
 * a status code and a clear flag.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 巡更路线：status 0 未巡更，1 已巡更，其他 巡更中
 */
public class PatrolListBean {
    private int id;
    /**
     * clear is a boolean that starts false; its meaning is not defined in this class.
     */
    private boolean clear;
    /**
     * status defaults to 0, the not-patrolled value; by the class comment's rule, 2 or -1 would
     * both count as in progress.
     */
    private int status;
    private String routeName;
    private String startTime;
    private String endTime;
    private String date;
    private String week;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
