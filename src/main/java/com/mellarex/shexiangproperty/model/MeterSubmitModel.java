/*
 * Handles a meter reading in two steps. requestInfo looks up a meter by its serial code and
 * returns the owner and previous-reading details as a MeterBean. submit then uploads a new
 * reading, with a photo attached as bytes. The info call is a JSON object request, while submit
 * receives its reply as text and parses it itself. Both map reply code 0 to success, 1 to
 * onTokenError and other codes to onResponseError, and each has its own tag so cancelRequest can
 * stop both.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.ByteParam;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.MeterBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MeterSubmitModel extends BaseModel {

    /**
     * The lookup and the upload use separate tags; cancelRequest cancels both.
     */
    public static final String TAG_REQUEST_INFO = "tag_request_info";
    public static final String TAG_SUBMIT = "tag_submit";

    /**
     * code is the meter serial, sent as snCode. Inside OnResponse, a local named code shadows it
     * and holds the reply code instead.
     */
    public void requestInfo(String code, final HttpRequestListener<MeterBean> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/meter/show", TAG_REQUEST_INFO);
        request.setMethod(Request.Method.POST);
        request.addParam("snCode", code);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject in) throws JSONException {
                int code = in.optInt("code");
                String description = in.optString("description");
                if (code == 0) {
                    MeterBean meterBean = new MeterBean();
                    // Unlike optJSONObject, getJSONObject throws JSONException when the key is
                    // absent. A reply missing ownerMeterInfo or meter therefore ends OnResponse
                    // before any listener call.
                    JSONObject owner = in.getJSONObject("ownerMeterInfo");
                    JSONObject meter = in.getJSONObject("meter");
                    if (owner != null && meter != null) {
                        // Owner fields fill the name, phone and address parts. Meter fields fill
                        // the type and the last reading's reader, number and time.
                        meterBean.setName(owner.optString("owner"));
                        meterBean.setPhone(owner.optString("mobile"));
                        meterBean.setBuilding(owner.optString("buildingNum"));
                        meterBean.setUnit(owner.optString("locationNum"));
                        meterBean.setDoor(owner.optString("houseNum"));
                        meterBean.setType(meter.optInt("type"));
                        meterBean.setLastName(meter.optString("meterReader"));
                        meterBean.setLastNo(meter.optString("swot"));
                        meterBean.setLastTime(meter.optString("dateLineStr"));

                        if (listener != null) {
                            listener.onResponseSuccess(code, meterBean);
                        }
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
            public void OnErrorResponse(VolleyError arg0) {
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
     * type is sent as commitType. picPath names the photo whose bytes are attached, and remark is
     * sent as given.
     */
    public void submit(int type, String snCode, String meterReader, String meterNumber, String picPath, String remark, final HttpRequestListener<String> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/meter/commit", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        request.addParam("commitType", type);
        request.addParam("snCode", snCode);
        request.addParam("meterReader", meterReader);
        request.addParam("meterNumber", meterNumber);
        request.addParam("remark", remark);

        // The bytes that CutHeadImgModel.getSmallBitmapByte returns for picPath are wrapped with
        // the image/jpg type and attached under img.
        ByteParam param = ByteParam.createByteParam(CutHeadImgModel.getSmallBitmapByte(picPath), "image/jpg");
        request.addParam("img", param);
        // This listener receives the reply as a String, so it parses the text into a JSONObject
        // before dispatching on the code.
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String response) throws JSONException {
                // new JSONObject throws JSONException if the body is not a JSON object, which ends
                // OnResponse before the listener is called.
                JSONObject json = new JSONObject(response);
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        // On success, the listener's result is the server description string.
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
            public void OnErrorResponse(VolleyError arg0) {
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
        // Sent as a byte request so the image parameter travels together with the text fields.
        request.executeByteRequest();

    }

    @Override
    public void cancelRequest() {
        // Cancels a pending lookup and a pending upload, each by its own tag.
        RequestManager.cancelAll(TAG_REQUEST_INFO);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
