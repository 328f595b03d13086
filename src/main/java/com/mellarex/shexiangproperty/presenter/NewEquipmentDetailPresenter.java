/*
 * Shows a single equipment record taken from the locally cached route list, with no network
 * request.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;
import com.mellarex.shexiangproperty.utils.SharedPrefUtil;
import com.mellarex.shexiangproperty.view.INewEquipmentDetailView;

import java.lang.reflect.Type;
import java.util.List;

public class NewEquipmentDetailPresenter implements IBasePresenter {

    private final INewEquipmentDetailView mView;

    public NewEquipmentDetailPresenter(INewEquipmentDetailView view) {
        mView = view;
    }

    /**
     * Reads the JSON list that NewEquipmentPresenter.parsing stores with saveRoute and turns it
     * back into NewEquipmentBean objects with Gson. The first bean whose id equals id goes to
     * setview, and the loop stops there. If no bean matches, or no list is cached, the view is not
     * called.
     */
    public void readfile(Context context, int id){
        String string = SharedPrefUtil.getRoute(context);
        Gson gson = new Gson();
        Type type = new TypeToken<List<NewEquipmentBean>>(){}.getType();
        List<NewEquipmentBean> list = gson.fromJson(string, type);
        if(list!=null&&list.size()>0){
            for (NewEquipmentBean equipmentBean:list){
                if(equipmentBean.getId()==id){
                    mView.setview(equipmentBean);
                    return;
                }
            }
        }
    }

    @Override
    public void clear() {

    }
}
