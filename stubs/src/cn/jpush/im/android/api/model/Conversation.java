// Stand-in for the JMessage IM SDK: a one-to-one conversation of the logged-in user.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final UserInfo mTarget;
    private final List<Message> mMessages = new ArrayList<>();
    private int mUnreadCount;

    /** Made by the stand-in's cloud for the user that the conversation is with. */
    public Conversation(UserInfo target) {
        mTarget = target;
    }

    /** Used by the stand-in's cloud: adds a message, counting it as unread when asked. */
    public synchronized void add(Message message, boolean unread) {
        mMessages.add(message);
        if (unread) {
            mUnreadCount++;
        }
    }

    /** The other user's user name. */
    public String getTargetId() {
        return mTarget.getUserName();
    }

    /** The other user's nickname, or the user name when there is none. */
    public String getTitle() {
        return mTarget.getNickname() == null || mTarget.getNickname().isEmpty()
                ? mTarget.getUserName() : mTarget.getNickname();
    }

    /** All messages, oldest first. */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(mMessages);
    }

    public synchronized Message getLatestMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized int getUnReadMsgCnt() {
        return mUnreadCount;
    }

    public synchronized void resetUnreadCount() {
        mUnreadCount = 0;
    }
}
