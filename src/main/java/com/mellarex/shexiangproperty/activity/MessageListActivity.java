package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.MessageListBean;
import com.mellarex.shexiangproperty.presenter.MessageListPresenter;
import com.mellarex.shexiangproperty.view.IMessageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：下拉刷新第一页，上拉加载下一页
 */
public class MessageListActivity extends BaseActivity<MessageListPresenter, IMessageListView> implements IMessageListView {

    private PullToRefreshListView mListView;

    private List<MessageListBean> mList = new ArrayList<>();
    private MessageListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initTitleBarWithOutFinishAnimation("我的消息");
        initListView();
        mPresenter.requestList(true);
    }

    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_list_view);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.resetPageNo();
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                mPresenter.requestList(false);
            }
        });
        mAdapter = new MessageListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<MessageListPresenter> getPresenterClass() {
        return MessageListPresenter.class;
    }

    @Override
    protected Class<IMessageListView> getViewClass() {
        return IMessageListView.class;
    }

    @Override
    public void setList(List<MessageListBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendList(List<MessageListBean> list) {
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    class MessageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.list_view_message, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessageListBean bean = mList.get(position);
            holder.titleTxt.setText(bean.getTitle());
            holder.timeTxt.setText(bean.getTime());
            holder.contentTxt.setText(bean.getContent());
            return convertView;
        }

        class ViewHolder {
            TextView titleTxt, timeTxt, contentTxt;

            public ViewHolder(View convertView) {
                titleTxt = (TextView) convertView.findViewById(R.id.msg_title_txt);
                timeTxt = (TextView) convertView.findViewById(R.id.msg_time_txt);
                contentTxt = (TextView) convertView.findViewById(R.id.msg_content_txt);
            }
        }
    }
}
