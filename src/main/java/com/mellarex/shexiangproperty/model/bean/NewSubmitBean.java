/*
 * Holds a flat set of int, long and String values in mutable fields with matching getters and
 * setters, and nothing checks the values. Unlike NewSitePointBean it does not implement
 * Serializable, so Java object serialization rejects it with NotSerializableException as it
 * stands.
 */
package com.mellarex.shexiangproperty.model.bean;

public class NewSubmitBean {

    private String remark;
    private String goods_target;
    private int onsitemissionid;
    /**
     * createtime is a plain long, and no unit or conversion is enforced here. Int fields such as
     * score and status default to 0, which cannot be told apart from a zero that was set on
     * purpose.
     */
    private long createtime;
    private int onsitepointid;
    private int score;
    private String goods_pic;
    private int status;

    @Override
    public String toString() {
        // As in the other bean, null Strings print as 'null' inside quotes. Fields appear in
        // declaration order, not in the order of the accessors below.
        return "NewSubmitBean{" +
                "remark='" + remark + '\'' +
                ", goods_target='" + goods_target + '\'' +
                ", onsitemissionid=" + onsitemissionid +
                ", createtime=" + createtime +
                ", onsitepointid=" + onsitepointid +
                ", score=" + score +
                ", goods_pic='" + goods_pic + '\'' +
                ", status=" + status +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoods_target() {
        return goods_target;
    }

    public void setGoods_target(String goods_target) {
        this.goods_target = goods_target;
    }

    public int getOnsitemissionid() {
        return onsitemissionid;
    }

    public void setOnsitemissionid(int onsitemissionid) {
        this.onsitemissionid = onsitemissionid;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getOnsitepointid() {
        return onsitepointid;
    }

    public void setOnsitepointid(int onsitepointid) {
        this.onsitepointid = onsitepointid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }
}
