/*
 * Lets a user apply for a rentable resource, either an advertisement slot or a venue, chosen by
 * the KEY_TYPE extra and described by the AdvertisementListBean in KEY_BEAN. onCreate reads both
 * extras, sets the title, fills the read-only resource fields and wires the editable fields, whose
 * text watchers keep the delete icons and the submit button in step with their contents. The two
 * date pickers write a date into the start and end fields. submit validates the required fields
 * and hands them with the bean's id to the presenter. The IAdvertisementView callbacks either
 * close the screen or show the history dialog.
 */
package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.AdvertisementHistoryBean;
import com.mellarex.shexiangproperty.model.bean.AdvertisementListBean;
import com.mellarex.shexiangproperty.presenter.AdvertisementDetailPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IAdvertisementView;
import com.mellarex.shexiangproperty.widget.dialog.AdvertisementHistoryDialog;
import com.mellarex.shexiangproperty.widget.timePicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AdvertisementDetailActivity extends BaseActivity<AdvertisementDetailPresenter,IAdvertisementView> implements IAdvertisementView {

    /**
     * Intent extra names a caller uses to pass the mode (TYPE_ADVERTISEMENT or TYPE_AREA) and the
     * serializable resource bean.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_BEAN = "key_bean";
    public static final int TYPE_ADVERTISEMENT = 1;
    public static final int TYPE_AREA = 2;
    /**
     * Defaults to TYPE_ADVERTISEMENT when the extra is absent; a value that matches neither
     * constant sets no title and keeps the layout's labels.
     */
    private int mType;
    /**
     * Resource being applied for, which may be null; in that case initUI is skipped and the
     * resource fields stay as the layout defines them.
     */
    private AdvertisementListBean mBean;

    @BindView(R.id.layout)
    LinearLayout mLayout;
    /**
     * Label views whose text initUI switches to venue wording in TYPE_AREA mode.
     */
    @BindView(R.id.info1)
    TextView info1;//场地信息
    @BindView(R.id.info2)
    TextView info2;//场地申请
    @BindView(R.id.name_name)
    TextView name;//场地名称
    @BindView(R.id.location_location)
    TextView location;//场地位置
    @BindView(R.id.status_status)
    TextView status;//场地状态
    @BindView(R.id.fee_fee)
    TextView fee;//场地租赁
    @BindView(R.id.history_history)
    TextView history;//历史记录
    @BindView(R.id.title_title)
    TextView title;//活动主题
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.phone_phone)
    TextView phone;
    @BindView(R.id.desc_desc)
    TextView desc;//活动描述

    /**
     * Read-only values that initUI fills from mBean.
     */
    @BindView(R.id.name_txt)
    TextView mNameTxt;
    @BindView(R.id.location_txt)
    TextView mLocationTxt;
    @BindView(R.id.status_txt)
    TextView mStatusTxt;
    @BindView(R.id.fee_txt)
    TextView mFeeTxt;
    /**
     * Each input is paired with the delete icon bound right after it, which initEditText shows or
     * hides.
     */
    @BindView(R.id.title)
    EditText mTitleEdit;
    @BindView(R.id.title_delete)
    ImageView mTitleDeleteImg;
    @BindView(R.id.name)
    EditText mNameEdit;
    @BindView(R.id.name_delete)
    ImageView mNameDeleteImg;
    @BindView(R.id.phone)
    EditText mPhoneEdit;
    @BindView(R.id.phone_delete)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.start_time)
    EditText mStartTimeEdit;
    @BindView(R.id.start_time_delete)
    ImageView mStartTimeDeleteImg;
    @BindView(R.id.end_time)
    EditText mEndTimeEdit;
    @BindView(R.id.end_time_delete)
    ImageView mEndTimeDeleteImg;
    @BindView(R.id.desc)
    EditText mDescEdit;
    @BindView(R.id.desc_delete)
    ImageView mDescDeleteImg;
    /**
     * Switched between enabled and disabled looks by initBtn as the required inputs change.
     */
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_detail);
        // Binding must come before any use of the view fields, since they stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra(KEY_TYPE,TYPE_ADVERTISEMENT);
        // Null when the caller passed no bean.
        mBean = (AdvertisementListBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (mType == TYPE_ADVERTISEMENT){initTitleBar("广告位申请");}
        else if (mType == TYPE_AREA){initTitleBar("场地申请");}
        if (mBean != null){
            initUI();
        }
        // The description field is not passed here, so it gets no delete-icon handling and takes
        // no part in the submit-button check.
        initEditText(mTitleEdit,mTitleDeleteImg);
        initEditText(mNameEdit,mNameDeleteImg);
        initEditText(mPhoneEdit,mPhoneDeleteImg);
        initEditText(mStartTimeEdit,mStartTimeDeleteImg);
        initEditText(mEndTimeEdit,mEndTimeDeleteImg);
    }

    /**
     * Ties an input to its delete icon: the icon shows only while the field has focus and holds
     * text, and every text change re-runs initBtn so the submit button tracks all required fields.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the icon only if there is text to clear; losing focus always
                // hides it, even when text remains.
                if (hasFocus){
                    if (!StringUtil.isNull(edit.getText().toString())){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Typing into a focused field shows the icon, while text set on an unfocused
                // field, as the date pickers do, leaves it hidden; an empty field hides it in
                // either case.
                if (!StringUtil.isNull(edit.getText().toString())){
                    if (edit.isFocused()){deleteImg.setVisibility(View.VISIBLE);}
                }else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Re-checked on every edit, including clears made by the delete icon, because one
                // empty required field is enough to disable submit.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this icon and disables
                // the submit button.
                edit.setText("");
            }
        });
    }

    /**
     * Submit is usable only when title, name, phone, start date and end date are all non-empty;
     * the description is optional. For example, clearing just the phone field switches the button
     * to the disabled shape and makes it unclickable.
     */
    private void initBtn() {
        if (StringUtil.isNull(mTitleEdit.getText().toString()) ||
                StringUtil.isNull(mNameEdit.getText().toString()) ||
                StringUtil.isNull(mPhoneEdit.getText().toString()) ||
                StringUtil.isNull(mStartTimeEdit.getText().toString()) ||
                StringUtil.isNull(mEndTimeEdit.getText().toString())){
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    /**
     * Only the venue mode rewrites labels and hints; the resource values below are filled in both
     * modes.
     */
    private void initUI() {
        if (mType == TYPE_AREA){
            info1.setText("场地信息");
            info2.setText("场地申请");
            name.setText("场地名称：");
            location.setText("场地位置：");
            status.setText("场地状态：");
            fee.setText("场地租赁：");
            history.setText("历史记录：");
            title.setText("活 动  主 题：");
            desc.setText("活 动   描 述：");
            mTitleEdit.setHint("请填写活动主题");
            mDescEdit.setHint("请填写活动描述");
        }
        mNameTxt.setText(mBean.getResourceName());
        mLocationTxt.setText(mBean.getResourceAddress());
        // Status 0 is shown as free (空闲); any other value, such as 1, is shown as occupied (占用).
        if (mBean.getResourceStatus() == 0){mStatusTxt.setText("空闲");}
        else {mStatusTxt.setText("占用");}
        mFeeTxt.setText(StringUtil.formatMoney(mBean.getRent()));
    }

    /**
     * Tell BaseActivity which presenter and view types this screen uses; mPresenter, used by
     * submit and requestList, comes from the base class.
     */
    @Override
    protected Class<AdvertisementDetailPresenter> getPresenterClass() {
        return AdvertisementDetailPresenter.class;
    }

    @Override
    protected Class<IAdvertisementView> getViewClass() {
        return IAdvertisementView.class;
    }

    /**
     * View callback for a successful submission: closes the screen, then applies the exit
     * animation.
     */
    @Override
    public void submitSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    /**
     * View callback carrying the resource's past applications, shown in a new dialog on each call.
     */
    @Override
    public void submitHistorySuccess(List<AdvertisementHistoryBean> beanList) {
        AdvertisementHistoryDialog dialog = new AdvertisementHistoryDialog(this,beanList);
        dialog.show();
    }

    /**
     * Opens a date-only, non-looping picker preset to today. Its result holds a date and a time
     * separated by a space, and only the part before the first space goes into the start field.
     * Setting that text triggers the watcher and so initBtn.
     */
    @OnClick(R.id.start_time)
    public void startTime(){
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mStartTimeEdit.setText(time.split(" ")[0]);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        customDatePicker.showSpecificTime(false);//不显示时和分
        customDatePicker.setIsLoop(false);//不允许循环滚动
        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
    }

    /**
     * Same picker setup as startTime, writing the date part into the end field.
     */
    @OnClick(R.id.end_time)
    public void endTime(){
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mEndTimeEdit.setText(time.split(" ")[0]);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        customDatePicker.showSpecificTime(false);//不显示时和分
        customDatePicker.setIsLoop(false);//不允许循环滚动
        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
    }

    /**
     * Checks the required fields in the same order as initBtn and stops at the first empty one
     * with a toast, so one tap shows at most one message.
     */
    @OnClick(R.id.submit_txt)
    public void submit(){
        if (StringUtil.isNull(mTitleEdit.getText().toString())){showToast("请填写广告主题");return;}
        if (StringUtil.isNull(mNameEdit.getText().toString())){showToast("请填申请人姓名");return;}
        if (StringUtil.isNull(mPhoneEdit.getText().toString())){showToast("请填写请人号码");return;}
        if (StringUtil.isNull(mStartTimeEdit.getText().toString())){showToast("请选择开始日期");return;}
        if (StringUtil.isNull(mEndTimeEdit.getText().toString())){showToast("请选择结束日期");return;}
        // The description is sent as typed and may be an empty string.
        mPresenter.submit(mBean.getId(),mTitleEdit.getText().toString(),
                mNameEdit.getText().toString(),
                mPhoneEdit.getText().toString(),
                mStartTimeEdit.getText().toString(),
                mEndTimeEdit.getText().toString(),
                mDescEdit.getText().toString());
    }

    /**
     * Requests history for mBean's id from the presenter; submitHistorySuccess is the view
     * callback that shows such a list.
     */
    @OnClick(R.id.history_txt)
    public void requestList(){
        mPresenter.requestList(mBean.getId());
    }

    /**
     * A tap on the outer layout hides the soft keyboard for its window; flag 0 asks for no special
     * hide behaviour.
     */
    @OnClick(R.id.layout)
     public void cancelKeyBoard(){
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mLayout.getWindowToken(),0) ;
    }
}
