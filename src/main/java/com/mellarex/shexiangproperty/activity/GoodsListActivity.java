/*
 * Shows the goods stored in one region, chosen from a region list passed in by the caller, and
 * lets the user filter them by goods name. onCreate reads that list, selects its first entry and
 * asks the presenter for that region's goods. The presenter answers through setList, which refills
 * mList and has GoodsListAdapter redraw the rows. changeRegion and select send further requests.
 * Tapping a row opens GoodsDetailActivity with the item's id and region name. The views are bound
 * by ButterKnife, which must run before any method that touches them.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.mellarex.shexiangproperty.model.bean.GoodsListBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.GoodsListPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IGoodsListView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity<GoodsListPresenter, IGoodsListView> implements IGoodsListView {

    /**
     * Filled in by the generated binding during ButterKnife.bind; they are null before that call.
     */
    LinearLayout mLayout;
    EditText mRegionEdit;
    EditText mGoodsEdit;
    RelativeLayout mSelectLayout;
    PullToRefreshListView mListView;

    private GoodsListAdapter mAdapter;
    /**
     * The single backing list the adapter reads; setList replaces its contents in place so the
     * adapter keeps the same reference.
     */
    private List<GoodsListBean> mList = new ArrayList<>();
    private List<KeyValueBean> mTypeList;

    /**
     * mRegionBean is the region last picked by the user, while mListRegionBean is the region of
     * the list on screen, set only when setList runs. If a new region is picked and its result has
     * not arrived yet, the rows still show the old region's name.
     */
    private KeyValueBean mRegionBean;
    private KeyValueBean mListRegionBean;

    /**
     * Intent extra key under which callers pass the Serializable region list; GoodsMainActivity
     * uses this constant when it starts this screen.
     */
    public static final String KEY_LIST= "key_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        // Must precede initListView and initEditText, which dereference the bound views.
        ButterKnife.bind(this);
        initTitleBar("物品查询");
        initListView();
        initEditText();
        // Unchecked cast of the extra; a missing or empty list closes the screen at once and sends
        // no request, so later code can assume mRegionBean is set.
        mTypeList = (List<KeyValueBean>) getIntent().getSerializableExtra(KEY_LIST);
        if(mTypeList == null || mTypeList.size() == 0){
            finish();
            initFinishActivityAnimation();
        }else{
            mRegionEdit.setText(mTypeList.get(0).getTypeName());
            mRegionBean = mTypeList.get(0);
            // The first load uses the first region and whatever the goods box holds at this point.
            mPresenter.requestList(mRegionBean.getId(), mGoodsEdit.getText().toString());
        }
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        mListView.setEmptyView(emptyView);
        // Pull-to-refresh is off, so the list reloads only through requestList calls.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new GoodsListAdapter();
        mListView.setAdapter(mAdapter);
    }

    private void initEditText() {
        mGoodsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty goods name makes the search button unclickable and grey. The watcher
                // runs only when the text changes, so select() still checks for an empty name
                // itself.
                if (StringUtil.isNull(mGoodsEdit.getText().toString())) {
                    mSelectLayout.setClickable(false);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                } else {
                    mSelectLayout.setClickable(true);
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                }
            }
        });
    }

    @Override
    protected Class<GoodsListPresenter> getPresenterClass() {
        return GoodsListPresenter.class;
    }

    @Override
    protected Class<IGoodsListView> getViewClass() {
        return IGoodsListView.class;
    }

    @Override
    public void setList(List<GoodsListBean> list) {
        // list must not be null, since addAll would throw.
        mList.clear();
        mList.addAll(list);
        // Records which region this result belongs to, for the row text and the detail screen.
        mListRegionBean = mRegionBean;
        mAdapter.notifyDataSetChanged();
    }

    class GoodsListAdapter extends BaseAdapter {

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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates only when there is no recycled row; the ViewHolder rides in the view's tag
            // so recycled rows skip the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(GoodsListActivity.this).inflate(R.layout.list_view_goods, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (GoodsListActivity.ViewHolder) view.getTag();
            }
            initItem(holder, i);
            return view;
        }

        private void initItem(final GoodsListActivity.ViewHolder holder, int i) {
            final GoodsListBean bean = mList.get(i);
            // Captured once per bind, so a row's click sends the region of the list it was drawn
            // from, not a region picked later.
            final KeyValueBean region = mListRegionBean;
           // The listener is set again on every bind because a recycled row still carries the
           // listener for its previous item.
           holder.layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent = new Intent(GoodsListActivity.this,GoodsDetailActivity.class);
                   intent.putExtra("key_id",bean.getId());
                   // The region name is the one the current list was loaded for.
                   intent.putExtra("key_region",region.getTypeName());
                   startActivity(intent);
               }
           });
            holder.name.setText("物品名称：" + bean.getGoodsName());
            holder.no.setText("物品编码：" + bean.getGoodsNo());
            holder.size.setText("规格型号" + bean.getGoodsSize());
            holder.amount.setText("物品数量：" + bean.getGoodsCount());
            // Every row shows the name of the region the list was loaded for, not a field of the item.
            holder.region.setText("所属小区：" + region.getTypeName());
        }
    }

    class ViewHolder {
        LinearLayout layout;
        TextView name;
        TextView no;
        TextView size;
        TextView amount;
        TextView region;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            name = (TextView) view.findViewById(R.id.name);
            no = (TextView) view.findViewById(R.id.no);
            size = (TextView) view.findViewById(R.id.size);
            amount = (TextView) view.findViewById(R.id.amount);
            region = (TextView) view.findViewById(R.id.region_txt);
        }
    }


    /**
     * Hides the soft keyboard; the binding calls this when the outer layout is tapped.
     */
    public void cancelKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(),0);
    }

    /**
     * The dialog does nothing before mTypeList is set; after a successful onCreate it holds at
     * least one region.
     */
    public void changeRegion() {
        if (mTypeList != null) {
            KeyValueDialog dialog = new KeyValueDialog(this, mTypeList);
            dialog.setTitle("请选择小区");
            dialog.setListener(new KeyValueDialog.OnItemClickListener() {
                @Override
                public void onItemClick(KeyValueBean bean) {
                    mRegionEdit.setText(bean.getTypeName());
                    mRegionBean = bean;
                    // Clearing the goods name also fires the text watcher, which greys out the
                    // search button, and the new region is requested with an empty name.
                    mGoodsEdit.setText("");
                    mPresenter.requestList(mRegionBean.getId(), mGoodsEdit.getText().toString());
                }
            });
            dialog.show();
        }
    }

    /**
     * Searches within the current region. mRegionBean is set by onCreate before any click can
     * reach here, unless the activity finished early.
     */
    public void select() {
        if (StringUtil.isNull(mGoodsEdit.getText().toString())) {
            showToast("请输入物品名称");
        } else {
            mPresenter.requestList(mRegionBean.getId(), mGoodsEdit.getText().toString());
        }
    }
}
