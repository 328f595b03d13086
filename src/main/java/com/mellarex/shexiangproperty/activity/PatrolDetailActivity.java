/*
 * Shows one patrol route's checkpoints for today and signs the next unvisited one using nearby
 * Bluetooth beacons. onCreate fills the date header, starts beacon scanning and asks the presenter
 * for the checkpoint list; the presenter answers through initUI, which rebuilds one row per
 * checkpoint. Each beacon update replaces mDeviceList. A tap on the patrol image calls sign, which
 * picks the first checkpoint whose status is false and sends the serial numbers of the beacons
 * currently seen. After signSuccess the list is requested again, so the next unvisited checkpoint
 * becomes the target.
 */
package com.mellarex.shexiangproperty.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sensoro.beacon.kit.Beacon;
import com.sensoro.beacon.kit.BeaconManagerListener;
import com.sensoro.cloud.SensoroManager;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.PatrolDetailBean;
import com.mellarex.shexiangproperty.presenter.PatrolDetailPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.IPatrolDetailView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子巡更
 */
public class PatrolDetailActivity extends BaseActivity<PatrolDetailPresenter, IPatrolDetailView>
        implements IPatrolDetailView {

    /**
     * Intent extra keys the caller sets: the route id, read with -1 as the default when absent,
     * and the display name shown in the header.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_NAME = "key_name";

    ImageView mEmptyView;
    LinearLayout mRootLayout;
    TextView mWeekTxt;
    TextView mTimeTxt;
    TextView mNameTxt;
    LinearLayout mPointLayout;

    private int mId;
    private String mName;
    /**
     * Holds the last list delivered to initUI; sign and getPoint read it, and it stays null until
     * the first detail response arrives.
     */
    private List<PatrolDetailBean> mList;

    /**
     * Request code that ties the system Bluetooth-enable prompt to onActivityResult.
     */
    private int REQUEST_CODE_BLUE_TOOTH = 256;
    /**
     * Replaced wholesale on each beacon update, so it reflects only the latest scan batch, not
     * every beacon seen so far.
     */
    private List<Beacon> mDeviceList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_detail);
        ButterKnife.bind(this);

        // A missing extra leaves -1, which is passed to the presenter unchanged.
        mId = getIntent().getIntExtra(KEY_ID, -1);
        mName = getIntent().getStringExtra(KEY_NAME);
        initTitleBar("电子巡更");
        // ButterKnife.bind must run before this, since initTime writes into the bound text views.
        initTime();
        initSensor();
        mPresenter.requestDetail(mId);
    }

    private void initTime() {
        long millis = System.currentTimeMillis();
        // Both formats use the device default locale, so the weekday name follows the system
        // language; the date gives a four-digit year and two-digit month and day separated by
        // dots.
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

        mWeekTxt.setText(weekFormat.format(millis));
        mTimeTxt.setText(dateFormat.format(millis));
        mNameTxt.setText(mName);
    }

    private void initSensor() {
        SensoroManager sensoroManager = SensoroManager.getInstance(getApplication());
        // With Bluetooth off, scanning is not started here; the user is asked to enable it, and
        // onActivityResult calls this method again only on success.
        if (sensoroManager.isBluetoothEnabled()) {
            try {
                // An exception from starting the service is printed and swallowed, so the listener
                // is never set and mDeviceList stays empty; a later sign then sends an empty
                // serial string.
                sensoroManager.startService();
                sensoroManager.setBeaconManagerListener(new BeaconManagerListener() {
                    @Override
                    public void onNewBeacon(Beacon beacon) {
                        LogUtil.logD("onNewBeacon==========" + beacon.toString());
                    }

                    @Override
                    public void onGoneBeacon(Beacon beacon) {
                        LogUtil.logD("onGoneBeacon==========" + beacon.toString());
                    }

                    @Override
                    public void onUpdateBeacon(ArrayList<Beacon> arrayList) {
                        LogUtil.logD("onUpdateBeacon==========" + arrayList.size() + " ====== " + arrayList.toString());
                        if (mDeviceList != null) {
                            // Replacing rather than appending means a beacon missing from the
                            // latest batch no longer counts as present.
                            mDeviceList.clear();
                            mDeviceList.addAll(arrayList);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast("请开启蓝牙");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_BLUE_TOOTH);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the beacon service from initSensor; this runs even when Bluetooth stayed off and
        // the service was never started.
        SensoroManager.getInstance(getApplication()).stopService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable prompt retries; a declined one leaves scanning off for the rest
        // of this screen's life.
        if (requestCode == REQUEST_CODE_BLUE_TOOTH && resultCode == Activity.RESULT_OK) {
            initSensor();
        }
    }

    @Override
    protected Class<PatrolDetailPresenter> getPresenterClass() {
        return PatrolDetailPresenter.class;
    }

    @Override
    protected Class<IPatrolDetailView> getViewClass() {
        return IPatrolDetailView.class;
    }

    @Override
    public void initUI(List<PatrolDetailBean> list) {
        // Swaps the placeholder for the content layout once any response arrives, even an empty
        // list.
        mEmptyView.setVisibility(View.GONE);
        mRootLayout.setVisibility(View.VISIBLE);

        mList = list;
        // Cleared first because initUI runs again after every successful sign; without it the rows
        // would be appended twice.
        mPointLayout.removeAllViews();
        for (PatrolDetailBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_patrol_detail, null);
            TextView pointNameTxt = (TextView) view.findViewById(R.id.point_name_txt);
            TextView requestTimeTxt = (TextView) view.findViewById(R.id.request_time_txt);
            TextView timeTxt = (TextView) view.findViewById(R.id.time_txt);

            pointNameTxt.setText("巡更点：" + bean.getName());
            requestTimeTxt.setText("要求巡更时间：" + bean.getCheckTime());

            // True status means visited: the actual time is shown in the theme colour, otherwise a
            // red not-patrolled label.
            if (bean.isStatus()) {
                timeTxt.setText("实际巡更时间：" + bean.getClickTime());
                timeTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            } else {
                timeTxt.setText("未巡更");
                timeTxt.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            }

            mPointLayout.addView(view);
        }
    }

    @Override
    public void signSuccess() {
        // Marks for the launching screen that a sign succeeded; the refetch then moves getPoint on
        // to the next unvisited checkpoint.
        setResult(Activity.RESULT_OK);
        mPresenter.requestDetail(mId);
    }

    public void sign() {
        //获取当前需巡更的
        PatrolDetailBean point = getPoint();
        // Null means every checkpoint in mList has status true; OK closes the screen with the
        // finish animation, and the cancel callback does nothing.
        if (point == null) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContent("您已全部巡更完毕");
            dialog.setListener(new CommonDialog.ClickListener() {
                @Override
                public void onOk() {
                    finish();
                    initFinishActivityAnimation();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        } else {
            // Joins serials with "@" and no trailing separator: beacons A, B and C give "A@B@C",
            // one beacon gives "A", none gives an empty string.
            String serials = "";
            for (int i = 0; i < mDeviceList.size(); i++) {
                Beacon beacon = mDeviceList.get(i);
                if (i == mDeviceList.size() - 1) {
                    serials += beacon.getSerialNumber();
                } else {
                    serials += (beacon.getSerialNumber() + "@");
                }
            }
            // The result comes back through signSuccess, which refreshes the list.
            mPresenter.sign(point.getId(), serials);
        }
    }

    /**
     * Returns the first checkpoint, in list order, whose status is false, or null when all are
     * done, so the server's list order decides which checkpoint is signed next.
     */
    private PatrolDetailBean getPoint() {
        for (PatrolDetailBean bean : mList) {
            if (!bean.isStatus()) {
                return bean;
            }
        }
        return null;
    }
}
