/*
 * Shows one inspection task's site points and opens the submit screen for a point once its device
 * code is matched. The task is the entry with the "dataid" id in a route list that is stored as
 * JSON in shared preferences. There are three ways to match a point: tap a row and scan a QR code
 * that must equal that row's code; scan any QR code from the title-bar icon and search every row;
 * or read an NFC tag id, through the phone's adapter in foreground dispatch or through the
 * external module wrapped by LinkNFCEquipment. A camera permission check comes before each scan.
 * When the submit screen returns 44, the task is reloaded through the presenter and the new data
 * arrives in setview.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;
import com.mellarex.shexiangproperty.model.bean.NewSitePointBean;
import com.mellarex.shexiangproperty.nfclink.bleNfc.LinkNFCEquipment;
import com.mellarex.shexiangproperty.presenter.NewEquipmentDetailPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.utils.SharedPrefUtil;
import com.mellarex.shexiangproperty.view.INewEquipmentDetailView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewEquipmentDetailActivity extends BaseActivity<NewEquipmentDetailPresenter, INewEquipmentDetailView> implements INewEquipmentDetailView {


    /**
     * Used as the activity request code for the scan started from a tapped row, and also matched
     * as a permission request code in onRequestPermissionsResult, where a grant binds the external
     * NFC service.
     */
    public static final int REQUEST_CODE_SQ = 1;    //请求码
    /**
     * Request code for the title-bar scan, whose result is searched across every listed device
     * rather than compared with one row.
     */
    public static final int REQUEST_CODE_SCAN = 2;    //请求码
    /**
     * Camera permission request from a row tap; the grant resumes with the row saved in mBean.
     */
    public static final int PERMISSION_CAMERA = 110;
    /**
     * Camera permission request from the title-bar icon; the grant resumes with scanAnyDevice.
     */
    public static final int PERMISSION_CAMERA2 = 111;
    @BindView(R.id.equipmentdetail_list_view)
    PullToRefreshListView mListView;
    @BindView(R.id.equipmentdetail_name)
    TextView mNametv;
    @BindView(R.id.devicelink)
    TextView mLinkTxt;
    @BindView(R.id.equipmentdetail_week)
    TextView mWeektv;
    @BindView(R.id.equipmentdetail_time)
    TextView mTimetv;

    /**
     * Task id from the "dataid" extra, or -1 when absent; it selects the stored route entry and is
     * passed to the presenter for reloads.
     */
    private int mMissionid;
    /**
     * Backs the adapter; it is always refilled in place with clear and addAll, so the adapter
     * keeps reading the same list object.
     */
    private List<NewSitePointBean> mNlist;

    private EquipmentDetailAdapter mAdapter;
    /**
     * Starts as an empty bean so that, when no stored route entry matches, later reads still have
     * an object to use.
     */
    private NewEquipmentBean mData = new NewEquipmentBean();
    /**
     * Code the next row scan must equal; set in deviceExamine and compared in onActivityResult.
     */
    private String mQr_code;
    private LinkNFCEquipment mEquipment;
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    /**
     * True while the external NFC service is bound, so onResume and onDestroy know to unbind
     * before rebinding or finishing.
     */
    private boolean isBind = false;
    /**
     * True once the external module reports a link, or after an NFC submit returns; it stops
     * onResume from reconnecting.
     */
    private boolean nfcIsCon = false;
    /**
     * Row last tapped; it survives the permission and scan round trips and is sent to the submit
     * screen.
     */
    private NewSitePointBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newequipmentdetail);
        ButterKnife.bind(this);

        mNlist = new ArrayList<NewSitePointBean>();

        mMissionid = getIntent().getIntExtra("dataid", -1);
        // The intent extra wins, and the saved state is read only when the extra is missing.
        if (mMissionid == -1 && savedInstanceState != null) {
            mMissionid = savedInstanceState.getInt("dataid", -1);
        }
        String routeList = SharedPrefUtil.getRoute(this);
        Gson gson = new Gson();
        List<NewEquipmentBean> tempRoute = gson.fromJson(routeList, new TypeToken<List<NewEquipmentBean>>() {
        }.getType());
        // Gson yields null for a null or empty stored string, so this guard also covers a device
        // with no saved route.
        if (null != tempRoute && tempRoute.size() > 0) {
            for (NewEquipmentBean bean : tempRoute) {
                // The first entry whose id matches is used, and any duplicates after it are
                // ignored.
                if (bean.getId() == mMissionid) {
                    mData = bean;
                    break;
                }
            }
        }

        initTitleBar("设备巡检");
        initSettingImg(R.mipmap.icon_scanning, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera permission must be held before the scanner starts; otherwise a
                // request is made and the scan waits for onRequestPermissionsResult.
                boolean properssion = (ContextCompat.checkSelfPermission(NewEquipmentDetailActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

                if (!properssion) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(NewEquipmentDetailActivity.this, Manifest.permission.CAMERA)) {
                        LogUtil.logD("多次申请相机权限========================================================");
                    }
                    ActivityCompat.requestPermissions(NewEquipmentDetailActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA2);
                } else {
                    scanAnyDevice();
                }
            }
        });

        // Runs after the route lookup because it writes mData's theme into the header.
        initTime();

        initNFC();

        // Creates mAdapter, which must exist before notifyDataSetChanged is called further down.
        initListView();

        mEquipment = new LinkNFCEquipment(this);
        // The external module reports its link state and the codes it reads through these
        // callbacks, which go to the same handlers as the phone's own NFC.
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
            public void dealNfcCode(String s) {
                dealnfccode(s);
            }
        });

        // Fills the list from the selected task; with no match this is the default bean's point
        // list.
        mNlist.clear();
        mNlist.addAll(mData.getOnSitePointList());
        mAdapter.notifyDataSetChanged();
    }


    private void initTime() {
        long times = System.currentTimeMillis();
        // "EEEE" gives the full weekday name in the device's default locale.
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String week = weekFormat.format(times);
        String time = dateFormat.format(times);

        mWeektv.setText(week);
        mTimetv.setText(time);
        if (mData != null) {
            mNametv.setText(mData.getTheme());
        }
    }


    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Pull gestures are disabled, so the list only changes through setview or onCreate.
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


    @Override
    public void setview(NewEquipmentBean data) {
        // Replaces the task with reloaded data and refreshes the rows shown.
        mData = data;
        mNlist.clear();
        mNlist.addAll(mData.getOnSitePointList());
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected Class<NewEquipmentDetailPresenter> getPresenterClass() {
        return NewEquipmentDetailPresenter.class;
    }

    @Override
    protected Class<INewEquipmentDetailView> getViewClass() {
        return INewEquipmentDetailView.class;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code resumes the action that asked for the permission: a row scan, binding
        // the external service, or the free scan.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deviceExamine(mBean);
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else if (requestCode == REQUEST_CODE_SQ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // isBind is set here so that onDestroy and onResume later unbind this service.
                mEquipment.activityBindService(this);
                isBind = true;
            } else {
                showToast(getString(R.string.no_permission));
                isBind = false;
            }
        } else if (requestCode == PERMISSION_CAMERA2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanAnyDevice();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    /**
     * 二维码
     */
    private void deviceExamine(NewSitePointBean data) {
        // The expected code is stored before the scanner starts, because the scan result comes
        // back asynchronously in onActivityResult.
        mQr_code = data.getDevice().getQr_code();

        Intent intent = new Intent(NewEquipmentDetailActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SQ);
    }


    private void scanAnyDevice() {
        Intent intent = new Intent(NewEquipmentDetailActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A row scan only proceeds on an exact string match with mQr_code; any other code offers
        // to rescan the same row.
        if (requestCode == REQUEST_CODE_SQ) {//扫描二维码
            if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
                String result = (String) data.getExtras().get("qr_scan_result");
                if (result.equals(mQr_code)) {
                    Intent intent = new Intent(this, NewEquipmentSubmitActivity.class);
                    intent.putExtra("data", mBean);
                    intent.putExtra("listDataid", mData.getId());
                    // Request 3 marks a submit started from a QR scan; result 44 triggers a reload
                    // of the task.
                    startActivityForResult(intent, 3);
                } else {
                    final CommonDialog dialog = new CommonDialog(this);
                    dialog.setContent("不是该设备！是否重新扫描？");
                    dialog.setListener(new CommonDialog.ClickListener() {
                        @Override
                        public void onOk() {
                            // Retrying starts the scanner again for the same tapped row.
                            deviceExamine(mBean);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == 44) {
                mPresenter.readfile(this, mMissionid);
            }
        } else if (requestCode == 4) {
            if (resultCode == 44) {
                nfcIsCon = true;
                mPresenter.readfile(this, mMissionid);
            }
        } else if (requestCode == REQUEST_CODE_SCAN) {//从二维码
            if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
                String result = (String) data.getExtras().get("qr_scan_result");
                // The first device whose QR code matches opens the submit screen, and the return
                // skips the "not in task" toast.
                for (NewSitePointBean sitePointBean : mNlist) {
                    if (result.equals(sitePointBean.getDevice().getQr_code())) {
                        Intent intent = new Intent(this, NewEquipmentSubmitActivity.class);
                        intent.putExtra("data", sitePointBean);
                        intent.putExtra("listDataid", mData.getId());
                        startActivityForResult(intent, 3);
                        return;
                    }
                }
                showToast("巡检任务中没有此巡检设备" + result);
            }
        }
    }


    private void initNFC() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Targets this activity, so foreground dispatch sends tag intents back here through
        // onNewIntent.
        Intent intent = new Intent(this, getClass());
        mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With a phone NFC adapter, tags arrive through dispatch; without one, the external module
        // is connected unless a link is already up.
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
            mLinkTxt.setText("请将卡片靠近手机！");
        } else {
            if (nfcIsCon) {
                mLinkTxt.setText("外接NFC模块连接成功");
            } else {
                // When already bound, the service is unbound first so initlink starts from a fresh
                // binding.
                if (isBind) {
                    mEquipment.unbind();
                    isBind = false;
                    mLinkTxt.setText("正在连接外接NFC模块...");
                    mEquipment.initlink(this);
                    isBind = true;
                } else {
                    mLinkTxt.setText("正在连接外接NFC模块...");
                    mEquipment.initlink(this);
                    isBind = true;
                }
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tag's id bytes become a hex string and then follow the same matching as codes from
        // the external module.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] bytes = tag.getId();
        String code = bytesToHexString(bytes);
        dealnfccode(code);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Pairs with enableForegroundDispatch in onResume, as dispatch may only be active
            // while the activity is in the foreground.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only what was bound, and clears the flag so it cannot be unbound twice.
        if (isBind) {
            mEquipment.unbind();
            isBind = false;
        }
    }


    /**
     * Called from the external module's linkSuccess callback; it updates the status text and stops
     * reconnection.
     */
    public void linksuccess() {
        mLinkTxt.setText("外接NFC模块连接成功");
        nfcIsCon = true;
    }

    public void linkfail() {
        mLinkTxt.setText("未连接外接NFC模块");
        nfcIsCon = false;
    }


    /**
     * The raw code is compared with each device's nfc value; the "ID：" prefix appears only in the
     * toast.
     */
    public void dealnfccode(String code) {
        String result = "ID：" + code;

        if (null != mNlist && mNlist.size() > 0) {
            for (NewSitePointBean bean : mNlist) {
                if (code.equals(bean.getDevice().getNfc())) {
                    Intent intent = new Intent(this, NewEquipmentSubmitActivity.class);
                    intent.putExtra("data", bean);
                    intent.putExtra("listDataid", mData.getId());
                    // Request 4 sets up the NFC-specific result handling in onActivityResult.
                    startActivityForResult(intent, 4);
                    return;
                }
            }
        }
        showToast("巡检任务中没有此巡检设备" + result);
    }

    /**
     * Each byte becomes two lowercase hex digits, so {0x04, 0xA5} gives "04a5"; a null or empty
     * array returns null.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The byte is widened to a sign-extended int, and the mask removes the extension: 0xA5
            // as -91 shifts to a value whose low four bits are 0xA, giving 'a', and its low nibble
            // 5 gives '5'.
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads mNlist directly, so a change to that list shows only after notifyDataSetChanged.
     */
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
            // Ids are just positions, with no stable identity between refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the tag and inflate only when a new view
            // is needed.
            if (null == convertView) {
                convertView = LayoutInflater.from(NewEquipmentDetailActivity.this).inflate(R.layout.list_view_equipmentdetail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, final int position) {

            final NewSitePointBean bean = mNlist.get(position);
            // The listener is reattached on every bind with the current position, and mBean is
            // read at click time.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBean = mNlist.get(position);
                    boolean properssion = (ContextCompat.checkSelfPermission(NewEquipmentDetailActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

                    if (!properssion) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(NewEquipmentDetailActivity.this, Manifest.permission.CAMERA)) {
                            LogUtil.logD("多次申请相机权限========================================================");
                        }
                        ActivityCompat.requestPermissions(NewEquipmentDetailActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                    } else {
                        deviceExamine(mBean);
                    }
                }
            });

            // Start and end are taken from the task, not the row, and treated as seconds; each is
            // cast to int and scaled to milliseconds, so 1000 becomes 1,000,000 ms.
            int requestTime = (int) mData.getStime();
            int endtime = (int) mData.getEtime();

            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String stimeString = sdr.format(new Date(requestTime * 1000l));
            String etimeString = sdr.format(new Date(endtime * 1000l));
            holder.addressname.setText("地点：" + bean.getAddress());
            holder.devicename.setText("设备名：" + bean.getDevice().getDevice_name());
            holder.requestTime.setText("要求起始签到时间：" + stimeString);
            holder.mEndtime.setText("要求截止签到时间：" + etimeString);
            holder.mDevicetype.setText("设备类型:" + bean.getDevice().getMoName());
            // Status 0 shows the point as not yet inspected in red; any other status shows the
            // actual inspection time in the theme color.
            if (bean.getStatus() == 0) {
                holder.time.setText("未巡检");
                holder.time.setTextColor(ContextCompat.getColor(NewEquipmentDetailActivity.this, R.color.color_red));
            } else {
                holder.time.setText("实际巡检时间：" + "\n" + bean.getOnsitetimeMsg());
                holder.time.setTextColor(ContextCompat.getColor(NewEquipmentDetailActivity.this, R.color.color_theme));
            }
        }
    }

    /**
     * Holds each row's view lookups so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        RelativeLayout layout;
        TextView addressname;
        TextView devicename;
        TextView time;
        TextView requestTime;
        TextView sign;
        TextView mDevicetype;
        TextView mEndtime;

        public ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            devicename = (TextView) view.findViewById(R.id.devicename_txt);
            addressname = (TextView) view.findViewById(R.id.addressname_txt);
            requestTime = (TextView) view.findViewById(R.id.request_time_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
            sign = (TextView) view.findViewById(R.id.sign_txt);
            mDevicetype = (TextView) view.findViewById(R.id.devicetype_txt);
            mEndtime = (TextView) view.findViewById(R.id.request_endtime_txt);
        }
    }
}
