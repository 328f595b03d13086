// Stand-in for the HTTP library cn.caltelio.volley (bytes sent as a file part), handing the work to Volley.
package cn.caltelio.volley;

public class ByteParam {

    private final byte[] mContent;
    private final String mMimeType;

    private ByteParam(byte[] content, String mimeType) {
        mContent = content;
        mMimeType = mimeType;
    }

    public static ByteParam createByteParam(byte[] content, String mimeType) {
        return new ByteParam(content, mimeType);
    }

    public byte[] getContent() {
        return mContent;
    }

    public String getMimeType() {
        return mMimeType;
    }
}
