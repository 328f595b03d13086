/*
 * Shows one key holder's details passed in through the intent, loads the doors of a region, and
 * lets the user pick a date and check doors before submitting. The door beans in mDoorList hold
 * the selection themselves through setSelect; initDoor fills the list and builds one row per bean,
 * each row's checkbox flips its bean, and initSubmitBtn enables the button only when a date is set
 * and at least one bean is selected. submit sends the whole list, with its flags, to the presenter
 * together with the parsed date, and submitSuccess returns RESULT_OK to the caller.
 */
package com.mellarex.shexiangproperty.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.KeyDetailBean;
import com.mellarex.shexiangproperty.model.bean.KeyListBean;
import com.mellarex.shexiangproperty.presenter.KeyDetailPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IKeyDetailView;
import com.mellarex.shexiangproperty.widget.timePicker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 钥匙详情
 */
public class KeyDetailActivity extends BaseActivity<KeyDetailPresenter,IKeyDetailView> implements IKeyDetailView{

    TextView mNameTxt;
    TextView mPhoneTxt;
    TextView mRegionTxt;
    TextView mAddressTxt;
    EditText mTimeEdit;
    LinearLayout mListLayout;
    TextView mSubmitTxt;
    ImageView mEmptyImg;
    LinearLayout mBaseLayout;

    /**
     * mBean comes from the KEY_BEAN extra, and mRegionId from KEY_REGION_ID, which is -1 when that
     * extra is missing.
     */
    private KeyListBean mBean;
    private int mRegionId;
    /**
     * The door beans currently shown; their select flags are the only record of which doors are
     * checked.
     */
    private List<KeyDetailBean> mDoorList = new ArrayList<>();

    /**
     * Intent extra keys that callers use to pass the key bean and the region id.
     */
    public static final String KEY_BEAN = "key_bean";
    public static final String KEY_REGION_ID = "key_region_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_detail);
        ButterKnife.bind(this);
        initTitleBar("门禁详情");
        initEdit();
        // Called once before any door or date exists, so the button starts disabled.
        initSubmitBtn();

        mBean = (KeyListBean) getIntent().getSerializableExtra(KEY_BEAN);
        mRegionId = getIntent().getIntExtra(KEY_REGION_ID,-1);
        // Without a key bean the screen closes instead of filling in the holder's details.
        if (mBean != null){
            initUserInfo();
        }else{
            finishActivity();
            initFinishActivityAnimation();
        }
        mPresenter.requestDoorList(mRegionId);
    }

    private void initEdit(){
        mTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initSubmitBtn();
            }
        });
    }

    /**
     * The button is enabled only when both hold: the date text is non-empty and at least one door
     * bean is selected. Example: a date is set and three doors are shown with none checked, so the
     * button is disabled; checking one door enables it.
     */
    private void initSubmitBtn(){
        if (StringUtil.isNull(mTimeEdit.getText().toString())){
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }else {
            boolean selectFlag = false;
            for (KeyDetailBean bean:mDoorList){
                if (bean.isSelect()){
                    selectFlag = true;
                    break;
                }
            }

            if (selectFlag){
                mSubmitTxt.setClickable(true);
                mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            }else {
                mSubmitTxt.setClickable(false);
                mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            }
        }
    }

    private void initUserInfo(){
        mNameTxt.setText(mBean.getUserName());
        mPhoneTxt.setText(mBean.getPhone());
        mRegionTxt.setText(mBean.getRegion());
        mAddressTxt.setText(mBean.getUnit());
    }

    @Override
    protected Class<KeyDetailPresenter> getPresenterClass() {
        return KeyDetailPresenter.class;
    }

    @Override
    protected Class<IKeyDetailView> getViewClass() {
        return IKeyDetailView.class;
    }

    @Override
    public void initDoor(List<KeyDetailBean> data) {
        // The list is refilled in place, and the rows are rebuilt from the new beans with the
        // checkbox listeners bound to those beans.
        mDoorList.clear();
        mDoorList.addAll(data);

        mListLayout.removeAllViews();
        for (final KeyDetailBean bean:mDoorList){
            // Each row is inflated with no parent and then added to mListLayout; its select icon
            // toggles only its own bean.
            View view = LayoutInflater.from(KeyDetailActivity.this).inflate(R.layout.view_door,null);
            final ImageView selectImg = (ImageView) view.findViewById(R.id.select_img);
            TextView doorTxt = (TextView) view.findViewById(R.id.door_name_txt);
            TextView doorStatusTxt = (TextView) view.findViewById(R.id.door_status_txt);
            doorTxt.setText(bean.getDoorName());
            doorStatusTxt.setText(bean.getDoorStatus());

            selectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected bean switches to icon_checkbox1 and becomes unselected, otherwise
                    // it switches to icon_checkbox2 and becomes selected.
                    if (bean.isSelect()){
                        selectImg.setImageResource(R.mipmap.icon_checkbox1);
                        bean.setSelect(false);
                    }else {
                        selectImg.setImageResource(R.mipmap.icon_checkbox2);
                        bean.setSelect(true);
                    }
                    // Each toggle re-checks the button, since the number of selected doors may
                    // have gone to or from zero.
                    initSubmitBtn();
                }
            });

            mListLayout.addView(view);
        }
        // The empty image is hidden and the content shown even when data holds no doors.
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitSuccess() {
        // RESULT_OK tells the calling screen that the submit went through.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    public void selectTime(){
        CustomDatePicker picker = new CustomDatePicker(this
                , new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns a date and a time joined by a space; only the part before the
                // first space goes into the field, and that setText triggers initSubmitBtn.
                String[] timeSort = time.split(" ");
                mTimeEdit.setText(timeSort[0]);
            }
        }
                ,"2015-01-01 00:00","2030-01-01 00:00");
        // The picker is bounded by the two range strings passed to it, hides the time columns and
        // does not wrap its wheels.
        picker.showSpecificTime(false);
        picker.setIsLoop(false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The picker opens on today's date in the same yyyy-MM-dd form.
        String now = sdf.format(System.currentTimeMillis());
        picker.show(now);
    }

    public void submit() {
        try {
            // The date text is parsed as yyyy-MM-dd in the default time zone into epoch
            // milliseconds at local midnight; if parsing fails, the exception is only printed and
            // nothing is submitted.
            mPresenter.submit(mBean.getId(),mBean.getUserId(),new SimpleDateFormat("yyyy-MM-dd").parse(mTimeEdit.getText().toString()).getTime(),mDoorList);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
