/*
 * Serializable holder for eight device fields whose names also appear on DeviceListBean's
 * DeviceBean, with plain accessors and a toString that lists every field.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

public class NewDeviceBean implements Serializable {
    private String device_name;
    private String qr_code;
    private String deviceNumber;
    private int moid;
    private String moName;
    /**
     * A long, like DeviceBean's dateline, so a value can be copied between them without a cast.
     */
    private long dateline;
    private String address;
    private String nfc;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, and an unset String
        // prints as 'null'. For example, with only moid set to 3 the output begins
        // NewDeviceBean{device_name='null', qr_code='null', deviceNumber='null', moid=3,
        // moName='null', dateline=0, and so on.
        return "NewDeviceBean{" +
                "device_name='" + device_name + '\'' +
                ", qr_code='" + qr_code + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", moid=" + moid +
                ", moName='" + moName + '\'' +
                ", dateline=" + dateline +
                ", address='" + address + '\'' +
                ", nfc='" + nfc + '\'' +
                '}';
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getMoid() {
        return moid;
    }

    public void setMoid(int moid) {
        this.moid = moid;
    }

    public String getMoName() {
        return moName;
    }

    public void setMoName(String moName) {
        this.moName = moName;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNfc() {
        return nfc;
    }

    public void setNfc(String nfc) {
        this.nfc = nfc;
    }
}
