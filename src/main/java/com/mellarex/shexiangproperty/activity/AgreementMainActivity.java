package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.AgreementMainPresenter;
import com.mellarex.shexiangproperty.view.IAgreementMainView;

import java.io.Serializable;
import java.util.List;

/**
 * 合同管理：租约与应付未付两项，点击后取小区列表并打开对应的合同列表
 */
public class AgreementMainActivity extends BaseActivity<AgreementMainPresenter, IAgreementMainView>
        implements IAgreementMainView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_main);
        initTitleBarWithOutFinishAnimation("合同管理");

        findViewById(R.id.lease_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestRegionList();
            }
        });
        findViewById(R.id.unpaid_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestRegionList2();
            }
        });
    }

    @Override
    protected Class<AgreementMainPresenter> getPresenterClass() {
        return AgreementMainPresenter.class;
    }

    @Override
    protected Class<IAgreementMainView> getViewClass() {
        return IAgreementMainView.class;
    }

    @Override
    public void requestRegionListSuccess(List<KeyValueBean> list) {
        startList(list, AgreementListActivity.TYPE_LEASE);
    }

    @Override
    public void requestRegionListSuccess2(List<KeyValueBean> list) {
        startList(list, AgreementListActivity.TYPE_UNPAID);
    }

    private void startList(List<KeyValueBean> list, int type) {
        Intent intent = new Intent(this, AgreementListActivity.class);
        intent.putExtra(AgreementListActivity.KEY_LIST, (Serializable) list);
        intent.putExtra(AgreementListActivity.KEY_TYPE, type);
        startActivity(intent);
    }
}
