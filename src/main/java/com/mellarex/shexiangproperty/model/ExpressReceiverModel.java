/*
 * Records a received parcel on the server and uploads photos for it, in two separate requests that
 * are linked only by the express code. submitContent posts the parcel code, the receiver's and
 * handler's names and phones, and a remark. submitPic compresses a local picture with
 * CutHeadImgModel.getSmallBitmapByte and posts it together with the express code and a number.
 * Both methods pass lifecycle stages to an optional listener. They hand back the server's
 * description on code 0, a token error on 1 and a response error otherwise.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.ByteParam;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressReceiverModel extends BaseModel {

    /**
     * Separate tags let the content request and the picture request be told apart; cancelRequest
     * passes both.
     */
    public static final String TAG_SUBMIT_CONTENT = "submit_content";
    public static final String TAG_SUBMIT_PIC = "submit_pic";

    public void submitContent(String expressCode, String user, String userPhone,
                              String handle, String handlePhone, String remark,
                              HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/express/collection", TAG_SUBMIT_CONTENT);
        request.setMethod(Request.Method.POST);
        request.addParam("expressCode", expressCode);
        // user and userPhone are sent as the receiver fields, and handle and handlePhone as the
        // resolver fields; the server keys are spelled as they stand.
        request.addParam("revicerName", user);
        request.addParam("revicerMobile", userPhone);
        request.addParam("resolverName", handle);
        request.addParam("resolverMobile", handlePhone);
        // The remark is sent as given, with no check for empty text.
        request.addParam("remark", remark);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing code reads as 0, so the success branch runs and hands back the
                // description.
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, description);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // Transport failures reach the listener without the VolleyError details.
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * path is a local image file. Each call uploads one picture, and numbers is sent under the key
     * "number".
     */
    public void submitPic(String expressCode,int numbers,String path,
                          HttpRequestListener<String> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/express/upload", TAG_SUBMIT_PIC);
        request.setMethod(Request.Method.POST);

        // Uses the same compression as head images: a sample size chosen against 960 by 1600
        // bounds, then JPEG at quality 90. content is null when the path is empty, the file is
        // missing, or it cannot be decoded.
        byte[] content = CutHeadImgModel.getSmallBitmapByte(path);
        ByteParam param = ByteParam.createByteParam(content, "image/jpg");
        request.addParam("expressCode", expressCode);
        request.addParam("number", numbers);
        request.addParam("image", param);
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String response) throws JSONException {
                // The byte request returns text, which is parsed here. Text that is not a JSON
                // object throws JSONException out of OnResponse.
                JSONObject json = new JSONObject(response);
                int code = json.optInt("code");
                String description = json.optString("description");

                if (code == 0) {
                    if (listener != null) {
                        // The success payload is the description text, not any stored image
                        // reference.
                        listener.onResponseSuccess(code, description);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeByteRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels under both tags, which covers the content request and the picture request.
        RequestManager.cancelAll(TAG_SUBMIT_CONTENT);
        RequestManager.cancelAll(TAG_SUBMIT_PIC);
    }
}
