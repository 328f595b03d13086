/*
 * Holds one notice entry for display; time and content are plain text, and read is a boolean that
 * starts false until setRead is called.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 通知公告：标题、时间、内容、是否已读与详情地址
 */
public class NoticeListBean {
    private int id;
    private String title;
    private String time;
    private String content;
    private boolean read;
    /**
     * url is only stored here and not checked; an empty or null value reaches whoever reads getUrl
     * unchanged.
     */
    private String url;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
