package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.MeterMainPresenter;
import com.mellarex.shexiangproperty.view.IMeterMainView;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

/**
 * 抄表管理：扫描表具二维码，进入抄表页面
 */
public class MeterMainActivity extends BaseActivity<MeterMainPresenter, IMeterMainView> implements IMeterMainView {

    public static final int PERMISSION_CAMERA = 111;
    public static final int REQUEST_CODE_SQ = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_main);
        initTitleBarWithOutFinishAnimation("抄表管理");
        findViewById(R.id.scan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
    }

    @Override
    protected Class<MeterMainPresenter> getPresenterClass() {
        return MeterMainPresenter.class;
    }

    @Override
    protected Class<IMeterMainView> getViewClass() {
        return IMeterMainView.class;
    }

    /**
     * 扫码抄表
     */
    public void scan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            toScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    private void toScan() {
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SQ);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toScan();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码成功时返回161，表具编号在"qr_scan_result"中
        if (requestCode == REQUEST_CODE_SQ && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Intent intent = new Intent(this, MeterSubmitActivity.class);
            intent.putExtra(MeterSubmitActivity.KEY_SN, data.getExtras().getString("qr_scan_result"));
            startActivity(intent);
        }
    }
}
