/*
 * Shows a single stock-in or stock-out record that the previous screen passed in as a serialized
 * GoodsHistoryListBean. No request is made: onCreate reads the bean, picks the title from its
 * type, and initUI copies its fields into the views. Type 0 means stock-in; any other value is
 * treated as stock-out in the title, label, colour and amount caption.
 */
package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.GoodsHistoryListBean;
import com.mellarex.shexiangproperty.presenter.GoodsHistoryDetailPresenter;
import com.mellarex.shexiangproperty.view.IGoodsHistoryDetailView;

/**
 * 入库/出库明细
 */
public class GoodsHistoryDetailActivity extends BaseActivity<GoodsHistoryDetailPresenter,IGoodsHistoryDetailView> implements IGoodsHistoryDetailView {

    /**
     * Intent extra key for the Serializable record to show; onCreate expects it to be present.
     */
    public static final String KEY_BEAN = "key_bean";

    ImageView mGoodsImg;
    TextView mTypeTxt;
    TextView mNameTxt;
    TextView mNoTxt;
    TextView mSizeTxt;
    TextView mPersonTxt;
    TextView mTypeTypeTxt;
    TextView mAmountTxt;
    TextView mHouseTxt;
    TextView mAboutTxt;

    private GoodsHistoryListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_history_detail);
        ButterKnife.bind(this);
        // The list screen puts the tapped row's bean under this key.
        mBean = (GoodsHistoryListBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (mBean.getType()==0) {
            initTitleBar("入库明细");
        } else {
            initTitleBar("出库明细");
        }
        initUI();
    }

    private void initUI(){
        // Glide loads the image asynchronously into mGoodsImg.
        Glide.with(this).load(mBean.getUrl()).into(mGoodsImg);
        // Same test as for the title: 0 gives the theme colour and inbound captions, while for
        // example type 1 or 2 both get the red outbound ones.
        if (mBean.getType()==0) {
            mTypeTxt.setText("入  库");
            mTypeTxt.setTextColor(ContextCompat.getColor(this,R.color.color_theme));
            mTypeTypeTxt.setText("入库数量：");
        } else {
            mTypeTxt.setText("出  库");
            mTypeTxt.setTextColor(ContextCompat.getColor(this,R.color.color_red));
            mTypeTypeTxt.setText("出库数量：");
        }

        mNameTxt.setText(mBean.getGoodsName());
        mNoTxt.setText(mBean.getGoodsNo());
        mSizeTxt.setText(mBean.getGoodsSize());
        mPersonTxt.setText(mBean.getManager());
        mAmountTxt.setText(mBean.getGoodsAmount());
        mHouseTxt.setText(mBean.getHouseName());
        mAboutTxt.setText(mBean.getAbout());
    }

    @Override
    protected Class<GoodsHistoryDetailPresenter> getPresenterClass() {
        return GoodsHistoryDetailPresenter.class;
    }

    @Override
    protected Class<IGoodsHistoryDetailView> getViewClass() {
        return IGoodsHistoryDetailView.class;
    }
}
