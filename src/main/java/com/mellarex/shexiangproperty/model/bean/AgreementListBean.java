/*
 * Data holder for one contract. It holds the names of both parties, the area, type, status code,
 * fee and three time strings, all reached through getters and setters. It is Serializable, so a
 * whole contract can be passed between screens as an extra.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 合同：名称、甲乙双方、小区、类型、状态（0未生效 1已生效 2已过期）、租金（分）与各时间
 */
public class AgreementListBean implements Serializable {
    private int id;
    private String agreementName;
    private String aName;
    private String bName;
    private String region;
    private String type;
    /**
     * The class comment lists codes 0 to 2, but nothing here limits the value to that range.
     */
    private int status;
    /**
     * Held as whole fen in an int, so 12345 stands for 123.45 yuan. The largest value, 2147483647,
     * is about 21.47 million yuan. Dividing by 100 for display is left to callers.
     */
    private int fee;
    /**
     * Sign, start and end times are free-form strings; none is parsed or compared here.
     */
    private String signTime;
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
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
}
