/*
 * Shows one material's details: the material id and community name arrive as Intent extras, the
 * presenter is asked for the record, and requestDetailSuccess fills the views when the result
 * comes back. The presenter and view types are supplied to BaseActivity through getPresenterClass
 * and getViewClass, and mPresenter is already usable when onCreate sends the request. The empty
 * placeholder stays visible until a successful result swaps it for the content layout. The
 * community name is shown exactly as passed in, not taken from the returned record.
 */
package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.GoodsDetailBean;
import com.mellarex.shexiangproperty.model.bean.GoodsDetailHouseBean;
import com.mellarex.shexiangproperty.presenter.GoodsDetailPresenter;
import com.mellarex.shexiangproperty.view.IGoodsDetailView;

/**
 * 物料详情
 */
public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter,IGoodsDetailView> implements IGoodsDetailView {

    /**
     * Intent extra key for the int id of the material to load.
     */
    public static final String KEY_ID = "key_id";

    /**
     * Intent extra key for the community name shown in the detail.
     */
    public static final String KEY_REGION = "key_region";

    ImageView mEmptyView;
    LinearLayout mRootLayout;
    ImageView mGoodsImg;
    TextView mGoodsNameTxt;
    TextView mGoodsNoTxt;
    TextView mGoodsSizeTxt;
    TextView mRegionTxt;
    LinearLayout mHouseLayout;

    private int mGoodsId;
    private String mRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // bind must follow setContentView because the binding searches the window's decor view.
        ButterKnife.bind(this);
        initTitleBar("物料详情");
        // Falls back to -1 when no id extra was given, and that value is still sent to the
        // presenter.
        mGoodsId = getIntent().getIntExtra(KEY_ID,-1);
        mRegion = getIntent().getStringExtra(KEY_REGION);
        mPresenter.requestDetail(mGoodsId);
    }

    @Override
    protected Class<GoodsDetailPresenter> getPresenterClass() {
        return GoodsDetailPresenter.class;
    }

    @Override
    protected Class<IGoodsDetailView> getViewClass() {
        return IGoodsDetailView.class;
    }

    @Override
    public void requestDetailSuccess(GoodsDetailBean bean) {
        mEmptyView.setVisibility(View.GONE);
        mRootLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(bean.getUrl()).into(mGoodsImg);
        mGoodsNameTxt.setText("物料名称："+bean.getName());
        mGoodsNoTxt.setText("物料编码："+bean.getNo());
        mGoodsSizeTxt.setText("规格型号："+bean.getSize());
        mRegionTxt.setText("所属小区："+mRegion);
        // Clearing first keeps warehouse rows from piling up if results arrive more than once.
        mHouseLayout.removeAllViews();
        // One row per warehouse entry in the record, each showing the warehouse name and its
        // amount.
        for (GoodsDetailHouseBean houseBean : bean.getList()) {
            // With a null parent, the row's root layout attributes are not applied; addView gives
            // it default parameters instead.
            View view = LayoutInflater.from(this).inflate(R.layout.view_house, null);
            TextView houseTxt = (TextView) view.findViewById(R.id.house_txt);
            TextView amountTxt = (TextView) view.findViewById(R.id.amount_txt);
            houseTxt.setText("仓库名称："+houseBean.getName());
            amountTxt.setText("物料数量："+houseBean.getAmount());
            mHouseLayout.addView(view);
        }
    }
}
