/*
 * Fills an ICameraListView with a camera list taken from CameraListModel. requestCameraList first
 * gives the view a four-item list built locally and then starts the model request. When that
 * request succeeds, its list replaces the first one through a second setList call. The isFirst
 * flag controls only whether the loading dialog opens. Errors go to the view as toasts or
 * tokenError, and clear cancels the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.CameraListModel;
import com.mellarex.shexiangproperty.model.bean.CameraListBean;
import com.mellarex.shexiangproperty.view.ICameraListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头列表
 */
public class CameraListPresenter implements IBasePresenter {
    private ICameraListView mView;
    private CameraListModel mModel;

    public CameraListPresenter(ICameraListView view) {
        mView = view;
        mModel = new CameraListModel();
    }

    /**
     * isFirst is final so that the anonymous listener can read it.
     */
    public void requestCameraList(final boolean isFirst) {
        // mock
        List<CameraListBean> mockData = new ArrayList<>();
        CameraListBean bean = new CameraListBean();
        bean.setName("FBI一号楼");
        CameraListBean bean1 = new CameraListBean();
        bean1.setName("FBI二号楼");
        CameraListBean bean2 = new CameraListBean();
        bean2.setName("FBI三号楼");
        CameraListBean bean3 = new CameraListBean();
        bean3.setName("FBI四号楼");
        mockData.add(bean);
        mockData.add(bean1);
        mockData.add(bean2);
        mockData.add(bean3);
        // setList runs here at once, before the request starts, so the view always shows these
        // four entries until a success callback replaces them.
        mView.setList(mockData);
        mModel.requestCameraList(new HttpRequestListener<List<CameraListBean>>() {
            @Override
            public void onPerExecute() {
                // On later calls with isFirst false, no dialog opens and the refresh happens
                // quietly.
                if (isFirst)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // cancelLoadingDialog runs even when isFirst was false and no dialog was shown, so
                // the view has to accept a cancel with nothing open.
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int statusCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int statusCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int statusCode, List<CameraListBean> data) {
                // This second setList replaces the locally built list; on an error or network
                // failure the four local entries stay.
                mView.setList(data);
            }
        });
    }

    @Override
    public void clear() {
        // This cancels the camera request still running in the model.
        mModel.cancelRequest();
    }
}
