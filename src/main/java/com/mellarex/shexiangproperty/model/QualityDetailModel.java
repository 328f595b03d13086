/*
 * Calls the server for two inspection flows, quality inspections and device inspections. Each flow
 * has the same three steps: fetch the task details, upload photos one at a time, and submit the
 * filled-in result. Both detail calls fill the same QualityDetailBean from different JSON keys, so
 * a screen can show either kind in the same way. Photo uploads send image bytes through
 * executeByteRequest and parse the reply text themselves, while the other calls receive a parsed
 * JSON object. Every reply is routed by its code: 0 is success, 1 is a token error and any other
 * value is a server error, while transport failures reach onNetworkError. Each request kind has
 * its own tag, and cancelRequest cancels all six.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.ByteParam;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.QualityDetailBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检模块之获取巡检任务详情
 */

public class QualityDetailModel extends BaseModel {

    /**
     * There is one tag for each request kind, so a pending call can be matched by what it does;
     * cancelRequest cancels each of them.
     */
    public static final String TAG_REQUEST_QUALITY_DETAIL = "tag_request_quality_detail";
    public static final String TAG_SUBMIT_QUALITY_PIC = "tag_submit_quality_pic";
    public static final String TAG_SUBMIT_QUALITY_CONTENT = "tag_submit_quality_content";
    public static final String TAG_REQUEST_DEVICE_DETAIL = "tag_request_device_detail";
    public static final String TAG_SUBMIT_DEVICE_PIC = "tag_submit_device_pic";
    public static final String TAG_SUBMIT_DEVICE_CONTENT = "tag_submit_device_content";

    /**
     * 请求质检详情
     */
    public void requestQualityDetail(int qualityId, final HttpRequestListener<QualityDetailBean> listener) {

        // Posts qualityId to the quality message endpoint and receives the reply as a parsed JSON
        // object.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/quality/message",
                TAG_REQUEST_QUALITY_DETAIL);
        request.setMethod(Request.Method.POST);
        request.addParam("qualityId", qualityId);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    // The task details sit under qualityInspectionInfo; the device flow reads the
                    // same bean fields from deviceInspectionInfo.
                    JSONObject object = response.optJSONObject("qualityInspectionInfo");
                    QualityDetailBean bean = new QualityDetailBean();
                    bean.setTitle(object.optString("qualityTitle"));
                    bean.setBuilding(object.optString("buildingInfo"));
                    bean.setLocation(object.optString("address"));
                    bean.setTime(object.optString("period"));
                    // A quality inspection carries no type, so type is set to an empty string
                    // here, while the device flow fills it from deviceTypeName.
                    bean.setType("");
                    // equipmentName fills the same name field that the device flow fills from
                    // deviceName.
                    bean.setName(object.optString("equipmentName"));
                    // inspectionIndex is stored as an unparsed string, and submitQualityContent
                    // posts a string back under this same key.
                    bean.setJsonString(object.optString("inspectionIndex"));

                    // The contact fields for the task are taken from userName and mobile, with
                    // empty strings when they are absent.
                    bean.setUserName(object.optString("userName"));
                    bean.setUserPone(object.optString("mobile"));

                    // 区域
                    bean.setRegion(object.optString(""));

                    if (listener != null) {
                        // The filled bean is the success result, reported together with code 0.
                        listener.onResponseSuccess(code, bean);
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
            public void OnErrorResponse(VolleyError e) {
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
     * 上传质检图片
     *
     * @param id    id
     * @param index 序号（choose）
     * @param path  图片
     */
    public void submitQualityPic(int id, int index, String path, final HttpRequestListener<String> listener) {

        // Uploads one photo for a quality task; index is sent as number, which tells the server
        // which photo position this image fills.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/quality/picture",
                TAG_SUBMIT_QUALITY_PIC);
        request.setMethod(Request.Method.POST);

        // The image at path is read through CutHeadImgModel.getSmallBitmapByte, and the bytes are
        // wrapped with an image/jpg content type.
        ByteParam byteParam = ByteParam.createByteParam(CutHeadImgModel.getSmallBitmapByte(path),
                "image/jpg");

        // The task id goes under the key quality, while the detail and content calls for the same
        // task use qualityId.
        request.addParam("quality", id);
        request.addParam("number", index);
        request.addParam("image", byteParam);

        // The listener is typed for String because this request hands back the raw reply text
        // rather than a parsed object.
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String s) throws JSONException {
                // The text is parsed here; a body that is not a JSON object throws JSONException
                // out of OnResponse before any listener callback runs.
                JSONObject response = new JSONObject(s);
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
            public void OnErrorResponse(VolleyError e) {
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
        // Started as a byte request so that the image parameter can be carried; the calls with
        // only plain parameters use executeJsonObjectRequest.
        request.executeByteRequest();
    }

    /**
     * 上传质检文字内容
     *
     * @param id          id
     * @param jsonString  jsonString
     * @param score       分数
     * @param description 描述
     */
    public void submitQualityContent(int id, String jsonString, int score, String description,
                                     final HttpRequestListener<String> listener) {
        // Submits the quality result for qualityId: the index string, the integer score and the
        // advice text.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/quality/publish",
                TAG_SUBMIT_QUALITY_CONTENT);
        request.setMethod(Request.Method.POST);

        request.addParam("qualityId", id);
        request.addParam("inspectionIndex", jsonString);
        request.addParam("score", score);
        // The caller's description parameter is sent under the key inspectionAdvice.
        request.addParam("inspectionAdvice", description);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                // This local description holds the server's reply text and hides the method's
                // description parameter inside the callback, so success reports the server's text,
                // not the submitted advice.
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
            public void OnErrorResponse(VolleyError e) {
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
     * 请求设备巡检详情
     */
    public void requestDeviceDetail(int qualityId, final HttpRequestListener<QualityDetailBean> listener) {

        // Device details are looked up by deviceInspectionId, and the method's qualityId argument
        // is what fills that key.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/device/info",
                TAG_REQUEST_DEVICE_DETAIL);
        request.setMethod(Request.Method.POST);
        request.addParam("deviceInspectionId", qualityId);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    // deviceInspectionInfo is mapped onto the same bean as quality details, using
                    // device keys: inspectionTitle, inspectionAddress, deviceTypeName, deviceName
                    // and inspectionTarget.
                    JSONObject object = response.optJSONObject("deviceInspectionInfo");
                    QualityDetailBean bean = new QualityDetailBean();

                    bean.setTitle(object.optString("inspectionTitle"));
                    bean.setBuilding(object.optString("buildingInfo"));
                    bean.setLocation(object.optString("inspectionAddress"));
                    bean.setTime(object.optString("period"));
                    // Unlike the quality flow, type is filled here, from deviceTypeName.
                    bean.setType(object.optString("deviceTypeName"));
                    bean.setName(object.optString("deviceName"));
                    // inspectionTarget is stored as a raw string, and submitDeviceContent posts a
                    // string back under this same key.
                    bean.setJsonString(object.optString("inspectionTarget"));

                    bean.setUserName(object.optString("userName"));
                    bean.setUserPone(object.optString("mobile"));

                    // 区域
                    bean.setRegion(object.optString(""));

                    if (listener != null) {
                        // The success callback receives the filled bean with code 0, just as
                        // requestQualityDetail does.
                        listener.onResponseSuccess(code, bean);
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
            public void OnErrorResponse(VolleyError e) {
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
     * 上传设备巡检图片
     *
     * @param id    id
     * @param index 序号（choose）
     * @param path  图片
     */
    public void submitDevicePic(int id, int index, String path, final HttpRequestListener<String> listener) {

        // The device photo upload follows submitQualityPic, including the quality key for the id,
        // but it targets the device picture endpoint and uses its own tag.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/device/picture",
                TAG_SUBMIT_DEVICE_PIC);
        request.setMethod(Request.Method.POST);

        ByteParam byteParam = ByteParam.createByteParam(CutHeadImgModel.getSmallBitmapByte(path),
                "image/jpg");

        request.addParam("quality", id);
        request.addParam("number", index);
        request.addParam("image", byteParam);

        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String s) throws JSONException {
                // The reply is parsed by hand as in the quality upload, and a reply that is not
                // JSON throws JSONException.
                JSONObject response = new JSONObject(s);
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
            public void OnErrorResponse(VolleyError e) {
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

    /**
     * 上传设备巡检文字内容
     *
     * @param id          id
     * @param jsonString  jsonString
     * @param score       分数
     * @param description 描述
     */
    public void submitDeviceContent(int id, String jsonString, int score, String description,
                                    final HttpRequestListener<String> listener) {
        // Device results go to the device message endpoint with deviceInspectionId,
        // inspectionTarget, score and deviceAdvice.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/device/message",
                TAG_SUBMIT_DEVICE_CONTENT);
        request.setMethod(Request.Method.POST);

        request.addParam("deviceInspectionId", id);
        request.addParam("inspectionTarget", jsonString);
        request.addParam("score", score);
        request.addParam("deviceAdvice", description);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                // The local description again hides the advice parameter, so success passes on the
                // server's text.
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
            public void OnErrorResponse(VolleyError e) {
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

    @Override
    public void cancelRequest() {
        // Cancels the three quality-flow tags first.
        RequestManager.cancelAll(TAG_REQUEST_QUALITY_DETAIL);
        RequestManager.cancelAll(TAG_SUBMIT_QUALITY_PIC);
        RequestManager.cancelAll(TAG_SUBMIT_QUALITY_CONTENT);

        // Then cancels the three device-flow tags, so one call stops every kind of request this
        // model can start.
        RequestManager.cancelAll(TAG_REQUEST_DEVICE_DETAIL);
        RequestManager.cancelAll(TAG_SUBMIT_DEVICE_PIC);
        RequestManager.cancelAll(TAG_SUBMIT_DEVICE_CONTENT);
    }
}
