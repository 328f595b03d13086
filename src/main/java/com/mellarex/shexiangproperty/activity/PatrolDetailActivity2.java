/*
 * Shows the same patrol detail as a pull-to-refresh list, signing checkpoints by NFC tag or QR
 * code instead of beacons. onCreate reads the route id, name, date and weekday from the intent,
 * asks the presenter for the list, prepares NFC foreground dispatch and sets up a list backed by
 * mList. The presenter answers through setList and refreshComplete. Tapping a row checks the
 * camera permission and opens the scanner. Either a scanned code or a tag read while the screen is
 * in front is sent with the first unvisited checkpoint's id, and signSuccess triggers a refetch so
 * the next checkpoint becomes current.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.PatrolDetailBean;
import com.mellarex.shexiangproperty.presenter.PatrolDetailPresenter2;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.IPatrolDetailView2;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子巡更
 */
public class PatrolDetailActivity2 extends BaseActivity<PatrolDetailPresenter2, IPatrolDetailView2>
        implements IPatrolDetailView2 {

    /**
     * Intent extras the caller supplies; the date and weekday are shown exactly as given, not
     * computed here.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_DATE = "key_date";
    public static final String KEY_WEEK = "key_week";

    /**
     * Request code matched in onRequestPermissionsResult for the camera prompt started by a row
     * tap.
     */
    public static final int PERMISSION_CAMERA = 110;

    TextView mWeekTxt;
    TextView mTimeTxt;
    TextView mNameTxt;
    PullToRefreshListView mListView;

    private int mId;
    private String mName;
    private String mDate;
    private String mWeek;
    /**
     * Created non-null so the adapter and getPoint work before the first response; setList refills
     * this same instance, which the adapter reads directly.
     */
    private List<PatrolDetailBean> mList = new ArrayList<>();

    private PatrolDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_detail2);
        ButterKnife.bind(this);

        mId = getIntent().getIntExtra(KEY_ID, -1);
        mName = getIntent().getStringExtra(KEY_NAME);
        mDate = getIntent().getStringExtra(KEY_DATE);
        mWeek = getIntent().getStringExtra(KEY_WEEK);
        initTitleBar("电子巡更");
        initTime();
        mPresenter.requestDetail(mId);
        initNFC();
        initListView();
    }

    private void initTime() {
        mWeekTxt.setText(mWeek);
        mTimeTxt.setText(mDate);
        mNameTxt.setText(mName);
    }


    private void initListView() {
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // Shown by the list in place of rows while mList is empty.
        mListView.setEmptyView(empty);
        // Only pull-down is enabled, and onPullUpToRefresh is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down re-requests the whole list; the spinner stays until the presenter
                // calls refreshComplete.
                mPresenter.requestDetail(mId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new PatrolDetailAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<PatrolDetailPresenter2> getPresenterClass() {
        return PatrolDetailPresenter2.class;
    }

    @Override
    protected Class<IPatrolDetailView2> getViewClass() {
        return IPatrolDetailView2.class;
    }

    @Override
    public void refreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<PatrolDetailBean> list) {
        // Refilling in place keeps the adapter's view of mList valid; notifyDataSetChanged then
        // redraws the rows.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void signSuccess() {
        // Marks for the launching screen that a sign succeeded; the refetch moves getPoint on to
        // the next unvisited checkpoint.
        setResult(Activity.RESULT_OK);
        mPresenter.requestDetail(mId);
    }

    /**
     * Request code for the QR scanner; onActivityResult handles no other code.
     */
    private static final int REQUEST_CODE_SQ = 1;

    private void toScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SQ);
    }

    /**
     * Returns the first checkpoint, in list order, whose status is false, or null when every
     * checkpoint is done.
     */
    private PatrolDetailBean getPoint() {
        for (PatrolDetailBean bean : mList) {
            if (!bean.isStatus()) {
                return bean;
            }
        }
        return null;
    }

    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    /**
     * mNfcAdapter stays null on devices without NFC, which makes onResume and onPause skip
     * dispatch. The pending intent points back at this activity class, and tag intents are handled
     * in onNewIntent.
     */
    private void initNFC() {
        // 获取默认的NFC控制器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // 创建一个PendingIntent对象
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is on only while the screen is in front and is paired with the disable in
        // onPause; null filters and tech lists route every tag here.
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 取出封装在intent中的TAG
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Shows the tag id as lowercase hex before signing.
        showToast("ID：" + bytesToHexString(tag.getId()));

        //获取当前需巡更的
        PatrolDetailBean point = getPoint();
        // Null means every checkpoint has status true; OK closes the screen with the finish
        // animation, and the cancel callback does nothing.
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
            // The tag's hex id is the serial sent for the checkpoint; bytes 0x04 and 0xA1 give
            // "04a1".
            String serials = bytesToHexString(tag.getId());
            mPresenter.sign(point.getId(), serials);
        }
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, and returns null rather than an
     * empty string for null or empty input.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // >>> first widens the byte to int with sign extension, so the 0x0F mask is what
            // isolates the high nibble: 0xA1 becomes 0xFFFFFFA1, shifts to 0x0FFFFFFA, and masks
            // to 0xA.
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CAMERA:
                // An empty grantResults array, as when the request is interrupted, is treated like
                // a denial and shows the no-permission toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许使用相机
                    toScan();
                } else {
                    showToast(getString(R.string.no_permission));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SQ:
                // 161 is the result code of a successful scan
                if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
                    // The scanner's text under "qr_scan_result" is sent unchanged as the serial
                    // for the current checkpoint.
                    String result = (String) data.getExtras().get("qr_scan_result");

                    //获取当前需巡更的
                    PatrolDetailBean point = getPoint();
                    // No unvisited checkpoint is left, so the same all-done dialog is shown
                    // instead of signing.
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
                        mPresenter.sign(point.getId(), result);
                    }
                }
                break;
        }
    }

    /**
     * Reads mList live; getItemId is just the position, so ids shift whenever the list is
     * refilled.
     */
    class PatrolDetailAdapter extends BaseAdapter {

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
            // A row is inflated only when no recycled view is offered; its ViewHolder is stored in
            // the tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(PatrolDetailActivity2.this).inflate(R.layout.list_view_patrol_detail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final PatrolDetailBean bean = mList.get(position);

            // Every row gets the same handler, and it ignores bean. The scan result is applied to
            // getPoint's first unvisited checkpoint, which need not be the tapped row.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isPermission = (ContextCompat.checkSelfPermission(PatrolDetailActivity2.this,
                            Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED);

                    if (isPermission) {
                        toScan();
                    } else {
                        // The rationale check only logs; the permission is requested either way,
                        // and the answer arrives in onRequestPermissionsResult.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(PatrolDetailActivity2.this,
                                Manifest.permission.CAMERA)) {
                            LogUtil.logD("多次申请相机权限========================================================");
                        }
                        ActivityCompat.requestPermissions(PatrolDetailActivity2.this, new String[]{Manifest.permission.CAMERA},
                                PERMISSION_CAMERA);
                    }
                }
            });
            holder.name.setText("地点：" + bean.getName());
            holder.requestTime.setText("要求签到时间：" + bean.getCheckTime());

            // True status shows the actual time in the theme colour; otherwise a red not-patrolled
            // label.
            if (bean.isStatus()) {
                holder.time.setText("实际巡更时间：" + bean.getClickTime());
                holder.time.setTextColor(ContextCompat.getColor(PatrolDetailActivity2.this, R.color.color_theme));
            } else {
                holder.time.setText("未巡更");
                holder.time.setTextColor(ContextCompat.getColor(PatrolDetailActivity2.this, R.color.color_red));
            }
        }
    }

    /**
     * Caches a row's views once per inflated row so recycled rows reuse them.
     */
    class ViewHolder {

        RelativeLayout layout;
        TextView name;
        TextView requestTime;
        TextView time;
        TextView sign;

        public ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            name = (TextView) view.findViewById(R.id.name_txt);
            requestTime = (TextView) view.findViewById(R.id.request_time_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
            sign = (TextView) view.findViewById(R.id.sign_txt);
        }
    }
}
