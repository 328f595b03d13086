/*
 * Generic request callbacks for before and after execution, success or error by request id, token
 * failure and network failure.
 */
package com.mellarex.shexiangproperty.web;

public interface HttpRequestListener<T> {
    void onPerExecute();

    void onPostExecute();

    void onResponseSuccess(int requestId, T data);

    void onResponseError(int requestId, String errStr);

    void onTokenError(int requestId, String message);

    void onNetworkError();
}
