// Stand-in for the JMessage IM SDK: a text message's content, {"text": ...} as JSON.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a message's text; toJson leaves the key out when the text is null.
 */
public class TextContent extends MessageContent {

    private final String mText;

    public TextContent(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.text;
    }

    @Override
    public String toJson() {
        try {
            return new JSONObject().put("text", mText).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
