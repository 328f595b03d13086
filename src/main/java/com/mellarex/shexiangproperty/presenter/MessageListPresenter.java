/*
 * Loads a paged message list for IMessageListView through MessageListModel, five items per page.
 * The presenter keeps the page cursor. requestList fetches page pageNo, and a non-empty response
 * moves the cursor forward. resetPageNo returns to the first page, so a refresh calls it before
 * requestList.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.MessageListModel;
import com.mellarex.shexiangproperty.model.bean.MessageListBean;
import com.mellarex.shexiangproperty.view.IMessageListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenter implements IBasePresenter {

    private IMessageListView mView;
    private MessageListModel mModel;

    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 5;
    /**
     * 1-based page to request next. Only a non-empty response increments it, and only resetPageNo
     * sets it back to 1.
     */
    private int pageNo = 1;

    public MessageListPresenter(IMessageListView view) {
        mView = view;
        mModel = new MessageListModel();
    }

    public void resetPageNo() {
        pageNo = 1;
    }

    /**
     * isFirst decides only whether a loading dialog is shown. onPostExecute ends both the dialog
     * and the refresh state either way.
     */
    public void requestList(final boolean isFirst) {
        mModel.requestList(pageSize, pageNo, new HttpRequestListener<List<MessageListBean>>() {

            @Override
            public void onPerExecute() {
                if (isFirst) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int errorId, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorId, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int requestId, List<MessageListBean> data) {
                // Example: page 1 returns 5 items, so setList replaces the list and pageNo becomes
                // 2. Page 2 returns 3 items, so appendList adds them and pageNo becomes 3. An
                // empty page 3 changes nothing. An empty first page sets an empty list, which
                // clears old rows.
                if (data != null && data.size() > 0) {
                    if (pageNo == 1) {
                        mView.setList(data);
                    } else {
                        mView.appendList(data);
                    }

                    pageNo++;
                } else if (pageNo == 1) {
                    mView.setList(new ArrayList<MessageListBean>());
                }
            }

        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();


    }
}
