/*
 * Holds one selectable option as a numeric id with a display name, plus three free text slots;
 * every field starts unset (0 or null) and changes only through its setter.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 区域、类型等选项：id与名称
 */
public class KeyValueBean implements Serializable {
    private int id;
    private String typeName;
    /**
     * extra1 to extra3 carry no fixed meaning in this class; each is plain text that stays null
     * unless set.
     */
    private String extra1;
    private String extra2;
    private String extra3;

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

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
