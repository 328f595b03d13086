/*
 * Shows a pull-to-refresh list of inspection tasks in quality mode or device mode, chosen by the
 * KEY_TYPE extra; the presenter loads the list and hands it back through setList and
 * onRefreshComplete. In quality mode, tapping a row opens QualityDetailActivity directly. In
 * device mode, a tapped row is stored in mBean, camera permission is checked and a QR scan starts,
 * and only a scan equal to that row's QR code opens the detail screen. An NFC tag whose hex id
 * equals a row's SN code opens the same screen. Both routes start the detail for a result, and a
 * RESULT_OK return reloads the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.QualityExamineListBean;
import com.mellarex.shexiangproperty.presenter.QualityExamineListPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IQualityExamineListView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class QualityExamineListActivity extends BaseActivity<QualityExamineListPresenter, IQualityExamineListView>
implements IQualityExamineListView{
    public static final String KEY_TYPE = "key_type";
    /**
     * Request codes tell the scanner result apart from the detail-screen result in
     * onActivityResult; PERMISSION_CAMERA plays the same role in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_SQ = 1;
    public static final int REQUEST_CODE_DETAIL = 2;
    public static final int TYPE_QUALITY = 1;
    public static final int PERMISSION_CAMERA  = 110;
    public static final int TYPE_DEVICE = 2;
    @BindView(R.id.quality_list_view)
    PullToRefreshListView mListView;
    /**
     * The refresh and row click listeners read this at event time, so setting it after
     * initListView in onCreate still takes effect.
     */
    private int mType = TYPE_QUALITY;
    /**
     * Single backing list: the adapter replaces its contents in place and onNewIntent searches it,
     * so a tag can only match rows already loaded.
     */
    private List<QualityExamineListBean> mList = new ArrayList<>();
    private QualityExamineListAdapter mAdapter;
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    /**
     * Device-mode row awaiting verification; set on row click or NFC match and read when the
     * scanner returns, so the permission and scan round trips know which row was chosen.
     */
    private QualityExamineListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_examine_list);
        ButterKnife.bind(this);
        // Runs before the first request because setList dereferences mAdapter, which is created
        // here.
        initListView();
        // A missing extra means quality mode; a value that is neither type sets no title and
        // requests nothing.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_QUALITY);
        if (mType == TYPE_QUALITY) {
            initTitleBarWithOutFinishAnimation("品质巡检");
            mPresenter.requestQualityList(false);
        } else if (mType == TYPE_DEVICE){
            initTitleBarWithOutFinishAnimation("设备巡检");
            mPresenter.requestDeviceList(false);
        }
        // Only prepares NFC; dispatch is switched on in onResume.
        initNFC();
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only the pull-down gesture is enabled: it clears the presenter's state and reloads the
        // current mode's list, and onRefreshComplete later ends the spinner.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.clear();
                if (mType == TYPE_QUALITY)
                    mPresenter.requestQualityList(false);
                else if (mType == TYPE_DEVICE)
                    mPresenter.requestDeviceList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new QualityExamineListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<QualityExamineListPresenter> getPresenterClass() {
        return QualityExamineListPresenter.class;
    }

    @NonNull
    @Override
    protected Class<IQualityExamineListView> getViewClass() {
        return IQualityExamineListView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<QualityExamineListBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // Only one permission is requested, so index 0 is the camera result; an empty result
            // array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deviceExamine();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text is compared with the row saved in mBean; without a saved row nothing
        // happens.
        if (requestCode == REQUEST_CODE_SQ && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Bundle extras = data.getExtras();
            String result = extras.getString("qr_scan_result");
            if (mBean == null) return;
            // A match opens the detail screen in device mode for that row; a mismatch offers a
            // rescan, and confirming reopens the scanner with the same mBean.
            if (mBean.getQrCode().equals(result)) {
                Intent it = new Intent(this, QualityDetailActivity.class);
                it.putExtra("key_type", TYPE_DEVICE);
                it.putExtra("key_id", mBean.getId());
                startActivityForResult(it, REQUEST_CODE_DETAIL);
            } else {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setContent("不是该设备！是否重新扫描？");
                dialog.setListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onOk() {
                        deviceExamine();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        } else if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            if (mType == TYPE_QUALITY)
                mPresenter.requestQualityList(false);
            else if (mType == TYPE_DEVICE)
                mPresenter.requestDeviceList(false);
        }
    }

    /**
     * Caches a row's subviews so recycled rows skip the view lookups.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView title;
        TextView name;
        TextView location;
        TextView time;
        TextView createTime;
        TextView status;
        TextView typeTxt;

        public ViewHolder(View view) {
            layout = view.findViewById(R.id.layout);
            title = (TextView) view.findViewById(R.id.quality_title_txt);
            name = (TextView) view.findViewById(R.id.name_txt);
            location = (TextView) view.findViewById(R.id.location_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
            createTime = (TextView) view.findViewById(R.id.create_time_txt);
            status = (TextView) view.findViewById(R.id.status_txt);
            typeTxt = view.findViewById(R.id.type_name_txt);
        }
    }

    class QualityExamineListAdapter extends BaseAdapter {
        private int prePosition = -1;

        /**
         * Copies the items into the activity's mList instead of keeping the caller's list, then
         * redraws.
         */
        public void setList(List<QualityExamineListBean> list) {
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
            // Positions serve as ids, so an id follows the position, not the item, across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and the holder is stored as the view's tag; recycled views
            // reuse it.
            if (convertView == null) {
                convertView = LayoutInflater.from(QualityExamineListActivity.this).inflate(R.layout.list_view_quality, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            initItem(viewHolder, position);
            return convertView;
        }

        /**
         * Every field is rewritten on each bind, including the empty type text and the status
         * colour, so a recycled row never shows values from its previous item.
         */
        public void initItem(ViewHolder viewHolder, final int position) {
            final QualityExamineListBean bean = mList.get(position);
            viewHolder.title.setText("巡检标题："+ bean.getTitle());
            viewHolder.name.setText("设备名称：" + bean.getName());
            viewHolder.location.setText("巡检位置：" + bean.getAddress());
            viewHolder.time.setText("截止日期：" + bean.getInspectionTime());
            viewHolder.createTime.setText(bean.getCreateTime());
            // A true status gets the inspected label in the theme colour, and false gets the
            // not-inspected label in red.
            if (bean.isStatus()) {
                viewHolder.status.setText("已巡检");
                viewHolder.status.setTextColor(ContextCompat.getColor(QualityExamineListActivity.this, R.color.color_theme));
            } else {
                viewHolder.status.setText("未巡检");
                viewHolder.status.setTextColor(ContextCompat.getColor(QualityExamineListActivity.this, R.color.color_red));
            }
            if (!StringUtil.isNull(bean.getTypeName())) {
                viewHolder.typeTxt.setText("类型：" + bean.getTypeName());
            } else {
                viewHolder.typeTxt.setText("");
            }

            // A new listener is set on each bind so the captured bean always matches the row now
            // shown.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType == TYPE_QUALITY) {
                        Intent it = new Intent(QualityExamineListActivity.this, QualityDetailActivity.class);
                        it.putExtra("key_type", TYPE_QUALITY);
                        it.putExtra("key_id", bean.getId());
                        startActivityForResult(it, REQUEST_CODE_DETAIL);
                    } else if (mType == TYPE_DEVICE) {
                        // The row is remembered before the permission check because the scan may
                        // start only from the permission callback, which carries no row.
                        mBean = bean;
                        boolean cameraPermission = ContextCompat.checkSelfPermission(QualityExamineListActivity.this, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED;
                        if (cameraPermission) {
                            deviceExamine();
                        } else {
                            // The rationale case is only logged; the permission is requested
                            // either way and the answer arrives in onRequestPermissionsResult.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(QualityExamineListActivity.this, Manifest.permission.CAMERA))
                                LogUtil.logD("多次申请相机权限========================================================");
                            ActivityCompat.requestPermissions(QualityExamineListActivity.this, new String[] {Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                        }
                    }
                }
            });

        }
    }

    private void deviceExamine() {
        Intent it = new Intent(this, CaptureActivity.class);
        // The scan result comes back in onActivityResult under REQUEST_CODE_SQ.
        startActivityForResult(it, REQUEST_CODE_SQ);
    }

    /**
     *以下都是有关NFC方面的操作
     */
    private void initNFC() {
        // getDefaultAdapter returns null on devices without NFC, and both lifecycle uses below
        // check for that.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The PendingIntent targets this same activity class, so discovered tags are delivered
        // back here through onNewIntent.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch works only while the activity is resumed and is turned off again in
        // onPause; null filters and tech lists send every tag here.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tag id bytes become lowercase hex and are matched against each row's SN code; the first
        // match opens the detail screen in device mode, otherwise a toast reports no such device.
        byte[] sn = ((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)).getId();
        String snStr = bytesToHexString(sn);
        for (QualityExamineListBean bean : mList) {
            if (bean.getSnCode().equals(snStr)) {
                mBean = bean;
                Intent it = new Intent(this, QualityDetailActivity.class);
                it.putExtra("key_type", TYPE_DEVICE);
                it.putExtra("key_id", mBean.getId());
                startActivityForResult(it, REQUEST_CODE_DETAIL);
                return;
            }
        }
        showToast("无该设备");
    }

    // byte数组转String
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input yields null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The byte widens to int with sign extension, so the mask keeps only the high nibble:
            // 0xA3 (-93) becomes 0xFFFFFFA3, and shifting right by 4 then masking gives 10,
            // written 'a'; the low nibble gives '3', producing "a3".
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            // append copies the two chars, so the same buffer can be refilled for the next byte.
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }


}
