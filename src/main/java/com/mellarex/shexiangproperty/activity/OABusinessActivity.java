/*
 * Drives a travel-request form with fields for name, phone, company, area, start and end time, day
 * count and reason, plus a grid of chosen approvers. Name, phone and company are prefilled from
 * AppInfo's user bean. Every text change re-runs initBtn, which enables the submit text only when
 * all fields are non-empty and at least one approver is chosen. Tapping the grid's add cell asks
 * the presenter for groups, and requestMemBerSuccess opens a picker dialog with them. submit
 * parses the times, joins the approver ids and hands everything to the presenter, whose success
 * callback closes the screen.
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
import com.mellarex.shexiangproperty.presenter.OABusinessPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IOABusinessView;
import com.mellarex.shexiangproperty.widget.dialog.UserDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;
import com.mellarex.shexiangproperty.widget.timePicker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OABusinessActivity extends BaseActivity<OABusinessPresenter, IOABusinessView> implements IOABusinessView {
    /**
     * These views are assigned by OABusinessActivity_ViewBinding when ButterKnife.bind runs, and
     * they are null before that.
     */
    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mPhoneEdit;
    ImageView mPhoneDeleteImg;
    EditText mCompanyEdit;
    ImageView mCompanyDeleteImg;
    EditText mAreaEdit;
    ImageView mAreaDeleteImg;
    EditText mStartTimeEdit;
    ImageView mStartTimeDeleteImg;
    EditText mEndTimeEdit;
    ImageView mEndTimeDeleteImg;
    EditText mDayEdit;
    ImageView mDayDeleteImg;
    EditText mReasonEdit;
    TextView mSubmitTxt;
    MyGridView mGridView;
    RelativeLayout mLayout;
    /**
     * Holds the approvers shown in the grid, with one placeholder entry of type 0 kept last to
     * render the add cell. The OAAdapter constructor adds it and addNumber inserts before it, so
     * size 1 means no approver is chosen, and code that reads real approvers stops at size - 1.
     */
    private List<OAMemberBean> mList = new ArrayList<>();
    private OAAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_business);
        // Binding must come before the init calls, since they all dereference the bound views.
        ButterKnife.bind(this);
        initTitleBar("出差申请");
        // Creating the adapter here also appends the add placeholder to mList before anything
        // reads it.
        initGridView();
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        initEditText(mCompanyEdit, mCompanyDeleteImg);
        initEditText(mAreaEdit, mAreaDeleteImg);
        initEditText(mStartTimeEdit, mStartTimeDeleteImg);
        initEditText(mEndTimeEdit, mEndTimeDeleteImg);
        initEditText(mDayEdit, mDayDeleteImg);
        initReasonEdit();
        // Runs after the watchers are attached, so setting the prefilled text fires
        // afterTextChanged and initBtn evaluates the button state.
        initUserInfo();
    }

    private void initUserInfo() {
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getUserPhone());
        mCompanyEdit.setText(AppInfo.getUserBean(this).getCompanyName());
    }

    private void initGridView() {
        mAdapter = new OAAdapter();
        mGridView.setAdapter(mAdapter);
    }


    @Override
    protected Class<OABusinessPresenter> getPresenterClass() {
        return OABusinessPresenter.class;
    }

    @Override
    protected Class<IOABusinessView> getViewClass() {
        return IOABusinessView.class;
    }

    @Override
    public void requestMemBerSuccess(List<OAGroupBean> mList) {
        UserDialog userDialog = new UserDialog(this, mList);
        userDialog.setListener(new UserDialog.OnMemberSelectListener() {
            @Override
            public void onMemberSelect(OAMemberBean oaMemberBean) {
                // A pick whose id equals any entry already in the grid is rejected with a toast;
                // otherwise it is inserted before the add cell and the submit button is
                // re-evaluated.
                for (OAMemberBean bean : OABusinessActivity.this.mList) {
                    if (bean.getId() == oaMemberBean.getId()) {
                        showToast("该审批人员已添加！");
                        return;
                    }
                }
                mAdapter.addNumber(oaMemberBean);
                initBtn();
            }
        });
        userDialog.show();
    }

    @Override
    public void commitSuccess() {
        // Closes the screen after the presenter reports a successful commit, then applies the exit
        // animation.
        finish();
        initFinishActivityAnimation();
    }


    /**
     * Wires an input to its clear icon so the icon shows only while the field is focused and
     * non-empty. Losing focus hides it, typing shows or hides it, and tapping it empties the
     * field, which fires afterTextChanged, hides the icon and re-runs initBtn.
     */
    private void initEditText(EditText editText, ImageView imageView) {
        //设置焦点变换
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!StringUtil.isNull(editText.getText().toString())) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(editText.getText().toString())) {
                    // Text set while the field lacks focus does not make the icon visible.
                    if (editText.isFocused()) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // Every edit of these seven fields re-checks the submit button.
                initBtn();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * 判断提交按钮能否点击
     */
    private void initBtn() {
        // These are the same nine checks as in submit. Any empty field, or a list holding only the
        // add placeholder (size <= 1), greys out the button and makes it unclickable; all fields
        // filled with one approver gives size 2 and enables it.
        if (StringUtil.isNull(mNameEdit.getText().toString())
                || StringUtil.isNull(mPhoneEdit.getText().toString())
                || StringUtil.isNull(mCompanyEdit.getText().toString())
                || StringUtil.isNull(mAreaEdit.getText().toString())
                || StringUtil.isNull(mStartTimeEdit.getText().toString())
                || StringUtil.isNull(mEndTimeEdit.getText().toString())
                || StringUtil.isNull(mDayEdit.getText().toString())
                || StringUtil.isNull(mReasonEdit.getText().toString())
                || (mList.size() <= 1)) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    /**
     * The reason field has no clear icon, so it only needs a watcher that re-checks the button.
     */
    private void initReasonEdit() {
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


    /**
     * Bound to clicks on the root layout, this hides the soft keyboard using that layout's window
     * token.
     */
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }


    /**
     * Opens a date-time picker bounded by 2015-01-01 00:00 and 2030-01-01 00:00 and passes today's
     * date as yyyy-MM-dd to show. The chosen string is written into the start field, whose watcher
     * then re-checks the button.
     */
    public void startTime() {
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                mStartTimeEdit.setText(time);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
    }

    /**
     * Uses the same picker setup as startTime but writes into the end field.
     */
    public void endTime() {
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                mEndTimeEdit.setText(time);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
    }

    public void submit() {
        // Repeats initBtn's checks, so a click that lands while the form is incomplete does
        // nothing.
        if (StringUtil.isNull(mNameEdit.getText().toString())
                || StringUtil.isNull(mPhoneEdit.getText().toString())
                || StringUtil.isNull(mCompanyEdit.getText().toString())
                || StringUtil.isNull(mAreaEdit.getText().toString())
                || StringUtil.isNull(mStartTimeEdit.getText().toString())
                || StringUtil.isNull(mEndTimeEdit.getText().toString())
                || StringUtil.isNull(mDayEdit.getText().toString())
                || StringUtil.isNull(mReasonEdit.getText().toString())
                || (mList.size() <= 1)) {
            return;
        } else {
            // Times are parsed in the same yyyy-MM-dd HH:mm form used for the picker bounds,
            // giving epoch milliseconds in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String ids = "";
            // Joins the ids of every entry except the trailing placeholder with commas and no
            // trailing comma. For approvers with ids 7 and 9 the list has size 3 and i runs from 0
            // to 1, producing "7," then "9", so ids is "7,9".
            for (int i = 0; i < mList.size() - 1; i++) {
                OAMemberBean bean = mList.get(i);
                if (i == (mList.size() - 2)) {
                    ids += bean.getId();
                } else {
                    ids += bean.getId() + ",";
                }
            }
            long startTime = 0;
            long endTime = 0;
            // If either time text does not match the pattern, parse throws before the presenter
            // call, so nothing is submitted and the stack trace is only printed.
            try {
                startTime = sdf.parse(mStartTimeEdit.getText().toString()).getTime();
                endTime = sdf.parse(mEndTimeEdit.getText().toString()).getTime();
                mPresenter.submit(mAreaEdit.getText().toString(), startTime, endTime, mDayEdit.getText().toString()
                        , mReasonEdit.getText().toString(), mNameEdit.getText().toString(), ids);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter over mList in which position i shows entry i. Type 0 inflates the add cell and other
     * types inflate the approver cell, and two view types are declared so a recycled view is
     * reused only for the same kind.
     */
    class OAAdapter extends BaseAdapter {

        public OAAdapter() {
            // Seeds the trailing add placeholder.
            OAMemberBean bean = new OAMemberBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addNumber(OAMemberBean bean) {
            // Inserting at size - 1, just before the placeholder, keeps the add cell last.
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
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
            // Positions double as ids, so an item's id shifts when an entry before it is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view carries its holder in its tag, and only a fresh view inflates a
            // layout. Both paths rebind, so each listener captures the position passed for this
            // call.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(OABusinessActivity.this).inflate(R.layout.view_oa_add, null);
                    AddView view = new AddView(convertView);
                    convertView.setTag(view);
                    initAddItem(view, position);
                } else {
                    convertView = LayoutInflater.from(OABusinessActivity.this).inflate(R.layout.view_oa, null);
                    ItemView view = new ItemView(convertView);
                    convertView.setTag(view);
                    initItem(view, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    initAddItem((AddView) convertView.getTag(), position);
                } else {
                    initItem((ItemView) convertView.getTag(), position);
                }
            }
            return convertView;
        }

        private void initAddItem(AddView view, int position) {
            view.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell asks the presenter for the groups to pick approvers from.
                    mPresenter.requestGroup();
                }
            });
        }

        private void initItem(ItemView view, int position) {
            OAMemberBean bean = mList.get(position);
            view.name.setText(bean.getName());
            Glide.with(OABusinessActivity.this).load(bean.getHeadUrl()).transform(new GlideCircleTransform(OABusinessActivity.this))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(view.head);
            view.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this cell was bound.
                    // notifyDataSetChanged then refreshes the grid, and initBtn disables submit if
                    // this was the last approver.
                    mList.remove(position);
                    notifyDataSetChanged();
                    initBtn();
                }
            });
        }
    }


    /**
     * Holder for the add cell, kept in the view's tag.
     */
    class AddView {
        LinearLayout layout;

        public AddView(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    /**
     * Holder for an approver cell, holding the container that takes the remove click, the avatar
     * and the name.
     */
    class ItemView {
        LinearLayout layout;
        ImageView head;
        TextView name;

        public ItemView(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            head = (ImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.name_txt);
        }
    }
}
