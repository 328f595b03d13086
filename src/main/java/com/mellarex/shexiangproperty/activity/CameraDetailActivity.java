/*
 * Shows one camera entry passed in the starting intent, titled with its name, and slides a bar
 * layout out of and back into view. The bar hides on its own two seconds after creation.
 * rootLayout, called on taps on the root layout, toggles it. isBarShow is shared by the timed hide
 * and the tap toggle so both start from the bar's real position.
 */
package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.CameraListBean;
import com.mellarex.shexiangproperty.presenter.CameraDetailPresenter;
import com.mellarex.shexiangproperty.view.ICameraDetailView;

/**
 * @Description 摄像头监控详情
 */

public class CameraDetailActivity extends BaseActivity<CameraDetailPresenter, ICameraDetailView> implements ICameraDetailView {

    /**
     * Extra key under which CameraListActivity passes a serializable CameraListBean.
     */
    public static final String KEY_BEAN = "key_bean";

    LinearLayout mBarLayout;

    private CameraListBean mBean; //List数据类

    /**
     * True while the bar sits at its normal place; each path flips it when it starts an animation.
     */
    private boolean isBarShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_detail);
        ButterKnife.bind(this);

        mBean = (CameraListBean) getIntent().getSerializableExtra(KEY_BEAN);

        // Without the extra, initTitleBar is never called with a name.
        if(mBean != null) {
            initTitleBar(mBean.getName());
        }

        // 2秒后自动隐藏标题栏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the timed hide if a tap already hid the bar; otherwise the bar would jump
                // back to offset 0 and slide up again.
                if(isBarShow) {
                    // The height is read when the runnable fires, after layout, so a 120 px bar
                    // slides from offset 0 to -120.
                    int height = mBarLayout.getMeasuredHeight();
                    TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
                    isBarShow = false;
                    animation.setDuration(200);
                    // fillAfter keeps the bar drawn at its end offset; only the drawing moves, not
                    // the view's layout position.
                    animation.setFillAfter(true);
                    mBarLayout.startAnimation(animation);
                }
            }
        }, 2000);
    }

    @Override
    protected Class<CameraDetailPresenter> getPresenterClass() {
        return CameraDetailPresenter.class;
    }

    @Override
    protected Class<ICameraDetailView> getViewClass() {
        return ICameraDetailView.class;
    }

    public void rootLayout() {
        // 变化的高度
        int height = mBarLayout.getMeasuredHeight();
        TranslateAnimation animation;
        if (isBarShow) {
            animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
            isBarShow = false;
        } else {
            // Reverses the hiding move, from -height back to 0.
            animation = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
            isBarShow = true;
        }
        animation.setDuration(200);
        animation.setFillAfter(true);
        mBarLayout.startAnimation(animation);

    }
}
