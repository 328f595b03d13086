/*
 * Lists patrol routes and opens the detail screen for the route the user taps. onCreate binds the
 * views, sets up the pull-to-refresh list and asks the presenter for data. The presenter answers
 * through setList and onRefreshComplete. A tap stores the route's id, name, date and week in
 * fields and then checks both location permissions. If either is missing, it requests them, and
 * onRequestPermissionsResult continues the flow. The detail screen is started for a result, and a
 * RESULT_OK reply reloads the list with requestList(true).
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.PatrolListBean;
import com.mellarex.shexiangproperty.presenter.PatrolListPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.IPatrolListView;

import java.util.ArrayList;
import java.util.List;

public class PatrolListActivity extends BaseActivity<PatrolListPresenter,IPatrolListView> implements IPatrolListView {

    /**
     * Request code used both when asking for the two location permissions and to recognise their
     * answer in onRequestPermissionsResult.
     */
    public static final int PERMISSION_LOCATION  = 112;

    /**
     * The adapter reads this shared list, and initItem reads it too. setList replaces its contents
     * in place, so every reader keeps seeing the same object.
     */
    private List<PatrolListBean> mList = new ArrayList<>();
    private PatrolListAdapter mAdapter;

    /**
     * Assigned by PatrolListActivity_ViewBinding during ButterKnife.bind and null before that.
     */
    PullToRefreshListView mListView;

    /**
     * Only a RESULT_OK reply carrying this code triggers a reload. Any other result from the
     * detail screen leaves the list as it is.
     */
    public static final int REQUEST_CODE_DETAIL = 0x1234;

    /**
     * Holds the route picked by the last tap. The permission request finishes later, in
     * onRequestPermissionsResult, so skipToDetail reads these fields instead of taking arguments.
     */
    private int detailId;
    private String detailName;
    private String detailDate;
    private String detailWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_list);
        // Must run before initListView, which calls methods on mListView and would throw a
        // NullPointerException while the field is unbound.
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("巡更路线");
        initListView();
        // The first load passes false, the same value a pull-down passes. The rows appear when the
        // presenter calls setList.
        mPresenter.requestList(false);
    }

    private void initListView(){
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        mListView.setEmptyView(emptyView);
        // Only pulling from the start is enabled, so onPullUpToRefresh has no work and stays
        // empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new PatrolListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<PatrolListPresenter> getPresenterClass() {
        return PatrolListPresenter.class;
    }

    @Override
    protected Class<IPatrolListView> getViewClass() {
        return IPatrolListView.class;
    }

    @Override
    public void onRefreshComplete() {
        // Stops the refresh indicator. The presenter calls this after a request, or the spinner
        // stays visible.
        mListView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestList(true) is used only on a successful return from the detail screen.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK){
            mPresenter.requestList(true);
        }
    }

    @Override
    public void setList(List<PatrolListBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_LOCATION){
            // grantResults follows the order of the request array: index 0 is coarse location and
            // index 1 is fine location. Both must be granted. The length check covers an
            // interrupted request that returns an empty array.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                skipToDetail();
            }else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    /**
     * Starts the detail screen with the route stored by the last tap, using the same four extra
     * keys each time.
     */
    private void skipToDetail(){
        Intent intent = new Intent(PatrolListActivity.this,PatrolDetailActivity2.class);
        intent.putExtra("key_id",detailId);
        intent.putExtra("key_name",detailName);
        intent.putExtra("key_date",detailDate);
        intent.putExtra("key_week",detailWeek);
        startActivityForResult(intent,REQUEST_CODE_DETAIL);
    }

    /**
     * Inner adapter with no list of its own. It counts and indexes the activity's mList.
     */
    class PatrolListAdapter extends BaseAdapter{

        private int prePosition = -1;

        /**
         * Clears and then refills mList instead of swapping the reference. notifyDataSetChanged
         * makes the ListView redraw from the new contents.
         */
        public void setList(List<PatrolListBean> list){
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
            // The row id is simply its position in mList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder recycling: a new row is inflated once and its holder is kept in the view
            // tag. A recycled row takes the holder back from the tag and skips the findViewById
            // calls.
            ViewHolder holder = null;
            if (convertView == null){
                convertView = LayoutInflater.from(PatrolListActivity.this).inflate(R.layout.list_view_patrol_list,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            // Runs for new and recycled rows alike. A reused view therefore gets every text, image
            // and click listener overwritten with the current route.
            initItem(holder,position);
            return convertView;
        }
    }

    /**
     * Caches the five child views of one row layout.
     */
    class ViewHolder{

        LinearLayout layout;
        ImageView statusImg;
        TextView nameTxt;
        TextView timeTxt;
        TextView statusTxt;

        public ViewHolder(View view){
            layout = (LinearLayout) view.findViewById(R.id.layout);
            statusImg = (ImageView) view.findViewById(R.id.is_clear_img);
            nameTxt = (TextView) view.findViewById(R.id.name_txt);
            timeTxt = (TextView) view.findViewById(R.id.time_txt);
            statusTxt = (TextView) view.findViewById(R.id.is_clear_txt);
        }
    }

    /**
     * Maps status to the row look. 1 shows "已巡更" with icon_rhombus. 0 shows "未巡更" with
     * icon_rhombus2. Any other value, for example 2, shows "巡更中" with the same image and
     * background as 0. The time line reads "巡更时间：" plus start time, " ~ " and end time.
     */
    private void initItem(ViewHolder holder, int position){
        final PatrolListBean bean = mList.get(position);
        if (bean.getStatus() == 1){
            holder.statusImg.setImageResource(R.mipmap.icon_rhombus);
            holder.statusTxt.setText("已巡更");
            holder.statusTxt.setBackgroundResource(R.drawable.patrol_list_is_clear_shape);
        }else if (bean.getStatus() == 0){
            holder.statusImg.setImageResource(R.mipmap.icon_rhombus2);
            holder.statusTxt.setText("未巡更");
            holder.statusTxt.setBackgroundResource(R.drawable.patrol_list_not_clear_shape);
        }else {
            holder.statusImg.setImageResource(R.mipmap.icon_rhombus2);
            holder.statusTxt.setText("巡更中");
            holder.statusTxt.setBackgroundResource(R.drawable.patrol_list_not_clear_shape);
        }
        holder.nameTxt.setText(bean.getRouteName());
        holder.timeTxt.setText("巡更时间："+bean.getStartTime()+" ~ "+bean.getEndTime());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored before the permission check, because the check may defer opening the
                // detail screen to the permission callback.
                detailId = bean.getId();
                detailName = bean.getRouteName();
                detailDate = bean.getDate();
                detailWeek = bean.getWeek();

                boolean permission_coarse = ContextCompat.checkSelfPermission(PatrolListActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean permission_fine = ContextCompat.checkSelfPermission(PatrolListActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Requests both permissions if either one is missing. The two rationale checks
                // only write a log line and do not change the flow.
                if (!permission_coarse || !permission_fine){
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PatrolListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        LogUtil.logD("多次申请定位权限========================================================");
                    }
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PatrolListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        LogUtil.logD("多次申请定位权限========================================================");
                    }
                    // This array order sets the grantResults order checked in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(PatrolListActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
                }else {
                    skipToDetail();
                }
            }
        });
    }
}
