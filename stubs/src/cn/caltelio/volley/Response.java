// Stand-in for the HTTP library cn.caltelio.volley (callbacks of a request), handing the work to Volley.
package cn.caltelio.volley;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /**
     * Download progress: count is the whole length in bytes, current the bytes written so far.
     */
    public interface LoadingListener {
        void onLoading(long count, long current);
    }
}
