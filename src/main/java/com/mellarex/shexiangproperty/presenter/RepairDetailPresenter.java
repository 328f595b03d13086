/*
 * Drives a repair detail screen through RepairDetailModel. It loads the record and carries out the
 * actions on it: recalling or refusing with a reason, loading the EngBean list, sending to an
 * engineer, and changing the status. Each method makes one request. Its listener wraps the request
 * in the loading dialog, shows toasts for response and network errors, calls tokenError for token
 * errors and reports success through its own view method. No method calls another, so the order of
 * actions is decided by the view. clear cancels the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.RepairDetailModel;
import com.mellarex.shexiangproperty.model.bean.EngBean;
import com.mellarex.shexiangproperty.model.bean.RepairDetailBean;
import com.mellarex.shexiangproperty.view.IRepairDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class RepairDetailPresenter implements IBasePresenter {

    private IRepairDetailView mView;
    private RepairDetailModel mModel;

    public RepairDetailPresenter(IRepairDetailView view) {
        mView=view;
        mModel=new RepairDetailModel();
    }

    /**
     * Loads one repair by id and type; the bean is passed to initUI unchanged.
     */
    public void requestDetail(int id,int type){
        mModel.requestDetail(id, type, new HttpRequestListener<RepairDetailBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, RepairDetailBean result) {
                mView.initUI(result);
            }
        });
    }

    /**
     * Recalls the repair with the given reason. The server's response string goes to
     * recallSuccess, while send, change and refuse report success with no data.
     */
    public void recall(int id,int type,String reason){
        mModel.recall(id,type,reason, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                mView.recallSuccess(result);
            }
        });
    }

    /**
     * Loads the EngBean list for this repair's repairType and repairId and passes it to
     * requestEngListSuccess.
     */
    public void requestEngList(int repairType,int repairId){
        // Type comes before id here, matching requestEng, while requestDetail, recall, send,
        // change and refuse take the id first.
        mModel.requestEng(repairType,repairId, new HttpRequestListener<List<EngBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<EngBean> result) {
                mView.requestEngListSuccess(result);
            }
        });
    }

    public void send(int repairId,int repairType,int engineerId){
        // Assigns the repair to engineerId. On success only sendSuccess is called; the detail is
        // not reloaded here.
        mModel.send(repairId, repairType, engineerId, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String responseString) {
            mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                mView.sendSuccess();
            }
        });
    }

    public void change(int repairId,int repairType,int status){
        // Passes status to the model as given, with no check on its value; on success
        // changeSuccess is called with no data.
        mModel.change(repairId, repairType, status, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                mView.changeSuccess();
            }
        });
    }

    public void refuse(int repairId,int repairType,String reason){
        // Refuses the repair with a reason; the result string is dropped and refuseSuccess is
        // called.
        mModel.refuse(repairId, repairType, reason, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                mView.refuseSuccess();
            }
        });
    }

    /**
     * One model instance serves all six request methods, so this single cancel covers whichever
     * request is pending.
     */
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
