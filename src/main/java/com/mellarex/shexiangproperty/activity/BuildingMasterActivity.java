package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.fragment.ConstantFragment;
import com.mellarex.shexiangproperty.fragment.SpikeFragment;
import com.mellarex.shexiangproperty.presenter.BuildingMasterPresenter;
import com.mellarex.shexiangproperty.view.IBuildingMasterView;

/**
 * 楼宇管家：会话列表与管家列表两个标签页
 */
public class BuildingMasterActivity extends BaseActivity<BuildingMasterPresenter, IBuildingMasterView> implements IBuildingMasterView {

    ImageView mSpikeImg;
    TextView mSpikeTxt;
    ImageView mConstantImg;
    TextView mConstantTxt;
    TextView mMessageCountTxt;

    private SpikeFragment mSpikeFragment;
    private ConstantFragment mConstantFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_master);
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("楼宇管家");

        mSpikeFragment = new SpikeFragment();
        mConstantFragment = new ConstantFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_layout, mSpikeFragment)
                .add(R.id.content_layout, mConstantFragment)
                .hide(mConstantFragment)
                .commit();
        initTab(true);
    }

    @Override
    protected Class<BuildingMasterPresenter> getPresenterClass() {
        return BuildingMasterPresenter.class;
    }

    @Override
    protected Class<IBuildingMasterView> getViewClass() {
        return IBuildingMasterView.class;
    }

    /**
     * 会话
     */
    public void spikeTab() {
        getSupportFragmentManager().beginTransaction().show(mSpikeFragment).hide(mConstantFragment).commit();
        initTab(true);
    }

    /**
     * 管家
     */
    public void constantTab() {
        getSupportFragmentManager().beginTransaction().show(mConstantFragment).hide(mSpikeFragment).commit();
        initTab(false);
    }

    private void initTab(boolean spike) {
        mSpikeImg.setSelected(spike);
        mConstantImg.setSelected(!spike);
        mSpikeTxt.setTextColor(ContextCompat.getColor(this, spike ? R.color.color_theme : R.color.color_txt_2));
        mConstantTxt.setTextColor(ContextCompat.getColor(this, spike ? R.color.color_txt_2 : R.color.color_theme));
    }

    /**
     * 未读消息数，为0时不显示
     */
    public void setMessageCount(int count) {
        mMessageCountTxt.setText(String.valueOf(count));
        mMessageCountTxt.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
