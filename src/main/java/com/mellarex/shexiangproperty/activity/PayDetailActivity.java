/*
 * Shows one arrears record and records its payment. onCreate reads the record id and status from
 * the intent and asks the presenter for the details, which come back through initUI. The pay
 * button opens a method dialog. Card and cash are confirmed in a CommonDialog and then sent to
 * outLinePay. WeChat and Alipay need the camera permission to open the QR scanner, and the scanned
 * text goes to onLinePay. mPayType carries the chosen method across these asynchronous steps.
 * paySuccess ends the screen with RESULT_OK.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.PayDetailBean;
import com.mellarex.shexiangproperty.presenter.PayDetailPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.IPayDetailView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.dialog.PayMethodDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

/**
 * @Desc 欠费信息
 */
public class PayDetailActivity extends BaseActivity<PayDetailPresenter,IPayDetailView> implements IPayDetailView{



    /**
     * Intent extra keys read in onCreate.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_STATUS = "key_status";

    /**
     * Request code for the QR scanner. onActivityResult matches it together with the scanner's own
     * result code.
     */
    public static final int REQUEST_CODE_SQ = 1;

    public static final int PERMISSION_CAMERA = 111;

    /**
     * Codes sent to the presenter. Alipay and WeChat take the scanning path, and card and cash
     * take the offline path.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_CARD = 3;
    public static final int PAY_TYPE_CASH = 4;
    public static final int PAY_TYPE_OTHER = 5;

    ImageView mEmptyImg;
    LinearLayout mRootLayout;
    ImageView mHeadImg;
    TextView mNameTxt;
    TextView mPhoneTxt;
    TextView mAddressTxt;
    TextView mYearTxt;
    TextView mMonthTxt;
    TextView mMonthPriceTxt;
    TextView mOnePriceTxt;
    TextView mTotalPriceTxt;
    ImageView mClearImg;
    TextView mPayTxt;

    /**
     * Set to -1 when the intent has no id. It is passed as is to every presenter call.
     */
    private int mId;
    /**
     * Kept in a field because onActivityResult reads it after the scan returns, long after the
     * method was chosen.
     */
    private int mPayType;

    /**
     * 0, also the default when the extra is missing, shows the pay button. 1 shows the cleared
     * image. Any other value leaves both views as the layout inflated them.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        // Must run before any view field is used, including in initUI.
        ButterKnife.bind(this);
        initTitleBar("物业缴费");
        mId = getIntent().getIntExtra(KEY_ID,-1);
        status = getIntent().getIntExtra(KEY_STATUS,0);
        mPresenter.requestDetail(mId);
    }

    @Override
    protected Class<PayDetailPresenter> getPresenterClass() {
        return PayDetailPresenter.class;
    }

    @Override
    protected Class<IPayDetailView> getViewClass() {
        return IPayDetailView.class;
    }

    @Override
    public void initUI(PayDetailBean detailBean) {
        // Hides the empty placeholder and shows the content once data has arrived.
        mEmptyImg.setVisibility(View.GONE);
        mRootLayout.setVisibility(View.VISIBLE);
        // Crops the avatar to a circle and shows the default head image while it loads and if
        // loading fails.
        Glide.with(this).load(detailBean.getUserHead()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big).into(mHeadImg);
        mNameTxt.setText("姓名："+detailBean.getUserName());
        mPhoneTxt.setText("电话："+detailBean.getUserPhone());
        mAddressTxt.setText("地址："+detailBean.getUserAddress());
        mYearTxt.setText(detailBean.getYear());
        mMonthTxt.setText(detailBean.getMonth());
        mMonthPriceTxt.setText(detailBean.getMonthMoney());
        mOnePriceTxt.setText(detailBean.getOnePrice());
        mTotalPriceTxt.setText(detailBean.getTotalPrice());

        if (status == 0){
            mPayTxt.setVisibility(View.VISIBLE);
            mClearImg.setVisibility(View.GONE);
        }else if (status == 1){
            mPayTxt.setVisibility(View.GONE);
            mClearImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Invoked by the pay_txt click listener set up in PayDetailActivity_ViewBinding.
     */
    public void pay(){
        final PayMethodDialog dialog = new PayMethodDialog(this);
        dialog.setListener(new PayMethodDialog.PayMethodListener() {
            @Override
            public void onCardSelect() {
                mPayType = PAY_TYPE_CARD;
                final CommonDialog cDialog = new CommonDialog(PayDetailActivity.this);
                cDialog.setContent("确认已经刷卡支付？");
                cDialog.setListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onOk() {
                        // Sends the offline payment only after the user confirms. Cancel does
                        // nothing and leaves the screen as it was.
                        mPresenter.outLinePay(mPayType,mId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cDialog.show();
            }

            @Override
            public void onCashSelect() {
                mPayType = PAY_TYPE_CASH;
                final CommonDialog cDialog = new CommonDialog(PayDetailActivity.this);
                cDialog.setContent("确认已经用现金支付？");
                cDialog.setListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onOk() {
                        mPresenter.outLinePay(mPayType,mId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cDialog.show();
            }

            @Override
            public void onWechatSelect() {
                mPayType = PAY_TYPE_WECHAT;
                // With the camera already granted, the scanner opens at once. Otherwise the
                // request's answer in onRequestPermissionsResult opens it, and mPayType is already
                // set by then.
                boolean flag = (ContextCompat.checkSelfPermission(PayDetailActivity.this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)?true:false;
                if (flag){
                    skipToQr();
                }else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PayDetailActivity.this, Manifest.permission.CAMERA)) {
                        LogUtil.logD("多次申请相机权限========================================================");
                    }
                    ActivityCompat.requestPermissions(PayDetailActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                }
            }

            @Override
            public void onAlipaySelect() {
                mPayType = PAY_TYPE_ALIPAY;
                boolean flag = ContextCompat.checkSelfPermission(PayDetailActivity.this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (flag){
                    skipToQr();
                }else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PayDetailActivity.this, Manifest.permission.CAMERA)) {
                        LogUtil.logD("多次申请相机权限========================================================");
                    }
                    ActivityCompat.requestPermissions(PayDetailActivity.this, new String[]{Manifest.permission.CAMERA},PERMISSION_CAMERA );
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the scanner's RESULT_CODE_QR_SCAN rather than RESULT_OK. The scanned text is
        // read from the "qr_scan_result" extra. Alipay and WeChat make the same presenter call,
        // and any other type is ignored.
        if (requestCode == REQUEST_CODE_SQ && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN){
            String result = data.getExtras().getString("qr_scan_result");
            if (mPayType == PAY_TYPE_ALIPAY){
                mPresenter.onLinePay(mPayType,mId,result);
            }else if (mPayType == PAY_TYPE_WECHAT){
                mPresenter.onLinePay(mPayType,mId,result);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA){
            // The length check covers an interrupted request that returns an empty array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                skipToQr();
            }else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    private void skipToQr(){
        Intent intent = new Intent(this,CaptureActivity.class);
        startActivityForResult(intent,REQUEST_CODE_SQ);
    }

    @Override
    public void paySuccess() {
        // The result is set before finishing so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        finishActivity();
        initFinishActivityAnimation();
    }
}
