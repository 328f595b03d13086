/*
 * Single callback that hands the implementing screen its list of IM Conversation objects.
 */
package com.mellarex.shexiangproperty.view;

import cn.jpush.im.android.api.model.Conversation;

import com.mellarex.shexiangproperty.base.IBaseView;

import java.util.List;

public interface ISpikeView extends IBaseView {

    void setList(List<Conversation> conversationList);

}
