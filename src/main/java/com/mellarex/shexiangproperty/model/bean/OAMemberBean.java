/*
 * Holds one approval participant entry: id, display name, head image address and type. All fields
 * are set independently; type is 0 until set, which by the class comment is the add-button value,
 * so a fresh instance counts as an add entry.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 审批人员；type 0为添加按钮，1为人员
 */
public class OAMemberBean {
    private int id;
    private String name;
    private String headUrl;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
