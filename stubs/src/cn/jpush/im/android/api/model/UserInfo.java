// Stand-in for the JMessage IM SDK: an IM user's profile.
package cn.jpush.im.android.api.model;

public class UserInfo {

    public enum Field {
        nickname, address
    }

    private final String userName;
    private String nickname;
    private String address;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
