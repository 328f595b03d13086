/*
 * Shows an about screen with the app version and a contact number, and dials that number after the
 * user confirms in a dialog. Tapping the phone row runs callPhone, which asks for confirmation and
 * then either dials at once if CALL_PHONE is granted or requests it with PERMISSION_PHONE.
 * onRequestPermissionsResult dials when the grant comes back, or shows a toast otherwise. The
 * number dialled is whatever text mPhoneTxt holds.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.AboutPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IAboutView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;

/**
 * 关于我们页
 */
public class AboutActivity extends BaseActivity<AboutPresenter, IAboutView> implements IAboutView {

    /**
     * Set by AboutActivity_ViewBinding during ButterKnife.bind; null before that.
     */
    TextView mVersionTxt;
    TextView mPhoneTxt;

    /**
     * Request code that matches the CALL_PHONE request with its result in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_PHONE = 0x111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView so the bound views exist, and precede the use of mVersionTxt
        // below.
        ButterKnife.bind(this);
        initTitleBar("关于我们");
        mVersionTxt.setText("版本号 V" + StringUtil.getAppVersion(this));
    }

    @Override
    protected Class<AboutPresenter> getPresenterClass() {
        return AboutPresenter.class;
    }

    @Override
    protected Class<IAboutView> getViewClass() {
        return IAboutView.class;
    }

    public void callPhone() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("确认联系客服");
        commonDialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                //判断是否有拨打电话权限
                boolean hasPermission =
                        (ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    AboutActivity.this.call();
                } else {
                    // The rationale case only logs; the permission is requested either way.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(AboutActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        LogUtil.logD("多次申请sdcard权限");
                    }
                    ActivityCompat.requestPermissions(AboutActivity.this,
                            new String[] {Manifest.permission.CALL_PHONE}, PERMISSION_PHONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_PHONE) {
            // An empty grantResults, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    private void call() {
        // The URI is built from the displayed text, e.g. text 12345 gives tel:12345.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + mPhoneTxt.getText().toString()));
        // Checked again because ACTION_CALL needs CALL_PHONE and startActivity would throw a
        // SecurityException without it; here it just returns silently.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
}
