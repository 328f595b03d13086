/*
 * Holds one record in mutable fields with plain getters and setters, plus a nested list of
 * NewDeviceModelBean and a single NewDeviceBean, and nothing checks or derives any value. Because
 * it is Serializable, Java serialization writes the whole object graph, so the list and device
 * objects held at runtime must also be serializable or writing fails with
 * NotSerializableException. Until a setter assigns them, fields keep the defaults from the
 * implicit no-argument constructor: 0 for numbers and null for Strings and references.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;
import java.util.List;

public class NewSitePointBean implements Serializable {

    private int id;
    private int onSiteMissonId;
    private int deviceId;
    private String address;
    private String statusMsg;
    private int modelid;
    private String goods_pic;
    private String advicement;
    /**
     * onsitetime is a long, while onsitetimeMsg, starttime and endtime are Strings, and the class
     * never converts between them, so whoever sets them has to keep the text matching the number.
     */
    private long onsitetime;
    private String onsitetimeMsg;
    private int status;
    private String theme;
    private String endtime;
    private String starttime;
    /**
     * Held by reference: the setter stores the caller's List object and the getter hands back that
     * same object, so a change made through either shows up here and in toString.
     */
    private List<NewDeviceModelBean> deviceModelList;
    private NewDeviceBean device;

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null instead of throwing, so this
        // works on a freshly built bean. String fields are wrapped in single quotes, for example
        // address='null', while the list and device print through their own toString.
        return "NewSitePointBean{" +
                "id=" + id +
                ", onSiteMissonId=" + onSiteMissonId +
                ", deviceId=" + deviceId +
                ", address='" + address + '\'' +
                ", statusMsg='" + statusMsg + '\'' +
                ", modelid=" + modelid +
                ", goods_pic='" + goods_pic + '\'' +
                ", advicement='" + advicement + '\'' +
                ", onsitetime=" + onsitetime +
                ", onsitetimeMsg='" + onsitetimeMsg + '\'' +
                ", status=" + status +
                ", theme='" + theme + '\'' +
                ", endtime='" + endtime + '\'' +
                ", starttime='" + starttime + '\'' +
                ", deviceModelList=" + deviceModelList +
                ", device=" + device +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOnSiteMissonId() {
        return onSiteMissonId;
    }

    public void setOnSiteMissonId(int onSiteMissonId) {
        this.onSiteMissonId = onSiteMissonId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getAdvicement() {
        return advicement;
    }

    public void setAdvicement(String advicement) {
        this.advicement = advicement;
    }

    public long getOnsitetime() {
        return onsitetime;
    }

    public void setOnsitetime(long onsitetime) {
        this.onsitetime = onsitetime;
    }

    public String getOnsitetimeMsg() {
        return onsitetimeMsg;
    }

    public void setOnsitetimeMsg(String onsitetimeMsg) {
        this.onsitetimeMsg = onsitetimeMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public List<NewDeviceModelBean> getDeviceModelList() {
        return deviceModelList;
    }

    public void setDeviceModelList(List<NewDeviceModelBean> deviceModelList) {
        this.deviceModelList = deviceModelList;
    }

    /**
     * Returns null until setDevice is called, so callers that read the device's fields need to
     * check for that first.
     */
    public NewDeviceBean getDevice() {
        return device;
    }

    public void setDevice(NewDeviceBean device) {
        this.device = device;
    }

}
