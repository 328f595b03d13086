// Stand-in for the JMessage IM SDK: the kind of a message's content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, eventNotification
}
