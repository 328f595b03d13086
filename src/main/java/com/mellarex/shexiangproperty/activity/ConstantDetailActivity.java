/*
 * Shows the person described by a ConstantBean from the starting intent. The screen shows a head
 * image, labelled name, work number, area and phone, a fixed status and a fixed duty list. spike,
 * bound to a tap, looks the person up through JMessageClient by an id made of a fixed prefix plus
 * the bean id. When the lookup succeeds, spike opens SpikeDetailActivity with that same id.
 * Nothing is filled in without a bean, so the layout defaults stay.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.ConstantBean;
import com.mellarex.shexiangproperty.presenter.ConstantDetailPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.view.IConstantDetailView;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;

public class ConstantDetailActivity extends BaseActivity<ConstantDetailPresenter, IConstantDetailView> implements IConstantDetailView {

    ImageView mHeadImg;
    TextView mNameTxt;
    TextView mWorkNoTxt;
    TextView mRegionTxt;
    TextView mPhoneTxt;
    TextView mStatusTxt;
    TextView mContentTxt;

    /**
     * Extra key for the serializable ConstantBean; it has the same text as CameraDetailActivity's
     * key, but each screen reads its own extra.
     */
    public static final String KEY_BEAN = "key_bean";

    private ConstantBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constant_detail);
        ButterKnife.bind(this);
        initTitleBar("管家详情");

        mBean = (ConstantBean) getIntent().getSerializableExtra(KEY_BEAN);
        // Without a bean, initUI is skipped because every line in it reads mBean.
        if(mBean != null){
            initUI();
        }
    }

    private void initUI() {
        // Glide loads the URL asynchronously and applies GlideCircleTransform. It shows the
        // default head image while loading and again if the load fails.
        Glide.with(this).load(mBean.getUrl()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big).into(mHeadImg);
        mNameTxt.setText("管家姓名："+mBean.getName());
        mWorkNoTxt.setText("管家工号："+mBean.getWorkNo());
        mRegionTxt.setText("服务小区："+mBean.getRegion());
        mPhoneTxt.setText("联系电话："+mBean.getPhone());
        // The status text is fixed and is not read from the bean.
        mStatusTxt.setText("管家状态：正常");
        mContentTxt.setText("1.为业主办理入住和装修手续；\n" +
                "2.日常楼宇巡视；\n" +
                "3.解答业主咨询，协助业主处理报修、投诉等问题；\n" +
                "4.负责收取物业管理费用；\n" +
                "5.进行入户回访工作，听取业主合理建议。\n");
    }

    @Override
    protected Class<ConstantDetailPresenter> getPresenterClass() {
        return ConstantDetailPresenter.class;
    }

    @Override
    protected Class<IConstantDetailView> getViewClass() {
        return IConstantDetailView.class;
    }

    /**
     * Opens SpikeDetailActivity only if JMessageClient finds the user built from the bean id;
     * does nothing when mBean is not set.
     */
    public void spike() {
        if (mBean == null) {
            return;
        }
        // The lookup and the extra below use the same prefixed id, so the next screen gets exactly
        // the id that was found.
        JMessageClient.getUserInfo("xjbyteshexianglife123456" + mBean.getId(), new GetUserInfoCallback() {
            @Override
            public void gotResult(final int i, String s, UserInfo userInfo) {
                // A result code of 0 opens the next screen; any other code is logged with its
                // value and the user sees a toast instead.
                if (i == 0) {
                    Intent intent = new Intent(ConstantDetailActivity.this, SpikeDetailActivity.class);
                    intent.putExtra("key_target_id","xjbyteshexianglife123456" + mBean.getId());
                    startActivity(intent);
                } else {
                    LogUtil.logD("获取好友信息失败！！！ i == " + i);
                    showToast("该用户未用手机登陆");
                }
            }
        });
    }
}
