/*
 * Screen for filling in and sending a leave request. Name, phone and company are prefilled from
 * the logged-in user, leave type and times come from dialogs, and approvers are added to a grid.
 * Every text field except the reason gets a delete icon that shows only while the field is focused
 * and non-empty. Every text change and every approver add or remove calls initBtn, which enables
 * the submit button only when all eight fields are filled and at least one approver is listed.
 * mList is shared with the inner OAAdapter: the entry of type 0 that the adapter's constructor
 * creates stays last, and approvers sit before it. The presenter reports back through
 * requestTypeSuccess, requestMemBerSuccess and commitSuccess.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.presenter.OALeavePresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IOALeaveView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;
import com.mellarex.shexiangproperty.widget.dialog.UserDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;
import com.mellarex.shexiangproperty.widget.timePicker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OALeaveActivity extends BaseActivity<OALeavePresenter, IOALeaveView> implements IOALeaveView {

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
    EditText mTypeEdit;
    @BindView(R.id.type_delete_img)
    ImageView mTypeDeleteImg;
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
    @BindView(R.id.grid_view)
    MyGridView mGridView;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;
    @BindView(R.id.reason_edit)
    EditText mReasonEdit;
    /**
     * Approvers followed by the trailing add-tile entry, so the number of approvers is size() - 1.
     */
    private List<OAMemberBean> mList = new ArrayList<>();
    private OAAdapter mAdapter;
    /**
     * Set only when a type is picked in the type dialog; submit sends its id.
     */
    private KeyValueBean mTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_leave);
        // Binding must come before any bound field is used below.
        ButterKnife.bind(this);
        initTitleBar("请假申请");
        // Creates the adapter, which appends the add-tile entry to mList, before any watcher can
        // call initBtn.
        initGridView();
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        initEditText(mCompanyEdit, mCompanyDeleteImg);
        initEditText(mTypeEdit, mTypeDeleteImg);
        initEditText(mStartTimeEdit, mStartTimeDeleteImg);
        initEditText(mEndTimeEdit, mEndTimeDeleteImg);
        initEditText(mDayEdit, mDayDeleteImg);
        initReasonEdit();
        // Runs after the watchers are attached, so the prefilled text fires afterTextChanged and
        // initBtn. With only the add tile in mList, the button is set to disabled.
        initUserInfo();
    }

    private void initGridView() {
        mAdapter = new OAAdapter();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Links a field to its delete icon: focus and text changes decide whether the icon is visible,
     * and tapping the icon empties the field.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the icon only when there is text; losing focus always hides
                // it.
                if (hasFocus) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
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
                // A non-empty field shows the icon only while focused, so text set by code on an
                // unfocused field, such as prefilled values or picker results, leaves the icon
                // hidden.
                if (StringUtil.isNull(edit.getText().toString())) {

                    deleteImg.setVisibility(View.GONE);
                } else {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }

                // Re-checks the submit state after every edit to any of these fields.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged, which hides the icon and disables
                // submit.
                edit.setText("");
            }
        });
    }

    /**
     * Controls both look and clickability. mList.size() > 1 means at least one approver besides
     * the add tile; for example, two approvers give size 3 and pass.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mNameEdit.getText().toString())
                && !StringUtil.isNull(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mCompanyEdit.getText().toString())
                && !StringUtil.isNull(mTypeEdit.getText().toString())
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
     * The reason field has no delete icon; this watcher only keeps the submit state in step with
     * it.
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

    private void initUserInfo() {
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getUserPhone());
        mCompanyEdit.setText(AppInfo.getUserBean(this).getCompanyName());
    }

    @Override
    protected Class<OALeavePresenter> getPresenterClass() {
        return OALeavePresenter.class;
    }

    @Override
    protected Class<IOALeaveView> getViewClass() {
        return IOALeaveView.class;
    }

    @Override
    public void requestTypeSuccess(List<KeyValueBean> list) {
        // A null list shows no dialog.
        if (list != null) {
            KeyValueDialog dialog = new KeyValueDialog(this, list);
            dialog.setTitle("请选择请假类型");
            dialog.setListener(new KeyValueDialog.OnItemClickListener() {
                @Override
                public void onItemClick(KeyValueBean bean) {
                    // The field shows the type's name, and the whole bean is kept so submit can
                    // send its id.
                    mTypeEdit.setText(bean.getTypeName());
                    mTypeBean = bean;
                }
            });
            dialog.show();
        }
    }

    @Override
    public void requestMemBerSuccess(List<OAGroupBean> list) {
        UserDialog dialog = new UserDialog(this, list);
        dialog.setListener(new UserDialog.OnMemberSelectListener() {
            @Override
            public void onMemberSelect(OAMemberBean bean) {
                // An approver whose id is already in mList is rejected with a toast, and the list
                // is left unchanged.
                for (OAMemberBean be : mList) {
                    if (be.getId() == bean.getId()) {
                        showToast("该审批人员已添加！");
                        return;
                    }
                }
                // addNumber inserts before the add tile, and initBtn then re-checks the submit
                // state.
                mAdapter.addNumber(bean);
                initBtn();
            }
        });
        dialog.show();
    }

    @Override
    public void commitSuccess() {
        finish();
        // Runs the closing transition right after finish().
        initFinishActivityAnimation();
    }

    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the root layout's window token.
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    public void selectType() {
        // The presenter's answer comes back through requestTypeSuccess, which shows the type
        // dialog.
        mPresenter.requestType();
    }

    public void startTime() {
        // The picker is limited to 2015-01-01 00:00 through 2030-01-01 00:00 and opens on today's
        // date in yyyy-MM-dd form. The chosen string goes straight into the field, and submit
        // later parses it with yyyy-MM-dd HH:mm.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mStartTimeEdit.setText(time);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");

        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()));
    }

    public void endTime() {
        // Same picker setup as startTime, except the result goes to the end-time field.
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

    public void submit() {
        // Repeats initBtn's checks; if any fails, nothing is sent and no message is shown.
        if (!StringUtil.isNull(mNameEdit.getText().toString())
                && !StringUtil.isNull(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mCompanyEdit.getText().toString())
                && !StringUtil.isNull(mTypeEdit.getText().toString())
                && !StringUtil.isNull(mStartTimeEdit.getText().toString())
                && !StringUtil.isNull(mEndTimeEdit.getText().toString())
                && !StringUtil.isNull(mDayEdit.getText().toString())
                && !StringUtil.isNull(mReasonEdit.getText().toString())
                && mList.size() > 1) {
            // Text in any other form throws ParseException below, and the request is not sent.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String userIds = "";
            // Joins approver ids with commas and skips the trailing add tile. For example, ids 5
            // and 9 give mList [5, 9, add] with size 3: i=0 adds "5,", and i=1 equals size-2 and
            // adds "9", giving "5,9".
            for (int i = 0; i < mList.size() - 1; i++) {
                OAMemberBean bean = mList.get(i);
                if (i == mList.size() - 2) {
                    userIds += bean.getId();
                } else {
                    userIds += bean.getId() + ",";
                }
            }

            try {
                // Both times go out as epoch milliseconds in the device's default time zone; days,
                // reason and name are sent as the raw text.
                mPresenter.submit(mTypeBean.getId(), format.parse(mStartTimeEdit.getText().toString()).getTime(), format.parse(mEndTimeEdit.getText().toString()).getTime(), mDayEdit.getText().toString(), mReasonEdit.getText().toString(), mNameEdit.getText().toString(), userIds);
            } catch (ParseException e) {
                // A parse failure only prints the stack trace, and nothing is submitted.
                e.printStackTrace();
            }
        }
    }

    /**
     * Grid adapter over mList that draws the add tile for type 0 and a member tile for every other
     * entry.
     */
    class OAAdapter extends BaseAdapter {

        /**
         * Each adapter created appends one add-tile entry of type 0 to mList.
         */
        public OAAdapter() {
            OAMemberBean bean = new OAMemberBean();
            bean.setType(0);
            mList.add(bean);
        }

        /**
         * Inserting at size() - 1 keeps the add tile last.
         */
        public void addNumber(OAMemberBean bean) {
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Together with getItemViewType, this makes the grid hand back only a recycled view of
            // the same type, so the holder stored in the tag matches the cast below.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row and stores its holder in the tag; a recycled row reuses that
            // holder and is only rebound.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(OALeaveActivity.this).inflate(R.layout.view_oa_add, null);
                    AddView holder = new AddView(convertView);
                    convertView.setTag(holder);

                    initAddItem(holder, position);
                } else {
                    convertView = LayoutInflater.from(OALeaveActivity.this).inflate(R.layout.view_oa, null);
                    ItemView holder = new ItemView(convertView);
                    convertView.setTag(holder);

                    initItem(holder, position);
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

        private void initAddItem(AddView holder, int position) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The groups come back through requestMemBerSuccess, which opens the approver
                    // picker.
                    mPresenter.requestGroup();
                }
            });
        }

        private void initItem(ItemView holder, final int position) {
            OAMemberBean bean = mList.get(position);
            holder.name.setText(bean.getName());
            // Loads the avatar cropped to a circle, with the default head image shown while
            // loading and on error.
            Glide.with(OALeaveActivity.this).load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(OALeaveActivity.this))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(holder.head);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the approver at the position captured when the row was bound.
                    // notifyDataSetChanged rebinds every row, so the captured positions are
                    // refreshed.
                    mList.remove(position);
                    notifyDataSetChanged();
                    initBtn();
                }
            });
        }
    }

    /**
     * Holder for the add tile's clickable layout.
     */
    class AddView {
        LinearLayout layout;

        public AddView(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    /**
     * Holder that caches a member tile's clickable layout, avatar and name views.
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
