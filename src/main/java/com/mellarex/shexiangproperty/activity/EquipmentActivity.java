/*
 * Shows the list of inspection tasks that the presenter loads, and opens a detail screen when a
 * row is tapped. Each load asks the presenter for the list through commitList. On Android M and
 * later, a load first needs write-storage permission, so onResume and pull-down either request
 * that permission or load at once. Results come back through setList, which copies the tasks into
 * the shared mList and refreshes the adapter. onRefreshComplete ends the pull spinner after a
 * load, and also after a denied permission.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.presenter.EquipmentPresenter;
import com.mellarex.shexiangproperty.view.IEquipmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the IEquipmentView for EquipmentPresenter; BaseActivity builds the presenter from the
 * classes returned by getPresenterClass and getViewClass.
 */
public class EquipmentActivity extends BaseActivity<EquipmentPresenter, IEquipmentView> implements IEquipmentView {

    @BindView(R.id.equipment_view)
    PullToRefreshListView mListView;
    private QualityExamineListAdapter mAdapter;
    /**
     * Owned by the activity but filled only by the adapter's setList. getCount, getItem and
     * initItem all read this same list.
     */
    private List<DeviceListBean.PatrolPointInfoListBean> mList = new ArrayList<>();
    /**
     * Request code shared by the onResume path and the pull-down path, so one
     * onRequestPermissionsResult branch handles both.
     */
    private int PERMISSION_WRITE = 333;
    /**
     * Stays true until the first permission answer arrives. After that, onResume no longer
     * auto-loads or re-asks, so a denied permission does not loop dialog → resume → dialog. Later
     * loads come only from pull-down.
     */
    private boolean ISCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment);
        ButterKnife.bind(this);
        initListView();
        initTitleBarWithOutFinishAnimation("设备巡检");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog pauses and resumes the activity. This check is what keeps the
        // return from the dialog from firing a second request.
        if (ISCheck) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_WRITE);
                } else {
                    // Permission already held, so load straight away. Passing true is the same
                    // flag used on every load path in this class.
                    mPresenter.commitList(true, this);
                }
            } else {
                // Below Android M the permission is granted at install time, so no runtime check
                // is needed.
                mPresenter.commitList(true, this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared for any request code, so onResume stops auto-loading after the first answer of
        // any kind.
        ISCheck = false;
        if (requestCode == PERMISSION_WRITE) {
            // An empty grantResults array (the request was interrupted) counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.commitList(true, this);
            } else {
                showToast(getString(R.string.no_permission));
                // Still ends the refresh so a pull-down spinner that started this request does not
                // spin forever.
                onRefreshComplete();
            }
        }
    }

    private void initListView() {
        //初始化ListView空布局
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(empty);
        // Only pull-down is enabled, so onPullUpToRefresh below is never triggered and is left
        // empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the presenter's state before a reload. It runs even when the reload then
                // waits on the permission dialog.
                mPresenter.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(EquipmentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EquipmentActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_WRITE);
                    } else {
                        mPresenter.commitList(true, EquipmentActivity.this);
                    }
                } else {
                    mPresenter.commitList(true, EquipmentActivity.this);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new QualityExamineListAdapter();
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected Class<EquipmentPresenter> getPresenterClass() {
        return EquipmentPresenter.class;
    }

    @Override
    protected Class<IEquipmentView> getViewClass() {
        return IEquipmentView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(DeviceListBean deviceListBean) {
        // Keeps only the patrol point list from the response and hands it to the adapter. The list
        // must not be null, because addAll needs a collection.
        List<DeviceListBean.PatrolPointInfoListBean> patrolPointInfoList = deviceListBean.getPatrolPointInfoList();

        mAdapter.setList(patrolPointInfoList);
    }

    class QualityExamineListAdapter extends BaseAdapter {
        /**
         * Initialised to -1, meaning no row.
         */
        private int prePosition = -1;

        /**
         * Replaces the contents rather than appending, so each load shows exactly the latest
         * response. notifyDataSetChanged must come after the copy for the ListView to re-read
         * getCount.
         */
        public void setList(List<DeviceListBean.PatrolPointInfoListBean> map) {
            mList.clear();
            mList.addAll(map);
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
            // The row position doubles as its id, since the beans supply no stable id here.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups happen
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(EquipmentActivity.this).inflate(R.layout.list_equipment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebinds every field on every call, because a recycled view still shows the previous
            // row's data.
            initItem(holder, position);
            return convertView;
        }

        public void initItem(ViewHolder holder, final int position) {
            final DeviceListBean.PatrolPointInfoListBean bean = mList.get(position);
            String stimeMsg = bean.getStimeMsg();
            String etimeMsg = bean.getEtimeMsg();
            holder.title.setText("巡检标题：" + bean.getTheme());
            holder.stime.setText("起始时间：" + stimeMsg);
            holder.etime.setText("截止时间：" + etimeMsg);
            holder.createTime.setText(bean.getDatelineMsg());
            holder.status.setText(bean.getStatusMsg());
            // Status 1 is drawn in the theme colour; 0 and any other value fall through to red.
            if (bean.getStatus() == 0) {
                holder.status.setTextColor(ContextCompat.getColor(EquipmentActivity.this, R.color.color_red));
            } else if (bean.getStatus() == 1) {
                holder.status.setTextColor(ContextCompat.getColor(EquipmentActivity.this, R.color.color_theme));
            } else {
                holder.status.setTextColor(ContextCompat.getColor(EquipmentActivity.this, R.color.color_red));
            }
            // The listener is replaced on each bind, so a recycled row opens the bean for its
            // current position, not an old one.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EquipmentActivity.this, EquipmentDetailActivity.class);
                    // The bean travels as the "data" extra, which EquipmentDetailActivity reads in
                    // onCreate as a PatrolPointInfoListBean.
                    intent.putExtra("data", bean);
                    startActivity(intent);
                }
            });

        }

    }


    class ViewHolder {

        /**
         * 根布局
         */
        LinearLayout layout;
        /**
         * 标题
         */
        TextView title;
        /**
         * 开始时间
         */
        TextView stime;

        /**
         * 截止时间
         */
        TextView etime;

        /**
         * 创建时间
         */
        TextView createTime;

        /**
         * 状态
         */
        TextView status;
        /**
         * 类型
         */
        TextView typeTxt;

        /**
         * The ids must exist in list_equipment. typeTxt is looked up here but initItem never sets
         * it.
         */
        public ViewHolder(View v) {
            layout = (LinearLayout) v.findViewById(R.id.equipment_layout);
            title = (TextView) v.findViewById(R.id.equipment_title_txt);
            stime = (TextView) v.findViewById(R.id.equipment_stime_txt);
            etime = (TextView) v.findViewById(R.id.equipment_etime_txt);
            createTime = (TextView) v.findViewById(R.id.equipment_create_time_txt);
            status = (TextView) v.findViewById(R.id.equipment_status_txt);
            typeTxt = (TextView) v.findViewById(R.id.equipment_type_name_txt);
        }
    }
}
