/*
 * Collects an expense claim and its approvers, then passes the entered values to the presenter.
 * Name, phone and company are prefilled from the stored user. Every text change re-runs initBtn,
 * which enables submit only when all six fields are filled and at least one approver was picked.
 * Approvers live in mList, which the grid adapter seeds with a fixed trailing "add" entry. Tapping
 * that entry asks the presenter for groups, and the callback opens a picker that inserts the
 * chosen member before it. The expense type comes from a separate presenter request, answered with
 * a picker.
 */
package com.mellarex.shexiangproperty.activity;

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
import com.mellarex.shexiangproperty.presenter.OAExpensePresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IOAExpenseView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;
import com.mellarex.shexiangproperty.widget.dialog.UserDialog;
import com.mellarex.shexiangproperty.widget.glide.GlideCircleTransform;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报销
 */
public class OAExpenseActivity extends BaseActivity<OAExpensePresenter, IOAExpenseView> implements IOAExpenseView {

    /**
     * Used only to get a window token for hiding the keyboard.
     */
    RelativeLayout mLayout;
    MyGridView mGridView;
    TextView mSubmitTxt;

    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mPhoneEdit;
    ImageView mPhoneDeleteImg;
    EditText mCompanyEdit;
    ImageView mCompanyDeleteImg;
    EditText mMoneyEdit;
    ImageView mMoneyDeleteImg;
    EditText mTypeEdit;
    ImageView mTypeDeleteImg;
    EditText mReasonEdit;

    /**
     * Always ends with the "add" entry created in the OAAdapter constructor, so the real approvers
     * are every element except the last.
     */
    private List<OAMemberBean> mList = new ArrayList<>();
    private OAAdapter mAdapter;
    /**
     * Set only by the type picker; text typed into mTypeEdit by hand leaves it unchanged.
     */
    private KeyValueBean mTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_expense);
        ButterKnife.bind(this);
        initTitleBar("报销申请");
        // Must run before initUserInfo, because the prefilled text fires initBtn, which reads
        // mList and expects the "add" entry to be in place.
        initGridView();
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        initEditText(mCompanyEdit, mCompanyDeleteImg);
        initEditText(mMoneyEdit, mMoneyDeleteImg);
        initEditText(mTypeEdit, mTypeDeleteImg);
        // The reason field gets no clear icon, only the watcher that updates the button.
        initReasonEdit();
        // Runs after the watchers are attached, so the prefilled text already updates the clear
        // icons and the submit button.
        initUserInfo();
    }

    private void initGridView() {
        mAdapter = new OAAdapter();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Gives a field a clear icon that shows only while the field has focus and is not empty, and
     * hides whenever focus leaves.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!StringUtil.isNull(edit.getText().toString()))
                        deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // The icon is not shown for text set while the field is unfocused, such as the
                    // prefill or a type picked from the dialog.
                    if (edit.isFocused())
                        deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon and disables
                // submit again.
                edit.setText("");
            }
        });
    }

    /**
     * The size check needs more than one element because of the trailing "add" entry: [add] alone
     * keeps submit disabled, while [A, add] passes it.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mNameEdit.getText().toString()) && !StringUtil.isNull(mPhoneEdit.getText().toString()) &&
                !StringUtil.isNull(mCompanyEdit.getText().toString()) && !StringUtil.isNull(mMoneyEdit.getText().toString()) &&
                !StringUtil.isNull(mTypeEdit.getText().toString()) && !StringUtil.isNull(mReasonEdit.getText().toString()) && mList.size() > 1) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    private void initReasonEdit() {
        mReasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
    protected Class<OAExpensePresenter> getPresenterClass() {
        return OAExpensePresenter.class;
    }

    @Override
    protected Class<IOAExpenseView> getViewClass() {
        return IOAExpenseView.class;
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
                    // Setting the text fires that field's watcher, which updates the submit
                    // button; the bean is stored for its id at submit time.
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
                // Approvers are compared by id, so picking the same member twice shows a toast
                // instead of adding a duplicate.
                for (OAMemberBean b : mList) {
                    if (b.getId() == bean.getId()) {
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
     * Shows the approvers in the grid, followed by a tile that opens the member picker.
     */
    class OAAdapter extends BaseAdapter {

        public OAAdapter() {
            //列表末尾固定一个“添加”项
            OAMemberBean bean = new OAMemberBean();
            // Type 0 marks the "add" tile; getItemViewType returns each bean's type, and Android
            // expects it to be 0 or 1 because getViewTypeCount is 2.
            bean.setType(0);
            mList.add(bean);
        }

        public void addNumber(OAMemberBean bean) {
            // Inserts just before the "add" entry. From [add], adding A gives [A, add], and adding
            // B then gives [A, B, add].
            mList.add(mList.size() - 1, bean);
            this.notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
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
            if (convertView == null) {
                // Recycling follows the view type, so a convertView passed back here always
                // carries the tag class for that type.
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(OAExpenseActivity.this).inflate(R.layout.view_oa_add, null);
                    AddView addView = new AddView(convertView);
                    convertView.setTag(addView);
                    initAddItem(addView, position);
                } else {
                    convertView = LayoutInflater.from(OAExpenseActivity.this).inflate(R.layout.view_oa, null);
                    ItemView itemView = new ItemView(convertView);
                    convertView.setTag(itemView);
                    initItem(itemView, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    AddView addView = (AddView) convertView.getTag();
                    initAddItem(addView, position);
                } else {
                    ItemView itemView = (ItemView) convertView.getTag();
                    initItem(itemView, position);
                }
            }
            return convertView;
        }

        private void initAddItem(AddView view, int position) {
            view.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestGroup();
                }
            });
        }

        private void initItem(ItemView view, final int position) {
            OAMemberBean bean = mList.get(position);
            view.name.setText(bean.getName());
            Glide.with(OAExpenseActivity.this)
                    .load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(OAExpenseActivity.this))
                    .placeholder(R.mipmap.base_head_default_big)
                    .error(R.mipmap.base_head_default_big)
                    .into(view.head);
            view.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the position captured at bind time. notifyDataSetChanged rebinds the
                    // visible tiles, so each listener is refreshed with its new position.
                    mList.remove(position);
                    notifyDataSetChanged();
                    // Deleting the last approver disables submit again.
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


    public void cancelKeyBoard() {
        //收起键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    public void startTime() {
        // The answer arrives in requestTypeSuccess, which opens the type picker.
        mPresenter.requestType();
    }

    public void submit() {
        // Checks the same conditions as initBtn; if any field is empty or no approver was picked,
        // it returns without any message.
        if (!StringUtil.isNull(mNameEdit.getText().toString()) && !StringUtil.isNull(mPhoneEdit.getText().toString()) &&
                !StringUtil.isNull(mCompanyEdit.getText().toString()) && !StringUtil.isNull(mMoneyEdit.getText().toString()) &&
                !StringUtil.isNull(mTypeEdit.getText().toString()) && !StringUtil.isNull(mReasonEdit.getText().toString()) && mList.size() > 1) {
            //拼接审批人id，跳过末尾的“添加”项
            String ids = "";
            // The loop stops before the "add" entry and leaves out the comma after the last
            // approver. For [A(5), B(8), add], i runs 0 to 1 and builds "5,8".
            for (int i = 0; i < mList.size() - 1; i++) {
                OAMemberBean bean = mList.get(i);
                if (i == mList.size() - 2) {
                    ids += bean.getId();
                } else {
                    ids += bean.getId() + ",";
                }
            }
            // Covers a type typed by hand, which fills the field but never sets mTypeBean.
            if (mTypeBean == null) {
                showToast("请选择报销类型");
                return;
            }
            // Only money, type id, reason, name and the approver ids are sent; commitSuccess
            // closes the screen once the presenter reports success.
            mPresenter.submit(mMoneyEdit.getText().toString(), mTypeBean.getId(), mReasonEdit.getText().toString(),
                     mNameEdit.getText().toString(), ids);
        }
    }
}
