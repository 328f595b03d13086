/*
 * Holds one picture grid entry; a new instance has type 0, the add-button value, and a null path
 * until both are set.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 图片列表项：type 0 添加按钮，1 图片（path为本地文件路径）
 */
public class PictureBean implements Serializable {
    private int type;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
