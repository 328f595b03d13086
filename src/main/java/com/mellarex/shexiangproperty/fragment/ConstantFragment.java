/*
 * Lists building managers in a pull-to-refresh list. The presenter is asked for all managers when
 * the view is created and on each pull down. It answers through setList, onStartRefresh and
 * onCompleteRefresh. Each result replaces mList, and the adapter turns each entry into a row with
 * a round avatar, name, served area and phone. Tapping a row opens the detail screen, passing that
 * row's bean as a serializable extra.
 */
package com.mellarex.shexiangproperty.fragment;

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

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.activity.ConstantDetailActivity;
import com.mellarex.shexiangproperty.model.bean.ConstantBean;
import com.mellarex.shexiangproperty.presenter.ConstantPresenter;
import com.mellarex.shexiangproperty.view.IConstantView;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼宇管家：管家列表
 */
public class ConstantFragment extends BaseViewFragment implements IConstantView {

    /**
     * 查询全部管家
     */
    public static final int INFO_TYPE_ALL = 1;

    /**
     * Created in onCreateView before the first request; cleared in onDestroyView.
     */
    private ConstantPresenter mPresenter;
    private PullToRefreshListView mListView;
    /**
     * Backing list shared with the adapter; only setList changes it.
     */
    private List<ConstantBean> mList = new ArrayList<>();
    private ConstantAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_constant, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Inflated without a parent; the list shows it whenever the adapter has no rows.
        mListView.setEmptyView(inflater.inflate(R.layout.empty_view, null));
        // Only pulling down from the top is enabled, which is why the pull-up callback below is
        // left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Type 1 with an empty second argument asks for every manager. This is the same
                // call as the initial load.
                mPresenter.requestAllList(INFO_TYPE_ALL, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new ConstantAdapter();
        mListView.setAdapter(mAdapter);
        // Must exist before the requestAllList call below; the refresh listener also uses this
        // field.
        mPresenter = new ConstantPresenter(this);
        mPresenter.requestAllList(INFO_TYPE_ALL, "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter drop its pending requests once the views they would update are gone.
        mPresenter.clear();
    }

    @Override
    public void setList(List<ConstantBean> beanList) {
        // Replaces the rows rather than appending, so repeated refreshes never duplicate them. A
        // null beanList would make addAll throw.
        mList.clear();
        mList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartRefresh() {
        // Delegates to the host activity through BaseViewFragment.
        showLoadingDialog();
    }

    @Override
    public void onCompleteRefresh() {
        // Ends the pull indicator that a pull down started.
        mListView.onRefreshComplete();
    }

    class ConstantAdapter extends BaseAdapter {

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
            // Row ids are just positions; the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row view is inflated once and then reused. Every field below is rebound, so a
            // recycled row shows none of its previous data.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_constant, null);
            }
            // Final so the click listener below captures this row's bean.
            final ConstantBean bean = mList.get(position);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout);
            ImageView headImg = (ImageView) convertView.findViewById(R.id.head_img);
            TextView nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            TextView regionTxt = (TextView) convertView.findViewById(R.id.region_txt);
            TextView phoneTxt = (TextView) convertView.findViewById(R.id.phone_txt);
            // Loads the avatar address cropped to a circle. The default head image shows while
            // loading and when loading fails.
            Glide.with(ConstantFragment.this).load(bean.getUrl())
                    .transform(new GlideCircleTransform(getActivity()))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(headImg);
            nameTxt.setText(bean.getName());
            regionTxt.setText("服务小区：" + bean.getRegion());
            phoneTxt.setText(bean.getPhone());
            // Set on every bind, replacing the listener left from the view's previous row.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ConstantDetailActivity.class);
                    // ConstantBean is Serializable, which lets the whole bean travel as an intent
                    // extra.
                    intent.putExtra(ConstantDetailActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
