/*
 * Holds six int counters with plain getters and setters, each 0 until set. Unlike the Serializable
 * beans beside it, this class does not implement Serializable.
 */
package com.mellarex.shexiangproperty.model.bean;

public class MainMsgCountBean {
    /**
     * getTol returns this stored field, not a sum of repair, equipment, quality, advice and
     * notice, so it stays 0 unless setTol is called.
     */
    private int tol;
    private int repair;
    private int equipment;
    private int quality;
    private int advice;
    private int notice;

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getRepair() {
        return repair;
    }

    public void setRepair(int repair) {
        this.repair = repair;
    }

    public int getAdvice() {
        return advice;
    }

    public void setAdvice(int advice) {
        this.advice = advice;
    }

    public int getEquipment() {
        return equipment;
    }

    public void setEquipment(int equipment) {
        this.equipment = equipment;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getTol() {
        return tol;
    }

    public void setTol(int tol) {
        this.tol = tol;
    }
}
