/*
 * Groups approval members under one group name and id; the members list is null until set and is
 * kept as the very list passed in.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.util.List;

/**
 * 审批人分组：部门及其成员
 */
public class OAGroupBean {
    private int groupId;
    private String groupName;
    private List<OAMemberBean> members;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<OAMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<OAMemberBean> members) {
        this.members = members;
    }
}
