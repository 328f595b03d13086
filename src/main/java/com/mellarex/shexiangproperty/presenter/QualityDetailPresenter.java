/*
 * Connects a quality or device inspection detail screen to QualityDetailModel. It loads one record
 * into the view, and it submits an inspection's text first and its pictures after. Every request
 * passes an anonymous HttpRequestListener. Its callbacks show or close the view's loading dialog,
 * show a toast for response and network errors, and hand token errors to tokenError. Submission is
 * a chain: submitQualityContent or submitDeviceContent sends the text, and on success it resets
 * mPicIndex to 1 and calls the matching picture method. That method calls itself from its success
 * callback until the final index is reached. clear cancels the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.QualityDetailModel;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.model.bean.QualityDetailBean;
import com.mellarex.shexiangproperty.view.IQualityDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class QualityDetailPresenter implements IBasePresenter {

    /**
     * Receives every result and UI signal of this presenter; it is set once in the constructor and
     * never replaced.
     */
    private IQualityDetailView mView;
    private QualityDetailModel mModel;
    /**
     * 1-based number of the picture being uploaded. It is sent to the server as-is, and
     * picList.get(mPicIndex-1) supplies the file. Only upload success callbacks advance it, each
     * chain starts it again at 1, and submitQualityPic and submitDevicePic share it.
     */
    private int mPicIndex=1;

    public QualityDetailPresenter(IQualityDetailView view) {
        mView=view;
        mModel=new QualityDetailModel();
    }

    /**
     * Loads a quality inspection record by id. The dialog spans the whole request, and a
     * successful bean is passed to initUI unchanged.
     */
    public void requestQualityDetail(int id){
        mModel.requestQualityDetail(id, new HttpRequestListener<QualityDetailBean>() {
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
            public void onResponseSuccess(int code, QualityDetailBean result) {
                mView.initUI(result);
            }
        });
    }

    /**
     * 提交质控图片
     */
    public void submitQualityPic(final List<PictureBean> picList, final int qualityId){
        // Uploads one picture: mPicIndex is sent as the picture number and picList entry
        // mPicIndex-1 gives the path, so mPicIndex must lie between 1 and picList.size() when this
        // runs.
        mModel.submitQualityPic(qualityId, mPicIndex, picList.get(mPicIndex-1).getPath(), new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {
                // The loading dialog opened by submitQualityContent stays up through the whole
                // chain and is closed here after the last upload, or by an error callback earlier.
                if (mPicIndex == picList.size()-1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String responseString) {
                // At the final index the dialog is left to onPostExecute, which closes it only
                // there. At any other index the error callback must close it itself, or it would
                // stay open after the chain stops.
                if (mPicIndex != picList.size()-1) mView.cancelLoadingDialog();
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                if (mPicIndex != picList.size()-1) mView.cancelLoadingDialog();
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                if (mPicIndex != picList.size()-1) mView.cancelLoadingDialog();
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                // The chain stops when mPicIndex equals picList.size()-1. For example, with 4
                // entries it sends numbers 1, 2 and 3 from entries 0, 1 and 2, then calls
                // submitSuccess. Otherwise it advances the index and recurses, so uploads run
                // strictly one after another.
                if (mPicIndex == picList.size()-1){
                    mView.submitSuccess();
                }else {
                    mPicIndex++;
                    submitQualityPic(picList,qualityId);
                }
            }
        });
    }

    /**
     * Sends the text part of a quality inspection (jsonString, score, remark). When picList has
     * exactly one entry the submission ends here. Any other size starts the picture chain after
     * success, with the dialog kept open.
     */
    public void submitQualityContent(final List<PictureBean> picList, final int qualityId, String jsonString, int score,String remark){
        mModel.submitQualityContent(qualityId,jsonString,score,remark, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // Only a single-entry list finishes here, so only then is the dialog closed.
                // Otherwise it stays up for submitQualityPic.
                if (picList.size() == 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String responseString) {
                // When pictures were to follow, onPostExecute leaves the dialog open, so the error
                // callback closes it instead.
                if (picList.size() != 1) mView.cancelLoadingDialog();
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                if (picList.size() != 1) mView.cancelLoadingDialog();
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                if (picList.size() == 1){
                    mView.submitSuccess();
                }else {
                    // Reset because mPicIndex is shared between chains and may still hold the
                    // final number from an earlier submission.
                    mPicIndex=1;
                    submitQualityPic(picList,qualityId);
                }
            }
        });
    }

    /**
     * Same flow as requestQualityDetail but for a device inspection record, reusing
     * QualityDetailBean and initUI.
     */
    public void requestDeviceDetail(int id){
        mModel.requestDeviceDetail(id, new HttpRequestListener<QualityDetailBean>() {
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
            public void onResponseSuccess(int code, QualityDetailBean result) {
                mView.initUI(result);
            }
        });
    }

    public void submitDevicePic(final List<PictureBean> picList, final int deviceInspectionId){
        // Device counterpart of submitQualityPic, with the same index rule, dialog handling and
        // recursion, but uploading to deviceInspectionId.
        mModel.submitDevicePic(deviceInspectionId, mPicIndex, picList.get(mPicIndex-1).getPath(), new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {
                if (mPicIndex == picList.size()-1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String responseString) {
                if (mPicIndex != picList.size()-1) mView.cancelLoadingDialog();
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                if (mPicIndex != picList.size()-1) mView.cancelLoadingDialog();
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                if (mPicIndex != picList.size()-1) mView.cancelLoadingDialog();
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                if (mPicIndex == picList.size()-1){
                    mView.submitSuccess();
                }else {
                    mPicIndex++;
                    submitDevicePic(picList,deviceInspectionId);
                }
            }
        });
    }

    /**
     * Device counterpart of submitQualityContent: state takes the place of the JSON string, and a
     * single-entry picList again ends the submission here.
     */
    public void submitDeviceContent(final List<PictureBean> picList, final int deviceInspectionId, String state, int score,String remark){
        mModel.submitDeviceContent(deviceInspectionId,state,score,remark, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                if (picList.size() == 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String responseString) {
                if (picList.size() != 1) mView.cancelLoadingDialog();
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                if (picList.size() != 1) mView.cancelLoadingDialog();
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                if (picList.size() == 1){
                    mView.submitSuccess();
                }else {
                    // Reset since the shared mPicIndex may still hold the end value of a previous
                    // quality or device chain.
                    mPicIndex=1;
                    submitDevicePic(picList,deviceInspectionId);
                }
            }
        });
    }

    /**
     * Only cancels through the model; mView and mPicIndex are left as they are.
     */
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
