/*
 * Pairs a warehouse name with the item's quantity there. The amount is a string, so no arithmetic
 * is done on it here.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 物品所在仓库及数量
 */
public class GoodsDetailHouseBean {

    private String name;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
