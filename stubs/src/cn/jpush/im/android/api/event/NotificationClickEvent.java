// Stand-in for the JMessage IM SDK: the user tapped a message notification. The stand-in shows
// no notifications, so this event is never sent.
package cn.jpush.im.android.api.event;

public class NotificationClickEvent {
}
