/*
 * Shows a pull-to-refresh list of inspection tasks loaded through NewEquipmentPresenter and opens
 * NewEquipmentDetailActivity for a tapped row. Loading starts from onResume, from a pull-down or
 * from the storage permission result; on Android M and above it starts only once
 * WRITE_EXTERNAL_STORAGE is granted. The presenter reports back through INewEquipmentView: setList
 * copies the items into mList, which the inner adapter reads for every row, and onRefreshComplete
 * stops the pull indicator. The ISCheck flag lets onResume load only until the first permission
 * result arrives.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;
import com.mellarex.shexiangproperty.presenter.NewEquipmentPresenter;
import com.mellarex.shexiangproperty.view.INewEquipmentView;

import java.util.ArrayList;
import java.util.List;

public class NewEquipmentActivity extends BaseActivity<NewEquipmentPresenter, INewEquipmentView> implements
        INewEquipmentView {
    @BindView(R.id.equipment_view)
    PullToRefreshListView mListView;

    private QualityExamineListAdapter mAdapter;
    /**
     * Read by the adapter for its count, items and rows; setList refills it in place, and it is
     * never reassigned.
     */
    private List<NewEquipmentBean> mList = new ArrayList<>();
    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private int PERMISSION_WRITE = 333;
    /**
     * Starts true and is set false by any permission result; after that onResume no longer loads,
     * so a resume after the permission dialog neither asks again nor loads a second time.
     */
    private boolean ISCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newequipment);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, which fills mListView.
        initListView();

        initTitleBarWithOutFinishAnimation("设备巡检");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ISCheck) {
            // Below Android M the permission is granted at install, so loading starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Request storage write permission
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE);
                } else {
                    mPresenter.commitList(true, this);
                }
            } else {
                mPresenter.commitList(true, this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Set whatever the request code, so every later onResume skips loading and only pull-down
        // reloads.
        ISCheck = false;
        if (requestCode == PERMISSION_WRITE) {
            // An empty grantResults array, as when the request is cancelled, counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.commitList(true, this);
            } else {
                showToast(getString(R.string.no_permission));
                // Ends the pull indicator here because the denied path does not call commitList.
                onRefreshComplete();
            }
        }
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        //为ListView设置一个空视图
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // The empty view appears while the adapter has no rows.
        mListView.setEmptyView(view);
        //给listview添加下拉刷新监听
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Only pulling down from the top is enabled, so onPullUpToRefresh is left empty.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The presenter is cleared before reloading; the same permission check as onResume
                // follows, but with no ISCheck gate, so a pull-down can reload at any time.
                mPresenter.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(NewEquipmentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Request storage write permission
                        ActivityCompat.requestPermissions(NewEquipmentActivity.this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE);
                    } else {
                        mPresenter.commitList(true, NewEquipmentActivity.this);
                    }
                } else {
                    mPresenter.commitList(true, NewEquipmentActivity.this);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter reads the activity's mList directly instead of keeping its own copy.
        mAdapter = new QualityExamineListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<NewEquipmentPresenter> getPresenterClass() {
        return NewEquipmentPresenter.class;
    }

    @Override
    protected Class<INewEquipmentView> getViewClass() {
        return INewEquipmentView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<NewEquipmentBean> list) {
        mAdapter.setList(list);
    }

    class QualityExamineListAdapter extends BaseAdapter {
        private int prePosition = -1;

        public void setList(List<NewEquipmentBean> list) {
            // Clears and refills mList in place, then notifyDataSetChanged redraws the rows; an
            // empty list brings up the empty view.
            mList.clear();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused: a row is inflated and its ViewHolder stored as the tag only when no
            // recycled view is given; otherwise the stored holder is fetched.
            if (convertView == null) {
                convertView = LayoutInflater.from(NewEquipmentActivity.this).inflate(R.layout.list_equipment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set again on each call because a recycled row still holds the
            // previous item's text and listener.
            initItem(holder, position);

            return convertView;
        }

        public void initItem(ViewHolder holder, final int position) {
            final NewEquipmentBean bean = mList.get(position);
            String stime = bean.getStimeMsg();
            String etime = bean.getEtimeMsg();
            holder.title.setText("巡检标题：" + bean.getTheme());
            holder.stime.setText("起始时间：" + stime);
            holder.etime.setText("截止时间：" + etime);
            holder.createTime.setText(bean.getDatelineMsg());
            holder.status.setText(bean.getStatusMsg());
            // Status 1 uses the theme colour; 0 and every other value show in red.
            if (bean.getStatus() == 0) {
                holder.status.setTextColor(ContextCompat.getColor(NewEquipmentActivity.this,R.color.color_red));
            } else if (bean.getStatus() == 1) {
                holder.status.setTextColor(ContextCompat.getColor(NewEquipmentActivity.this,R.color.color_theme));
            } else {
                holder.status.setTextColor(ContextCompat.getColor(NewEquipmentActivity.this,R.color.color_red));
            }
            // The listener is replaced on each bind, so a reused row opens the item it shows now.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewEquipmentActivity.this, NewEquipmentDetailActivity.class);
                    // The detail screen receives the item's ID under the key "dataid".
                    intent.putExtra("dataid", bean.getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Keeps the row's child views so getView avoids calling findViewById again for a reused row.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView title;
        TextView stime;
        TextView etime;
        TextView createTime;
        TextView status;
        TextView typeTxt;


        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.equipment_layout);
            title = (TextView) view.findViewById(R.id.equipment_title_txt);
            stime = (TextView) view.findViewById(R.id.equipment_stime_txt);
            etime = (TextView) view.findViewById(R.id.equipment_etime_txt);
            createTime = (TextView) view.findViewById(R.id.equipment_create_time_txt);
            status = (TextView) view.findViewById(R.id.equipment_status_txt);
            typeTxt = (TextView) view.findViewById(R.id.equipment_type_name_txt);
        }
    }
}
