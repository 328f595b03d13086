/*
 * Extends IBaseView with one setList callback that receives a list of CameraListBean entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.CameraListBean;

import java.util.List;

public interface ICameraListView extends IBaseView {
    //获取列表
    void setList(List<CameraListBean> list);
}
