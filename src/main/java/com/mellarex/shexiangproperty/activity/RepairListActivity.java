/*
 * Shows a list of repair or complaint work orders, chosen by the KEY_TYPE extra, split into five
 * status tabs and filled by RepairListPresenter. onCreate sets the title and the publish button,
 * prepares the pull-to-refresh list and asks the presenter for the first tab. The presenter
 * answers through the IRepairListView methods setList, onRefreshStart and onRefreshComplete. Tab
 * switches, the pull gesture and returns from the detail or publish screens all call
 * requestRepairList with mType and mTabIndex, so those two fields decide what every request loads.
 * Rows live in mList, which both the adapter and initItem read.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.RepairListBean;
import com.mellarex.shexiangproperty.presenter.RepairListPresenter;
import com.mellarex.shexiangproperty.view.IRepairListView;

import java.util.ArrayList;
import java.util.List;

/**
 * mPresenter comes from BaseActivity. This class only reports, through the two overrides below,
 * which presenter and view classes it uses.
 */
public class RepairListActivity extends BaseActivity<RepairListPresenter, IRepairListView> implements IRepairListView {
    /**
     * 报修工单
     */
    public static final int VALUE_REPAIR = 0;
    /**
     * 投诉工单
     */
    public static final int VALUE_ADVICE = 1;

    /**
     * Extra key read in onCreate and passed on to RepairPublishActivity. The detail screen
     * receives the same literal "key_type" in initItem.
     */
    public static final String KEY_TYPE = "key_type";

    /**
     * The request codes let onActivityResult tell a return from the detail screen apart from a
     * return from the publish screen. Both reload the current tab on RESULT_OK.
     */
    public static final int REQUEST_CODE_DETAIL = 8;
    public static final int REQUEST_CODE_ADD = 16;

    /**
     * When read from the intent, any value other than VALUE_REPAIR or VALUE_ADVICE leaves the
     * title bar and publish button unset, but it is still sent to the presenter with every
     * request.
     */
    private int mType = VALUE_REPAIR;

    /**
     * Tab ids start at 1. They are passed as the last argument of requestRepairList and to the
     * detail screen as key_index.
     */
    public static final int TYPE_WAIT = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_RECEIVE = 3;
    public static final int TYPE_IN = 4;
    public static final int TYPE_CLEAR = 5;

    /**
     * Each status tab has a layout, a text and a marker image. initAllTab resets all of them, and
     * each tab method then highlights its own three views.
     */
    RelativeLayout mWaitLayout, mSendLayout, mReceiveLayout, mInLayout, mClearLayout;
    TextView mWaitTxt, mSendTxt, mReceiveTxt, mInTxt, mClearTxt;
    ImageView mWaitImg, mSendImg, mReceiveImg, mInImg, mClearImg;

    PullToRefreshListView mListView;

    /**
     * Starts at TYPE_WAIT, the tab of the first request in onCreate.
     */
    private int mTabIndex = TYPE_WAIT; // 记录当前tab

    private RepairListAdapter mAdapter; // listView adapter

    /**
     * Backing data for the adapter, which initItem also reads by position. Both must work on this
     * same list.
     */
    private List<RepairListBean> mList = new ArrayList<>(); // listView items


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_list);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra falls back to VALUE_REPAIR, the same as the field's initial value.
        mType = intent.getIntExtra(KEY_TYPE, VALUE_REPAIR);
        if (mType == VALUE_REPAIR) {
            initTitleBarWithOutFinishAnimation("报修工单");
            initSettingImg(R.mipmap.icon_neighborhood_pen, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RepairListActivity.this, RepairPublishActivity.class);
                    intent.putExtra(KEY_TYPE, VALUE_REPAIR);
                    startActivityForResult(intent, REQUEST_CODE_ADD);
                }
            });
        } else {
            if (mType == VALUE_ADVICE) {
                initTitleBarWithOutFinishAnimation("投诉工单");
                initSettingImg(R.mipmap.icon_neighborhood_pen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RepairListActivity.this, RepairPublishActivity.class);
                        intent.putExtra(KEY_TYPE, VALUE_ADVICE);
                        startActivityForResult(intent, REQUEST_CODE_ADD);
                    }
                });
            }
        }

        initListView();
        // The first request passes false and the literal TYPE_WAIT, like the pull-down refresh.
        // Tab switches and reloads after a returned result pass true instead.
        mPresenter.requestRepairList(false, mType, TYPE_WAIT);
    }

    private void initListView() {
        // The list shows this view whenever the adapter has no rows, for example right after
        // clearList.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pulling from the start is enabled, so the pull-up callback below has nothing to do.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads whichever tab is current, so a pull after switching tabs fetches that
                // tab's status.
                mPresenter.requestRepairList(false, mType, mTabIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        mAdapter = new RepairListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<RepairListPresenter> getPresenterClass() {
        return RepairListPresenter.class;
    }

    @Override
    protected Class<IRepairListView> getViewClass() {
        return IRepairListView.class;
    }

    @Override
    public void setList(List<RepairListBean> list) {
        // Replaces rather than appends, because the adapter clears mList first; each response
        // shows only its own rows.
        mAdapter.setList(list);
    }

    @Override
    public void onRefreshStart() {
        mListView.setRefreshing(true);
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    class RepairListAdapter extends BaseAdapter {

        /**
         * Empties the rows before a new request, so the previous tab's items do not stay visible
         * while loading.
         */
        public void clearList() {
            mList.clear();
            notifyDataSetChanged();
        }

        /**
         * list must not be null. addAll would throw after mList has already been emptied.
         */
        public void setList(List<RepairListBean> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an id stays meaningful only until the list is
            // replaced.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row is inflated and given a ViewHolder only when the
            // ListView passes no old view; otherwise the holder stored in the view's tag is
            // reused.
            if (view == null) {
                view = LayoutInflater.from(RepairListActivity.this).inflate(R.layout.list_view_repair, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Every shown field and the click listener are rewritten here. This is needed because
            // a recycled row still shows the previous item's data.
            initItem(viewHolder, i);

            return view;
        }

        private int prePosition = -1;

    }

    private void initItem(ViewHolder viewHolder, int i) {
        // i indexes mList directly, so it must be a position below the adapter's getCount.
        final RepairListBean bean = mList.get(i);
        // Unread items show the marker view. Read ones hide it with GONE, so it also takes no
        // space.
        if (bean.isRead()) {
            viewHolder.isReadView.setVisibility(View.GONE);
        } else {
            viewHolder.isReadView.setVisibility(View.VISIBLE);
        }
        viewHolder.title.setText(bean.getTitle());
        viewHolder.region.setText(bean.getRegionTitle());
        viewHolder.content.setText(bean.getContent());
        viewHolder.time.setText(bean.getTime());
        viewHolder.status.setText(bean.getStatus());

        // A new listener is set on every bind and captures this item's bean, so a recycled row
        // opens the item it now shows rather than an earlier one.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RepairListActivity.this, RepairDetailActivity.class);
                intent.putExtra("key_type", mType);
                // Sends the current tab with the type and the item id. If the detail screen
                // returns RESULT_OK, onActivityResult reloads this same tab.
                intent.putExtra("key_index", mTabIndex);
                intent.putExtra("key_id", bean.getId());
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    public void waiting() {
        // Tapping the tab that is already active does nothing, so the shown rows are neither
        // cleared nor reloaded.
        if (mTabIndex != TYPE_WAIT) {
            // The steps run in order. The presenter is cleared, all tabs are reset, then this tab
            // is highlighted. mTabIndex changes before the request, so the request and later pull
            // refreshes use the new tab.
            mPresenter.clear();
            initAllTab();
            mWaitLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mWaitTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mWaitImg.setVisibility(View.VISIBLE);
            mTabIndex = TYPE_WAIT;
            mAdapter.clearList();
            mPresenter.requestRepairList(true, mType, mTabIndex);
        }
    }

    public void send() {
        if (mTabIndex != TYPE_SEND) {
            mPresenter.clear();
            initAllTab();
            mSendLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mSendTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mSendImg.setVisibility(View.VISIBLE);
            mTabIndex = TYPE_SEND;
            mAdapter.clearList();
            mPresenter.requestRepairList(true, mType, mTabIndex);
        }
    }

    public void receive() {
        if (mTabIndex != TYPE_RECEIVE) {
            mPresenter.clear();
            initAllTab();
            mReceiveLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mReceiveTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mReceiveImg.setVisibility(View.VISIBLE);
            mTabIndex = TYPE_RECEIVE;
            mAdapter.clearList();
            mPresenter.requestRepairList(true, mType, mTabIndex);
        }
    }

    /**
     * 处理中
     */
    public void in() {
        // Follows the same steps as waiting, with the In-tab views and TYPE_IN.
        if (mTabIndex != TYPE_IN) {
            mPresenter.clear();
            initAllTab();
            mInLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mInTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mInImg.setVisibility(View.VISIBLE);
            mTabIndex = TYPE_IN;
            mAdapter.clearList();
            mPresenter.requestRepairList(true, mType, mTabIndex);
        }
    }

    /**
     * 已闭环
     */
    public void clear() {
        // Follows the same steps as waiting, with the Clear-tab views and TYPE_CLEAR.
        if (mTabIndex != TYPE_CLEAR) {
            mPresenter.clear();
            initAllTab();
            mClearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_activity_background));
            mClearTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            mClearImg.setVisibility(View.VISIBLE);
            mTabIndex = TYPE_CLEAR;
            mAdapter.clearList();
            mPresenter.requestRepairList(true, mType, mTabIndex);
        }
    }

    /**
     * Puts all five tabs into the unselected look: white background, secondary text color and
     * hidden marker. The calling tab method then restyles its own tab.
     */
    private void initAllTab() {
        mWaitLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        mWaitTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
        mWaitImg.setVisibility(View.GONE);

        mSendLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        mSendTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
        mSendImg.setVisibility(View.GONE);

        mReceiveLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        mReceiveTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
        mReceiveImg.setVisibility(View.GONE);

        mInLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        mInTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
        mInImg.setVisibility(View.GONE);

        mClearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        mClearTxt.setTextColor(ContextCompat.getColor(this, R.color.color_txt_2));
        mClearImg.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, so a cancelled detail or publish screen leaves the
        // list unchanged. Either result code clears the rows and reloads the current tab.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            mAdapter.clearList();
            mPresenter.requestRepairList(true, mType, mTabIndex);
        } else {
            if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
                // 刷新
                mAdapter.clearList();
                mPresenter.requestRepairList(true, mType, mTabIndex);
            }
        }

    }

    /**
     * Holds a row's child views, so they are looked up once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView title;
        TextView content;
        TextView region;
        TextView time;
        TextView status;
        View isReadView;

        public ViewHolder(View view) {
            // layout is the row's clickable area used by initItem. isReadView stays a plain View
            // because only its visibility changes.
            layout = (LinearLayout) view.findViewById(R.id.layout);
            isReadView = view.findViewById(R.id.repair_is_read_view);
            title = (TextView) view.findViewById(R.id.repair_title_txt);
            content = (TextView) view.findViewById(R.id.repair_content_txt);
            region = (TextView) view.findViewById(R.id.repair_region_txt);
            time = (TextView) view.findViewById(R.id.repair_time_txt);
            status = (TextView) view.findViewById(R.id.repair_status_txt);
        }
    }
}
