// Stand-in for the HTTP library cn.caltelio.volley (request failure), handing the work to Volley.
package cn.caltelio.volley;

public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
