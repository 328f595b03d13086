/*
 * Backs the repair publishing screen through RepairPublishModel. It loads the region list, loads
 * the type list for a chosen region, and submits a repair followed by its pictures. submitContent
 * sends the text, and its Integer result becomes the id that submitPic uploads to. Pictures go one
 * per request, each started from the previous upload's success callback and numbered by mPicIndex.
 * The dialog opened by submitContent stays open across the chain and is closed at the final index
 * or on an error.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.RepairPublishModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.view.IRepairPublishView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class RepairPublishPresenter implements IBasePresenter {

    private IRepairPublishView mView;
    private RepairPublishModel mModel;
    /**
     * 1-based picture number for the upload chain; submitContent resets it to 1 and only
     * submitPic's success callback advances it.
     */
    private int mPicIndex=1;

    public RepairPublishPresenter(IRepairPublishView view) {
        mView=view;
        mModel=new RepairPublishModel();
    }

    /**
     * Takes no arguments; the region list goes to requestRegionListSuccess.
     */
    public void requestRegionList() {
        mModel.requestRegionList(new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int code, List<KeyValueBean> result) {
                mView.requestRegionListSuccess(result);
            }
        });
    }

    /**
     * Needs a regionId, so a region from requestRegionList's result must be chosen first.
     */
    public void requestType(int regionId){
        mModel.requestTypeList(regionId, new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int code, List<KeyValueBean> result) {
            mView.requestTypeListSuccess(result);
            }
        });
    }

    public void submitContent(final List<PictureBean> picList, final int type,int regionId,int typeId,String content,String requirement){
        // Sends type, regionId, typeId, content and requirement. The returned Integer is passed to
        // submitPic as its id, together with the unchanged type.
        mModel.submitContent(type, regionId, typeId,content, requirement, new HttpRequestListener<Integer>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // With pictures pending, the dialog stays open unless the request fails, and
                // submitPic closes it after the last upload.
                if (picList.size() == 1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String responseString) {
            // Closes the dialog whatever the list size, so it does not stay open when pictures
            // were going to follow.
            mView.cancelLoadingDialog();
            mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.cancelLoadingDialog();
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, Integer result) {
                if (picList.size() == 1){
                    mView.submitSuccess();
                }else {
                    // Reset so the chain starts at picList entry 0, even if an earlier submission
                    // left the index higher.
                    mPicIndex=1;
                    submitPic(picList, type, result);
                }
            }
        });
    }

    public void submitPic(final List<PictureBean> picList, final int type, final int id){
        // Uploads entry mPicIndex-1 as picture number mPicIndex for record id, so mPicIndex must
        // lie in 1..picList.size().
        mModel.submitPic(type, id, mPicIndex, picList.get(mPicIndex-1).getPath(), new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {
                // Closes the dialog only at the final index; earlier uploads keep it open for the
                // next one.
                if (mPicIndex == picList.size()-1){
                    mView.cancelLoadingDialog();
                }
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.cancelLoadingDialog();
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.cancelLoadingDialog();
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String result) {
                // With 3 entries this sends numbers 1 and 2 from entries 0 and 1 and then calls
                // submitSuccess. Before the final index it advances mPicIndex and starts the next
                // upload.
                if (mPicIndex == picList.size()-1){
                    mView.submitSuccess();
                }else {
                    mPicIndex++;
                    submitPic(picList,type,id);
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
