/*
 * Holds one repair or complaint entry for a list: id, a read flag, title, region title, content,
 * time and status text.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 报修、投诉工单列表项
 */
public class RepairListBean {
    private int id;
    /**
     * read starts false, so an entry counts as unread until setRead(true).
     */
    private boolean read;
    private String title;
    /**
     * regionTitle is separate from title; both are null until set.
     */
    private String regionTitle;
    private String content;
    private String time;
    /**
     * status is a String, as in RepairDetailBean, rather than an int code; compare it with equals.
     */
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegionTitle() {
        return regionTitle;
    }

    public void setRegionTitle(String regionTitle) {
        this.regionTitle = regionTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
