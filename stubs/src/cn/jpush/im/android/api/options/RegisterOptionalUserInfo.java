// Stand-in for the JMessage IM SDK: optional profile fields given at registration.
package cn.jpush.im.android.api.options;

public class RegisterOptionalUserInfo {
    private String nickname;
    private String address;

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
