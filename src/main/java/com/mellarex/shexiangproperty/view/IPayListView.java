/*
 * Callbacks a screen implements to receive pay list results from lookups by phone number, ID card
 * or name.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.PayListBean;

import java.util.List;

public interface IPayListView extends IBaseView {

    void selectForPhoneSuccess(List<PayListBean> result);

    void selectForIdCardSuccess(List<PayListBean> result);

    void selectForNameSuccess(List<PayListBean> result);
}
