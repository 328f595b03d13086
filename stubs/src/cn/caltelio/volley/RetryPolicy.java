// Stand-in for the HTTP library cn.caltelio.volley (timeout and retries), handing the work to Volley.
package cn.caltelio.volley;

public interface RetryPolicy extends com.android.volley.RetryPolicy {
}
