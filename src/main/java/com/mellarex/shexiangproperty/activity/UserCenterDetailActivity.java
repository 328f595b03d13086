/*
 * Shows one owner's profile and acts as the hub for that owner's payment, repair and complaint
 * lists. onCreate binds the views, reads the owner id from the launching intent and asks the
 * inherited mPresenter for the details. The presenter answers through initUI, which swaps the
 * empty placeholder for the filled layout. pay, repair and advice are reached through click
 * listeners attached by UserCenterDetailActivity_ViewBinding. Each one opens
 * UserCenterListActivity with the same id and a different type constant. getPresenterClass and
 * getViewClass give BaseActivity the presenter and view types this screen works with.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.UserCenterDetailBean;
import com.mellarex.shexiangproperty.presenter.UserCenterDetailPresenter;
import com.mellarex.shexiangproperty.view.IUserCenterDetailView;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;

public class UserCenterDetailActivity extends BaseActivity<UserCenterDetailPresenter, IUserCenterDetailView> implements IUserCenterDetailView{

    /**
     * Intent extra key for the owner id. It has the same text as UserCenterListActivity.KEY_ID,
     * but the two are separate constants.
     */
    public static final String KEY_ID = "key_id";

    /**
     * Owner id read in onCreate, or 0 when the extra is missing. It is passed unchanged to every
     * list screen opened from here.
     */
    private int mId;

    /**
     * These view fields are null until ButterKnife.bind fills them through the binding class.
     * initUI toggles mBaseLayout and mEmptyImg against each other.
     */
    LinearLayout mBaseLayout;
    ImageView mEmptyImg;


    ImageView mHeadImg;
    TextView mNameTxt;
    TextView mPhoneTxt;
    TextView mSexTxt;
    TextView mIdCardTxt;
    TextView mBuildingNoTxt;
    TextView mUnitNoTxt;
    TextView mDoorNoTxt;
    TextView mHouseTypeTxt;
    TextView mAreaTxt;
    TextView mFeeAreaTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_detail);
        // Must come after setContentView, so the layout's views exist, and before any presenter
        // callback touches the fields.
        ButterKnife.bind(this);
        initTitleBar("业主中心");
        mId = getIntent().getIntExtra(KEY_ID,0);
        mPresenter.requestDetail(mId);
    }

    @Override
    protected Class<UserCenterDetailPresenter> getPresenterClass() {
        return UserCenterDetailPresenter.class;
    }

    @Override
    protected Class<IUserCenterDetailView> getViewClass() {
        return IUserCenterDetailView.class;
    }

    /**
     * Called with the fetched details. It hides the empty image, shows the content layout and
     * fills each row. Values are joined to their labels with string concatenation, so a null
     * getter result appears as the text "null".
     */
    @Override
    public void initUI(UserCenterDetailBean bean) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
        // The avatar is cropped to a circle. The same default head image is used as the
        // placeholder while it loads and as the fallback if the load fails.
        Glide.with(this).load(bean.getAvatar()).transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big)
                .into(mHeadImg);
        mNameTxt.setText(bean.getName());
        mPhoneTxt.setText(bean.getPhone());
        mSexTxt.setText(bean.getSex());
        mIdCardTxt.setText(bean.getIdCard());
        mBuildingNoTxt.setText("楼  栋  号："+bean.getBuildNo());
        mUnitNoTxt.setText("单  元  号："+bean.getUnitNo());
        mDoorNoTxt.setText("房  间  号："+bean.getDoorNo());
        mHouseTypeTxt.setText("房        型："+bean.getHouse());
        mAreaTxt.setText("建筑面积："+bean.getArea());
        mFeeAreaTxt.setText("收费面积："+bean.getFeeArea());
    }

    /**
     * pay, repair and advice differ only in the type constant. The list screen picks its title and
     * presenter call from that constant.
     */
    public void pay(){
        Intent intent = new Intent(this,UserCenterListActivity.class);
        intent.putExtra(UserCenterListActivity.KEY_TYPE, UserCenterListActivity.TYPE_PAY);
        intent.putExtra(UserCenterListActivity.KEY_ID, mId);
        startActivity(intent);
    }

    public void repair(){
        Intent intent = new Intent(this,UserCenterListActivity.class);
        intent.putExtra(UserCenterListActivity.KEY_TYPE, UserCenterListActivity.TYPE_REPAIR);
        intent.putExtra(UserCenterListActivity.KEY_ID, mId);
        startActivity(intent);
    }

    public void advice(){
        Intent intent = new Intent(this,UserCenterListActivity.class);
        intent.putExtra(UserCenterListActivity.KEY_TYPE, UserCenterListActivity.TYPE_ADVICE);
        intent.putExtra(UserCenterListActivity.KEY_ID, mId);
        startActivity(intent);
    }


}
