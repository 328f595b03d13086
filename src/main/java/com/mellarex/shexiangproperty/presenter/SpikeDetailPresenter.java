/*
 * Reads the stored messages of a one-to-one JMessage conversation for a contact and hands them to
 * an ISpikeDetailView. It resets the conversation's unread count first. Everything runs
 * synchronously through the JMessage client with no model or HTTP listener, so clear has nothing
 * to cancel.
 */
package com.mellarex.shexiangproperty.presenter;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.ISpikeDetailView;

import java.util.List;

public class SpikeDetailPresenter implements IBasePresenter {

    private ISpikeDetailView mView;

    public SpikeDetailPresenter(ISpikeDetailView mView) {
        this.mView = mView;
    }

    public void requestList(String contactId) {

        //获取单聊会话， targetId = 对方的username, appKey=null 表示当前应用, 如果 username 在其他应用也存在，那么需要填上对应的 appKey
        Conversation mConv = JMessageClient.getSingleConversation(contactId, "YOUR_JMESSAGE_APP_KEY");

        // With no conversation for contactId, the view gets no call and keeps its previous
        // contents.
        if (mConv != null) {

            //进入会话时，将该会话的未读消息数清零。
            mConv.resetUnreadCount();

            List<Message> list = mConv.getAllMessage();

            // A null message list likewise skips setList; an empty list is still passed on.
            if (list != null) {
                mView.setList(list);
            }
        }
    }

    @Override
    public void clear() {

    }
}
