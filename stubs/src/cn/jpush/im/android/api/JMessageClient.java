// Stand-in for the JMessage IM SDK: an in-process IM service that keeps its users in memory.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.Map;

public class JMessageClient {

    /** 用户已存在 */
    public static final int ERROR_USER_EXIST = 898001;
    /** 用户名或密码错误 */
    public static final int ERROR_LOGIN = 801003;

    private static final Map<String, String> sPasswords = new HashMap<>();
    private static final Map<String, UserInfo> sUsers = new HashMap<>();
    private static UserInfo sMyInfo;

    public static synchronized void register(String userName, String password, RegisterOptionalUserInfo optional,
                                             BasicCallback callback) {
        if (sUsers.containsKey(userName)) {
            callback.gotResult(ERROR_USER_EXIST, "user exist");
            return;
        }
        UserInfo info = new UserInfo(userName);
        if (optional != null) {
            info.setNickname(optional.getNickname());
            info.setAddress(optional.getAddress());
        }
        sUsers.put(userName, info);
        sPasswords.put(userName, password);
        callback.gotResult(0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!sUsers.containsKey(userName) || !sPasswords.get(userName).equals(password)) {
            callback.gotResult(ERROR_LOGIN, "invalid username or password");
            return;
        }
        sMyInfo = sUsers.get(userName);
        callback.gotResult(0, "Success");
    }

    public static synchronized UserInfo getMyInfo() {
        return sMyInfo;
    }

    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        UserInfo mine = sUsers.get(info.getUserName());
        if (field == UserInfo.Field.nickname) {
            mine.setNickname(info.getNickname());
        } else if (field == UserInfo.Field.address) {
            mine.setAddress(info.getAddress());
        }
        callback.gotResult(0, "Success");
    }
}
