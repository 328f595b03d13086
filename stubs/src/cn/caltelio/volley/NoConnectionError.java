// Stand-in for the HTTP library cn.caltelio.volley (server could not be reached), handing the work to Volley.
package cn.caltelio.volley;

public class NoConnectionError extends VolleyError {

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
