/*
 * Shows the large parcel screen with two entry points, receive and take, and each opens the QR
 * scanner once the camera permission is held. Each path has its own permission request code and
 * its own scan request code, so onRequestPermissionsResult and onActivityResult can tell which
 * flow to resume. A matching scan result for receive opens ExpressReceiveActivity with the scanned
 * text under key_express_no; for take it opens ExpressTakeActivity with the text under key_code.
 * Clicks reach receive and take through the view binding made in onCreate.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.ExpressMainPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.IExpressMainView;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

public class ExpressMainActivity extends BaseActivity<ExpressMainPresenter, IExpressMainView> implements IExpressMainView {

    /**
     * Permission codes (111, 112) and activity request codes (1, 2) are checked in separate
     * callbacks, so they only need to be distinct within their own group.
     */
    public static final int PERMISSION_CAMERA_RECEIVE = 111;
    public static final int PERMISSION_CAMERA_TAKE = 112;
    public static final int REQUEST_CODE_SQ_RECEIVE = 1;
    public static final int REQUEST_CODE_SQ_TAKE = 2;


    /**
     * Filled in by ButterKnife.bind in onCreate.
     */
    ImageView mReceiveImg;
    ImageView mTakeImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_main);
        // bind has to come after setContentView because it looks up views in the decor view; it
        // also attaches the click handlers that call receive and take.
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("大件快递");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because each request asks for the camera permission
        // alone; an empty array counts as denied.
        if (requestCode == PERMISSION_CAMERA_RECEIVE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toReceive();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else if (requestCode == PERMISSION_CAMERA_TAKE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toTake();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan is handled only when both the request code and the scanner result code match; any
        // other combination, such as a cancelled scan, opens nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the result code the scanner returns after a successful scan
        if (requestCode == REQUEST_CODE_SQ_RECEIVE && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            // The scanned text comes from the qr_scan_result extra and is passed on under a key
            // that differs for each flow.
            String result = data.getExtras().getString("qr_scan_result");
            Intent intent = new Intent(this, ExpressReceiveActivity.class);
            intent.putExtra("key_express_no", result);
            startActivity(intent);
        } else if (requestCode == REQUEST_CODE_SQ_TAKE && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            String result = data.getExtras().getString("qr_scan_result");
            Intent intent = new Intent(this, ExpressTakeActivity.class);
            intent.putExtra("key_code", result);
            startActivity(intent);
        }
    }

    @Override
    protected Class<ExpressMainPresenter> getPresenterClass() {
        return ExpressMainPresenter.class;
    }

    @Override
    protected Class<IExpressMainView> getViewClass() {
        return IExpressMainView.class;
    }


    /**
     * 揽件
     */
    public void receive() {
        // If the permission is already held, the scanner opens at once. Otherwise the answer comes
        // back through onRequestPermissionsResult with PERMISSION_CAMERA_RECEIVE, which then calls
        // toReceive on a grant.
        boolean isPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (isPermission) {
            toReceive();
        } else {
            // The rationale check only logs a message; the request is made whether or not the user
            // has denied it before.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                LogUtil.logD("多次申请相机权限========================================================");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_RECEIVE);
        }
    }

    private void toReceive() {
        // Request code 1 routes the scan result to the receive branch of onActivityResult.
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SQ_RECEIVE);
    }

    /**
     * 取件
     */
    public void take() {
        // Works the same way as receive but uses the take codes, so a grant resumes toTake and the
        // scan opens ExpressTakeActivity.
        boolean isPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (isPermission) {
            toTake();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                LogUtil.logD("多次申请相机权限========================================================");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_TAKE);
        }
    }

    private void toTake() {
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SQ_TAKE);
    }

}
