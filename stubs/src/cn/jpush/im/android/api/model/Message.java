// Stand-in for the JMessage IM SDK: one message of a one-to-one conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private final String mFromId;
    private final String mTargetId;
    private final MessageDirect mDirect;
    private final MessageContent mContent;
    private final long mCreateTime;
    private BasicCallback mOnSendComplete;

    /** Made by the stand-in's client and cloud; the app gets messages from them. */
    public Message(String fromId, String targetId, MessageDirect direct, MessageContent content, long createTime) {
        mFromId = fromId;
        mTargetId = targetId;
        mDirect = direct;
        mContent = content;
        mCreateTime = createTime;
    }

    /** The sender's user name. */
    public String getFromID() {
        return mFromId;
    }

    /** The receiver's user name. */
    public String getTargetID() {
        return mTargetId;
    }

    public MessageDirect getDirect() {
        return mDirect;
    }

    public ContentType getContentType() {
        return mContent.getContentType();
    }

    public MessageContent getContent() {
        return mContent;
    }

    /** Milliseconds since the epoch. */
    public long getCreateTime() {
        return mCreateTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        mOnSendComplete = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return mOnSendComplete;
    }
}
