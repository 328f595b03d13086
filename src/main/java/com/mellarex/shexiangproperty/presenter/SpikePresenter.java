/*
 * Reads the JMessage conversation list synchronously and passes it to an ISpikeView. No request or
 * model is involved, so clear has an empty body.
 */
package com.mellarex.shexiangproperty.presenter;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.ISpikeView;

import java.util.List;

public class SpikePresenter implements IBasePresenter {

    private ISpikeView mView;

    public SpikePresenter(ISpikeView mView) {
        this.mView = mView;
    }

    public void requestSpikeList() {

        List<Conversation> conversations = JMessageClient.getConversationList();

        // A null list skips setList, so the view keeps its old entries; an empty list is still
        // delivered.
        if (conversations != null) {
            mView.setList(conversations);
        }
    }

    @Override
    public void clear() {
    }
}
