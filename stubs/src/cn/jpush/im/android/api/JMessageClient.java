// Stand-in for the JMessage IM SDK: the client on this phone. Users, conversations and messages
// live in the in-memory JMessageCloud; a message that arrives for the logged-in user reaches the
// registered event receivers as a MessageEvent.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JMessageClient {

    /** 用户已存在 */
    public static final int ERROR_USER_EXIST = JMessageCloud.ERROR_USER_EXIST;
    /** 用户名或密码错误 */
    public static final int ERROR_LOGIN = 801003;
    /** 未登录 */
    public static final int ERROR_NOT_LOGIN = 871300;

    private static UserInfo sMyInfo;
    private static final List<Object> sReceivers = new ArrayList<>();

    public static void register(String userName, String password, RegisterOptionalUserInfo optional,
                                BasicCallback callback) {
        int code = JMessageCloud.register(userName, password,
                optional == null ? null : optional.getNickname(), optional == null ? null : optional.getAddress());
        callback.gotResult(code, code == 0 ? "Success" : "user exist");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        UserInfo info = JMessageCloud.login(userName, password);
        if (info == null) {
            callback.gotResult(ERROR_LOGIN, "invalid username or password");
            return;
        }
        synchronized (JMessageClient.class) {
            sMyInfo = info;
        }
        callback.gotResult(0, "Success");
    }

    public static synchronized UserInfo getMyInfo() {
        return sMyInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        UserInfo mine = JMessageCloud.user(info.getUserName());
        if (field == UserInfo.Field.nickname) {
            mine.setNickname(info.getNickname());
        } else if (field == UserInfo.Field.address) {
            mine.setAddress(info.getAddress());
        }
        callback.gotResult(0, "Success");
    }

    /** All users live in one app here, so appKey picks nothing. */
    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        UserInfo info = JMessageCloud.user(userName);
        if (info == null) {
            callback.gotResult(JMessageCloud.ERROR_USER_NOT_EXIST, "user not exist", null);
        } else {
            callback.gotResult(0, "Success", info);
        }
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        getUserInfo(userName, null, callback);
    }

    /** The logged-in user's conversation with userName, or null when they have none. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        UserInfo me = getMyInfo();
        return me == null ? null : JMessageCloud.conversation(me.getUserName(), userName, false);
    }

    /** The logged-in user's conversations, latest first; null when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        UserInfo me = getMyInfo();
        return me == null ? null : JMessageCloud.conversations(me.getUserName());
    }

    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        UserInfo me = getMyInfo();
        return new Message(me == null ? null : me.getUserName(), userName, MessageDirect.send,
                new TextContent(text), System.currentTimeMillis());
    }

    /** Sends at once; the message's send-complete callback gets 0 or the error code. */
    public static void sendMessage(Message message) {
        int code = message.getFromID() == null ? ERROR_NOT_LOGIN : JMessageCloud.send(message);
        if (message.getOnSendCompleteCallback() != null) {
            message.getOnSendCompleteCallback().gotResult(code, code == 0 ? "Success" : "send failed");
        }
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    /**
     * Called by the cloud for each received message. When it is for the logged-in user, every
     * receiver's onEventMainThread(MessageEvent) runs on the main thread and its
     * onEvent(MessageEvent) on a background thread, as the SDK does.
     */
    static void onMessageArrived(Message message) {
        List<Object> receivers;
        synchronized (JMessageClient.class) {
            if (sMyInfo == null || !sMyInfo.getUserName().equals(message.getTargetID())) {
                return;
            }
            receivers = new ArrayList<>(sReceivers);
        }
        final MessageEvent event = new MessageEvent(message);
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                if (method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isAssignableFrom(MessageEvent.class)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(receiver, event);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                };
                if (method.getName().equals("onEventMainThread")) {
                    new Handler(Looper.getMainLooper()).post(call);
                } else if (method.getName().equals("onEvent")) {
                    new Thread(call).start();
                }
            }
        }
    }
}
