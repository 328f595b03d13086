/*
 * Loads the equipment list for INewEquipmentView from the server, with a locally cached copy as
 * fallback. commitList first uploads any pending data stored through getMaintenance, and fetches
 * the list only after that upload succeeds. With nothing pending, it fetches right away. A fetched
 * JSONArray is turned into nested beans by parsing, cached as JSON with saveRoute and shown. A
 * failure in either request shows the error, then shows the cached list through localdata.
 * NewEquipmentDetailPresenter reads the same cache.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellarex.shexiangproperty.activity.NewEquipmentActivity;
import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.NewEquipmentModel;
import com.mellarex.shexiangproperty.model.bean.NewDeviceBean;
import com.mellarex.shexiangproperty.model.bean.NewDeviceModelBean;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;
import com.mellarex.shexiangproperty.model.bean.NewSitePointBean;
import com.mellarex.shexiangproperty.utils.SharedPrefUtil;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.INewEquipmentView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewEquipmentPresenter implements IBasePresenter {

    private INewEquipmentView mView;
    private NewEquipmentModel mModel;

    public NewEquipmentPresenter(INewEquipmentView view) {
        mView = view;
        mModel = new NewEquipmentModel();
    }

    /**
     * Both the upload and the list fetch go through this one model, so a single cancelRequest
     * covers whichever is pending.
     */
    @Override
    public void clear() {
        mModel.cancelRequest();
    }

    /**
     * Entry point for loading the screen. commit holds the pending upload read with
     * getMaintenance. When StringUtil.isNull reports it empty, submitdata is skipped and
     * requestList runs directly.
     */
    public void commitList(final boolean isFirst, final NewEquipmentActivity context) {
        String commit = SharedPrefUtil.getMaintenance(context);
        if (StringUtil.isNull(commit)) {
            requestList(isFirst, context);
        } else {
            mModel.submitdata(commit, new HttpRequestListener<String>() {

                @Override
                public void onPerExecute() {
                    mView.showLoadingDialog();
                }

                // This dialog and refresh state end here. On success, requestList opens its own
                // dialog for the reload.
                @Override
                public void onPostExecute() {
                    mView.cancelLoadingDialog();
                    mView.onRefreshComplete();
                }

                // The upload failed, so the pending string stays stored for the next commitList
                // call, and the cached list is shown instead of fresh data.
                @Override
                public void onResponseError(int errorId, String message) {
                    mView.showToast(message);
                    localdata(context);
                }

                // Same fallback as onResponseError: the pending data is kept and the cached list
                // is shown.
                @Override
                public void onTokenError(int errorId, String message) {
                    mView.tokenError();
                    localdata(context);
                }

                // Same fallback again: the pending data survives a network failure.
                @Override
                public void onNetworkError() {
                    mView.showNetErrorToast();
                    localdata(context);
                }

                @Override
                public void onResponseSuccess(int requestId, String data) {
                    // The list is fetched only after the upload is accepted.
                    requestList(isFirst,context);
                    // Saving an empty string makes the next commitList skip the upload. It is
                    // cleared as soon as the reload starts, not when the reload finishes.
                    SharedPrefUtil.saveMaintenance(context,"");
                }
            });
        }
    }
    /**
     * Fetches the list as a raw JSONArray through the model's commitList. Success goes to parsing.
     * Every failure reports the error and then shows the cached list through localdata.
     */
    public void requestList(final boolean isFirst, final NewEquipmentActivity context) {
        mModel.commitList(context, new HttpRequestListener<JSONArray>() {

            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            // Each failure path reports the error first, then falls back to localdata, so the last
            // cached list is still shown.
            @Override
            public void onResponseError(int errorId, String message) {
                mView.showToast(message);
                localdata(context);
            }

            @Override
            public void onTokenError(int errorId, String message) {
                mView.tokenError();
                localdata(context);
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
                localdata(context);
            }

            // parsing both caches and displays the result, so a successful fetch never reads the
            // old cache.
            @Override
            public void onResponseSuccess(int requestId, JSONArray data) {
                parsing(data, context);
            }

        });
    }

    /**
     * Rebuilds the list from the JSON that parsing saved. An empty cache leaves the view
     * unchanged. A malformed cache makes Gson throw, and the catch absorbs it, which also leaves
     * the view unchanged.
     */
    private void localdata(Context context) {
        try {
            String string = SharedPrefUtil.getRoute(context);
            Gson gson = new Gson();
            Type type = new TypeToken<List<NewEquipmentBean>>() {
            }.getType();
            if (!StringUtil.isNull(string)) {
                List<NewEquipmentBean> list = gson.fromJson(string, type);
                mView.setList(list);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies every field by hand with org.json's opt getters, so a missing key gives 0, 0L or an
     * empty string instead of throwing. Example: an element {"id":7} becomes a bean with id 7, an
     * empty theme, period 0 and an empty onSitePointList. The tree has five levels: equipment,
     * on-site points, device models, templates and options.
     */
    private void parsing(JSONArray data, NewEquipmentActivity context) {
        List<NewEquipmentBean> list = new ArrayList<>();
        // A null or empty array skips both parsing and caching. The previously saved route stays
        // stored, while the view still receives an empty list.
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                NewEquipmentBean equipment = new NewEquipmentBean();
                equipment.setId(data.optJSONObject(i).optInt("id"));
                equipment.setTheme(data.optJSONObject(i).optString("theme"));
                equipment.setNumber(data.optJSONObject(i).optString("number"));
                equipment.setPeriod(data.optJSONObject(i).optInt("period"));
                equipment.setStatusMsg(data.optJSONObject(i).optString("statusMsg"));
                equipment.setStime(data.optJSONObject(i).optLong("stime"));
                equipment.setEtime(data.optJSONObject(i).optLong("etime"));
                equipment.setDateline(data.optJSONObject(i).optLong("dateline"));
                equipment.setState(data.optJSONObject(i).optInt("state"));
                equipment.setDevicetypeid(data.optJSONObject(i).optInt("devicetypeid"));
                equipment.setModelid(data.optJSONObject(i).optInt("modelid"));
                equipment.setStimeMsg(data.optJSONObject(i).optString("stimeMsg"));
                equipment.setEtimeMsg(data.optJSONObject(i).optString("etimeMsg"));
                equipment.setDatelineMsg(data.optJSONObject(i).optString("datelineMsg"));
                equipment.setStatus(data.optJSONObject(i).optInt("status"));
                // Each nested list starts empty and stays empty when its key is missing, so the
                // lists set in this method are never null.
                JSONArray array = data.optJSONObject(i).optJSONArray("onSitePointList");
                List<NewSitePointBean> newSite = new ArrayList<>();
                if (array != null && array.length() > 0) {
                    for (int j = 0; j < array.length(); j++) {
                        NewSitePointBean newSitePoint = new NewSitePointBean();
                        newSitePoint.setId(array.optJSONObject(j).optInt("id"));
                        newSitePoint.setOnSiteMissonId(array.optJSONObject(j).optInt("onSiteMissonId"));
                        newSitePoint.setDeviceId(array.optJSONObject(j).optInt("deviceId"));
                        newSitePoint.setAddress(array.optJSONObject(j).optString("address"));
                        newSitePoint.setStatusMsg(array.optJSONObject(j).optString("statusMsg"));
                        newSitePoint.setModelid(array.optJSONObject(j).optInt("modelid"));
                        newSitePoint.setGoods_pic(array.optJSONObject(j).optString("goods_pic"));
                        newSitePoint.setAdvicement(array.optJSONObject(j).optString("advicement"));
                        newSitePoint.setOnsitetime(array.optJSONObject(j).optLong("onsitetime"));
                        newSitePoint.setOnsitetimeMsg(array.optJSONObject(j).optString("onsitetimeMsg"));
                        newSitePoint.setStatus(array.optJSONObject(j).optInt("status"));
                        newSitePoint.setTheme(array.optJSONObject(j).optString("theme"));
                        newSitePoint.setStarttime(array.optJSONObject(j).optString("starttime"));
                        newSitePoint.setEndtime(array.optJSONObject(j).optString("endtime"));
                        // A device bean is attached to every point. When the "device" object is
                        // absent, that bean keeps its default field values.
                        NewDeviceBean device = new NewDeviceBean();
                        JSONObject obj = array.optJSONObject(j).optJSONObject("device");
                        if (obj != null) {
                            device.setDevice_name(obj.optString("device_name"));
                            device.setQr_code(obj.optString("qr_code"));
                            device.setDeviceNumber(obj.optString("deviceNumber"));
                            device.setMoid(obj.optInt("moid"));
                            device.setMoName(obj.optString("moName"));
                            device.setDateline(obj.optLong("dateline"));
                            device.setAddress(obj.optString("address"));
                            device.setNfc(obj.optString("nfc"));
                        }
                        newSitePoint.setDevice(device);
                        // Each point carries its own device models, and each model carries its own
                        // templates, built by the two loops below.
                        JSONArray jsonArray = array.optJSONObject(j).optJSONArray("deviceModelList");
                        List<NewDeviceModelBean> modelBeanList = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int k = 0; k < jsonArray.length(); k++) {
                                NewDeviceModelBean newDeviceModel = new NewDeviceModelBean();
                                newDeviceModel.setId(jsonArray.optJSONObject(k).optInt("id"));
                                newDeviceModel.setModelId(jsonArray.optJSONObject(k).optInt("modelId"));
                                newDeviceModel.setName(jsonArray.optJSONObject(k).optString("name"));
                                newDeviceModel.setCreateTimeStr(jsonArray.optJSONObject(k).optString("createTimeStr"));
                                newDeviceModel.setTypeId(jsonArray.optJSONObject(k).optInt("typeId"));
                                JSONArray jsonArrays = jsonArray.optJSONObject(k).optJSONArray("templateList");
                                List<NewDeviceModelBean.Template> tempList = new ArrayList<>();
                                if (jsonArrays != null && jsonArrays.length() > 0) {
                                    for (int l = 0; l < jsonArrays.length(); l++) {
                                        NewDeviceModelBean.Template template = new NewDeviceModelBean.Template();
                                        template.setId(jsonArrays.optJSONObject(l).optInt("id"));
                                        template.setNameId(jsonArrays.optJSONObject(l).optInt("nameId"));
                                        template.setTarget(jsonArrays.optJSONObject(l).optString("target"));
                                        // Each template's options are read from the "optionss"
                                        // key. isChecked is stored as the int it arrives as.
                                        JSONArray jsonArrayss = jsonArrays.optJSONObject(l).optJSONArray("optionss");
                                        List<NewDeviceModelBean.Template.Options> options = new ArrayList<>();
                                        if (jsonArrayss != null && jsonArrayss.length() > 0) {
                                            for (int m = 0; m < jsonArrayss.length(); m++) {
                                                NewDeviceModelBean.Template.Options op = new NewDeviceModelBean.Template.Options();
                                                op.setId(jsonArrayss.optJSONObject(m).optInt("id"));
                                                op.setIsChecked(jsonArrayss.optJSONObject(m).optInt("isChecked"));
                                                op.setValue(jsonArrayss.optJSONObject(m).optString("value"));
                                                options.add(op);
                                            }
                                        }
                                        template.setOptionss(options);
                                        tempList.add(template);
                                    }
                                }
                                newDeviceModel.setTemplateList(tempList);
                                modelBeanList.add(newDeviceModel);
                            }
                        }
                        newSitePoint.setDeviceModelList(modelBeanList);
                        newSite.add(newSitePoint);
                    }
                }
                equipment.setOnSitePointList(newSite);
                list.add(equipment);
            }
            // The cache holds the parsed beans rather than the raw response, so localdata and
            // NewEquipmentDetailPresenter can read it back with Gson as List<NewEquipmentBean>.
            Gson gson = new Gson();
            String string = gson.toJson(list);
            SharedPrefUtil.saveRoute(context, string);
        }
        // Runs for empty input too, so an empty response clears the view's list.
        mView.setList(list);
    }
}
