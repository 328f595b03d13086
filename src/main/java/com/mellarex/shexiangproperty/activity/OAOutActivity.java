/*
 * Runs a form for an outside-work request: eight text fields plus a grid of chosen approvers, with
 * the submit button enabled only once every field has text and at least one approver is picked.
 * mList is shared by the activity and OAAdapter, and it keeps a type-0 "add" tile as its last
 * entry, so the real members are the entries before it. Tapping that tile asks the presenter for
 * groups, and requestMemBerSuccess opens a picker dialog whose choice is inserted just before the
 * tile. Submit parses the two times, joins the member ids with commas and hands everything to the
 * presenter, whose commitSuccess callback closes the screen.
 */
package com.mellarex.shexiangproperty.activity;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.presenter.OAOutPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IOAOutView;
import com.mellarex.shexiangproperty.widget.dialog.UserDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;
import com.mellarex.shexiangproperty.widget.timePicker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OAOutActivity extends BaseActivity<OAOutPresenter, IOAOutView> implements IOAOutView {

    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.company_edit)
    EditText mCompanyEdit;
    @BindView(R.id.company_delete_img)
    ImageView mCompanyDeleteImg;
    @BindView(R.id.type_edit)
    EditText mAreaEdit;
    @BindView(R.id.type_delete_img)
    ImageView mAreaDeleteImg;
    @BindView(R.id.start_time_edit)
    EditText mStartTimeEdit;
    @BindView(R.id.start_time_delete_img)
    ImageView mStartTimeDeleteImg;
    @BindView(R.id.end_time_edit)
    EditText mEndTimeEdit;
    @BindView(R.id.end_time_delete_img)
    ImageView mEndTimeDeleteImg;
    @BindView(R.id.day_edit)
    EditText mDayEdit;
    @BindView(R.id.day_delete_img)
    ImageView mDayDeleteImg;
    @BindView(R.id.reason_edit)
    EditText mReasonEdit;
    @BindView(R.id.grid_view)
    MyGridView mGridView;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    /**
     * Holds the chosen approvers followed by the add tile, so a size of 1 means no approver has
     * been picked yet; initBtn and submit both rely on this.
     */
    private List<OAMemberBean> mList = new ArrayList<>();
    /**
     * Created in initGridView; its constructor is what puts the add tile into mList.
     */
    private OAAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_out);
        // Fields are bound here, so every setup call below must come after this line.
        ButterKnife.bind(this);
        initTitleBar("外勤申请");

        // Must run before initUserInfo, because filling the fields fires initBtn, which reads
        // mList.size() and expects the add tile to be there already.
        initGridView();
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        initEditText(mCompanyEdit, mCompanyDeleteImg);
        initEditText(mAreaEdit, mAreaDeleteImg);
        initEditText(mStartTimeEdit, mStartTimeDeleteImg);
        initEditText(mEndTimeEdit, mEndTimeDeleteImg);
        initEditText(mDayEdit, mDayDeleteImg);
        initReasonEdit();
        // Runs last so the text watchers are already attached; each setText here fires
        // afterTextChanged and refreshes the submit button.
        initUserInfo();
    }


    @Override
    protected Class<OAOutPresenter> getPresenterClass() {
        return OAOutPresenter.class;
    }


    @Override
    protected Class<IOAOutView> getViewClass() {
        return IOAOutView.class;
    }


    /**
     * Builds the adapter, which seeds mList with the add tile, and attaches it to the grid.
     */
    private void initGridView() {
        mAdapter = new OAAdapter();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Wires a field to its clear icon: the icon shows only while the field has focus and text, and
     * tapping it empties the field.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the icon appears only if text is already there; on losing focus
                // it is always hidden.
                if (hasFocus) {
                    if (!StringUtil.isNull(edit.getText().toString())) {//有字
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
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
                // An empty field always hides the icon; non-empty text shows it only if this field
                // has focus, so text set in code on an unfocused field keeps it hidden.
                if (!StringUtil.isNull(edit.getText().toString())) {//有字
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Every edit to any of these seven fields re-evaluates whether submit is allowed.
                initBtn();
            }
        });

        // Setting empty text fires afterTextChanged, which hides this icon and disables submit.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    /**
     * Enables submit only when all eight fields are non-empty and mList holds more than the add
     * tile, e.g. one approver gives size 2 and passes, none gives size 1 and fails.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mNameEdit.getText().toString())
                && !StringUtil.isNull(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mCompanyEdit.getText().toString())
                && !StringUtil.isNull(mAreaEdit.getText().toString())
                && !StringUtil.isNull(mStartTimeEdit.getText().toString())
                && !StringUtil.isNull(mEndTimeEdit.getText().toString())
                && !StringUtil.isNull(mDayEdit.getText().toString())
                && !StringUtil.isNull(mReasonEdit.getText().toString())
                && mList.size() > 1) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    /**
     * The reason field has no clear icon, so it only gets a watcher that refreshes the submit
     * button.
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
     * Prefills name, phone and company from the stored user; the other fields start empty, so
     * submit stays disabled after this.
     */
    private void initUserInfo() {
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getUserPhone());
        mCompanyEdit.setText(AppInfo.getUserBean(this).getCompanyName());
    }

    /**
     * Called with the groups fetched after the add tile is tapped; a dialog lets the user pick one
     * member.
     */
    @Override
    public void requestMemBerSuccess(List<OAGroupBean> list) {
        UserDialog dialog = new UserDialog(this, list);
        dialog.setListener(new UserDialog.OnMemberSelectListener() {
            @Override
            public void onMemberSelect(OAMemberBean member) {
                // A member whose id matches one already chosen is rejected with a toast and not
                // added again.
                for (OAMemberBean oam : mList) {
                    if (oam.getId() == member.getId()) {//已存在
                        showToast("该审批人员已添加！");
                        return;
                    }
                }
                // Inserted before the add tile, then the button is refreshed because the approver
                // count changed.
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

    /**
     * Grid adapter over the activity's mList, showing chosen approvers as avatar tiles and the
     * last entry as the add tile.
     */
    class OAAdapter extends BaseAdapter {

        /**
         * Seeds mList with a single type-0 entry that acts as the add tile.
         */
        public OAAdapter() {
            OAMemberBean member = new OAMemberBean();
            member.setType(0);
            mList.add(member);
        }

        /**
         * Inserting at size - 1 keeps the add tile last; with [A, add] a new B gives [A, B, add].
         */
        public void addNumber(OAMemberBean member) {
            mList.add(mList.size() - 1, member);
            notifyDataSetChanged();
        }

        /**
         * Two row layouts, so getItemViewType must return 0 or 1 for each entry; the type comes
         * straight from the bean.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            OAMemberBean member = mList.get(position);
            return member.getType();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(final int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled views reuse the holder stored in their tag; the adapter hands back only views
         * of the same type, so the casts below match the layout.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(OAOutActivity.this).inflate(R.layout.view_oa_add, null);
                    AddView holder = new AddView(convertView);
                    convertView.setTag(holder);
                    initAddItem(holder, position);
                } else {
                    convertView = LayoutInflater.from(OAOutActivity.this).inflate(R.layout.view_oa, null);
                    ItemView holder = new ItemView(convertView);
                    convertView.setTag(holder);
                    initItem(holder, position);
                }
            } else {
                // Listeners are reattached on every bind so a reused view acts on its current
                // position.
                if (getItemViewType(position) == 0) {
                    AddView holder = (AddView) convertView.getTag();
                    initAddItem(holder, position);
                } else {
                    ItemView holder = (ItemView) convertView.getTag();
                    initItem(holder, position);
                }
            }
            return convertView;
        }

        /**
         * The add tile triggers a group request; the reply arrives in requestMemBerSuccess.
         */
        private void initAddItem(AddView holder, int position) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestGroup();
                }
            });
        }

        private void initItem(ItemView holder, final int position) {
            OAMemberBean member = mList.get(position);
            holder.name.setText(member.getName());
            // Loads the avatar as a circle, showing the default head image while it loads and when
            // loading fails.
            Glide.with(OAOutActivity.this).load(member.getHeadUrl())
                    .transform(new GlideCircleTransform(OAOutActivity.this))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(holder.head);
            // Tapping a chosen approver removes the entry at the bound position and re-checks the
            // submit button, since the count may drop to zero.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                    initBtn();
                }
            });
        }


    }

    class AddView {
        LinearLayout layout;

        public AddView(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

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

    /**
     * Tapping the root layout hides the soft keyboard.
     */
    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    /**
     * Opens a date-time picker limited to the range given below and writes the chosen string into
     * the field, which fires its watcher; submit later parses this text as yyyy-MM-dd HH:mm.
     */
    @OnClick(R.id.start_time_edit)
    public void startTime() {
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mStartTimeEdit.setText(time);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);
        // Today's date, formatted as yyyy-MM-dd, is handed to show.
        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));

    }

    /**
     * Same as startTime, but the result goes into the end time field.
     */
    @OnClick(R.id.end_time_edit)
    public void endTime() {
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mEndTimeEdit.setText(time);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
    }

    /**
     * Repeats the checks of initBtn, so nothing is sent unless every field has text and at least
     * one approver is chosen.
     */
    @OnClick(R.id.submit_txt)
    public void submit() {
        if (!StringUtil.isNull(mNameEdit.getText().toString())
                && !StringUtil.isNull(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mCompanyEdit.getText().toString())
                && !StringUtil.isNull(mAreaEdit.getText().toString())
                && !StringUtil.isNull(mStartTimeEdit.getText().toString())
                && !StringUtil.isNull(mEndTimeEdit.getText().toString())
                && !StringUtil.isNull(mDayEdit.getText().toString())
                && !StringUtil.isNull(mReasonEdit.getText().toString())
                && mList.size() > 1) {
            // Both time fields must match this pattern exactly; text that does not parse ends in
            // the catch below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String ids = "";
            // Stops before the last entry so the add tile's id is never sent.
            for (int i = 0; i < mList.size() - 1; i++) {
                OAMemberBean member = mList.get(i);
                // Index size - 2 is the last real member, so no trailing comma: with members 3 and
                // 7 plus the add tile, ids becomes "3,7".
                if (i == mList.size() - 2) {//最后一个
                    ids += member.getId();
                } else {
                    ids += member.getId() + ",";
                }
            }

            // Times go to the presenter as epoch milliseconds, while the day count and the other
            // fields go as raw text.
            try {
                mPresenter.submit(mAreaEdit.getText().toString(), sdf.parse(mStartTimeEdit.getText().toString()).getTime(),
                        sdf.parse(mEndTimeEdit.getText().toString()).getTime(), mDayEdit.getText().toString(),
                        mReasonEdit.getText().toString(), mNameEdit.getText().toString(), ids);
            } catch (ParseException e) {
                // If a time fails to parse, nothing is submitted and the user is shown a message.
                e.printStackTrace();
                showToast("时间格式不正确！");
            }
        }
    }

}
