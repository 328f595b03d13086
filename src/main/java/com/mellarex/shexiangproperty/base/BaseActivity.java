package com.mellarex.shexiangproperty.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.activity.LoginActivity;

/**
 * 所有页面的基类：按getPresenterClass/getViewClass创建Presenter，提供提示、加载框、标题栏与登录失效处理
 */
public abstract class BaseActivity<P extends IBasePresenter, V extends IBaseView> extends AppCompatActivity implements IBaseView {

    protected P mPresenter;
    private LoadingDialog mLoadingDialog;

    protected abstract Class<P> getPresenterClass();

    protected abstract Class<V> getViewClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    /**
     * Presenter的构造函数接收页面接口；没有这样的构造函数时用无参构造函数
     */
    private P createPresenter() {
        try {
            try {
                return getPresenterClass().getConstructor(getViewClass()).newInstance(getViewClass().cast(this));
            } catch (NoSuchMethodException e) {
                return getPresenterClass().newInstance();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + getPresenterClass().getName(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }

    /**
     * 标题栏：返回键关闭页面并播放关闭动画
     */
    protected void initTitleBar(String title) {
        initTitle(title, true);
    }

    /**
     * 标题栏：返回键只关闭页面（由共享元素动画打开的页面）
     */
    protected void initTitleBarWithOutFinishAnimation(String title) {
        initTitle(title, false);
    }

    private void initTitle(String title, final boolean animation) {
        ((TextView) findViewById(R.id.title_bar_txt)).setText(title);
        ImageView back = (ImageView) findViewById(R.id.title_bar_back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
                if (animation) {
                    initFinishActivityAnimation();
                }
            }
        });
    }

    /**
     * 标题栏右侧图标：显示图标并设置点击事件
     */
    protected void initSettingImg(int resId, View.OnClickListener listener) {
        ImageView setting = (ImageView) findViewById(R.id.title_bar_setting_img);
        setting.setImageResource(resId);
        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(listener);
    }

    protected void finishActivity() {
        finish();
    }

    protected void initFinishActivityAnimation() {
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetErrorToast() {
        showToast(getString(R.string.net_error));
    }

    @Override
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void tokenError() {
        showToast(getString(R.string.token_error));
        AppInfo.clearAllUserInfo(this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
