/*
 * Collects a card-punch correction request. Name, phone and company are prefilled from the stored
 * user, the date comes from a date picker and the punch type from a two-entry dialog. The reason
 * is typed, and approvers are picked into a grid whose backing list mList keeps a type-0 add entry
 * at its end. Each text change and each approver change reruns initBtn, which disables submit
 * until all six fields are non-empty and at least one approver is in the grid. submit joins the
 * approver ids and hands them, with the parsed date, to the presenter. commitSuccess closes the
 * screen.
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
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.presenter.OACardPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IOACardView;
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

public class OACardActivity extends BaseActivity<OACardPresenter, IOACardView> implements IOACardView {

    RelativeLayout mLayout;
    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mPhoneEdit;
    ImageView mPhoneDeleteImg;
    EditText mCompanyEdit;
    ImageView mCompanyDeleteImg;
    EditText mCardTimeEdit;
    ImageView mCardTimeDeleteImg;
    EditText mCardTypeEdit;
    ImageView mCardTypeDeleteImg;
    EditText mReasonEdit;
    MyGridView mGridView;
    TextView mSubmitTxt;

    /**
     * Approvers chosen so far, followed by the add entry the adapter appends. A size of 1
     * therefore means no approver yet, which is why the checks use size() <= 1.
     */
    private List<OAMemberBean> mList = new ArrayList<>();
    private OAAdapter mAdapter;
    /**
     * Punch type picked in the type dialog. Its id is what submit sends, while mCardTypeEdit only
     * shows the name.
     */
    private KeyValueBean mTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_card);
        // Must run before the lines below, because every view field is assigned by this bind step.
        ButterKnife.bind(this);
        initTitleBar("补卡申请");
        // The adapter constructor puts the add entry into mList, so the grid is set up before any
        // watcher can run initBtn.
        initGridView();
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        initEditText(mCompanyEdit, mCompanyDeleteImg);
        initEditText(mCardTimeEdit, mCardTimeDeleteImg);
        initEditText(mCardTypeEdit, mCardTypeDeleteImg);
        initReasonEdit();
        // Comes last so that its setText calls fire the watchers registered above and refresh the
        // submit state with the user's data in place.
        initUserInfo();
    }

    private void initGridView() {
        mAdapter = new OAAdapter();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Pairs a field with its clear icon. The icon shows only while the field is focused and
     * non-empty, and tapping it empties the field, which fires the watcher and hides the icon.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {

        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checked here too because text can change while focus stays put, as when the
                // first character is typed. Text set while the field is unfocused leaves the icon
                // hidden.
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Any edit may complete or break the form, so the submit state is recomputed on
                // every change.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    /**
     * Enables submit only when all six inputs are non-empty and mList holds more than the add
     * entry. With one approver, mList.size() is 2 and the button becomes clickable.
     */
    private void initBtn() {
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mPhoneEdit.getText().toString()) || StringUtil.isNull(mCompanyEdit.getText().toString())
                || StringUtil.isNull(mCardTimeEdit.getText().toString()) || StringUtil.isNull(mCardTypeEdit.getText().toString()) || StringUtil.isNull(mReasonEdit.getText().toString())
                || mList.size() <= 1) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    /**
     * The reason field has no clear icon, so it only needs the watcher that refreshes the submit
     * state.
     */
    private void initReasonEdit() {
        mReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                initBtn();
            }
        });
    }

    /**
     * Each setText fires the watcher installed by initEditText, so the clear icons and the submit
     * state follow the prefilled values.
     */
    private void initUserInfo() {
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getUserPhone());
        mCompanyEdit.setText(AppInfo.getUserBean(this).getCompanyName());
    }

    @Override
    protected Class<OACardPresenter> getPresenterClass() {
        return OACardPresenter.class;
    }

    @Override
    protected Class<IOACardView> getViewClass() {
        return IOACardView.class;
    }

    /**
     * Called by the presenter with the groups fetched after the add cell was tapped. A picked
     * member whose id already appears in mList is rejected with a toast; otherwise it is inserted
     * ahead of the add entry and submit is rechecked.
     */
    @Override
    public void requestMemBerSuccess(List<OAGroupBean> list) {
        UserDialog dialog = new UserDialog(OACardActivity.this, list);
        dialog.setListener(new UserDialog.OnMemberSelectListener() {
            @Override
            public void onMemberSelect(OAMemberBean bean) {
                for (OAMemberBean memberBean : mList) {
                    if (memberBean.getId() == bean.getId()){
                        showToast("该审批人员已添加！");
                        return;
                    }
                }
                mAdapter.addNumber(bean);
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
     * Bound to taps on the root layout. Hides the soft keyboard using that layout's window token.
     */
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    /**
     * Bound to taps on the date field. The picker is limited to the fixed start and end strings
     * passed below, shows no time part and opens on today.
     */
    public void startTime() {
        CustomDatePicker picker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns a string of the form yyyy-MM-dd HH:mm. Only the part before
                // the first space is kept, which matches the pattern submit parses.
                mCardTimeEdit.setText(time.split(" ")[0]);
            }
        }, "2015-01-01 00:00", "2030-01-01 00:00");
        picker.showSpecificTime(false);
        picker.setIsLoop(false);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        picker.show(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Bound to taps on the type field. Builds a fixed list of two entries with ids 1 and 2, and on
     * selection shows the name and stores the bean for submit.
     */
    public void endTime() {

        List<KeyValueBean> list = new ArrayList<>();
        KeyValueBean signInBean = new KeyValueBean();
        signInBean.setId(1);
        signInBean.setTypeName("上班签到");
        KeyValueBean signOutBean = new KeyValueBean();
        signOutBean.setId(2);
        signOutBean.setTypeName("上班签退");
        list.add(signInBean);
        list.add(signOutBean);

        KeyValueDialog dialog = new KeyValueDialog(OACardActivity.this, list);
        dialog.setTitle("请选择请假类型");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mCardTypeEdit.setText(bean.getTypeName());
                mTypeBean = bean;
            }
        });
        dialog.show();
    }

    /**
     * Repeats the initBtn check, so a call that bypasses the clickable state still sends nothing
     * while the form is incomplete.
     */
    public void submit() {

        if (StringUtil.isNull(mNameEdit.getText().toString())||StringUtil.isNull(mPhoneEdit.getText().toString())||StringUtil.isNull(mCompanyEdit.getText().toString())
                ||StringUtil.isNull(mCardTimeEdit.getText().toString())||StringUtil.isNull(mCardTypeEdit.getText().toString())||StringUtil.isNull(mReasonEdit.getText().toString())
                ||mList.size()<=1){
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String memberId = "";
        // Joins every approver id except the trailing add entry, with commas and no trailing
        // comma. With ids 7 and 9 plus the add entry, the loop runs for i = 0 and 1 and yields
        // "7,9"; the last id is appended without a comma when i == size - 2.
        for (int i = 0; i < mList.size() - 1; i++) {
            OAMemberBean bean = mList.get(i);
            if (i == mList.size() - 2) {
                memberId += bean.getId();
            } else {
                memberId = memberId + bean.getId() + ",";
            }
        }
        // The date text is parsed with the yyyy-MM-dd pattern the picker writes, giving midnight
        // in the default time zone as epoch milliseconds. If parsing fails, nothing is sent and
        // only the stack trace is printed.
        try {
            mPresenter.submit(sdf.parse(mCardTimeEdit.getText().toString()).getTime(), mTypeBean.getId(), mReasonEdit.getText().toString(), mNameEdit.getText().toString(), memberId);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of one approver cell. It is kept as the convertView's tag, so recycled cells
     * skip findViewById.
     */
    class ItemView {
        LinearLayout layout;
        ImageView head;
        TextView name;

        public ItemView(View v) {
            layout = (LinearLayout) v.findViewById(R.id.layout);
            head = (ImageView) v.findViewById(R.id.head_img);
            name = (TextView) v.findViewById(R.id.name_txt);
        }
    }

    /**
     * Holder for the add cell, which only needs its clickable layout.
     */
    class AddView {
        LinearLayout layout;

        public AddView(View v) {
            layout = (LinearLayout) v.findViewById(R.id.layout);
        }
    }

    /**
     * Adapter over the activity's mList. Each bean's type picks the cell kind, with 0 meaning the
     * add cell.
     */
    class OAAdapter extends BaseAdapter {
        /**
         * Each construction appends one add entry to mList, which the rest of the activity treats
         * as the last slot.
         */
        public OAAdapter() {
            OAMemberBean bean = new OAMemberBean();
            bean.setType(0);
            mList.add(bean);
        }

        /**
         * Inserts before the last slot so that the add entry stays at the end.
         */
        public void addNumber(OAMemberBean bean) {
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            //0表示添加按钮
            return mList.get(position).getType();
        }

        /**
         * Two layouts are used, so list recycling hands each cell a convertView of its own kind.
         */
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
            return position;
        }

        @Override

        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemView itemView;
            AddView addView;
            // New cells are inflated and tagged with a holder. Recycled cells reuse their holder
            // and are re-bound for the new position.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(OACardActivity.this).inflate(R.layout.view_oa_add, null);
                    addView = new AddView(convertView);
                    convertView.setTag(addView);
                    initAddItem(addView, position);
                } else {
                    convertView = LayoutInflater.from(OACardActivity.this).inflate(R.layout.view_oa, null);
                    itemView = new ItemView(convertView);
                    convertView.setTag(itemView);
                    initItem(itemView, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    addView = (AddView) convertView.getTag();
                    initAddItem(addView, position);
                } else {
                    itemView = (ItemView) convertView.getTag();
                    initItem(itemView, position);
                }
            }
            return convertView;
        }

        /**
         * Tapping the add cell only asks the presenter for groups. The picker opens later, when
         * requestMemBerSuccess is called back.
         */
        private void initAddItem(AddView view, final int position) {
            view.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestGroup();
                }
            });
        }

        private void initItem(ItemView view, final int position) {
            final OAMemberBean bean = mList.get(position);
            view.name.setText(bean.getName());
            // Loads the avatar cropped to a circle, showing the default head image while loading
            // and on failure.
            Glide.with(OACardActivity.this).load(bean.getHeadUrl()).transform(new GlideCircleTransform(OACardActivity.this)).placeholder(R.mipmap.base_head_default_big).error(R.mipmap.base_head_default_big).into(view.head);
            // Tapping an approver cell removes it and rechecks submit, because removing the last
            // approver must disable it.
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
