/*
 * Owner lookup screen with four swipeable search pages: by name, by phone, by ID card, and by
 * building/unit/door. Each page has its own input form and result list. onCreate binds the views
 * and calls initViewPager, which inflates the four pages into mViewList in PAGE_* order, so each
 * pager position equals its page constant. A page's search button sends that page's input to the
 * matching presenter request, and the matching selectFor*Success callback refills that page's
 * container (layout1 to layout4) with one clickable row per result. Every page change, whether
 * swiped or started by a tab click, reaches resetTab through onPageSelected, which recolors the
 * tabs and slides the cursor from mCurrentPage's slot to the new page's slot.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.UserCenterListBean;
import com.mellarex.shexiangproperty.presenter.UserCenterPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IUserCenterView;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主中心
 */

public class UserCenterActivity extends BaseActivity<UserCenterPresenter, IUserCenterView> implements IUserCenterView {
    /**
     * The four tab labels; ButterKnife binds them and routes their clicks to nameTab, phoneTab,
     * codeTab and buildingTab.
     */
    @BindView(R.id.name_tab)
    TextView mNameTab;
    @BindView(R.id.phone_tab)
    TextView mPhoneTab;
    @BindView(R.id.code_tab)
    TextView mCodeTab;
    @BindView(R.id.building_tab)
    TextView mBuildingTab;
    /**
     * Indicator under the tabs. Only moveCursor moves it, through a TranslateAnimation, so its
     * visible offset is whatever the last animation left in place.
     */
    @BindView(R.id.cursor)
    LinearLayout mCursor;
    @BindView(R.id.page)
    ViewPager mPager;


    /**
     * These constants double as ViewPager positions, so they must match the order in which
     * initViewPager appends pages to mViewList.
     */
    public static final int PAGE_NAME = 0; //姓名
    public static final int PAGE_PHONE = 1; //手机号
    public static final int PAGE_CODE = 2; //身份证
    public static final int PAGE_BUILDING = 3; //楼栋门牌号

    /**
     * The page whose tab is highlighted. resetTab reads it as the cursor's start offset before
     * overwriting it. It starts at PAGE_NAME, which matches the pager's initial position 0.
     */
    private int mCurrentPage = PAGE_NAME; //当前页面
    /**
     * Result containers of the four pages. Each is set by its addViewPageN and emptied and
     * refilled by the matching selectFor*Success. They stay null until initViewPager has run.
     */
    private LinearLayout layout1, layout2, layout3, layout4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Binding must come before initViewPager, because that method uses the injected mPager.
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("业主中心");
        initViewPager();
    }



    /**
     * 填写view列表
     */
    private List<View> mViewList = new ArrayList<>();

    /**
     * ViewPager适配器
     */
    private PagerAdapter mPageAdapter = new PagerAdapter() {
        // The page items are the page Views themselves, because instantiateItem returns the same
        // View it adds to the container.
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed at four once initViewPager has filled the list; the adapter is attached only
            // after that.
            return mViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the very View instance kept in mViewList. instantiateItem later re-adds that
            // same object, so text typed and results listed on a page survive being scrolled out.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }
    };

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // With four pages and a limit of 2, at most one page is detached at a time. For example,
        // on page 0, pages 1 and 2 stay attached and page 3 goes through destroyItem.
        mPager.setOffscreenPageLimit(2);
        // Call order matters: each addViewPageN appends one View to mViewList, which fixes the
        // PAGE_* constant each position maps to.
        addViewPage1();
        addViewPage2();
        addViewPage3();
        addViewPage4();
        // The adapter is set after the list is complete, so getCount already reports 4 when
        // ViewPager first queries it.
        mPager.setAdapter(mPageAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // This is the only place tab highlighting and cursor movement happen; tab clicks only
            // change the pager item and rely on this callback.
            public void onPageSelected(int position) {
                resetTab(position);
            }
        });
    }

    /**
     * Builds the name search page. Its button is greyed out and unclickable while the field is
     * empty, and a click sends the entered text to requestListForName.
     */
    private void addViewPage1() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pager_user_center, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit);
        layout1 = (LinearLayout) view.findViewById(R.id.item_layout);
        final RelativeLayout selectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);
        editText.setHint("请输入业主姓名");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button state follows the field. Typing one
                // character enables it, and deleting that character disables it again. Before the
                // first edit the button keeps whatever state the layout gives it.
                if (StringUtil.isNull(editText.getText().toString())) {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    selectLayout.setClickable(false);
                } else {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                    selectLayout.setClickable(true);
                }
            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler checks the field again on its own; empty input produces a
                // toast instead of a request.
                if (StringUtil.isNull(editText.getText().toString())) {
                    showToast("请输入业主姓名");
                } else {
                    mPresenter.requestListForName(editText.getText().toString());
                }
            }
        });
        mViewList.add(view);
    }

    /**
     * Same structure as the name page, but for phone numbers: phone keyboard, entry capped at 11
     * characters, and the request goes to requestListForPhone.
     */
    private void addViewPage2() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pager_user_center, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit);
        layout2 = (LinearLayout) view.findViewById(R.id.item_layout);
        final RelativeLayout selectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces the field's filter array with only this length cap, so text typed or
        // pasted beyond 11 characters is cut off.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        editText.setHint("请输入业主电话号码");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNull(editText.getText().toString())) {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    selectLayout.setClickable(false);
                } else {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                    selectLayout.setClickable(true);
                }
            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNull(editText.getText().toString())) {
                    showToast("请输入业主电话号码");
                } else {
                    mPresenter.requestListForPhone(editText.getText().toString());
                }
            }
        });
        mViewList.add(view);
    }

    /**
     * ID card page. Unlike the phone page it keeps the layout's input type and only caps entry at
     * 18 characters. The request goes to requestListForIdCard.
     */
    private void addViewPage3() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pager_user_center, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit);
        layout3 = (LinearLayout) view.findViewById(R.id.item_layout);
        final RelativeLayout selectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        editText.setHint("请输入业主身份证号码");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNull(editText.getText().toString())) {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    selectLayout.setClickable(false);
                } else {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                    selectLayout.setClickable(true);
                }
            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNull(editText.getText().toString())) {
                    showToast("请输入业主身份证号码");
                } else {
                    mPresenter.requestListForIdCard(editText.getText().toString());
                }
            }
        });
        mViewList.add(view);
    }

    /**
     * Building page. It uses a second layout with three fields (building, unit and door number,
     * per the toasts) and a button with its own id, select_layout3.
     */
    private void addViewPage4() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pager_user_center2, null);
        final EditText editText1 = (EditText) view.findViewById(R.id.edit1);
        final EditText editText2 = (EditText) view.findViewById(R.id.edit2);
        final EditText editText3 = (EditText) view.findViewById(R.id.edit3);
        layout4 = (LinearLayout) view.findViewById(R.id.item_layout);
        final RelativeLayout selectLayout = (RelativeLayout) view.findViewById(R.id.select_layout3);
        // One watcher is shared by all three fields. Whichever field changes, it re-checks all
        // three and enables the button only when none is empty. For example, filling building and
        // unit but not door leaves the button disabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(editText1.getText().toString()) && !StringUtil.isNull(editText2.getText().toString()) && !StringUtil.isNull(editText3.getText().toString())) {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                    selectLayout.setClickable(true);
                } else {
                    selectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    selectLayout.setClickable(false);
                }
            }
        };
        editText1.addTextChangedListener(textWatcher);
        editText2.addTextChangedListener(textWatcher);
        editText3.addTextChangedListener(textWatcher);
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in field order so the toast names the first empty field. With only the
                // unit field empty, the building check passes and the unit toast is shown; the
                // request is sent only when all three pass.
                if (StringUtil.isNull(editText1.getText().toString())) {
                    showToast("请输入业主楼栋号");
                } else if (StringUtil.isNull(editText2.getText().toString())) {
                    showToast("请输入业主单元号");
                } else if (StringUtil.isNull(editText3.getText().toString())) {
                    showToast("请输入业主门牌号");
                } else {
                    // The three values go to the presenter in building, unit, door order.
                    mPresenter.requestListForBuilding(editText1.getText().toString(), editText2.getText().toString(), editText3.getText().toString());
                }
            }
        });
        mViewList.add(view);
    }

    /**
     * Supplies the presenter class for BaseActivity's generic presenter parameter.
     */
    @Override
    protected Class<UserCenterPresenter> getPresenterClass() {
        return UserCenterPresenter.class;
    }

    /**
     * Supplies the view interface class, which this activity itself implements.
     */
    @Override
    protected Class<IUserCenterView> getViewClass() {
        return IUserCenterView.class;
    }

    @OnClick(R.id.name_tab)
    public void nameTab() {
        // Only a different page is requested. The tab color and cursor then change through
        // onPageSelected and resetTab, not here.
        if (mCurrentPage != UserCenterActivity.PAGE_NAME) {
            mPager.setCurrentItem(UserCenterActivity.PAGE_NAME, true);
        }
    }

    @OnClick(R.id.phone_tab)
    public void phoneTab() {
        if (mCurrentPage != UserCenterActivity.PAGE_PHONE) {
            mPager.setCurrentItem(UserCenterActivity.PAGE_PHONE, true);
        }
    }

    @OnClick(R.id.code_tab)
    public void codeTab() {
        if (mCurrentPage != UserCenterActivity.PAGE_CODE) {
            mPager.setCurrentItem(UserCenterActivity.PAGE_CODE, true);
        }
    }

    @OnClick(R.id.building_tab)
    public void buildingTab() {
        if (mCurrentPage != UserCenterActivity.PAGE_BUILDING) {
            mPager.setCurrentItem(UserCenterActivity.PAGE_BUILDING, true);
        }
    }

    /**
     * Sets all four tabs back to the normal color, then highlights the selected tab and animates
     * the cursor from the old page's slot to the new one before recording the new page. A position
     * outside the four constants leaves every tab in the normal color and mCurrentPage unchanged.
     */
    private void resetTab(int page) {
        mNameTab.setTextColor(ContextCompat.getColor(this, R.color.color_txt_1));
        mPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.color_txt_1));
        mCodeTab.setTextColor(ContextCompat.getColor(this, R.color.color_txt_1));
        mBuildingTab.setTextColor(ContextCompat.getColor(this, R.color.color_txt_1));
        switch (page) {
            case UserCenterActivity.PAGE_NAME:
                mNameTab.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                // getPosition(mCurrentPage) must be evaluated before mCurrentPage is reassigned on
                // the next line, because it is the cursor's starting offset.
                moveCursor(getPosition(mCurrentPage), getPosition(UserCenterActivity.PAGE_NAME));
                mCurrentPage = UserCenterActivity.PAGE_NAME;
                break;
            case UserCenterActivity.PAGE_PHONE:
                mPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                moveCursor(getPosition(mCurrentPage), getPosition(UserCenterActivity.PAGE_PHONE));
                mCurrentPage = UserCenterActivity.PAGE_PHONE;
                break;
            case UserCenterActivity.PAGE_CODE:
                mCodeTab.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                moveCursor(getPosition(mCurrentPage), getPosition(UserCenterActivity.PAGE_CODE));
                mCurrentPage = UserCenterActivity.PAGE_CODE;
                break;
            case UserCenterActivity.PAGE_BUILDING:
                mBuildingTab.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                moveCursor(getPosition(mCurrentPage), getPosition(UserCenterActivity.PAGE_BUILDING));
                mCurrentPage = UserCenterActivity.PAGE_BUILDING;
                break;
        }
    }

    /**
     * from and to are pixel offsets measured from the cursor's laid-out position, not steps
     * between tabs. fillAfter keeps the cursor drawn at the end offset after the 200 ms slide.
     * That is why the next slide starts from the previous page's offset rather than from zero; for
     * example, going from page 1 to page 3 on a 1080 px screen animates from 270 to 810.
     */
    private void moveCursor(int from, int to) {
        TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mCursor.startAnimation(animation);
    }

    /**
     * Maps a page to its cursor offset, one quarter of the display width per tab. On a 1080 px
     * wide screen this gives 0, 270, 540 and 810. The division happens before the multiplication,
     * so a width of 1082 still gives a quarter of 270, and the remainder is dropped.
     */
    private int getPosition(int page) {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        switch (page) {
            case UserCenterActivity.PAGE_NAME:
                return 0;
            case UserCenterActivity.PAGE_PHONE:
                return width / 4 * 1;
            case UserCenterActivity.PAGE_CODE:
                return width / 4 * 2;
            case UserCenterActivity.PAGE_BUILDING:
                return width / 4 * 3;
            // Any other value puts the cursor at the first tab's slot.
            default:
                return 0;
        }
    }

    /**
     * Replaces the name page's results. Old rows are removed first, then one row per bean is added
     * in list order, so an empty list leaves the page blank. Tapping a row opens
     * UserCenterDetailActivity with the bean's id under "key_id".
     */
    @Override
    public void selectForNameSuccess(final List<UserCenterListBean> list) {
        layout1.removeAllViews();
        // bean is final so each row's click listener captures its own record rather than the
        // loop's last one.
        for (final UserCenterListBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_user_center, null);
            ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView phoneView = (TextView) view.findViewById(R.id.phone);
            TextView idView = (TextView) view.findViewById(R.id.id_card);
            TextView buildingView = (TextView) view.findViewById(R.id.building);
            // Glide loads the head icon, crops it to a circle through GlideCircleTransform, and
            // shows the default head image while loading and on failure.
            Glide.with(this).load(bean.getHeadIcon()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big).into(headImg);
            nameView.setText("业主姓名：" + bean.getName());
            phoneView.setText("业主号码：" + bean.getPhone());
            idView.setText("身份证：" + bean.getIdCard());
            buildingView.setText("楼栋号：" + bean.getBuildingInfo());
            // The click target is the row's inner layout, not the whole inflated view.
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCenterActivity.this, UserCenterDetailActivity.class);
                    intent.putExtra("key_id", bean.getId());
                    startActivity(intent);
                }
            });
            layout1.addView(view);
        }
    }

    /**
     * Same row building as selectForNameSuccess, but it fills the phone page's container, layout2.
     */
    @Override
    public void selectForPhoneSuccess(final List<UserCenterListBean> list) {
        layout2.removeAllViews();
        for (final UserCenterListBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_user_center, null);
            ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView phoneView = (TextView) view.findViewById(R.id.phone);
            TextView idView = (TextView) view.findViewById(R.id.id_card);
            TextView buildingView = (TextView) view.findViewById(R.id.building);
            Glide.with(this).load(bean.getHeadIcon()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big).into(headImg);
            nameView.setText("业主姓名：" + bean.getName());
            phoneView.setText("业主号码：" + bean.getPhone());
            idView.setText("身份证：" + bean.getIdCard());
            buildingView.setText("楼栋号：" + bean.getBuildingInfo());
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCenterActivity.this, UserCenterDetailActivity.class);
                    intent.putExtra("key_id", bean.getId());
                    startActivity(intent);
                }
            });
            layout2.addView(view);
        }
    }

    /**
     * Same row building as selectForNameSuccess, but it fills the ID card page's container,
     * layout3.
     */
    @Override
    public void selectForIdCardSuccess(final List<UserCenterListBean> list) {
        layout3.removeAllViews();
        for (final UserCenterListBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_user_center, null);
            ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView phoneView = (TextView) view.findViewById(R.id.phone);
            TextView idView = (TextView) view.findViewById(R.id.id_card);
            TextView buildingView = (TextView) view.findViewById(R.id.building);
            Glide.with(this).load(bean.getHeadIcon()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big).into(headImg);
            nameView.setText("业主姓名：" + bean.getName());
            phoneView.setText("业主号码：" + bean.getPhone());
            idView.setText("身份证：" + bean.getIdCard());
            buildingView.setText("楼栋号：" + bean.getBuildingInfo());
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCenterActivity.this, UserCenterDetailActivity.class);
                    intent.putExtra("key_id", bean.getId());
                    startActivity(intent);
                }
            });
            layout3.addView(view);
        }
    }

    /**
     * Same row building as selectForNameSuccess, but it fills the building page's container,
     * layout4, from the building page's input.
     */
    @Override
    public void selectForBuildingSuccess(final List<UserCenterListBean> list) {
        layout4.removeAllViews();
        for (final UserCenterListBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_user_center, null);
            ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView phoneView = (TextView) view.findViewById(R.id.phone);
            TextView idView = (TextView) view.findViewById(R.id.id_card);
            TextView buildingView = (TextView) view.findViewById(R.id.building);
            Glide.with(this).load(bean.getHeadIcon()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big).into(headImg);
            nameView.setText("业主姓名：" + bean.getName());
            phoneView.setText("业主号码：" + bean.getPhone());
            idView.setText("身份证：" + bean.getIdCard());
            buildingView.setText("楼栋号：" + bean.getBuildingInfo());
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCenterActivity.this, UserCenterDetailActivity.class);
                    intent.putExtra("key_id", bean.getId());
                    startActivity(intent);
                }
            });
            layout4.addView(view);
        }
    }
}
