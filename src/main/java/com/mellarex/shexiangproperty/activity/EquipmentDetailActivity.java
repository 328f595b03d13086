/*
 * Shows the on-site points of one inspection task and lets the user verify a device, either by QR
 * scan or by NFC tag, before opening the submit screen. The task arrives as the "data" extra and
 * fills mNlist, which the adapter renders. Tapping a row stores the point in mBean, gets camera
 * permission, and launches the scanner. onActivityResult then compares the scanned text with the
 * stored QR code. NFC IDs come either from the phone's own adapter through foreground dispatch and
 * onNewIntent, or from the external LinkNFCEquipment reader through its callback. Both sources end
 * in dealnfccode. When the submit screen returns result 44, the presenter reloads the task and
 * hands it back through setview.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.nfclink.bleNfc.LinkNFCEquipment;
import com.mellarex.shexiangproperty.presenter.EquipmentDetailPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.EquipmentDetailView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EquipmentDetailActivity extends BaseActivity<EquipmentDetailPresenter, EquipmentDetailView>
        implements EquipmentDetailView {
    /**
     * 星期
     */
    @BindView(R.id.week_txt)
    TextView mWeektv;
    /**
     * 本日
     */
    @BindView(R.id.time_txt)
    TextView mTimetv;
    /**
     * 名称
     */
    @BindView(R.id.name_txt)
    TextView mNametv;
    /**
     * 状态
     */
    @BindView(R.id.link_txt)
    TextView mLinkTxt;

    @BindView(R.id.equipmentdetail_view)
    PullToRefreshListView mListView;

    /**
     * Used as the request code for the scanner activity and also as the permission request code
     * that triggers binding the external NFC reader service.
     */
    public static final int REQUEST_CODE_SQ = 1;
    private EquipmentDetailAdapter mAdapter;
    /**
     * Replaced in onCreate by the task's own point list, so the adapter and dealnfccode read the
     * bean's list object directly.
     */
    private List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean> mNlist = new ArrayList<>();
    private DeviceListBean.PatrolPointInfoListBean mData;
    /**
     * The task id; onActivityResult passes it to readfile to reload this task after a submit.
     */
    private int mMissionid;
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private LinkNFCEquipment mEquipment;
    /**
     * Set true by linksuccess or by a return from the NFC submit path. While the phone has no
     * built-in NFC, it makes onResume show "connected" instead of starting a new link.
     */
    private boolean nfcIsCon = false;
    /**
     * Tracks whether the external reader's service is bound. onResume and onDestroy use it to
     * unbind before relinking or on teardown.
     */
    private boolean isBind = false;
    public static final int PERMISSION_CAMERA = 110;
    /**
     * Expected QR code of the point being verified, saved by deviceExamine and compared in
     * onActivityResult.
     */
    private String mQr_code;
    /**
     * The point whose row was tapped last. The camera permission result, the rescan dialog and the
     * submit intent all act on it.
     */
    private DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipmentdetail);
        ButterKnife.bind(this);
        // Requires the extra that EquipmentActivity puts under "data". Without it, getExtras
        // returns null and this line throws.
        mData = (DeviceListBean.PatrolPointInfoListBean) getIntent().getExtras().get("data");
        mMissionid = mData.getId();
        mNlist = mData.getOnSitePointList();
        for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean bean : mNlist) {
            // Gives every point a DeviceBean so later getDevice() calls in the adapter,
            // deviceExamine and dealnfccode always have an object to read. A toast warns the user
            // about each point that had no device.
            if (bean.getDevice() == null) {
                DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean deviceBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean();
                bean.setDevice(deviceBean);
                showToast(bean.getAddress() + "设备为空！");
            }
        }
        initTitleBar("设备巡检");
        initTime();
        initNFC();
        initListView();
        // The external reader reports connection changes and read tag IDs through this callback,
        // which forwards to the same handlers used by the built-in NFC path.
        mEquipment = new LinkNFCEquipment(EquipmentDetailActivity.this);
        mEquipment.setListener(new LinkNFCEquipment.NfcStatusCallBack() {
            @Override
            public void linkSuccess() {
                linksuccess();
            }

            @Override
            public void linkFail() {
                linkfail();
            }

            @Override
            public void dealNfcCode(String code) {
                dealnfccode(code);
            }
        });
    }

    /**
     * 初始化时间显示
     */
    private void initTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // "EEEE" gives the full weekday name in the default locale.
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        mWeektv.setText(weekFormat.format(currentTimeMillis));
        mTimetv.setText(dateFormat.format(currentTimeMillis));
        if (mData != null) {
            mNametv.setText(mData.getTheme());
        }
    }

    private void initListView() {
        //初始化ListView空布局
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(empty);
        // Refresh is switched off, so both listener methods below stay empty and reloads come only
        // from onActivityResult.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new EquipmentDetailAdapter();
        mListView.setAdapter(mAdapter);

    }

    /**
     * Called by the presenter after readfile. It copies the reloaded points into mNlist and
     * applies the same null-device placeholder as onCreate, but without toasts.
     */
    @Override
    public void setview(DeviceListBean.PatrolPointInfoListBean data) {
        this.mData = data;
        mNlist.clear();
        mNlist.addAll(mData.getOnSitePointList());
        for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean bean : mNlist) {
            if (bean.getDevice() == null) {
                bean.setDevice(new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean());
            }
        }
        mAdapter.notifyDataSetChanged();
        Log.d("sasasa", mNlist.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deviceExamine(mBean);
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else if (requestCode == REQUEST_CODE_SQ) {
            // On a grant under REQUEST_CODE_SQ, binds the external reader service and records it
            // in isBind so onDestroy can unbind.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mEquipment.activityBindService(EquipmentDetailActivity.this);
                isBind = true;
            } else {
                showToast(getString(R.string.no_permission));
                isBind = false;
            }
        }

    }

    /**
     * 扫描设备巡检设备验证
     *
     * @param bean 当前选中设备的信息
     */
    private void deviceExamine(DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean bean) {
        // Saves the expected code before leaving for the scanner, because the comparison happens
        // later in onActivityResult. getDevice() is never null here thanks to the placeholder
        // filled in onCreate.
        mQr_code = bean.getDevice().getQr_code();
        Intent intent = new Intent(EquipmentDetailActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SQ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanner result counts only with CaptureActivity.RESULT_CODE_QR_SCAN; a cancelled scan
        // falls through and does nothing.
        if (requestCode == REQUEST_CODE_SQ && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Bundle bundle = data.getExtras();
            String result = (String) bundle.get("qr_scan_result");
            // Compares the exact text. A match opens the submit screen under request code 3 with
            // the point and the whole task.
            if (result.equals(mQr_code)) {
                Intent intent = new Intent(EquipmentDetailActivity.this, EquipmentSubmitActivity.class);
                intent.putExtra("data", mBean);
                intent.putExtra("listData", mData);
                startActivityForResult(intent, 3);
            } else {
                Log.d("sasasa", String.valueOf(mQr_code));
                Log.d("sasasa", result);
                CommonDialog commonDialog = new CommonDialog(EquipmentDetailActivity.this);
                commonDialog.setContent("不是该设备！是否重新扫描？");
                commonDialog.setListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onOk() {
                        // Retrying rescans the same point, since mBean still holds it.
                        deviceExamine(mBean);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show();
            }

        } else if (requestCode == 3 && resultCode == 44) {
            mPresenter.readfile(this, mMissionid);
        }else if (requestCode == 4 && resultCode == 44){
            // Set before onResume runs, so returning from an NFC submit on a phone without
            // built-in NFC shows "connected" and skips relinking.
            nfcIsCon = true;
            mPresenter.readfile(this, mMissionid);
        }
    }

    @Override
    protected Class<EquipmentDetailPresenter> getPresenterClass() {
        return EquipmentDetailPresenter.class;
    }

    @Override
    protected Class<EquipmentDetailView> getViewClass() {
        return EquipmentDetailView.class;
    }

    private void initNFC() {
        // Returns null on phones without NFC hardware, which sends onResume to the external reader
        // branches.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Points back at this same activity, so a discovered tag is delivered to onNewIntent here
        // instead of opening another screen.
        Intent intent = new Intent(this, getClass());
        mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The built-in adapter takes priority: with null filters and tech lists, every tag goes to
        // this activity while it is in the foreground. The external reader is used only when there
        // is no built-in adapter.
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
            mLinkTxt.setText("请将卡片靠近手机！");
        } else if (nfcIsCon) {
            mLinkTxt.setText("外接NFC模块连接成功");
        } else if (isBind) {
            mEquipment.unbind();
            isBind = false;
            mLinkTxt.setText("正在连接外接NFC模块...");
            mEquipment.initlink(EquipmentDetailActivity.this);
            isBind = true;
        } else {
            mLinkTxt.setText("正在连接外接NFC模块...");
            mEquipment.initlink(EquipmentDetailActivity.this);
            isBind = true;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // The tag's ID bytes become lowercase hex so they can be compared with the device nfc
        // strings.
        String nfcCode = bytesToHexString(tag.getId());
        dealnfccode(nfcCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Foreground dispatch must be turned off in onPause, matching the enable call in
            // onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBind) {
            mEquipment.unbind();
            isBind = false;
        }
    }

    /**
     * 连接成功
     */
    public void linksuccess() {
        // Called by the external reader's callback when the link comes up; the flag keeps later
        // onResume calls from relinking.
        mLinkTxt.setText("外接NFC模块连接成功");
        nfcIsCon = true;
    }

    /**
     * 连接失败
     */
    public void linkfail() {
        mLinkTxt.setText("未连接外接NFC模块");
        nfcIsCon = false;
    }

    /**
     * 对读取到的NFC卡号进行处理
     *
     * @param nfccode 读取到的NFC卡的ID号
     */
    public void dealnfccode(String nfccode) {
        String msg = "ID：" + nfccode;
        // The first point whose device nfc equals the code wins and opens the submit screen under
        // request code 4. No match leads to the toast below.
        for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean bean : mNlist) {
            if (nfccode.equals(bean.getDevice().getNfc())) {
                Intent intent = new Intent(EquipmentDetailActivity.this, EquipmentSubmitActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("listData", mData);
                startActivityForResult(intent, 4);
                return;
            }
        }

        showToast("巡检任务中没有此巡检设备" + msg);
    }


    /**
     * 将得到的byte[]转换为HexString
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null for a null or empty array, instead of an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // Each byte becomes two hex digits, high nibble first. For example, byte 0xA3 (-93)
            // gives 'a' then '3'. The unsigned shift plus the mask keep the sign of negative bytes
            // out of the high digit.
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }


    class EquipmentDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mNlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(EquipmentDetailActivity.this).inflate(R.layout.list_view_equipmentdetail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }


        private void initItem(ViewHolder holder, final int position) {
            final DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean bean = mNlist.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The point is stored before the permission check, because a granted camera
                    // request resumes in onRequestPermissionsResult with only mBean to go on.
                    mBean = mNlist.get(position);
                    boolean haveWritePermission = ContextCompat.checkSelfPermission(EquipmentDetailActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (haveWritePermission) {
                        deviceExamine(mBean);
                    } else {
                        // This only logs when the user has already refused once; the request is
                        // made either way.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(EquipmentDetailActivity.this, Manifest.permission.CAMERA)) {
                            LogUtil.logD("多次申请相机权限========================================================");
                        }
                        ActivityCompat.requestPermissions(EquipmentDetailActivity.this
                                , new String[]{Manifest.permission.CAMERA},
                                PERMISSION_CAMERA);
                    }
                }
            });
            // Both times come from the task (mData), not from the point, so every row shows the
            // same required window. The values are seconds and are scaled to milliseconds. For
            // example, 1500000000 s becomes 1500000000000 ms.
            int stime = (int) mData.getStime();
            int etime = (int) mData.getEtime();
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String stimeString = dateTimeFormat.format(new Date(stime * 1000L));
            String etimeString = dateTimeFormat.format(new Date(etime * 1000L));
            holder.addressname.setText("地点：" + bean.getAddress());
            holder.devicename.setText("设备名：" + bean.getDevice().getDevice_name());
            holder.requestTime.setText("要求起始签到时间：" + stimeString);
            holder.mEndtime.setText("要求截止签到时间：" + etimeString);
            holder.mDevicetype.setText("设备类型:" + bean.getDevice().getMoName());
            // Status 0 shows "not inspected" in red; any other value shows the actual on-site time
            // in the theme colour.
            if (bean.getStatus() == 0) {
                holder.time.setText("未巡检");
                holder.time.setTextColor(ContextCompat.getColor(EquipmentDetailActivity.this, R.color.color_red));
            } else {
                holder.time.setText("实际巡更时间：\n" + bean.getOnsitetimeMsg());
                holder.time.setTextColor(ContextCompat.getColor(EquipmentDetailActivity.this, R.color.color_theme));
            }


        }

    }

    class ViewHolder {
        /**
         * 根布局
         */
        RelativeLayout layout;
        /**
         * 设备名
         */
        TextView devicename;
        /**
         * 地点名
         */
        TextView addressname;
        /**
         * 要求起始签到时间
         */
        TextView requestTime;
        /**
         * 实际打卡时间
         */
        TextView time;
        /**
         * 签到结果
         */
        TextView sign;
        /**
         * 设备类型
         */
        TextView mDevicetype;
        /**
         * 要求结束签到时间
         */
        TextView mEndtime;

        /**
         * The ids must exist in list_view_equipmentdetail. sign is looked up here but initItem
         * never sets it.
         */
        public ViewHolder(View v) {
            layout = (RelativeLayout) v.findViewById(R.id.layout);
            devicename = (TextView) v.findViewById(R.id.devicename_txt);
            addressname = (TextView) v.findViewById(R.id.addressname_txt);
            requestTime = (TextView) v.findViewById(R.id.request_time_txt);
            time = (TextView) v.findViewById(R.id.time_txt);
            sign = (TextView) v.findViewById(R.id.sign_txt);
            mDevicetype = (TextView) v.findViewById(R.id.devicetype_txt);
            mEndtime = (TextView) v.findViewById(R.id.request_endtime_txt);
        }
    }
}
