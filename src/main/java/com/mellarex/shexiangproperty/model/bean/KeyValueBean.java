package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 区域、类型等选项：id与名称
 */
public class KeyValueBean implements Serializable {
    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
