/*
 * Connects an IAdvertisementView to an AdvertisementModel for two actions: submitting an
 * application and loading the history for one id. Both requests use an HttpRequestListener with
 * the same handling. The loading dialog opens at start and closes at the end. Server errors show
 * as a toast, token errors go to tokenError and network failures show the network toast. Only the
 * success callbacks differ, and clear asks the model to cancel its requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.AdvertisementModel;
import com.mellarex.shexiangproperty.model.bean.AdvertisementHistoryBean;
import com.mellarex.shexiangproperty.view.IAdvertisementView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class AdvertisementDetailPresenter implements IBasePresenter {
    private IAdvertisementView mView;
    private AdvertisementModel mModel;

    public AdvertisementDetailPresenter(IAdvertisementView view) {
        mView = view;
        mModel = new AdvertisementModel();
    }

    /**
     * All seven values are forwarded unchanged, and the dates stay plain strings, so any format
     * rule is left to the model or the server.
     */
    public void submit(int resourceId, String title, String applicantName,
                       String applicantPhone, String startDate, String endDate, String description) {
        mModel.submit(resourceId, title, applicantName, applicantPhone, startDate, endDate, description,
                new HttpRequestListener<String>() {
                    @Override
                    public void onPerExecute() {
                        mView.showLoadingDialog();
                    }

                    @Override
                    public void onPostExecute() {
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
                    public void onResponseSuccess(int statusCode, String data) {
                        // The response body is ignored; reaching this callback alone means the
                        // view is told the submit succeeded.
                        mView.submitSuccess();
                    }
                });
    }

    /**
     * Loads the history list for the given id through requestHistory, using the same dialog and
     * error handling as submit.
     */
    public void requestList(int id) {
        mModel.requestHistory(id, new HttpRequestListener<List<AdvertisementHistoryBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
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
            public void onResponseSuccess(int statusCode, List<AdvertisementHistoryBean> data) {
                // The list is passed without a null or empty check, so submitHistorySuccess
                // receives whatever the model delivered, null included.
                mView.submitHistorySuccess(data);
            }
        });
    }

    @Override
    public void clear() {
        // This cancels the model's pending submit or history request.
        mModel.cancelRequest();
    }
}
