/*
 * Callbacks that take a full list of IM Message objects or a single Message to append to it.
 */
package com.mellarex.shexiangproperty.view;

import cn.jpush.im.android.api.model.Message;

import com.mellarex.shexiangproperty.base.IBaseView;

import java.util.List;

public interface ISpikeDetailView extends IBaseView {
    void setList(List<Message> list);

    void appendList(Message message);
}
