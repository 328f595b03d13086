/*
 * Shows a pull-to-refresh list of OA approval items: either the ones waiting for the user's
 * approval or the ones the user started, chosen once in onCreate from an int extra. The presenter
 * reloads the list on every onResume and on each pull-down. It then calls setList to replace the
 * rows and onRefreshComplete to end the refresh state. The inner adapter reads the shared mList
 * and binds each row through a cached ViewHolder. Tapping a row opens the detail screen with the
 * same type and that row's bean.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.OADoListBean;
import com.mellarex.shexiangproperty.presenter.OADoOrderListPresenter;
import com.mellarex.shexiangproperty.view.IOADoOrderListView;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * oa待办订单
 */
public class OADoOrderListActivity extends BaseActivity<OADoOrderListPresenter, IOADoOrderListView> implements IOADoOrderListView {

    /**
     * Also forwarded to the detail screen, so it knows which of the two lists the item came from.
     */
    public static final String KEY_TYPE = "key_type";
    /**
     * TYPE_DO loads through requestList and TYPE_MINE through requestList2; any other value gets
     * no title and never loads anything.
     */
    public static final int TYPE_DO = 1;
    public static final int TYPE_MINE = 2;

    /**
     * Set by the generated binding during ButterKnife.bind, so it is still null before that call
     * in onCreate.
     */
    PullToRefreshListView mListView;

    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<OADoListBean> mList = new ArrayList<>();
    private int mType;
    private OADoListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_do_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // An intent without the extra falls back to TYPE_DO.
        mType = intent.getIntExtra(KEY_TYPE, TYPE_DO);
        if (mType == TYPE_DO) {
            initTitleBar("待我审批");
        } else if (mType == TYPE_MINE) {
            initTitleBar("我发起的");
        }
        // Has to run after ButterKnife.bind, because it uses mListView.
        initListView();
    }

    private void initListView() {
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(view);
        // Only pulling from the start is enabled, so the empty onPullUpToRefresh below is never
        // triggered.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the same type dispatch as onResume, so a manual refresh reloads the same
                // list.
                if (mType == TYPE_DO) {
                    mPresenter.requestList();
                } else if (mType == TYPE_MINE) {
                    mPresenter.requestList2();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new OADoListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the rows after returning from the detail
        // screen, where an item's status may have changed.
        if (mType == TYPE_DO) {
            mPresenter.requestList();
        } else if (mType == TYPE_MINE) {
            mPresenter.requestList2();
        }
    }

    @Override
    protected Class<OADoOrderListPresenter> getPresenterClass() {
        return OADoOrderListPresenter.class;
    }

    @Override
    protected Class<IOADoOrderListView> getViewClass() {
        return IOADoOrderListView.class;
    }

    @Override
    public void setList(List<OADoListBean> list) {
        // Copies the presenter's items instead of keeping its list; a null list makes addAll throw
        // NullPointerException after the old rows are already cleared.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Must be called after each load that a pull-down started, or the header stays in its
        // refreshing state.
        mListView.onRefreshComplete();
    }

    class OADoListAdapter extends BaseAdapter {

        private int prePosition = -1;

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
            // The position itself serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only once
            // per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(OADoOrderListActivity.this).inflate(R.layout.list_view_oa_do, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final OADoListBean bean = mList.get(position);
            // The listener is replaced on every bind, so a recycled row always opens the bean at
            // its current position.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OADoOrderListActivity.this, OADoOrderDetailActivity.class);
                    intent.putExtra(KEY_TYPE, mType);
                    intent.putExtra("key_bean", bean);
                    startActivity(intent);
                }
            });
            // Crops the avatar to a circle and shows the default head while it loads or if loading
            // fails.
            Glide.with(OADoOrderListActivity.this)
                    .load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(OADoOrderListActivity.this))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(holder.headImg);
            holder.titleTxt.setText(bean.getTitle());
            holder.desc1Txt.setText(bean.getDesc1());
            holder.desc2Txt.setText(bean.getDesc2());
            holder.desc3Txt.setText(bean.getDesc3());
            holder.timeTxt.setText(bean.getCreateTime());
            // Codes 0 to 2 (not approved, in approval, approved) use the theme color; code 3
            // (withdrawn) uses red.
            switch (bean.getStatus()) {
                case 0:
                    holder.statusTxt.setText("未审批");
                    holder.statusTxt.setTextColor(ContextCompat.getColor(OADoOrderListActivity.this, R.color.color_theme));
                    break;
                case 1:
                    holder.statusTxt.setText("审批中");
                    holder.statusTxt.setTextColor(ContextCompat.getColor(OADoOrderListActivity.this, R.color.color_theme));
                    break;
                case 2:
                    holder.statusTxt.setText("已通过");
                    holder.statusTxt.setTextColor(ContextCompat.getColor(OADoOrderListActivity.this, R.color.color_theme));
                    break;
                case 3:
                    holder.statusTxt.setText("被撤回");
                    holder.statusTxt.setTextColor(ContextCompat.getColor(OADoOrderListActivity.this, R.color.color_red));
                    break;
            }
        }
    }

    /**
     * Holds the row's child views so that binding does not search the layout again on every
     * scroll.
     */
    class ViewHolder {
        LinearLayout layout;
        ImageView headImg;
        TextView titleTxt;
        TextView desc1Txt;
        TextView desc2Txt;
        TextView desc3Txt;
        TextView timeTxt;
        TextView statusTxt;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            headImg = (ImageView) view.findViewById(R.id.head_img);
            titleTxt = (TextView) view.findViewById(R.id.title_type_txt);
            desc1Txt = (TextView) view.findViewById(R.id.desc1_txt);
            desc2Txt = (TextView) view.findViewById(R.id.desc2_txt);
            desc3Txt = (TextView) view.findViewById(R.id.desc3_txt);
            timeTxt = (TextView) view.findViewById(R.id.time_txt);
            statusTxt = (TextView) view.findViewById(R.id.status_txt);
        }
    }
}
