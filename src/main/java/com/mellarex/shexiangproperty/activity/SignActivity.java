/*
 * Work sign-in and sign-out screen built around a pull-to-refresh list of past records. A header
 * row holds a clock, a scanning panel and a sign panel. A background thread posts a tick each
 * second to a main-thread Handler, which updates the clock. The Sensoro beacon listener refills
 * mDeviceList with nearby beacons and tells the same Handler which panel to show. Signing in or
 * out joins the serial numbers of those beacons and passes them to the presenter. The presenter
 * pages records into the adapter through setList and appendList, and reloads from the first page
 * after each sign action.
 */
package com.mellarex.shexiangproperty.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.sensoro.beacon.kit.Beacon;
import com.sensoro.beacon.kit.BeaconManagerListener;
import com.sensoro.cloud.SensoroManager;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.SignListBean;
import com.mellarex.shexiangproperty.presenter.SignPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.ISignView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 上班签到
 */
public class SignActivity extends BaseActivity<SignPresenter, ISignView> implements ISignView {

    /**
     * Filled by SignActivity_ViewBinding. mEmptyView is toggled by the adapter as the list content
     * changes.
     */
    PullToRefreshListView mListView;
    ImageView mEmptyView;

    private LinearLayout mSignLayout;
    private RelativeLayout mScanLayout;

    // 蓝牙
    private int REQUEST_CODE_BLUE_TOOTH = 256;
    // 蓝牙设备
    private List<Beacon> mDeviceList = new ArrayList<>();
    // 时间
    private TextView mTimeTxt;
    /**
     * Reads and writes the activity's mList directly, so clearing mList affects what the adapter
     * shows.
     */
    SignListAdapter mAdapter;
    // 列表
    private List<SignListBean> mList = new ArrayList<>();

    // 时间线程
    private Thread mTimeThread = new Thread() {
        @Override
        public void run() {
            // Posts a what=1 tick roughly every second until interrupted. onDestroy interrupts it;
            // interruption during sleep, or pending when sleep starts, throws and ends the loop.
            while (true) {
                // A fresh Message is built on each pass because a Message cannot be reused once it
                // has been sent.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };

    /**
     * Created during activity construction, so it runs on the main thread and may touch views.
     * Codes: 1 is a clock tick, 2 means a near beacon was found, 3 means none was found.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //将毫秒转换成HH:mm:ss格式的字符串
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    // Shows local 24-hour time; 9:05:07 PM appears as 21:05:07.
                    mTimeTxt.setText(sdf.format(System.currentTimeMillis()));
                    break;
                case 2:
                    // 扫到设备
                    mScanLayout.setVisibility(View.GONE);
                    // With a beacon in range the scan panel is hidden and the sign buttons are
                    // shown.
                    mSignLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // 扫描不到设备
                    mScanLayout.setVisibility(View.VISIBLE);
                    mSignLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("上班签到");
        // initHead adds the header to the ListView before initListView sets the adapter; older
        // ListView versions reject headers added after setAdapter. initHead also starts the clock
        // thread.
        initHead();
        initListView();
        initSensor();
        mPresenter.requestList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the clock loop and stops the beacon scanning started in initSensor.
        mTimeThread.interrupt();
        SensoroManager sensoroManager = SensoroManager.getInstance(getApplication());
        sensoroManager.stopService();
    }

    private void initHead() {
        // Inflated without a parent, then given AbsListView layout params so it is measured like a
        // list row.
        View mHead = LayoutInflater.from(this).inflate(R.layout.head_sign, null);
        mScanLayout = (RelativeLayout) mHead.findViewById(R.id.scan_layout);
        ImageView scanImg = (ImageView) mHead.findViewById(R.id.scan_img);
        TextView scanTxt = (TextView) mHead.findViewById(R.id.scan_txt);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.goods_left_anim);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.sign_anim);

        scanImg.startAnimation(animation);
        scanTxt.startAnimation(alphaAnimation);

        mSignLayout = (LinearLayout) mHead.findViewById(R.id.sign_layout);
        mTimeTxt = (TextView) mHead.findViewById(R.id.sign_time_txt);
        ImageView signInImg = (ImageView) mHead.findViewById(R.id.sign_in_img);
        ImageView signOutImg = (ImageView) mHead.findViewById(R.id.sign_out_img);

        //签到
        signInImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        //签退
        signOutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });

        // The header goes into the ListView wrapped by the pull-to-refresh widget, so it scrolls
        // and refreshes with the records.
        ListView actualListView = mListView.getRefreshableView();
        mHead.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actualListView.addHeaderView(mHead);
        // A Thread can start only once, and this call is reached once per activity instance.
        mTimeThread.start();
    }

    /**
     * listView初始化
     */
    public void initListView() {
        // Both pull directions are enabled. Pull down reloads from the start and pull up loads the
        // next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new SignListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The old rows are cleared and the presenter's page is reset before requesting, so
                // the response replaces the list rather than extending it.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.resetPageNo();
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }
        });
    }

    // 初始化蓝牙设备
    private void initSensor() {
        final SensoroManager sensoroManager = SensoroManager.getInstance(getApplication());
        // If Bluetooth is off, the system enable dialog is launched instead. onActivityResult
        // calls initSensor again when the user accepts.
        if (sensoroManager.isBluetoothEnabled()) {
            try {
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
                    public void onUpdateBeacon(ArrayList<Beacon> beacons) {
                        LogUtil.logD("onUpdateBeacon==========" + beacons.size() + " ====== " + beacons.toString());

                        // Each update rebuilds mDeviceList from scratch, keeping only beacons
                        // whose accuracy is at most 0.01. Example: readings of 0.005 and 0.3 keep
                        // only the first and send message 2. Readings of 0.2 and 0.3 keep none and
                        // send message 3.
                        if (mDeviceList != null && beacons != null) {
                            mDeviceList.clear();

                            boolean isScanEmpty = true;

                            for (Beacon beacon : beacons) {
                                LogUtil.logD(beacon.getSerialNumber() + "设备的距离为：" + beacon.getAccuracy() + "米!");
                                if (beacon.getAccuracy() <= 0.01) {
                                    mDeviceList.add(beacon);
                                    isScanEmpty = false;
                                    // Sent once per beacon that qualifies, so several near beacons
                                    // post several identical messages.
                                    mHandler.sendEmptyMessage(2);
                                }
                            }

                            if (isScanEmpty) {
                                mHandler.sendEmptyMessage(3);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // An exception while starting the service or attaching the listener is only
                // printed, and no beacons are collected.
                e.printStackTrace();
            }
        } else {
            showToast("请开启蓝牙");
            // 启动蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_BLUE_TOOTH);
        }
    }

    /**
     * 返回结果（启动蓝牙返回）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth request is handled. If the user declines, scanning stays off for this
        // activity instance.
        if (requestCode == REQUEST_CODE_BLUE_TOOTH) {
            if (resultCode == RESULT_OK) {
                initSensor();
            }
        }
    }

    @Override
    protected Class<SignPresenter> getPresenterClass() {
        return SignPresenter.class;
    }

    @Override
    protected Class<ISignView> getViewClass() {
        return ISignView.class;
    }

    /**
     * 设置列表
     *
     * @param list
     */
    @Override
    public void setList(List<SignListBean> list) {
        mAdapter.setList(list);
    }

    /**
     * 加载更多
     *
     * @param list
     */
    @Override
    public void appendList(List<SignListBean> list) {
        mAdapter.appendList(list);
    }

    /**
     * 签到成功
     *
     * @param bean
     */
    @Override
    public void signInSuccess(SignListBean bean) {
        // Resetting the page and reloading makes the new record appear from the first page.
        mPresenter.resetPageNo();
        mPresenter.requestList(false);
    }

    /**
     * 签退成功
     *
     * @param bean
     */
    @Override
    public void signOutSuccess(SignListBean bean) {
        mPresenter.resetPageNo();
        mPresenter.requestList(false);
    }

    /**
     * 刷新结束
     */
    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    /**
     * 签到
     */
    private void signIn() {
        // mDeviceList reflects only the most recent beacon update, so a beacon that just dropped
        // out of range no longer counts.
        if (mDeviceList.size() <= 0) {
            showToast("未搜索到签到设备");
            return;
        }
        String code = "";
        // Serials are joined with "@" and no trailing separator. Serials A, B and C give "A@B@C";
        // a single serial gives "A".
        for (int i = 0; i < mDeviceList.size(); i++) {
            Beacon device = mDeviceList.get(i);
            if (i == mDeviceList.size() - 1) {
                code += device.getSerialNumber();
            } else {
                code += device.getSerialNumber() + "@";
            }
        }
        mPresenter.signIn(code);
    }

    /**
     * 签退
     */
    private void signOut() {
        // Builds the same code as signIn but sends it to the presenter's sign-out call.
        if (mDeviceList.size() <= 0) {
            showToast("未搜索到签到设备");
            return;
        }
        String code = "";
        for (int i = 0; i < mDeviceList.size(); i++) {
            Beacon device = mDeviceList.get(i);
            if (i == mDeviceList.size() - 1) {
                code += device.getSerialNumber();
            } else {
                code += device.getSerialNumber() + "@";
            }
        }
        mPresenter.signOut(code);
    }


    /**
     * 列表
     */
    class SignListAdapter extends BaseAdapter {

        /**
         * Replaces the contents and shows the empty image only when the new list has no entries.
         */
        public void setList(List<SignListBean> list) {
            mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Appending always hides the empty image, even when the appended list is empty.
         */
        public void appendList(List<SignListBean> list) {
            mEmptyView.setVisibility(View.GONE);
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
            // Row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, which skips repeated
            // findViewById calls.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(SignActivity.this).inflate(R.layout.list_view_sign, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            initItem(holder, position);
            return convertView;
        }

        public void initItem(ViewHolder holder, int position) {
            SignListBean bean = mList.get(position);
            // The row number is the 1-based position, so the first record shows "1".
            holder.indexTxt.setText(String.valueOf(position + 1));
            holder.timeTxt.setText(bean.getTime());
            // Type 1 shows the sign-in label in the theme colour and type 2 shows the sign-out
            // label in a fixed orange. Type 0 blanks the label.
            switch (bean.getType()) {
                case 0:
                    holder.typeTxt.setText("");
                    break;
                case 1:
                    holder.typeTxt.setText("签到");
                    holder.typeTxt.setTextColor(ContextCompat.getColor(SignActivity.this, R.color.color_theme));
                    break;
                case 2:
                    holder.typeTxt.setText("签退");
                    holder.typeTxt.setTextColor(Color.parseColor("#DC9C50"));
                    break;
            }
        }

        class ViewHolder {
            // 序号
            TextView indexTxt;
            // 时间
            TextView timeTxt;
            // 上下班 1= 上班 2= 下班
            TextView typeTxt;

            /**
             * Looks up the three text views once per inflated row.
             */
            public ViewHolder(View view) {
                indexTxt = (TextView) view.findViewById(R.id.index_txt);
                timeTxt = (TextView) view.findViewById(R.id.time_txt);
                typeTxt = (TextView) view.findViewById(R.id.status_txt);
            }
        }
    }
}
