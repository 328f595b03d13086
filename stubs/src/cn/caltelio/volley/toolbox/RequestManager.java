// Stand-in for the HTTP library cn.caltelio.volley (the request queue), handing the work to Volley.
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.Request;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mellarex.shexiangproperty.application.AppApplication;

/**
 * One Volley queue for the app, made on the first request.
 */
public class RequestManager {

    private static RequestQueue sRequestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(AppApplication.getContext());
        }
        return sRequestQueue;
    }

    public static void addRequest(Request<?> request, Object tag) {
        com.android.volley.Request<?> volleyRequest = request.toVolleyRequest();
        volleyRequest.setTag(tag);
        getRequestQueue().add(volleyRequest);
    }

    /**
     * Cancelled requests deliver nothing.
     */
    public static synchronized void cancelAll(Object tag) {
        if (sRequestQueue != null) {
            sRequestQueue.cancelAll(tag);
        }
    }
}
