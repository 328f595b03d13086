package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.AgreementListBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.AgreementListPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IAgreementListView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表：KEY_TYPE为合同类型，KEY_LIST为可选小区；点击一项打开合同详情
 */
public class AgreementListActivity extends BaseActivity<AgreementListPresenter, IAgreementListView>
        implements IAgreementListView {

    public static final String KEY_LIST = "key_list";
    public static final String KEY_TYPE = "key_type";

    public static final int TYPE_LEASE = 1;// 租约
    public static final int TYPE_UNPAID = 2;// 应付未付

    private TextView mRegionTxt;
    private PullToRefreshListView mListView;

    private List<KeyValueBean> mRegionList;
    private KeyValueBean mRegionBean;// 当前小区
    private int mType;
    private List<AgreementListBean> mList = new ArrayList<>();
    private AgreementListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_list);
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_LEASE);
        initTitleBar(getTypeName());

        mRegionTxt = (TextView) findViewById(R.id.region_select_txt);
        mRegionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRegion();
            }
        });
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new AgreementListAdapter();
        mListView.setAdapter(mAdapter);

        mRegionList = (List<KeyValueBean>) getIntent().getSerializableExtra(KEY_LIST);
        selectRegion(mRegionList.get(0));
    }

    private String getTypeName() {
        return mType == TYPE_UNPAID ? "应付未付" : "租约";
    }

    private void selectRegion(KeyValueBean bean) {
        mRegionBean = bean;
        mRegionTxt.setText(bean.getTypeName());
        mPresenter.requestList(mRegionBean.getId(), mType);
    }

    private void changeRegion() {
        KeyValueDialog dialog = new KeyValueDialog(this, mRegionList);
        dialog.setTitle("请选择小区");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                selectRegion(bean);
            }
        });
        dialog.show();
    }

    @Override
    protected Class<AgreementListPresenter> getPresenterClass() {
        return AgreementListPresenter.class;
    }

    @Override
    protected Class<IAgreementListView> getViewClass() {
        return IAgreementListView.class;
    }

    @Override
    public void setList(List<AgreementListBean> list) {
        mList.clear();
        for (AgreementListBean bean : list) {
            bean.setRegion(mRegionBean.getTypeName());
            bean.setType(getTypeName());
            mList.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    class AgreementListAdapter extends BaseAdapter {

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
                convertView = LayoutInflater.from(AgreementListActivity.this).inflate(R.layout.list_view_agreement, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AgreementListBean bean = mList.get(position);
            holder.nameTxt.setText(bean.getAgreementName());
            holder.partyTxt.setText("甲方：" + bean.getaName() + "　乙方：" + bean.getbName());
            holder.feeTxt.setText("租金：" + StringUtil.formatMoney(bean.getFee()));
            holder.timeTxt.setText(bean.getStartTime() + " 至 " + bean.getEndTime());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AgreementListActivity.this, AgreementDetailActivity.class);
                    intent.putExtra(AgreementDetailActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView nameTxt, partyTxt, feeTxt, timeTxt;

            public ViewHolder(View convertView) {
                nameTxt = (TextView) convertView.findViewById(R.id.agreement_name_txt);
                partyTxt = (TextView) convertView.findViewById(R.id.party_txt);
                feeTxt = (TextView) convertView.findViewById(R.id.fee_txt);
                timeTxt = (TextView) convertView.findViewById(R.id.time_txt);
            }
        }
    }
}
