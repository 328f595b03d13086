/*
 * Records an on-site inspection point as checked, entirely in local storage through SharedPrefUtil
 * and Gson, with no network call. submitdata first rewrites the stored submission list, replacing
 * any earlier entry for the same point. It then rewrites the stored route list so that the point
 * and its mission show the new status. Both lists are read from preferences as JSON and written
 * back on every call. Times come in as milliseconds and are stored as seconds.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;
import com.mellarex.shexiangproperty.model.bean.NewSitePointBean;
import com.mellarex.shexiangproperty.model.bean.NewSubmitBean;
import com.mellarex.shexiangproperty.utils.SharedPrefUtil;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.INewEquipmentSubmitView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewEquipmentSubmitPresenter implements IBasePresenter {
    private final INewEquipmentSubmitView mView;

    public NewEquipmentSubmitPresenter(INewEquipmentSubmitView mView) {
        this.mView = mView;
    }

    /**
     * Empty because this presenter starts no request that could be cancelled.
     */
    @Override
    public void clear() {

    }

    /**
     * Returns true whenever it completes; a parse or storage failure shows up only as an
     * exception, never as false.
     */
    public boolean submitdata(Context context, String goodsPic, int onsitepointid,
                              int onsitemissionid, long createtime, String goodsTarget,int score,String remark) {
        String maintenance = SharedPrefUtil.getMaintenance(context);
        Gson gson = new Gson();
        Type type = new TypeToken<List<NewSubmitBean>>() {
        }.getType();
        List<NewSubmitBean> idleRecord = new ArrayList<>();
        // With no stored text the list starts empty, so the first submission produces a
        // one-element JSON array.
        if (!StringUtil.isNull(maintenance)) {
            idleRecord = gson.fromJson(maintenance, type);
        }
        boolean isRepeat = false;
        int repeatIndex = -1;
        // Only the first entry with this point id is found; a later duplicate, if any, stays in
        // the list.
        if (idleRecord != null && idleRecord.size() > 0) {
            for (int i = 0; i < idleRecord.size(); i++) {
                if (idleRecord.get(i).getOnsitepointid() == onsitepointid) {//判断是否重复提交
                    isRepeat = true;
                    repeatIndex = i;
                    break;
                }
            }
        }
        // Both branches build the same record; the repeat branch only removes the old one first,
        // so a resubmitted point moves to the end of the list instead of keeping its place.
        if (isRepeat){
            idleRecord.remove(repeatIndex);
            NewSubmitBean idleRecord1 = new NewSubmitBean();
            idleRecord1.setOnsitepointid(onsitepointid);
            idleRecord1.setGoods_pic(goodsPic);
            idleRecord1.setOnsitemissionid(onsitemissionid);
            // Integer division drops the milliseconds: 12345 becomes 12.
            idleRecord1.setCreatetime(createtime / 1000);
            idleRecord1.setGoods_target(goodsTarget);
            idleRecord1.setScore(score);
            idleRecord1.setRemark(remark);
            idleRecord1.setStatus(1);
            idleRecord.add(idleRecord1);
            SharedPrefUtil.saveMaintenance(context, gson.toJson(idleRecord));
        }else {
            NewSubmitBean idleRecord2 = new NewSubmitBean();
            idleRecord2.setOnsitepointid(onsitepointid);
            idleRecord2.setGoods_pic(goodsPic);
            idleRecord2.setOnsitemissionid(onsitemissionid);
            idleRecord2.setCreatetime(createtime / 1000);
            idleRecord2.setGoods_target(goodsTarget);
            idleRecord2.setScore(score);
            idleRecord2.setRemark(remark);
            idleRecord2.setStatus(1);
            idleRecord.add(idleRecord2);
            SharedPrefUtil.saveMaintenance(context, gson.toJson(idleRecord));
        }
        //        更改点位状况
        String routeRecord = SharedPrefUtil.getRoute(context);
        // The submission list is already saved at this point, so an exception here leaves the new
        // record stored while the route still shows the old status.
        List<NewEquipmentBean> newEquipmentBeanList = gson.fromJson(routeRecord, new TypeToken<List<NewEquipmentBean>>() {
        }.getType());
        if (newEquipmentBeanList != null && newEquipmentBeanList.size() > 0) {
            // The loop does not stop at the first match, so every mission with this id is updated.
            for (NewEquipmentBean bean : newEquipmentBeanList) {
                if (bean.getId() == onsitemissionid) {
                    // b stays true only while every other point of the mission has a status other
                    // than 0; the submitted point counts as done whatever its old status was.
                    boolean b = true;
                    for (NewSitePointBean pointBean : bean.getOnSitePointList()) {
                        if (pointBean.getId() == onsitepointid) {
                            pointBean.setStatusMsg("\u5df2\u5de1\u68c0");
                            pointBean.setStatus(1);
                            pointBean.setOnsitetime(createtime / 1000);
                            // Date takes milliseconds, so the full createtime is used here rather
                            // than the seconds value stored above; the text uses the device's
                            // default time zone.
                            Date curDate = new Date(createtime);
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String str = df.format(curDate);
                            pointBean.setOnsitetimeMsg(str);
                        } else {
                            if (pointBean.getStatus() == 0) {
                                b = false;
                            }
                        }
                    }
                        // Example: points A and C at status 0 and B at 1; submitting A leaves C at
                        // 0, so the mission gets status 2; submitting C afterwards gives status 1.
                        if (b) {//全部点位已巡检完毕
                            bean.setStatus(1);
                            bean.setStatusMsg("\u5df2\u5de1\u68c0");
                        } else {//有没巡检的点位
                            bean.setStatus(2);
                            bean.setStatusMsg("\u5de1\u68c0\u4e2d");
                        }

                }
            }
        }
        // The route is written back even when no mission matched, so its stored JSON is
        // regenerated from the parsed beans.
        SharedPrefUtil.saveRoute(context, gson.toJson(newEquipmentBeanList));
        return true;
    }
}
