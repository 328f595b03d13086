/*
 * Runs the home screen: a pull-zoom page with a grid of feature blocks, plus a drag-open side
 * panel that shows the logged-in user's profile and account actions. Each onResume refills the
 * profile views and asks MainPresenter for pending counts. requestMsgCountSuccess then shows
 * badges and queues the counted blocks into mViewList. A Timer running while the activity is
 * resumed posts to mViewHandler every 3 seconds, and the handler flips one queued block per tick.
 * Block taps check permissions or role and then open feature screens with a shared-element
 * transition. onCreate also registers and logs in a JMessage IM account, then pushes the user's
 * nickname and head image URL to it.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.constant.Constant;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.MainMsgCountBean;
import com.mellarex.shexiangproperty.presenter.MainPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IMainView;
import com.mellarex.shexiangproperty.widget.cutHeadImg.CutHeadImageActivity;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.pullZoom.PullZoomScrollView;
import com.mellarex.shexiangproperty.widget.qqDrag.DragLayout;
import com.mellarex.shexiangproperty.widget.rotate3d.Rotate3d;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * BaseActivity is parameterised by the presenter and view types, which getPresenterClass and
 * getViewClass also return; mPresenter, showToast and finishActivity are inherited from it, and
 * this class serves as its own IMainView for presenter callbacks.
 */
public class MainActivity extends BaseActivity<MainPresenter, IMainView> implements IMainView {

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult: camera
     * needs two grants, gallery one, location two.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;
    public static final int PERMISSION_LOCATION = 112;

    @BindView(R.id.scroll_view)
    PullZoomScrollView mScrollView;
    @BindView(R.id.drag_layout)
    DragLayout mDlLayout;
    @BindView(R.id.img_layout)
    RelativeLayout mImgLayout;
    @BindView(R.id.head_img)
    ImageView mLeftImg;
    @BindView(R.id.grid_layout)
    GridLayout mGridLayout;
    @BindView(R.id.main_head_img)
    ImageView mMainHeadImg;
    @BindView(R.id.main_company_txt)
    TextView mMainCompanyTxt;
    @BindView(R.id.main_name_txt)
    TextView mMainNameTxt;
    @BindView(R.id.left_head_img)
    ImageView mLeftHeadImg;
    @BindView(R.id.left_company_txt)
    TextView mLeftCompanyTxt;
    @BindView(R.id.left_name_txt)
    TextView mLeftNameTxt;
    @BindView(R.id.left_account_txt)
    TextView mLeftAccountTxt;
    @BindView(R.id.left_pwd_txt)
    TextView mLeftPwdTxt;
    @BindView(R.id.left_phone_txt)
    TextView mLeftPhoneTxt;

    /**
     * Badge TextViews and their block views for the six counted blocks, captured by the grid
     * getters; requestMsgCountSuccess writes the badges and queues the blocks for flipping.
     */
    private TextView mNoticeCount;
    private View mNoticeView;
    private TextView mRepairCount;
    private View mRepairView;
    private TextView mAdviceCount;
    private View mAdviceView;
    private TextView mEquipmentCount;
    private View mEquipmentView;
    private TextView mQualityCount;
    private View mQualityView;
    private TextView mPatrolCount;
    private View mPatrolView;

    /**
     * Kept so a location grant in onRequestPermissionsResult can call skipToSign again with the
     * same block as the transition source.
     */
    private View mSignView;
    /**
     * 选择照片相关
     */
    private final int REQUEST_CODE_GALLERY = 0x1;
    /**
     * Request codes for startActivityForResult; gallery and camera results both lead to the crop
     * screen under REQUEST_CODE_CLIP.
     */
    private final int REQUEST_CODE_CAMERA = 0x2;
    private final int REQUEST_CODE_CLIP = 0x3;
    /**
     * File path the camera writes to, set in shotPhoto before the camera opens and read back in
     * onActivityResult; it is saved in onSaveInstanceState so it survives recreation while the
     * camera app is in front.
     */
    private String mPath;
    /**
     * 翻转动画
     */
    private Rotate3d mRotateAnimation1, mRotateAnimation2;

    /**
     * Blocks whose count is non-zero, in the order requestMsgCountSuccess checks them; mIndex is
     * the position of the next block to flip.
     */
    private List<View> mViewList = new ArrayList<>();
    private int mIndex = 0;

    /**
     * Created on the main thread as a field initializer, so it handles messages on the main
     * looper; that is what lets the timer thread trigger view animations through sendEmptyMessage.
     */
    private Handler mViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list can be cleared and refilled by requestMsgCountSuccess between the timer
            // check and this message, so the index is checked again here.
            if (mIndex >= mViewList.size()) {
                return;
            }
            final View view = mViewList.get(mIndex);
            // Both rotations pivot on the block's horizontal center and differ only in the third
            // setCenter argument (0 against -90). At 600 ms each, one flip takes 1200 ms, well
            // inside the 3000 ms timer period.
            mRotateAnimation1.setCenter(mViewList.get(mIndex).getWidth() / 2, 0, 0);
            mRotateAnimation1.setDuration(600);
            mRotateAnimation2.setCenter(mViewList.get(mIndex).getWidth() / 2, 0, -90);
            mRotateAnimation2.setDuration(600);
            // The two Rotate3d objects are shared by every flip, so the listener is replaced on
            // each message to chain the second half onto the view flipped now.
            mRotateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.startAnimation(mRotateAnimation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(mRotateAnimation1);
            // Advancing after starting means each message flips exactly one block; the TimerTask
            // resets mIndex once it passes the end.
            mIndex++;
        }
    };

    /**
     * 头像、图片布局动画
     */
    private Animation mHeadAnimation, mGridAnimation;


    private int REQUEST_CODE_BLUE_TOOTH = 0x100;

    private Timer mTimer;
    private TimerTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPath is restored before the layout and views are set up, so a camera result delivered
        // after recreation still finds the file path.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_main);
        // Binding must come before the init calls, which all use @BindView fields.
        ButterKnife.bind(this);
        initDragLayout();
        initPullZoomScrollView();
        initGridLayout();
        initAnimation();
        // Runs once per creation; the IM name and profile come from AppInfo's stored user.
        JMessageRegister();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so profile edits made in other screens show on return; it may also
        // finish this screen and open login.
        setNameCompanyHeadImg();
        // Counts are refreshed on each resume; the answer arrives in requestMsgCountSuccess.
        mPresenter.requestMsgCount();
        // A fresh Timer and task are made on each resume because onPause cancels both, and a
        // cancelled Timer cannot schedule again.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts a message; the view work happens in
                // mViewHandler on the main thread.
                if (mIndex < mViewList.size()) {
                    mViewHandler.sendEmptyMessage(1);
                } else {
                    // Reaching the end costs one tick with no flip before the cycle restarts. With
                    // two queued blocks: 3 s flips block 0, 6 s flips block 1, 9 s resets, 12 s
                    // flips block 0 again.
                    mIndex = 0;
                }
            }
        };
        // First tick 3000 ms after resume, then every 3000 ms.
        mTimer.schedule(mTask, 3000, 3000);
    }

    @Override
    protected void onPause() {
        // Stopping the timer here halts the flip cycle while the screen is not in front; onResume
        // starts a new one.
        super.onPause();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel and reset detach the head animation so it does not keep running once the activity
        // is gone; the timer is also stopped here in case onPause left it running.
        if (mHeadAnimation != null) {
            mHeadAnimation.cancel();
            mHeadAnimation.reset();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    @Override
    protected Class<MainPresenter> getPresenterClass() {
        return MainPresenter.class;
    }

    @Override
    protected Class<IMainView> getViewClass() {
        return IMainView.class;
    }

    /**
     * Rebuilds the flip queue from scratch on each count result. Each of the six counts is checked
     * in grid order, and a non-zero value sets the badge text, shows it and queues the block.
     * Example: notice 3, repair 0, tol 5 gives badges "3" and "5", repair's badge hidden, and
     * mViewList [notice, patrol].
     */
    @Override
    public void requestMsgCountSuccess(MainMsgCountBean bean) {
        /**
         * 1、通知公告2、报修工单3、投诉工单4、设备巡检5、品质巡检6、电子巡更
         */
        mViewList.clear();
        // Resetting the index with the cleared list keeps the next tick from reading past the new,
        // possibly shorter list.
        mIndex = 0;
        if (mNoticeCount != null && bean.getNotice() != 0) {
            mNoticeCount.setText(String.valueOf(bean.getNotice()));
            mNoticeCount.setVisibility(View.VISIBLE);
            mViewList.add(mNoticeView);
        } else {
            mNoticeCount.setVisibility(View.GONE);
        }
        if (mRepairCount != null && bean.getRepair() != 0) {
            mRepairCount.setText(String.valueOf(bean.getRepair()));
            mRepairCount.setVisibility(View.VISIBLE);
            mViewList.add(mRepairView);
        } else {
            mRepairCount.setVisibility(View.GONE);
        }
        if (mAdviceCount != null && bean.getAdvice() != 0) {
            mAdviceCount.setText(String.valueOf(bean.getAdvice()));
            mAdviceCount.setVisibility(View.VISIBLE);
            mViewList.add(mAdviceView);
        } else {
            mAdviceCount.setVisibility(View.GONE);
        }
        if (mEquipmentCount != null && bean.getEquipment() != 0) {
            mEquipmentCount.setText(String.valueOf(bean.getEquipment()));
            mEquipmentCount.setVisibility(View.VISIBLE);
            mViewList.add(mEquipmentView);
        } else {
            mEquipmentCount.setVisibility(View.GONE);
        }
        if (mQualityCount != null && bean.getQuality() != 0) {
            mQualityCount.setText(String.valueOf(bean.getQuality()));
            mQualityCount.setVisibility(View.VISIBLE);
            mViewList.add(mQualityView);
        } else {
            mQualityCount.setVisibility(View.GONE);
        }
        // The patrol badge takes its value from getTol.
        if (mPatrolCount != null && bean.getTol() != 0) {
            mPatrolCount.setText(String.valueOf(bean.getTol()));
            mPatrolCount.setVisibility(View.VISIBLE);
            mViewList.add(mPatrolView);
        } else {
            mPatrolCount.setVisibility(View.GONE);
        }

    }

    private void initDragLayout() {
        mDlLayout.setDragListener(new DragLayout.DragListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDrag(float fraction) {

            }
        });
    }

    /**
     * Hands the image container to the scroll view through its public mImageView field, then sets
     * the background cropped by ImageCrop to a 250dp-tall band relative to screen width.
     */
    private void initPullZoomScrollView() {
        mScrollView.mImageView = mImgLayout;
        mLeftImg.setImageBitmap(ImageCrop(BitmapFactory.decodeResource(getResources(), R.mipmap.base_mine_bg)));
    }

    /**
     * removeAllViews keeps the grid free of duplicates if this runs again. The add order sets each
     * block's grid position, and the six counted getters also capture the badge fields that
     * requestMsgCountSuccess reads later, so the grid must exist before the first count result
     * arrives.
     */
    private void initGridLayout() {
        mGridLayout.removeAllViews();
        mGridLayout.addView(getSignInView());//上班签到
        mGridLayout.addView(getNoticeView());//通知公告
        mGridLayout.addView(getRepairView());//报修工单
        mGridLayout.addView(getAdviceView());//投诉工单
        mGridLayout.addView(getDeviceView());//设备巡检
        mGridLayout.addView(getQualityView());//品质巡检
        mGridLayout.addView(getPatrolView());//电子巡更
        mGridLayout.addView(getExpressView());//大件快递
        mGridLayout.addView(getUserCenterView());//业主中心
        mGridLayout.addView(getFeeView());//物业缴费
        mGridLayout.addView(getMsgView());//我的消息
        mGridLayout.addView(getStorageView());//仓储管理
        mGridLayout.addView(getAdvertisementView());//资源管理
        mGridLayout.addView(getServiceView());//合同管理
        mGridLayout.addView(getDoorView());//门禁管理
        mGridLayout.addView(getProcessView());//流程审批
    }

    /**
     * The two Rotate3d objects are created once and reused by every flip.
     */
    private void initAnimation() {
        mRotateAnimation1 = new Rotate3d();
        mRotateAnimation2 = new Rotate3d();
        mHeadAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_head);
        mGridAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_grid);
        // setAnimation attaches rather than starts; animations loaded with AnimationUtils default
        // to starting on the first frame drawn, so these play when the views first draw.
        mMainHeadImg.setAnimation(mHeadAnimation);
        mGridLayout.setAnimation(mGridAnimation);
    }

    /**
     * Fills both the main header and the side panel from AppInfo's stored user. When no user is
     * logged in it closes this screen, opens LoginActivity and returns before any user field is
     * read.
     */
    private void setNameCompanyHeadImg() {
        if (!AppInfo.isLogin(this)) {
            finishActivity();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        mMainCompanyTxt.setText(AppInfo.getUserBean(this).getCompanyName());
        String realName = AppInfo.getUserBean(this).getTrueName();
        mMainNameTxt.setText(realName);
        // The same URL goes to both head images with a circle transform; the default head drawable
        // shows while loading and also on a load error.
        Glide.with(this).load(AppInfo.getUserBean(this).getHeadImgUrl())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.base_head_default_big)
                .error(R.mipmap.base_head_default_big)
                .into(mMainHeadImg);

        mLeftCompanyTxt.setText(AppInfo.getUserBean(this).getCompanyName());
        mLeftNameTxt.setText(AppInfo.getUserBean(this).getTrueName());
        Glide.with(this).load(AppInfo.getUserBean(this).getHeadImgUrl())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.base_head_default_big)
                .error(R.mipmap.base_head_default_big)
                .into(mLeftHeadImg);

        mLeftAccountTxt.setText(AppInfo.getUserBean(this).getUserName());
        // The password row always shows a fixed mask; no password value is read.
        mLeftPwdTxt.setText("******");
        mLeftPhoneTxt.setText(StringUtil.formatPhone(AppInfo.getUserBean(this).getUserPhone()));
    }

    /**
     * setting and headClick both open the side panel.
     */
    public void setting() {
        mDlLayout.open();
    }

    public void msg() {
        startActivity(new Intent(this, MessageListActivity.class));
    }

    public void headClick() {
        mDlLayout.open();
    }

    /**
     * Same layout and lookups as the other block getters, with no count badge; the click goes
     * through skipToSign so location permission is checked before SignActivity opens.
     */
    private View getSignInView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        mSignView = view;
        bgLayout.setBackgroundColor(Color.parseColor("#6CC863"));
        img.setImageResource(R.mipmap.icon_sign);
        name.setText("上班签到");
        mSignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToSign(v);
            }
        });
        return mSignView;
    }

    /**
     * Needs both coarse and fine location. If either is missing, both are requested under
     * PERMISSION_LOCATION, and on a grant onRequestPermissionsResult calls this method again to
     * re-check and open SignActivity.
     */
    private void skipToSign(View view) {
        boolean coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!coarseLocation || !fineLocation) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
        } else {
            startActivityWithAnimation(new Intent(this, SignActivity.class), view);
        }
    }

    /**
     * Each counted block inflates view_main_block with no parent and fills its background, icon
     * and label; block_no_txt becomes this block's badge field, and the block itself is stored for
     * the flip queue.
     */
    private View getNoticeView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        mNoticeCount = (TextView) view.findViewById(R.id.block_no_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#7D68C1"));
        img.setImageResource(R.mipmap.icon_notice);
        name.setText("通知公告");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NoticeListActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        mNoticeView = view;
        return view;
    }

    /**
     * Repair and complaint blocks open the same RepairListActivity, told apart only by the
     * "key_type" extra.
     */
    private View getRepairView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        mRepairCount = (TextView) view.findViewById(R.id.block_no_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#DF974A"));
        img.setImageResource(R.mipmap.icon_repair);
        name.setText("报修工单");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, RepairListActivity.class);
                // VALUE_REPAIR here; getAdviceView passes VALUE_ADVICE under the same key.
                intent.putExtra("key_type", RepairListActivity.VALUE_REPAIR);
                startActivityWithAnimation(intent, v);
            }
        });
        mRepairView = view;
        return view;
    }

    private View getAdviceView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        mAdviceCount = (TextView) view.findViewById(R.id.block_no_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#AFBA06"));
        img.setImageResource(R.mipmap.icon_proposal);
        name.setText("投诉工单");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, RepairListActivity.class);
                intent.putExtra("key_type", RepairListActivity.VALUE_ADVICE);//投诉
                startActivityWithAnimation(intent, v);
            }
        });
        mAdviceView = view;
        return view;
    }

    /**
     * Device and quality inspection share QualityExamineListActivity, selected by TYPE_DEVICE or
     * TYPE_QUALITY under "key_type".
     */
    private View getDeviceView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        mEquipmentCount = (TextView) view.findViewById(R.id.block_no_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#58BBBF"));
        img.setImageResource(R.mipmap.icon_equipment);
        name.setText("设备巡检");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, QualityExamineListActivity.class);
                intent.putExtra("key_type", QualityExamineListActivity.TYPE_DEVICE);
                startActivityWithAnimation(intent, v);
            }
        });
        mEquipmentView = view;
        return view;
    }

    private View getQualityView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        mQualityCount = (TextView) view.findViewById(R.id.block_no_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#C4978A"));
        img.setImageResource(R.mipmap.icon_quality);
        name.setText("品质巡检");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, QualityExamineListActivity.class);
                intent.putExtra("key_type", QualityExamineListActivity.TYPE_QUALITY);
                startActivityWithAnimation(intent, v);
            }
        });
        mQualityView = view;
        return view;
    }

    /**
     * Patrol's badge is filled from MainMsgCountBean.getTol in requestMsgCountSuccess.
     */
    private View getPatrolView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        mPatrolCount = (TextView) view.findViewById(R.id.block_no_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#C0B26F"));
        img.setImageResource(R.mipmap.icon_roots);
        name.setText("电子巡更");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PatrolListActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        mPatrolView = view;
        return view;
    }

    /**
     * 大件快递
     */
    private View getExpressView() {
        // The uncounted blocks below follow the same inflate-and-fill pattern but keep no field
        // references, so they never get a badge or join the flip queue.
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#D068D6"));
        img.setImageResource(R.mipmap.icon_building);
        name.setText("大件快递");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ExpressMainActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 业主中心
     */
    private View getUserCenterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#7299FF"));
        img.setImageResource(R.mipmap.icon_owner);
        name.setText("业主中心");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserCenterActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 物业缴费
     */
    private View getFeeView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#36C3B1"));
        img.setImageResource(R.mipmap.icon_pay);
        name.setText("物业缴费");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PayListActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 视频监控
     */
    private View getCameraView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#FF7268"));
        img.setImageResource(R.mipmap.icon_video);
        name.setText("视频监控");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CameraListActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 我的消息
     */
    private View getMsgView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#A28BFF"));
        img.setImageResource(R.mipmap.icon_mine);
        name.setText("我的消息");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MessageListActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 楼宇管家
     */
    private View getSpeakView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#6393C8"));
        img.setImageResource(R.mipmap.icon_building);
        name.setText("楼宇管家");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, BuildingMasterActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 仓储管理
     */
    private View getStorageView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#CAAF84"));
        img.setImageResource(R.mipmap.icon_storage);
        name.setText("仓储管理");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GoodsMainActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 资源管理
     */
    private View getAdvertisementView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#FF749E"));
        img.setImageResource(R.mipmap.icon_advertisement);
        name.setText("资源管理");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ResourceMainActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 合同管理
     */
    private View getServiceView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#CF9180"));
        img.setImageResource(R.mipmap.icon_make);
        name.setText("合同管理");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AgreementMainActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 门禁管理
     */
    private View getDoorView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#36C3B1"));
        img.setImageResource(R.mipmap.icon_accessc);
        name.setText("门禁管理");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only role 2 may open the door screen; any other role gets a toast, and no
                // request is made.
                if (AppInfo.getUserBean(MainActivity.this).getRole() == 2) {
                    // The tapped view goes to the presenter so requestRegionListSuccess can use it
                    // as the transition source once the region list arrives.
                    mPresenter.requestRegionList(v);
                } else {
                    showToast("您没有权限！");
                }
            }
        });
        return view;
    }

    /**
     * The IMainView callback for the region request. The Serializable cast succeeds only if the
     * list's runtime class implements Serializable, and KeyListActivity receives it under
     * "key_list".
     */
    @Override
    public void requestRegionListSuccess(List<KeyValueBean> list, View v) {
        Intent intent = new Intent(MainActivity.this, KeyListActivity.class);
        intent.putExtra("key_list", (Serializable) list);
        startActivityWithAnimation(intent, v);
    }

    /**
     * 流程审批
     */
    private View getProcessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#7E74B8"));
        img.setImageResource(R.mipmap.icon_process);
        name.setText("流程审批");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, OAMainActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 抄表管理
     */
    private View getHouseView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#B2BB2F"));
        img.setImageResource(R.mipmap.icon_house);
        name.setText("抄表管理");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MeterMainActivity.class);
                startActivityWithAnimation(intent, v);
            }
        });
        return view;
    }

    /**
     * 代办事宜
     */
    private View getNeedDoView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#32ACD7"));
        img.setImageResource(R.mipmap.icon_agency);
        name.setText("代办事宜");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    /**
     * 车位管理
     */
    private View getCarView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_block, null);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.block_layout);
        ImageView img = (ImageView) view.findViewById(R.id.block_img);
        TextView name = (TextView) view.findViewById(R.id.block_txt);
        bgLayout.setBackgroundColor(Color.parseColor("#FF7268"));
        img.setImageResource(R.mipmap.icon_parkingl);
        name.setText("车位管理");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    /**
     * On Lollipop and later, the tapped view becomes a shared element named "shareNames", so it
     * animates only into a target view that has the same transition name; older versions start the
     * activity plainly.
     */
    private void startActivityWithAnimation(Intent intent, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(MainActivity.this,
                            view, "shareNames").toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Time of the last Back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500
            // ms gives 1,500, which is not over 2,000, so the activity finishes. A gap of exactly
            // 2,000 ms also finishes.
            long secondTime = System.currentTimeMillis();
            if ((secondTime - firstTime) > 2000) {  //如果两次按键时间间隔大于2秒，则不退出
                showToast("再按一次退出程序");
                firstTime = secondTime;//更新firstTime
                return true;
            } else {                                                    //两次按键小于2秒时，退出应用
                finish();
            }
        }
        // After finish(), and for any other key, the event still goes to the superclass.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Both picture sources lead to the crop screen. The gallery passes the picked content URI
        // as a string, and the camera passes mPath because the photo went to the file named in
        // EXTRA_OUTPUT. Results that are not RESULT_OK match none of these branches and do
        // nothing.
        if (requestCode == this.REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            Intent clipIntent = new Intent(this, CutHeadImageActivity.class);
            clipIntent.putExtra(CutHeadImageActivity.TYPE_KEY, CutHeadImageActivity.TYPE_GALLERY);
            clipIntent.putExtra(CutHeadImageActivity.CHOICE_ICON_URI_KEY, intent.getData().toString());
            this.startActivityForResult(clipIntent, REQUEST_CODE_CLIP);
        } else if (requestCode == this.REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            Intent clipIntent = new Intent(this, CutHeadImageActivity.class);
            clipIntent.putExtra(CutHeadImageActivity.TYPE_KEY, CutHeadImageActivity.TYPE_CAMERA);
            clipIntent.putExtra(CutHeadImageActivity.CHOICE_ICON_URI_KEY, mPath);
            this.startActivityForResult(clipIntent, REQUEST_CODE_CLIP);
        } else if (requestCode == this.REQUEST_CODE_CLIP && resultCode == RESULT_OK) {

        } else if (requestCode == this.REQUEST_CODE_BLUE_TOOTH && resultCode == RESULT_CANCELED) {

        } else if (requestCode == this.REQUEST_CODE_BLUE_TOOTH && resultCode == RESULT_OK) {

        }
    }

    /**
     * Each granted branch resumes the action that asked: camera needs CAMERA and storage in the
     * order requested, gallery needs storage, location needs both location grants. An empty result
     * array, which Android sends when a request is interrupted, falls to the no-permission toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else if (requestCode == PERMISSION_GALLERY) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else if (requestCode == PERMISSION_LOCATION) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Re-enters skipToSign, which checks again and starts SignActivity from the stored
                // sign-in block.
                skipToSign(mSignView);
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else {
            // Request codes not raised here are passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the camera-or-gallery chooser. Each choice checks its permissions and either acts at
     * once or requests them, and onRequestPermissionsResult then continues to shotPhoto or
     * gallery.
     */
    public void setHeadImg() {
        CameraDialog dialog = new CameraDialog(this);
        dialog.setListener(new CameraDialog.ShotHeadIconListener() {
            @Override
            public void onShot() {
                boolean camera = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager
                        .PERMISSION_GRANTED;
                boolean store = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                        .PERMISSION_GRANTED;
                // Taking a photo needs CAMERA plus WRITE_EXTERNAL_STORAGE because the image is
                // written under Constant.SDCARD_PATH; both are requested together under
                // PERMISSION_CAMERA.
                if (!camera || !store) {
                    ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CAMERA);
                    ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                } else {
                    shotPhoto();
                }
            }

            @Override
            public void onGallery() {
                boolean store = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                        .PERMISSION_GRANTED;
                // Picking from the gallery asks only for storage.
                if (!store) {
                    ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                } else {
                    gallery();
                }
            }
        });
        dialog.show();
    }

    public void setName() {
        startActivity(new Intent(this, SetAccountActivity.class));
    }

    public void resetPwd() {
        startActivity(new Intent(this, SetPwdActivity.class));
    }

    public void resetPhone() {
        startActivity(new Intent(this, SetPhoneActivity.class));
    }

    public void nfc() {
        startActivity(new Intent(this, NFCActivity.class));
    }

    public void about() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * logout only forwards to logout2, which asks for confirmation first.
     */
    public void logout() {
        logout2();
    }

    public void logout2() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确认退出登录");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                // Only the confirm button starts the logout; on success the presenter side answers
                // through logoutSuccess.
                mPresenter.logout(MainActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 拍摄照片保存
     */
    private void shotPhoto() {
        // The folder is created before the path is built so the camera app has somewhere to write.
        File externalStorageDirectory = new File(Constant.SDCARD_PATH);
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        // A millisecond timestamp names each photo, so each capture gets a new file. mPath is set
        // before the camera opens because onActivityResult reads it to find the image.
        mPath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(mPath));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result returns under REQUEST_CODE_CAMERA and goes on to the crop screen.
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    private void gallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 按250dp与屏幕宽度之比截取背景图
     *
     * @param bitmap
     * @return 截取后的Bitmap
     */
    public Bitmap ImageCrop(Bitmap bitmap) {
        // 得到图片的宽，高
        int w = bitmap.getWidth();

        int h = bitmap.getHeight();

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Ratio of 250dp in pixels to screen width. With densityDpi 480, dp2px gives 750; on a
        // 1080 px wide screen the ratio is about 0.694.
        float height = (((float) dp2px(250f, this)) / dm.widthPixels);

        int retX = 0;

        int retY = 0;

        int nw = 0;

        int nh = 0;

        // The target height is the image height times the ratio. If it is smaller than the image,
        // full-width rows centered vertically are kept. Example: 1000x800 at ratio 0.694 gives nh
        // 555, retY (800-555)/2 = 122, and a 1000x555 crop.
        if (h > (nh = (int) (h * height))) {

            //居中截图

            retX = 0;

            retY = (h - nh) / 2;

            return Bitmap.createBitmap(bitmap, retX, retY, w, nh, null, false);

        } else {

            // Reached when the ratio is 1 or more, so full height is kept and the width is cut to
            // h / ratio, centered. Example: ratio 1.25, h 800, w 1000 gives nw 640, retX 180, and
            // a 640x800 crop.
            nw = (int) (h / height);

            retX = (w - nw) / 2;

            retY = 0;

            return Bitmap.createBitmap(bitmap, retX, retY, nw, h, null, false);

        }

    }

    /**
     * Converts dp to pixels with densityDpi / 160 as the scale; adding 0.5 before the int cast
     * rounds to nearest for positive values. Example: 250dp at 480 dpi is 250 * 3 + 0.5 = 750.5,
     * giving 750.
     */
    public int dp2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * IMainView callback after a confirmed logout: opens login and closes the home screen.
     */
    @Override
    public void logoutSuccess() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Starts the IM chain: register, then login, then updateInfo. Nickname and address, which
     * holds the head image URL, are sent at registration. A success code or the already-registered
     * code both continue to login; any other code ends the chain.
     */
    private void JMessageRegister() {
        // The IM user name is a fixed prefix plus the user id. JMessageLogin builds the same
        // name, and the two must match.
        String userName = "exampleimuser" + AppInfo.getUserBean(this).getUserId();
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname(AppInfo.getUserBean(this).getTrueName());    //昵称
        info.setAddress(AppInfo.getUserBean(this).getHeadImgUrl());      //地址
        JMessageClient.register(userName, "IM_PASSWORD_PLACEHOLDER", info, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    //注册成功
                    JMessageLogin();
                } else if (responseCode == 898001) {
                    //已经注册
                    JMessageLogin();
                }
            }
        });
    }

    /**
     * Uses the same name and password literal as registration. Only code 0 continues to
     * updateInfo; any other code ends the chain with no retry.
     */
    private void JMessageLogin() {
        String userName = "exampleimuser" + AppInfo.getUserBean(this).getUserId();
        JMessageClient.login(userName, "IM_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    updateInfo();
                }
            }
        });
    }

    //更新头像信息
    private void updateInfo() {
        // Runs after a successful login so getMyInfo has a logged-in account; one UserInfo object
        // carries both new values, and each update call names the single field to push.
        UserInfo userInfo = JMessageClient.getMyInfo();
        // The address field carries the head image URL. UserInfo.Field.address and
        // UserInfo.Field.nickname are sent in separate update calls, and their results are ignored.
        userInfo.setAddress(AppInfo.getUserBean(this).getHeadImgUrl());
        userInfo.setNickname(AppInfo.getUserBean(this).getTrueName());
        JMessageClient.updateMyInfo(UserInfo.Field.address, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        });
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        });
    }
}
