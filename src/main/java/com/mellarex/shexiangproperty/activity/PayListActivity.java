/*
 * Looks up a property owner's fee records by name, phone number or ID number, on three swipeable
 * pages that each inflate the same search layout. Each page's search button is enabled only while
 * its field holds text, and tapping it sends that page's query to the presenter. The presenter
 * answers through the matching select...Success callback, which rebuilds that page's result list
 * and recomputes the due, paid and owed totals shared by all pages. Tab headers and swipes meet in
 * resetTab, which tracks mCurrentPage and slides the cursor. Tapping a record opens
 * PayDetailActivity for a result, and an OK result reruns the current page's query.
 */
package com.mellarex.shexiangproperty.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.PayListBean;
import com.mellarex.shexiangproperty.presenter.PayListPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IPayListView;

import java.util.ArrayList;
import java.util.List;

public class PayListActivity extends BaseActivity<PayListPresenter, IPayListView>
        implements IPayListView {

    @BindView(R.id.name_tab)
    TextView mNameTab;

    @BindView(R.id.phone_tab)
    TextView mPhoneTab;

    @BindView(R.id.code_tab)
    TextView mCodeTab;

    @BindView(R.id.yingfu_txt)
    TextView mYinfu;

    @BindView(R.id.yifu_txt)
    TextView mYifu;

    @BindView(R.id.weifu_txt)
    TextView mWeifu;

    @BindView(R.id.cursor)
    LinearLayout mCursor;

    @BindView(R.id.page)
    ViewPager mPager;

    /**
     * Query fields for the name, phone and ID pages, kept as fields so onActivityResult can rerun
     * a search from their current text.
     */
    private EditText editText1;

    private EditText editText2;

    private EditText editText3;

    /**
     * Result containers, one per page; each success callback clears and refills only its own
     * container.
     */
    private LinearLayout layout1, layout2, layout3;

    /**
     * Totals shared by all three pages; every success callback zeroes and re-sums them, so the
     * summary reflects whichever search returned last.
     */
    private double yingfu = 0, yifu = 0, weifu = 0;

    /**
     * The page constants double as ViewPager indices and must match the order in which
     * addViewPage1..3 append to mViewList.
     */
    public final static int PAGE_NAME = 0;

    public final static int PAGE_PHONE = 1;

    public final static int PAGE_CODE = 2;

    /**
     * Request code matched in onActivityResult to recognise a return from the detail screen.
     */
    public final static int REQUEST_CODE_DETAIL = 8;

    /**
     * Page last handled by resetTab; it starts at PAGE_NAME because the pager opens on index 0.
     */
    private int mCurrentPage = PAGE_NAME;

    /**
     * Prebuilt pages in index order; the adapter serves these views instead of inflating pages on
     * demand.
     */
    private List<View> mViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        // Binding must come before initViewPager, which uses the bound mPager.
        ButterKnife.bind(this);
        initTitleBarWithOutFinishAnimation("物业缴费");
        initViewPager();
    }

    private void initViewPager() {
        // With three pages, a limit of two keeps every page within reach of the current one.
        mPager.setOffscreenPageLimit(2);
        // Pages are built before the adapter is set because getCount reads the size of mViewList.
        addViewPage1();
        addViewPage2();
        addViewPage3();
        mPager.setAdapter(mPageAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab clicks call setCurrentItem, which also ends up here, so tab colour and
                // cursor follow the pager whether the user swipes or taps.
                resetTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Owed is derived rather than summed, e.g. due 300 and paid 200 give owed 100; call it only
     * after yingfu and yifu are fully summed.
     */
    private void initPayInfo() {
        mYinfu.setText("需收费:" + yingfu);
        mYifu.setText("已收费:" + yifu);
        weifu = yingfu - yifu;
        mWeifu.setText("已欠费:" + weifu);
    }

    private void addViewPage1() {
        // Inflated without a parent; the adapter attaches the view to the pager later.
        View view = LayoutInflater.from(this).inflate(R.layout.view_pager_user_center, null);

        editText1 = (EditText) view.findViewById(R.id.edit);
        layout1 = (LinearLayout) view.findViewById(R.id.item_layout);
        // Final so the anonymous listeners below can capture this page's button.
        final RelativeLayout mSelectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);

        editText1.setHint("请输入业主姓名");

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field greys the button and makes it unclickable; any text restores it.
                if (StringUtil.isNull(editText1.getText().toString())) {
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    mSelectLayout.setClickable(false);
                } else {
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                    mSelectLayout.setClickable(true);
                }
            }
        });

        mSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is checked again on click, showing a toast instead of querying when it
                // is empty.
                if (StringUtil.isNull(editText1.getText().toString())) {
                    showToast("请输入业主姓名");
                } else
                    mPresenter.requestListByName(editText1.getText().toString());
            }
        });

        mViewList.add(view);
    }

    private void addViewPage2() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pager_user_center, null);

        editText2 = (EditText) view.findViewById(R.id.edit);
        layout2 = (LinearLayout) view.findViewById(R.id.item_layout);
        final RelativeLayout mSelectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);
        // Phone keyboard plus a length filter limit this field to 11 characters.
        editText2.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] filter = {new InputFilter.LengthFilter(11)};
        editText2.setFilters(filter);
        editText2.setHint("请输入业主电话号码");

        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNull(editText2.getText().toString())) {
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    mSelectLayout.setClickable(false);
                } else {
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                    mSelectLayout.setClickable(true);
                }
            }
        });

        mSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNull(editText2.getText().toString())) {
                    showToast("请输入业主电话号码");
                } else
                    mPresenter.requestListByPhone(editText2.getText().toString());
            }
        });

        mViewList.add(view);
    }

    private void addViewPage3() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pager_user_center, null);

        editText3 = (EditText) view.findViewById(R.id.edit);
        layout3 = (LinearLayout) view.findViewById(R.id.item_layout);
        final RelativeLayout mSelectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);
        // Capped at 18 characters; no input type is set, so the default keyboard is used.
        InputFilter[] filter = {new InputFilter.LengthFilter(18)};
        editText3.setFilters(filter);
        editText3.setHint("请输入业主身份证号码");

        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNull(editText3.getText().toString())) {
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    mSelectLayout.setClickable(false);
                } else {
                    mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
                    mSelectLayout.setClickable(true);
                }
            }
        });

        mSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNull(editText3.getText().toString())) {
                    showToast("请输入业主身份证号码");
                } else
                    mPresenter.requestListByIdCard(editText3.getText().toString());
            }
        });

        mViewList.add(view);
    }

    /**
     * Views are owned by mViewList: destroyItem only detaches a page from the container, so
     * re-instantiating it brings back the same view with its text and results. Identity comparison
     * works because each page view is its own key object.
     */
    private PagerAdapter mPageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    /**
     * 切换Tab
     *
     * @param position
     */
    private void resetTab(int position) {
        // All tabs are reset to the normal colour first, then only the selected one is
        // highlighted.
        mNameTab.setTextColor(ContextCompat.getColor(this, R.color.color_txt_1));
        mPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.color_txt_1));
        mCodeTab.setTextColor(ContextCompat.getColor(this, R.color.color_txt_1));
        switch (position) {
            case PAGE_NAME:
                mNameTab.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                // The cursor animates from the old page's x to the new one, so mCurrentPage must
                // be updated after moveCursor; updating it first would animate from the target to
                // itself.
                moveCursor(getPosition(mCurrentPage), getPosition(PAGE_NAME));
                mCurrentPage = PAGE_NAME;
                break;
            case PAGE_PHONE:
                mPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                moveCursor(getPosition(mCurrentPage), getPosition(PAGE_PHONE));
                mCurrentPage = PAGE_PHONE;
                break;
            case PAGE_CODE:
                mCodeTab.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                moveCursor(getPosition(mCurrentPage), getPosition(PAGE_CODE));
                mCurrentPage = PAGE_CODE;
                break;
        }
    }

    /**
     * 游标移动到指定位置
     *
     * @param start
     * @param offset
     */
    private void moveCursor(int start, int offset) {
        // Both x values are offsets from the cursor's laid-out position, and fillAfter holds it at
        // the end, so the next move starts where this one stopped. On a 1080-pixel-wide screen,
        // going from phone to code animates from 360 to 720 in 200 ms.
        TranslateAnimation mTranslateAnimation =
                new TranslateAnimation(start, offset, 0, 0);
        mTranslateAnimation.setDuration(200);
        mTranslateAnimation.setFillAfter(true);
        mCursor.startAnimation(mTranslateAnimation);
    }

    /**
     * 获取对应Tab所对应的x轴坐标
     *
     * @param index
     * @return
     */
    private int getPosition(int index) {
        // Each tab takes a third of the screen width, using integer division: a width of 1080
        // gives 0, 360 and 720, and a width of 1000 gives 0, 333 and 666. Any other index yields
        // 0.
        WindowManager mWindowManger = getWindowManager();
        int screenWidth = mWindowManger.getDefaultDisplay().getWidth();
        switch (index) {
            case PAGE_NAME:
                return 0;
            case PAGE_PHONE:
                return (screenWidth / 3) * 1;
            case PAGE_CODE:
                return (screenWidth / 3) * 2;
        }
        return 0;
    }

    @Override
    protected Class<PayListPresenter> getPresenterClass() {
        return PayListPresenter.class;
    }

    @Override
    protected Class<IPayListView> getViewClass() {
        return IPayListView.class;
    }

    @OnClick({R.id.name_tab})
    public void nameTab() {
        // Clicking the tab that is already selected does nothing.
        if (mCurrentPage != PAGE_NAME)
            mPager.setCurrentItem(PAGE_NAME, true);
    }

    @OnClick({R.id.phone_tab})
    public void phoneTab() {
        if (mCurrentPage != PAGE_PHONE)
            mPager.setCurrentItem(PAGE_PHONE, true);
    }

    @OnClick({R.id.code_tab})
    public void codeTab() {
        if (mCurrentPage != PAGE_CODE)
            mPager.setCurrentItem(PAGE_CODE, true);
    }

    @Override
    public void selectForNameSuccess(List<PayListBean> list) {
        // The old rows and totals are cleared so that a repeated search replaces the list rather
        // than appending to it.
        layout1.removeAllViews();
        yingfu = 0;
        yifu = 0;
        weifu = 0;
        for (final PayListBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_pay_item, null);
            TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
            TextView houseTxt = (TextView) view.findViewById(R.id.house);
            TextView moneyTxt = (TextView) view.findViewById(R.id.money);
            TextView timeTxt = (TextView) view.findViewById(R.id.time_txt);
            TextView statusTxt = (TextView) view.findViewById(R.id.status_txt);

            nameTxt.setText("业主姓名：" + bean.getName());
            houseTxt.setText(bean.getHouseNo());
            moneyTxt.setText(bean.getMoney() + "元");
            timeTxt.setText("缴费月份：" + bean.getTime());
            // Every record adds to the amount due; status 0 means unpaid, and any other status
            // counts as paid. For example, 100 with status 0 and 200 with status 1 give due 300,
            // paid 200 and owed 100.
            yingfu += bean.getMoney();
            if (bean.getStatus() == 0) {
                statusTxt.setText("未缴费");
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            } else {
                yifu += bean.getMoney();
                statusTxt.setText("已缴费");
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            }

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
            // Because bean is final per iteration, each row's listener opens the detail screen
            // with its own record's id and status.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayListActivity.this, PayDetailActivity.class);
                    intent.putExtra("key_id", bean.getId());
                    intent.putExtra("key_status", bean.getStatus());
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });

            layout1.addView(view);
        }
        // An empty list leaves the page blank and shows all three totals as 0.
        initPayInfo();
    }

    @Override
    public void selectForPhoneSuccess(List<PayListBean> list) {
        // Same steps as the name search, but filling the phone page's container.
        layout2.removeAllViews();
        yingfu = 0;
        yifu = 0;
        weifu = 0;
        for (final PayListBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_pay_item, null);
            TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
            TextView houseTxt = (TextView) view.findViewById(R.id.house);
            TextView moneyTxt = (TextView) view.findViewById(R.id.money);
            TextView timeTxt = (TextView) view.findViewById(R.id.time_txt);
            TextView statusTxt = (TextView) view.findViewById(R.id.status_txt);

            nameTxt.setText("业主姓名：" + bean.getName());
            houseTxt.setText(bean.getHouseNo());
            moneyTxt.setText(bean.getMoney() + "元");
            timeTxt.setText("缴费月份：" + bean.getTime());
            yingfu += bean.getMoney();
            if (bean.getStatus() == 0) {
                statusTxt.setText("未缴费");
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            } else {
                yifu += bean.getMoney();
                statusTxt.setText("已缴费");
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            }

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayListActivity.this, PayDetailActivity.class);
                    intent.putExtra("key_id", bean.getId());
                    intent.putExtra("key_status", bean.getStatus());
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });

            layout2.addView(view);
        }
        initPayInfo();
    }

    @Override
    public void selectForIdCardSuccess(List<PayListBean> list) {
        // Same steps as the name search, but filling the ID page's container.
        layout3.removeAllViews();
        yingfu = 0;
        yifu = 0;
        weifu = 0;
        for (final PayListBean bean : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_pay_item, null);
            TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
            TextView houseTxt = (TextView) view.findViewById(R.id.house);
            TextView moneyTxt = (TextView) view.findViewById(R.id.money);
            TextView timeTxt = (TextView) view.findViewById(R.id.time_txt);
            TextView statusTxt = (TextView) view.findViewById(R.id.status_txt);

            nameTxt.setText("业主姓名：" + bean.getName());
            houseTxt.setText(bean.getHouseNo());
            moneyTxt.setText(bean.getMoney() + "元");
            timeTxt.setText("缴费月份：" + bean.getTime());
            yingfu += bean.getMoney();
            if (bean.getStatus() == 0) {
                statusTxt.setText("未缴费");
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            } else {
                yifu += bean.getMoney();
                statusTxt.setText("已缴费");
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            }

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayListActivity.this, PayDetailActivity.class);
                    intent.putExtra("key_id", bean.getId());
                    intent.putExtra("key_status", bean.getStatus());
                    startActivityForResult(intent, REQUEST_CODE_DETAIL);
                }
            });

            layout3.addView(view);
        }
        initPayInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen triggers a reload. It reruns the current page's
        // query using the field's present text, which may differ from the text last searched.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            switch (mCurrentPage) {
                case PAGE_NAME:
                    // The same empty-field rule as the page's search button applies, including the
                    // toast.
                    if (StringUtil.isNull(editText1.getText().toString())) {
                        showToast("请输入业主姓名");
                    } else
                        mPresenter.requestListByName(editText1.getText().toString());
                    break;
                case PAGE_PHONE:
                    if (StringUtil.isNull(editText2.getText().toString())) {
                        showToast("请输入业主电话号码");
                    } else
                        mPresenter.requestListByPhone(editText2.getText().toString());
                    break;
                case PAGE_CODE:
                    if (StringUtil.isNull(editText3.getText().toString())) {
                        showToast("请输入业主身份证号码");
                    } else
                        mPresenter.requestListByIdCard(editText3.getText().toString());
                    break;
            }

        }
    }
}
