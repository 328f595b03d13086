// Stand-in for the HTTP library cn.caltelio.volley (answer could not be parsed), handing the work to Volley.
package cn.caltelio.volley;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
