/*
 * Describes one equipment inspection task with its schedule, status and the list of site points to
 * visit. Times are kept twice: as long values in stime, etime and dateline and as display text in
 * the matching Msg fields. Nothing here keeps a pair in step, so code that changes one must set
 * the other too.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备巡检任务：任务信息与其巡检点
 */
public class NewEquipmentBean implements Serializable {

    private int id;
    private String theme;
    private String number;
    /**
     * period, status and state are ints whose values are not defined here; each reads 0 until set.
     */
    private int period;
    private int status;
    /**
     * Text shown for status; it is set separately from status and not derived from it.
     */
    private String statusMsg;
    /**
     * stime, etime and dateline are longs; their unit is not fixed by this class, so use the same
     * unit as the code that filled them.
     */
    private long stime;
    private long etime;
    private long dateline;
    private int state;
    private int devicetypeid;
    private int modelid;
    private String stimeMsg;
    private String etimeMsg;
    private String datelineMsg;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show here.
     */
    private List<NewSitePointBean> onSitePointList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDevicetypeid(int devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getStimeMsg() {
        return stimeMsg;
    }

    public void setStimeMsg(String stimeMsg) {
        this.stimeMsg = stimeMsg;
    }

    public String getEtimeMsg() {
        return etimeMsg;
    }

    public void setEtimeMsg(String etimeMsg) {
        this.etimeMsg = etimeMsg;
    }

    public String getDatelineMsg() {
        return datelineMsg;
    }

    public void setDatelineMsg(String datelineMsg) {
        this.datelineMsg = datelineMsg;
    }

    public List<NewSitePointBean> getOnSitePointList() {
        return onSitePointList;
    }

    public void setOnSitePointList(List<NewSitePointBean> onSitePointList) {
        this.onSitePointList = onSitePointList;
    }
}
