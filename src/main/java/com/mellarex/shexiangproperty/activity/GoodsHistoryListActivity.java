/*
 * Lists the stock-in and stock-out history of one community at a time. The communities arrive as a
 * serialized KeyValueBean list: the first one is selected and its id is sent to the presenter,
 * which delivers rows through setList into mList, the list the adapter reads. changeRegion opens a
 * picker over the same communities and repeats the request for the chosen one. Tapping a row opens
 * GoodsHistoryDetailActivity with that row's bean. The contents of the region text field decide
 * whether the select control looks and acts clickable.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.GoodsHistoryListBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.GoodsHistoryListPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IGoodsHistoryListView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 入库出库明细
 */
public class GoodsHistoryListActivity extends BaseActivity<GoodsHistoryListPresenter, IGoodsHistoryListView> implements IGoodsHistoryListView {

    /**
     * Intent extra key for the List<KeyValueBean> of communities; at least one entry is needed, or
     * the screen closes.
     */
    public static final String KEY_LIST = "key_list";

    EditText mRegionEdit;
    RelativeLayout mSelectLayout;
    PullToRefreshListView mListView;

    /**
     * Shared by setList and the adapter; it is refilled in place so the adapter always reads the
     * same list object.
     */
    private List<GoodsHistoryListBean> mList = new ArrayList<>();
    private List<KeyValueBean> mTypeList;
    private GoodsHistoryListAdapter mAdapter;
    /**
     * The selected community, whose id is sent with each history request.
     */
    private KeyValueBean mRegionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_history_list);
        ButterKnife.bind(this);
        initTitleBar("历史明细");

        // The watcher and adapter are set up before the region text is filled in below, so that
        // setText already runs the watcher.
        initEdit();
        initListView();
        mTypeList = (List<KeyValueBean>) getIntent().getSerializableExtra(KEY_LIST);
        // With no community to query, nothing is requested and the activity is finished at once.
        if (mTypeList == null || mTypeList.size() <= 0) {
            finish();
            initFinishActivityAnimation();
        } else {
            // Setting the text fires the watcher, which enables mSelectLayout unless
            // StringUtil.isNull accepts the name.
            mRegionEdit.setText(mTypeList.get(0).getTypeName());
            mRegionBean = mTypeList.get(0);
            mPresenter.requestHistoryList(mRegionBean.getId());
        }
    }

    private void initEdit() {
        mRegionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Disabled look and no clicks while StringUtil.isNull accepts the text; otherwise
                // the layout is clickable with the normal selector background.
                if (StringUtil.isNull(mRegionEdit.getText().toString())) {
                    mSelectLayout.setClickable(false);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                } else {
                    mSelectLayout.setClickable(true);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                }
            }
        });
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // The inflated empty view is shown while mList has no rows.
        mListView.setEmptyView(emptyView);
        // Pull-to-refresh is switched off, so the list changes only when a community is requested.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new GoodsHistoryListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<GoodsHistoryListPresenter> getPresenterClass() {
        return GoodsHistoryListPresenter.class;
    }

    @Override
    protected Class<IGoodsHistoryListView> getViewClass() {
        return IGoodsHistoryListView.class;
    }

    @Override
    public void setList(List<GoodsHistoryListBean> list) {
        // Replaces rather than appends: after switching community, the previous community's rows
        // are gone.
        mList.clear();
        mList.addAll(list);
        // Must follow the change because the adapter reads mList directly.
        mAdapter.notifyDataSetChanged();
    }

    public void changeRegion() {
        // Does nothing when no community list was passed in.
        if (mTypeList != null) {
            KeyValueDialog dialog = new KeyValueDialog(this, mTypeList);
            dialog.setTitle("请选择小区");
            dialog.setListener(new KeyValueDialog.OnItemClickListener() {
                @Override
                public void onItemClick(KeyValueBean bean) {
                    mRegionEdit.setText(bean.getTypeName());
                    mRegionBean = bean;
                    mPresenter.requestHistoryList(mRegionBean.getId());
                }
            });
            dialog.show();
        }
    }

    class GoodsHistoryListAdapter extends BaseAdapter {

        private int prePosition = -1;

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
            // The position serves as the id, so ids do not stay tied to a record across setList
            // calls.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new view and holder are made only when convertView is null;
            // otherwise the holder comes from the tag, which saves repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsHistoryListActivity.this).inflate(R.layout.list_view_goods_history, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            GoodsHistoryListBean bean = mList.get(position);
            // The listener is replaced on every bind, so a recycled row opens the bean now at its
            // position rather than the one it showed before.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsHistoryListActivity.this, GoodsHistoryDetailActivity.class);
                    intent.putExtra(GoodsHistoryDetailActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
            holder.name.setText("物料名称：" + bean.getGoodsName());
            holder.no.setText("物料编码：" + bean.getGoodsNo());
            holder.house.setText("所属仓库：" + bean.getHouseName());
            holder.amount.setText("物料数量：" + bean.getGoodsAmount());
            // Formats getTime as year-month-day with a 24-hour time including seconds.
            holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getTime()));
            // Type 0 shows inbound in the theme colour; any other value shows outbound in red,
            // matching the detail screen.
            if (bean.getType() == 0) {
                holder.type.setText("入库");
                holder.type.setTextColor(ContextCompat.getColor(GoodsHistoryListActivity.this, R.color.color_theme));
            } else {
                holder.type.setText("出库");
                holder.type.setTextColor(ContextCompat.getColor(GoodsHistoryListActivity.this, R.color.color_red));
            }
        }

    }

    /**
     * Holds a row's subviews, looked up once when the row is inflated.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView name;
        TextView no;
        TextView house;
        TextView amount;
        TextView time;
        TextView type;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            name = (TextView) view.findViewById(R.id.name);
            no = (TextView) view.findViewById(R.id.no);
            house = (TextView) view.findViewById(R.id.house);
            amount = (TextView) view.findViewById(R.id.amount);
            time = (TextView) view.findViewById(R.id.time_txt);
            type = (TextView) view.findViewById(R.id.type_txt);
        }
    }
}
