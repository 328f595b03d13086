// Stand-in for the HTTP library cn.caltelio.volley (download to a file), handing the work to Volley.
package cn.caltelio.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.Response;

import com.android.volley.NetworkResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A GET whose answer body is written to the save path; the listener gets that File.
 */
public class DownloadRequest extends Request<File> {

    private static final int CHUNK = 8192;

    private final String mFileSavePath;
    private Response.LoadingListener mLoadingListener;

    public DownloadRequest(String url, String fileSavePath, Response.Listener<File> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        mFileSavePath = fileSavePath;
    }

    /**
     * Told on the main looper after each written chunk; null tells nobody.
     */
    public void setLoadingListener(Response.LoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    @Override
    protected File parseResponse(NetworkResponse response) throws IOException {
        File file = new File(mFileSavePath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        final byte[] data = response.data;
        Handler handler = new Handler(Looper.getMainLooper());
        try (OutputStream out = new FileOutputStream(file)) {
            int written = 0;
            while (written < data.length) {
                int length = Math.min(CHUNK, data.length - written);
                out.write(data, written, length);
                written += length;
                if (mLoadingListener != null) {
                    final long current = written;
                    handler.post(() -> mLoadingListener.onLoading(data.length, current));
                }
            }
        }
        return file;
    }
}
