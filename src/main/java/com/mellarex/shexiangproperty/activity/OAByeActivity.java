/*
 * Builds a resignation request form: the name, phone and company fields are prefilled from the
 * stored user, the leave date is picked from a date dialog, and approvers are collected in a grid.
 * mList is shared by the grid adapter, the submit-button check and submit(). It always ends with a
 * type-0 placeholder that draws the add button, so real approvers sit before the last index. Every
 * text change and every approver change re-runs initBtn, which enables submit only when all five
 * fields are non-empty and at least one approver exists. submit() joins the approver ids and
 * passes them, with the parsed date, to the presenter.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.presenter.OAByePresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IOAByeView;
import com.mellarex.shexiangproperty.widget.dialog.UserDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;
import com.mellarex.shexiangproperty.widget.timePicker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OAByeActivity extends BaseActivity<OAByePresenter,IOAByeView> implements IOAByeView {

    RelativeLayout mLayout;
    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mPhoneEdit;
    ImageView mPhoneDeleteImg;
    EditText mCompanyEdit;
    ImageView mCompanyDeleteImg;
    EditText mLeaveTimeEdit;
    ImageView mLeaveTimeDeleteImg;
    EditText mReasonEdit;
    MyGridView mGridView;
    TextView mSubmitTxt;

    /**
     * Selected approvers followed by one placeholder that the adapter constructor appends. A size
     * of 1 therefore means no approver has been chosen yet.
     */
    private List<OAMemberBean> mList = new ArrayList<>();
    private OAAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up every view
        // by id in it.
        setContentView(R.layout.activity_oa_bye);
        ButterKnife.bind(this);
        initTitleBar("离职申请");
        // The adapter is created here, which also adds the placeholder, so the grid shows the add
        // button from the start.
        initGridView();
        initEditText(mNameEdit,mNameDeleteImg);
        initEditText(mPhoneEdit,mPhoneDeleteImg);
        initEditText(mCompanyEdit,mCompanyDeleteImg);
        initEditText(mLeaveTimeEdit,mLeaveTimeDeleteImg);
        initReasonEdit();
        // This runs after the text watchers are attached, so the prefilled text fires
        // afterTextChanged and initBtn reflects the prefilled state.
        initUserInfo();
    }

    private void initGridView(){
        mAdapter = new OAAdapter();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Shared behaviour for a field and its clear icon: the icon shows only while the field is
     * focused and non-empty, and tapping it empties the field.
     */
    private void initEditText(EditText edit, ImageView deleteImg){
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Losing focus always hides the icon, even when the field still holds text.
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Text set programmatically while the field is unfocused, such as the prefill,
                    // leaves the icon hidden.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged, which hides the icon and re-checks
                // the submit button.
                edit.setText("");
            }
        });
    }

    /**
     * The submit button is usable only with all five fields filled and more than the placeholder
     * in mList. For example, one approver gives size 2 and enables it, while zero approvers gives
     * size 1 and disables it.
     */
    private void initBtn(){
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mPhoneEdit.getText().toString())
                || StringUtil.isNull(mCompanyEdit.getText().toString()) || StringUtil.isNull(mLeaveTimeEdit.getText().toString())
                || StringUtil.isNull(mReasonEdit.getText().toString()) || mList.size() <= 1){
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    /**
     * The reason field has no clear icon, so it gets only the watcher that keeps the submit button
     * state current.
     */
    private void initReasonEdit(){
        mReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtn();
            }
        });
    }

    private void initUserInfo(){
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getUserPhone());
        mCompanyEdit.setText(AppInfo.getUserBean(this).getCompanyName());
    }

    @Override
    protected Class<OAByePresenter> getPresenterClass() {
        return OAByePresenter.class;
    }

    @Override
    protected Class<IOAByeView> getViewClass() {
        return IOAByeView.class;
    }

    @Override
    public void requestMemBerSuccess(List<OAGroupBean> list) {
        UserDialog dialog = new UserDialog(this,list);
        dialog.setListener(new UserDialog.OnMemberSelectListener() {
            @Override
            public void onMemberSelect(OAMemberBean member) {
                for (OAMemberBean db : mList) {
                    // Ids are compared with ==, and the placeholder is also scanned, which is
                    // harmless unless a member's id equals the placeholder's default id.
                    if (db.getId() == member.getId()){
                        showToast("该审批人员已添加！");
                        return;
                    }
                }
                // addNumber inserts before the placeholder, so the add button stays last.
                mAdapter.addNumber(member);
                initBtn();
            }
        });
        dialog.show();
    }

    @Override
    public void commitSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    public void cancelKeyBoard(){
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mLayout.getWindowToken(),0);
    }

    /**
     * The picker allows dates from the start of 2015 to the start of 2030, shows no hour or minute
     * columns, does not wrap around, and opens on today's date.
     */
    public void startTime() {
        CustomDatePicker mDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the text before the first space is kept, dropping any time part from the
                // picker's result.
                mLeaveTimeEdit.setText(time.split(" ")[0]);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        mDatePicker.showSpecificTime(false); // 不显示时和分
        mDatePicker.setIsLoop(false); // 不允许循环滚动
        mDatePicker.show(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(System.currentTimeMillis()));
    }

    public void submit(){
        // The same conditions as initBtn are checked again, so a click that reaches here with
        // incomplete input does nothing.
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mPhoneEdit.getText().toString())
                || StringUtil.isNull(mCompanyEdit.getText().toString()) || StringUtil.isNull(mLeaveTimeEdit.getText().toString())
                || StringUtil.isNull(mReasonEdit.getText().toString()) || mList.size() <= 1){
            return;
        }
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        String str = "";
        // The loop stops before the last index to skip the placeholder. The last real member, at
        // size-2, gets no trailing comma. For ids 3 and 7, mList has size 3, i runs from 0 to 1,
        // and the result is "3,7".
        for (int i = 0; i < mList.size()-1; i++) {
            OAMemberBean member = mList.get(i);
            if (i == mList.size()-2) {
                str += member.getId();
            } else {
                str += member.getId()+",";
            }
        }
        try {
            // The leave date is sent as epoch milliseconds at local midnight of the yyyy-MM-dd
            // text. If the text does not parse, the stack trace is printed and nothing is
            // submitted.
            mPresenter.submit(df.parse(mLeaveTimeEdit.getText().toString()).getTime(),mReasonEdit.getText().toString(),mNameEdit.getText().toString(),str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     *  用于绑定gridView添加按钮
     */
    class AddView {

        LinearLayout layout;

        public AddView(View convertView) {
            layout = (LinearLayout) convertView.findViewById(R.id.layout);
        }
    }

    /**
     *  用于绑定gridView
     */
    class ItemView {

        LinearLayout layout;
        ImageView head;
        TextView name;

        public ItemView(View convertView) {
            layout = (LinearLayout) convertView.findViewById(R.id.layout);
            head = (ImageView) convertView.findViewById(R.id.head_img);
            name = (TextView) convertView.findViewById(R.id.name_txt);
        }
    }

    /**
     *  gridView适配器
     */
    class OAAdapter extends BaseAdapter {

        public OAAdapter(){
            OAMemberBean member = new OAMemberBean();
            member.setType(0);
            mList.add(member);
        }

        public void addNumber(OAMemberBean member) {
            mList.add(mList.size()-1,member);
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The value must be 0 or 1, because getViewTypeCount declares two types. Type 0
            // selects the add-button layout.
            return mList.get(position).getType();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled views are reused only for the same view type, so the holder in the tag can be
         * cast by type. Listeners are reattached on every bind, because the row's position may
         * have changed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(OAByeActivity.this).inflate(R.layout.view_oa_add,null);
                    AddView addView = new AddView(convertView);
                    convertView.setTag(addView);
                    initAddItem(addView,position);
                }else {
                    convertView = LayoutInflater.from(OAByeActivity.this).inflate(R.layout.view_oa, null);
                    ItemView itemView = new ItemView(convertView);
                    convertView.setTag(itemView);
                    initItem(itemView, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    initAddItem((AddView) convertView.getTag(),position);
                }else {
                    initItem((ItemView) convertView.getTag(), position);
                }
            }
            return convertView;
        }

        private void initAddItem(AddView view, final int position){
            view.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter fetches the approver groups; requestMemBerSuccess is the view
                    // callback that receives such a list and opens the picker.
                    mPresenter.requestGroup();
                }
            });
        }

        private void initItem(ItemView view, final int position) {
            OAMemberBean member = mList.get(position);
            view.name.setText(member.getName());
            Glide.with(OAByeActivity.this).load(member.getHeadUrl())
                    .transform(new GlideCircleTransform(OAByeActivity.this))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(view.head);
            // Tapping an approver removes it. Because only member rows get this handler, the
            // placeholder always stays last; position comes from the latest bind, and
            // notifyDataSetChanged rebinds every row.
            view.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                    initBtn();
                }
            });
        }
    }

}
