/*
 * Menu screen for approval workflows: it sets its layout, binds its views and sets a title bar.
 * Each public no-argument method, called from the click handlers bound to this activity, starts
 * one other activity. toResolve and mySend open the same list screen and differ only in the
 * key_type extra, while the other six each open a separate activity with no extras.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.OAMainPresenter;
import com.mellarex.shexiangproperty.view.IOAMainView;

public class OAMainActivity extends BaseActivity<OAMainPresenter, IOAMainView> implements IOAMainView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_mian);
        // Binding must come after setContentView, because the binding searches the window's views
        // and throws if any required one is missing.
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("流程审批");
    }

    @Override
    protected Class<OAMainPresenter> getPresenterClass() {
        return OAMainPresenter.class;
    }

    @Override
    protected Class<IOAMainView> getViewClass() {
        return IOAMainView.class;
    }

    public void toResolve() {
        Intent intent = new Intent(this,OADoOrderListActivity.class);
        // Same target as mySend; only this extra value, TYPE_DO rather than TYPE_MINE, tells the
        // two apart.
        intent.putExtra("key_type",OADoOrderListActivity.TYPE_DO);
        startActivity(intent);
    }

    public void mySend() {
        Intent intent = new Intent(this,OADoOrderListActivity.class);
        intent.putExtra("key_type",OADoOrderListActivity.TYPE_MINE);
        startActivity(intent);
    }

    public void leave() {
        // Unlike the two list entries, this and the following starts pass no extras.
        startActivity(new Intent(this,OALeaveActivity.class));
    }

    public void onBusiness() {
        startActivity(new Intent(this,OABusinessActivity.class));
    }

    public void out() {
        startActivity(new Intent(this,OAOutActivity.class));
    }

    public void card() {
        startActivity(new Intent(this,OACardActivity.class));
    }

    public void apply() {
        startActivity(new Intent(this,OAExpenseActivity.class));
    }

    public void dismiss() {
        startActivity(new Intent(this,OAByeActivity.class));
    }

}
