/*
 * Holds one approval entry as shown in a list: requester image, title, three description lines,
 * creation time and a status code. It implements Serializable, and every field is an int or
 * String, so an instance can be serialized as a whole.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 审批列表项：我发起的、待我审批
 */
public class OADoListBean implements Serializable {
    private int id;
    private String headUrl;
    private String title;
    /**
     * desc1 to desc3 have no fixed meaning here; each is a separate display line.
     */
    private String desc1;
    private String desc2;
    private String desc3;
    private String createTime;
    /**
     * status has no constants defined in this class; it is 0 until set.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getDesc3() {
        return desc3;
    }

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
