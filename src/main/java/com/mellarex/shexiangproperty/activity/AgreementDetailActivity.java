/*
 * Shows the read-only details of one contract, passed in as a serialized AgreementListBean under
 * KEY_BEAN. onCreate binds the views first, then either fills them from the bean in initUI or,
 * when the extra is missing, closes the screen with the finishing animation. initUI reads every
 * displayed value straight from the bean.
 */
package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.AgreementListBean;
import com.mellarex.shexiangproperty.presenter.AgreementDetailPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IAgreementDetailView;

public class AgreementDetailActivity extends BaseActivity<AgreementDetailPresenter,IAgreementDetailView>
        implements IAgreementDetailView{

    public static final String KEY_BEAN = "key_bean";

    /**
     * Null until ButterKnife.bind runs in onCreate; initUI writes each of them from the bean.
     */
    TextView mANameTxt;
    TextView mBNameTxt;
    TextView mAgreementNameTxt;
    TextView mRegionTxt;// 小区
    TextView mTypeTxt;
    TextView mStatusTxt;
    TextView mFeeTxt;
    TextView mSignTimeTxt;
    TextView mStartTimeTxt;
    TextView mEndTimeTxt;

    private AgreementListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super . onCreate (savedInstanceState);
        setContentView (R.layout. activity_agreement_detail);
        ButterKnife. bind ( this);
        initTitleBar("合同详情");

        // A null bean (missing extra) closes the screen before initUI could dereference it.
        mBean = (AgreementListBean) getIntent().getSerializableExtra(KEY_BEAN);
        if(mBean != null){
            initUI();
        }else {
            finish();
            initFinishActivityAnimation();
        }
    }

    private void initUI() {

        mANameTxt.setText(mBean.getaName());
        mBNameTxt.setText(mBean.getbName());
        mAgreementNameTxt.setText(mBean.getAgreementName());
        mRegionTxt.setText(mBean.getRegion());
        mTypeTxt.setText(mBean.getType());
        // Status codes 0, 1 and 2 map to not yet effective, in effect and expired; any other value
        // leaves the text as the layout sets it.
        switch (mBean.getStatus()){
            case 0:
                mStatusTxt.setText("未生效");
                break;
            case 1:
                mStatusTxt.setText("已生效");
                break;
            case 2:
                mStatusTxt.setText("已过期");
                break;
        }
        // The fee goes through StringUtil.formatMoney instead of being shown raw, as the rent is
        // on the list screen.
        mFeeTxt.setText(StringUtil.formatMoney(mBean.getFee()));
        mSignTimeTxt.setText(mBean.getSignTime());
        mStartTimeTxt.setText(mBean.getStartTime());
        mEndTimeTxt.setText(mBean.getEndTime());
    }

    @Override
    protected Class<AgreementDetailPresenter> getPresenterClass() {
        return AgreementDetailPresenter.class;
    }

    @Override
    protected Class<IAgreementDetailView> getViewClass() {
        return IAgreementDetailView.class; }
}
