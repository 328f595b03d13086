/*
 * Submits an express entry in two stages. submit sends the text fields through
 * ExpressReceiverModel, and on success submitPic uploads pictures one request at a time, each
 * started from the previous one's success callback. mPicIndex is the state shared along that chain
 * and numbers the uploads from 1. The loading dialog opened by the first request stays up until
 * the chain ends or fails, and clear cancels requests through the model.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.ExpressReceiverModel;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.view.IExpressReceiveView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class ExpressReceivePresenter implements IBasePresenter{

    private IExpressReceiveView mView;
    private ExpressReceiverModel mModel;

    public ExpressReceivePresenter(IExpressReceiveView iExpressReceiveView) {
        this.mView = iExpressReceiveView;
        mModel = new ExpressReceiverModel();
    }

    /**
     * A picList of size one finishes after the text submission. Any larger list starts the picture
     * chain, with mPicIndex reset to 1.
     */
    public void submit(final List<PictureBean> picList, final String expressNo, final String receiverName,
                       final String receiverPhone, final String handlerName, String handlerPhone, final String remarks) {
        mModel.submitContent(expressNo, receiverName, receiverPhone, handlerName, handlerPhone, remarks, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // When pictures follow, the dialog is left open here and closed by the picture
                // chain instead. For that case the error handlers below close it directly, because
                // no chain will start.
                if (picList.size() == 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String info) {
                mView.showToast(info);
                if (picList.size() != 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onTokenError(int code, String info) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
                if (picList.size() != 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseSuccess(int code, String data) {
                if (picList.size() == 1){
                    mView.submitSuccess();
                }else {
                    mPicIndex = 1;
                    submitPic(expressNo,picList);
                }
            }
        });
    }

    /**
     * Picture numbering starts at 1, and this field is reset before each upload chain starts.
     */
    private int mPicIndex = 1;
    /**
     * Uploads picList entry mPicIndex - 1 under number mPicIndex and recurses on success until
     * mPicIndex reaches picList.size() - 1. For a list of three, entries 0 and 1 are sent as
     * numbers 1 and 2, and then submitSuccess is called.
     */
    public void submitPic(final String qrcode, final List<PictureBean> picList) {
        mModel.submitPic(qrcode, mPicIndex, picList.get(mPicIndex - 1).getPath(), new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
                // The dialog is closed here only for the final upload of the chain. Errors on
                // earlier uploads close it in the handlers below, since the chain stops there.
                if (mPicIndex == picList.size() - 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String info) {
                mView.showToast(info);
                if (mPicIndex != picList.size() - 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onTokenError(int code, String info) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
                if (mPicIndex != picList.size() - 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseSuccess(int code, String data) {
                if (mPicIndex == picList.size() - 1){
                    mView.submitSuccess();
                }else {
                    mPicIndex++;
                    submitPic(qrcode, picList);
                }
            }
        });

    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
