// Stand-in for the JMessage IM SDK: a group event notice. The stand-in keeps one-to-one
// conversations only, so it never makes one.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

public class EventNotificationContent extends MessageContent {

    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit
    }

    private final EventNotificationType mType;

    public EventNotificationContent(EventNotificationType type) {
        mType = type;
    }

    public EventNotificationType getEventNotificationType() {
        return mType;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }

    @Override
    public String toJson() {
        try {
            return new JSONObject().put("eventNotificationType", mType.name()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
