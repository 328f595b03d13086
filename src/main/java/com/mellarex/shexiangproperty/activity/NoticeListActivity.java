/*
 * Shows a paged list of notices that the user can pull down to reload or pull up to extend. The
 * activity acts as the INoticeListView for NoticeListPresenter: it asks the presenter for data on
 * resume and on each pull, and the presenter answers through setList, appendList and
 * onRefreshComplete. The inner adapter renders the activity's mList, which only the adapter
 * changes. Tapping a row passes the notice id to the presenter and opens BaseWebActivity on the
 * notice's URL.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.base.BaseWebActivity;
import com.mellarex.shexiangproperty.model.bean.NoticeListBean;
import com.mellarex.shexiangproperty.presenter.NoticeListPresenter;
import com.mellarex.shexiangproperty.view.INoticeListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity<NoticeListPresenter, INoticeListView> implements INoticeListView {
    /**
     * Assigned by NoticeListActivity_ViewBinding during ButterKnife.bind, so it is null until
     * onCreate has bound the views.
     */
    PullToRefreshListView mListView;


    /**
     * Owned by the activity but changed only through the adapter, which calls notifyDataSetChanged
     * after each change so the list redraws.
     */
    private List<NoticeListBean> mList = new ArrayList<>();
    private NoticeListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // Must follow setContentView so the views can be found, and must come before initListView,
        // which uses mListView.
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("通知公告");
        initListView();
    }

    @Override
    protected void onResume() {
        // Each resume resets the page and reloads, so returning from a notice's detail screen
        // starts the list again at its first page.
        super.onResume();
        mPresenter.resetPageNo();
        mPresenter.requestNoticeList(false);
    }

    private void initListView() {
        // Inflated without a parent; the list shows it in place of rows whenever the adapter
        // reports zero items.
        View v = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(v);
        // BOTH turns on pull-down refresh and pull-up loading.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the page before requesting, so the result replaces the list
                // rather than extending it.
                mPresenter.resetPageNo();
                mPresenter.requestNoticeList(false);
            }

            // Pull-up does not reset the page, so the presenter carries on from the page it has
            // reached.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                mPresenter.requestNoticeList(false);
            }
        });
        mAdapter = new NoticeListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<NoticeListPresenter> getPresenterClass() {
        return NoticeListPresenter.class;
    }

    @Override
    protected Class<INoticeListView> getViewClass() {
        return INoticeListView.class;
    }

    @Override
    public void setList(List<NoticeListBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void appendList(List<NoticeListBean> list) {
        mAdapter.appendList(list);
    }

    /**
     * Stops the pull indicator; if the presenter never calls this after a pull, the indicator
     * keeps spinning.
     */
    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    class NoticeListAdapter extends BaseAdapter {

        private int prePosition = -1;

        /**
         * Clears the rows and copies the new ones in, so an empty list leaves the list empty and
         * shows the empty view.
         */
        public void setList(List<NoticeListBean> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void appendList(List<NoticeListBean> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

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
            // The row id is the position, not the notice's own id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated and given a holder only when no recycled view is offered;
            // otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.
                        list_view_notice, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            initItem(viewHolder, position);
            return convertView;
        }

        /**
         * Every row field is set again, including the click listener, because a recycled row still
         * carries the values and listener of the notice it showed before.
         */
        private void initItem(ViewHolder holder, int position) {
            final NoticeListBean bean = mList.get(position);
            // A read notice shows icon_horn2 and hides the unread marker; an unread one shows
            // icon_horn1 and the marker.
            if (bean.isRead()) {
                holder.isReadImg.setImageResource(R.mipmap.icon_horn2);
                holder.isReadView.setVisibility(View.GONE);
            } else {
                holder.isReadImg.setImageResource(R.mipmap.icon_horn1);
                holder.isReadView.setVisibility(View.VISIBLE);
            }
            holder.titleTxt.setText(bean.getTitle());
            holder.timeTxt.setText(bean.getTime());
            holder.contentTxt.setText(bean.getContent());

            // The listener captures this position's bean, so a tap acts on the notice the row
            // currently shows.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter receives the id before the detail screen opens.
                    mPresenter.readDetail(bean.getId());
                    //打开详情
                    Intent intent = new Intent(NoticeListActivity.this, BaseWebActivity.class);
                    // BaseWebActivity receives the title under "title" and the notice's page under
                    // "URL".
                    intent.putExtra("title", "通知公告");
                    intent.putExtra("URL", bean.getUrl());
                    startActivity(intent);
                }
            });

        }

        /**
         * Caches the child views so findViewById runs once per inflated row, not once per getView
         * call.
         */
        class ViewHolder {
            LinearLayout layout;
            ImageView isReadImg;
            TextView titleTxt, timeTxt, contentTxt;
            View isReadView;

            public ViewHolder(View convertView) {
                layout = (LinearLayout) convertView.findViewById(R.id.layout);
                isReadImg = (ImageView) convertView.findViewById(R.id.is_read_img);
                titleTxt = (TextView) convertView.findViewById(R.id.notice_title_txt);
                timeTxt = (TextView) convertView.findViewById(R.id.time_txt);
                contentTxt = (TextView) convertView.findViewById(R.id.notice_content_txt);
                isReadView = convertView.findViewById(R.id.is_read_view);
            }
        }

    }

}
