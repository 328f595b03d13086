/*
 * Hub screen for warehouse work. It shows today's inbound and outbound counts and opens the
 * screens for adding and moving goods. Counts are requested from the presenter on every onResume
 * and come back through initTodayAmount. The two lookup buttons first ask the presenter for a
 * region list; the matching success callback then starts GoodsHistoryListActivity or
 * GoodsListActivity with that list as a Serializable extra. Click handlers are attached by the
 * generated binding.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.GoodsMainBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.GoodsMainPresenter;
import com.mellarex.shexiangproperty.view.IGoodsMainView;

import java.io.Serializable;
import java.util.List;

public class GoodsMainActivity extends BaseActivity<GoodsMainPresenter, IGoodsMainView> implements IGoodsMainView {

    ImageView mTodayInImg;
    ImageView mTodayOutImg;
    TextView mInTxt;
    TextView mOutTxt;
    private Animation mLeftAnimation;
    private Animation mRightAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_main);

        // Binding must come before initAnimation, which starts animations on the bound image
        // views.
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("仓储管理");
        initAnimation();
    }

    /**
     * Runs each time the screen comes back to the front, so counts refresh after returning from
     * the in, out or add screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.requestTodayAmount();
    }

    /**
     * Both animations are loaded and started once, during onCreate.
     */
    private void initAnimation() {
        mLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.goods_left_anim);
        mRightAnimation = AnimationUtils.loadAnimation(this, R.anim.goods_right_anim);

        mTodayOutImg.startAnimation(mLeftAnimation);
        mTodayInImg.startAnimation(mRightAnimation);

    }

    @Override
    protected Class<GoodsMainPresenter> getPresenterClass() {
        return GoodsMainPresenter.class;
    }

    @Override
    protected Class<IGoodsMainView> getViewClass() {
        return IGoodsMainView.class;
    }

    public void todayIn() {

    }

    public void todayOut() {

    }

    public void addHouse() {
        startActivity(new Intent(this, AddHouseActivity.class));
    }

    public void addGoods() {
        startActivity(new Intent(this, AddGoodsActivity.class));
    }

    public void newIn() {
        startActivity(new Intent(this, HouseInActivity.class));
    }

    public void newOut() {
        startActivity(new Intent(this, HouseOutActivity.class));
    }

    /**
     * Only requests the regions; navigation happens later in requestRegionListSuccess2 when the
     * presenter returns the list.
     */
    public void selectGoods() {
        mPresenter.requestRegionList2();
    }

    /**
     * The presenter answers through requestRegionListSuccess, which opens the history list.
     */
    public void history() {
        mPresenter.requestRegionList();
    }

    @Override
    public void initTodayAmount(GoodsMainBean bean) {
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id.
        mInTxt.setText(String.valueOf(bean.getIntAmount()));
        mOutTxt.setText(String.valueOf(bean.getOutAmount()));
    }

    @Override
    public void requestRegionListSuccess(List<KeyValueBean> list) {
        Intent intent = new Intent(this, GoodsHistoryListActivity.class);
        // The literal key equals GoodsListActivity.KEY_LIST; the list must actually be
        // Serializable or the cast throws.
        intent.putExtra("key_list", (Serializable) list);
        startActivity(intent);
    }

    @Override
    public void requestRegionListSuccess2(List<KeyValueBean> list) {
        Intent intent = new Intent(this, GoodsListActivity.class);
        intent.putExtra(GoodsListActivity.KEY_LIST, (Serializable) list);
        startActivity(intent);
    }
}
