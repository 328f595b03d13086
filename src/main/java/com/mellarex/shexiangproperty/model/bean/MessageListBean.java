/*
 * Carries one message entry for a list screen. Title, content and time can be read back through
 * getters; id, msgType, status and url are stored only through setters.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 我的消息：标题、内容、时间、类型、状态与附带地址
 */
public class MessageListBean {
    private int id;
    private String title;
    private String content;
    private String time;
    /**
     * msgType and status are plain ints with no values defined here; both read 0 until set.
     */
    private int msgType;
    private int status;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
