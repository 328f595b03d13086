/*
 * Loads the notice list page by page from NoticeListModel and hands it to the view, and sends a
 * read mark for a single notice. pageNo is shared state between calls: it starts at 1, advances
 * after each non-empty page, and is set back to 1 by resetPageNo before a refresh. clear cancels
 * the model's pending request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.NoticeListModel;
import com.mellarex.shexiangproperty.model.bean.NoticeListBean;
import com.mellarex.shexiangproperty.view.INoticeListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeListPresenter implements IBasePresenter {

    private NoticeListModel mModel;
    private INoticeListView mView;

    /**
     * Fixed page size sent with every list request.
     */
    private int pageSize = 5;
    private int pageNo = 1;

    public NoticeListPresenter(INoticeListView mView) {
        this.mView = mView;
        mModel = new NoticeListModel();
    }

    public void resetPageNo() {
        pageNo = 1;
    }

    /**
     * isFirst only decides whether the loading dialog appears; whether the list is replaced or
     * appended depends on pageNo alone.
     */
    public void requestNoticeList(final boolean isFirst) {
        mModel.noticeList(pageSize, pageNo, new HttpRequestListener<List<NoticeListBean>>() {

            @Override
            public void onPerExecute() {
                if (isFirst)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<NoticeListBean> list) {
                if (list != null && list.size() > 0) {
                    // pageNo is read when the response arrives, so calling resetPageNo while a
                    // later page is still loading makes that page replace the list.
                    if (pageNo == 1) {
                        mView.setList(list);
                    } else {
                        mView.appendList(list);
                    }

                    // Only a non-empty page advances the counter: page 1 with items sets pageNo to
                    // 2, an empty page 2 leaves it at 2, so the next call asks for page 2 again.
                    pageNo++;
                } else if (pageNo == 1) {
                    mView.setList(new ArrayList<NoticeListBean>());
                }
            }
        });
    }

    /**
     * Every callback is empty, so the result and any error are ignored and the view gets no
     * feedback.
     */
    public void readDetail(int id) {
        mModel.readNotice(id, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public void onResponseError(int code, String message) {

            }

            @Override
            public void onTokenError(int code, String message) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onResponseSuccess(int code, String s) {

            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
