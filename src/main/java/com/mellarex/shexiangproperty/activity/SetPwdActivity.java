/*
 * Change-password screen: three password fields, each paired with a clear icon, plus a submit view
 * that is enabled only while all three fields have text. Each text change re-runs initBtn. The
 * binding class routes clicks on the submit view to submitPwd. submitPwd checks the old password
 * against the locally stored user bean and checks that the new and confirm fields match. It then
 * asks for confirmation before handing the new password to the presenter. The presenter reports
 * back through submitSuccess, which closes the screen.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.SetPwdPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.ISetPwdView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;

/**
 * 修改密码
 */
public class SetPwdActivity extends BaseActivity<SetPwdPresenter, ISetPwdView> implements ISetPwdView {

    /**
     * These fields are filled by SetPwdActivity_ViewBinding during ButterKnife.bind. Clicks on
     * mLayout hide the keyboard and clicks on mSubmitTxt run submitPwd.
     */
    LinearLayout mLayout;
    EditText mOrangeEdit;
    ImageView mOrangeImg;
    EditText mNewEdit;
    ImageView mNewImg;
    EditText mSureEdit;
    ImageView mSureImg;
    TextView mSubmitTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        initTitleBar("修改密码");
        // Binding attaches a click listener, which makes the view clickable on Android. This call
        // must therefore come after ButterKnife.bind for the submit view to start disabled.
        mSubmitTxt.setClickable(false);
        initEditText(mOrangeEdit, mOrangeImg);
        initEditText(mNewEdit, mNewImg);
        initEditText(mSureEdit, mSureImg);
    }

    /**
     * Wires one field to its clear icon. The icon is shown only while the field both has focus and
     * holds text.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus shows the icon only if text is already present. Losing focus
                    // always hides it.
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
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Text that arrives while the field is unfocused does not reveal the icon.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Every change in any of the three fields re-evaluates the submit button.
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon and disables
                // submit through initBtn.
                edit.setText("");
            }
        });
    }

    /**
     * Checks emptiness only; whether the passwords match is checked later in submitPwd. For
     * example, "a", "b", "c" enables the button even though new and confirm differ.
     */
    private void initBtn() {
        if (StringUtil.isNull(mOrangeEdit.getText().toString())
                || StringUtil.isNull(mNewEdit.getText().toString())
                || StringUtil.isNull(mSureEdit.getText().toString())) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected Class<SetPwdPresenter> getPresenterClass() {
        return SetPwdPresenter.class;
    }

    @Override
    protected Class<ISetPwdView> getViewClass() {
        return ISetPwdView.class;
    }

    /**
     * 修改密码返回
     */
    @Override
    public void submitSuccess() {
        // Called through ISetPwdView once the presenter reports success. It closes the screen and
        // plays the exit animation.
        showToast("修改成功");
        finishActivity();
        initFinishActivityAnimation();
    }

    /**
     * 提交
     */
    public void submitPwd() {
        if (StringUtil.isNull(mOrangeEdit.getText().toString())) {
            showToast("请输入原来密码");
            return;
        }
        if (StringUtil.isNull(mNewEdit.getText().toString())) {
            showToast("请输入新的密码");
            return;
        }
        if (StringUtil.isNull(mSureEdit.getText().toString())) {
            showToast("请输入确认密码");
            return;
        }
        // Plain string equality against the pwd held in AppInfo's user bean. A wrong old password
        // stops here, before anything reaches the presenter.
        if (!mOrangeEdit.getText().toString().equals(AppInfo.getUserBean(this).getPwd())) {
            showToast("原密码不正确");
            return;
        }
        // Exact, case-sensitive comparison in which spaces count. "abc" and "abc " are rejected.
        if (!mNewEdit.getText().toString().equals(mSureEdit.getText().toString())) {
            showToast("两次密码输入不一致");
            return;
        }

        // Nothing is sent until the user confirms. Cancel does nothing and leaves the fields as
        // typed.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确认修改密码");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                // The new password is read when OK is pressed, not when validation ran.
                mPresenter.submitPwd(SetPwdActivity.this, mNewEdit.getText().toString());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Bound to clicks on the root layout. It hides the soft keyboard using that layout's window
     * token.
     */
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0); //隐藏键盘
    }
}
