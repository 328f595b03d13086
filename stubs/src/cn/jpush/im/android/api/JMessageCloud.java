// Stand-in for the JMessage IM cloud service (not a class of the SDK): keeps the users, their
// one-to-one conversations and messages in memory and delivers each message to its receiver.
// The app reaches it only through JMessageClient; another user's phone (a test or the start
// command standing in for it) acts through register and sendText.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JMessageCloud {

    /** 用户已存在 */
    public static final int ERROR_USER_EXIST = 898001;
    /** 用户不存在 */
    public static final int ERROR_USER_NOT_EXIST = 898002;

    private static final Map<String, String> sPasswords = new HashMap<>();
    private static final Map<String, UserInfo> sUsers = new HashMap<>();
    /** owner user name -> (target user name -> conversation) */
    private static final Map<String, Map<String, Conversation>> sConversations = new HashMap<>();

    /** Registers a user, as the SDK's register does from any phone; 0 or ERROR_USER_EXIST. */
    public static synchronized int register(String userName, String password, String nickname, String address) {
        if (sUsers.containsKey(userName)) {
            return ERROR_USER_EXIST;
        }
        UserInfo info = new UserInfo(userName);
        info.setNickname(nickname);
        info.setAddress(address);
        sUsers.put(userName, info);
        sPasswords.put(userName, password);
        return 0;
    }

    /** The user when the password matches, else null. */
    static synchronized UserInfo login(String userName, String password) {
        String known = sPasswords.get(userName);
        return known != null && known.equals(password) ? sUsers.get(userName) : null;
    }

    static synchronized UserInfo user(String userName) {
        return sUsers.get(userName);
    }

    /** The owner's conversation with target; made when create is true and target exists. */
    static synchronized Conversation conversation(String owner, String target, boolean create) {
        Map<String, Conversation> mine = sConversations.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            sConversations.put(owner, mine);
        }
        Conversation conversation = mine.get(target);
        if (conversation == null && create && sUsers.containsKey(target)) {
            conversation = new Conversation(sUsers.get(target));
            mine.put(target, conversation);
        }
        return conversation;
    }

    /** The owner's conversations, the one with the latest message first. */
    static synchronized List<Conversation> conversations(String owner) {
        Map<String, Conversation> mine = sConversations.get(owner);
        List<Conversation> list = new ArrayList<>();
        if (mine != null) {
            list.addAll(mine.values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        return list;
    }

    private static long time(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    /**
     * Stores the sent message in the sender's conversation and a received copy in the target's,
     * then hands the copy to the client when the target is the user logged in on this phone.
     * Returns 0, or ERROR_USER_NOT_EXIST when either user is unknown.
     */
    static int send(Message message) {
        Message received;
        synchronized (JMessageCloud.class) {
            if (!sUsers.containsKey(message.getFromID()) || !sUsers.containsKey(message.getTargetID())) {
                return ERROR_USER_NOT_EXIST;
            }
            conversation(message.getFromID(), message.getTargetID(), true).add(message, false);
            received = new Message(message.getFromID(), message.getTargetID(), MessageDirect.receive,
                    message.getContent(), message.getCreateTime());
            conversation(message.getTargetID(), message.getFromID(), true).add(received, true);
        }
        JMessageClient.onMessageArrived(received);
        return 0;
    }

    /** A text message that user from sends to user to from another phone; 0 or an error code. */
    public static int sendText(String from, String to, String text) {
        return send(new Message(from, to, MessageDirect.send, new TextContent(text), System.currentTimeMillis()));
    }
}
