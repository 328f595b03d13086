package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.WelcomePresenter;
import com.mellarex.shexiangproperty.view.IWelcomeView;

/**
 * 启动页：已登录进入首页，否则进入登录页
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter, IWelcomeView> implements IWelcomeView {

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppInfo.isLogin(WelcomeActivity.this)) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                }
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected Class<WelcomePresenter> getPresenterClass() {
        return WelcomePresenter.class;
    }

    @Override
    protected Class<IWelcomeView> getViewClass() {
        return IWelcomeView.class;
    }
}
