/*
 * Holds one inspection entry for a list: id, title, name, address, a done flag, creation and
 * inspection time as text, a type name, and for device inspections a QR code value and an snCode.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 巡检列表的一项：品质巡检与设备巡检共用（设备巡检另有二维码、NFC卡号）
 */
public class QualityExamineListBean {

    private int id;
    private String title;
    private String name;
    private String address;
    /**
     * status is a boolean that starts false; it and inspectionTime are set separately, and nothing
     * here keeps them consistent.
     */
    private boolean status;
    /**
     * createTime and inspectionTime are text, so ordering by time needs parsing first.
     */
    private String createTime;
    private String inspectionTime;
    private String typeName;
    /**
     * qrCode and snCode stay null for quality inspection entries unless set, so code shared by
     * both list kinds must allow null here.
     */
    private String qrCode;
    private String snCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInspectionTime() {
        return inspectionTime;
    }

    public void setInspectionTime(String inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
