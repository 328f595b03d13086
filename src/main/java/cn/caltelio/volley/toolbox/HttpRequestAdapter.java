/*
 * Base listener that leaves all four lifecycle callbacks empty, so a subclass need implement only
 * OnResponse and override whichever callbacks it needs.
 */
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.VolleyError;

public abstract class HttpRequestAdapter<T> implements HttpRequest.IRequestListener2<T> {
    @Override
    public void OnPreExecute() {
        // Do Nothing
    }

    @Override
    public void OnErrorResponse(VolleyError error) {
        // Do Nothing
    }

    @Override
    public void OnNoNetworkResponse() {
        // Do Nothing
    }

    @Override
    public void OnPostExecute() {
        // Do Nothing
    }
}
