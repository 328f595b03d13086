/*
 * Login screen with account, password and verification-code fields, each paired with a clear icon.
 * Text and focus listeners show or hide each icon and keep the login button enabled only while all
 * three fields have text. login checks the fields and matches the entered code against
 * VerifyCodeView, ignoring case. It then passes the credentials, the device serial and the push
 * registration id to the presenter, which calls loginSuccess to open MainActivity.
 */
package com.mellarex.shexiangproperty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.LoginPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.ILoginView;
import com.mellarex.shexiangproperty.widget.verifyCode.VerifyCodeView;

public class LoginActivity extends BaseActivity<LoginPresenter, ILoginView> implements ILoginView {

    RelativeLayout mLayout;
    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mPwdEdit;
    ImageView mPwdDeleteImg;
    EditText mVerifyCodeEdit;
    ImageView mVerifyCodeDeleteImg;
    VerifyCodeView mVerifyCodeView;
    TextView mLoginTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The same listener setup is used for each field and icon pair. initBtn is not called
        // here, so the button keeps its layout look until the first text change.
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPwdEdit, mPwdDeleteImg);
        initEditText(mVerifyCodeEdit, mVerifyCodeDeleteImg);
    }

    /**
     * Keeps the clear icon visible only while its field both has focus and holds text.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the icon only if there is text; losing focus always hides
                // it.
                if (b) {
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
            public void afterTextChanged(Editable editable) {
                // Empty text hides the icon. Non-empty text shows it only while the field is
                // focused, so text filled in while another field has focus leaves the icon hidden.
                if (StringUtil.isNull(edit.getText().toString())) {
                    deleteImg.setVisibility(View.GONE);
                } else {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }

                // Each text change in any of the three fields recomputes the login button state.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires the TextWatcher, which hides this icon and disables the login
                // button.
                edit.setText("");
            }
        });
    }

    private void initBtn() {
        // Only checks that the fields are non-empty; whether the verification code matches is left
        // to login.
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mPwdEdit.getText().toString())
                || StringUtil.isNull(mVerifyCodeEdit.getText().toString())) {
            mLoginTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mLoginTxt.setClickable(false);
        } else {
            mLoginTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mLoginTxt.setClickable(true);
        }
    }

    @Override
    protected Class<LoginPresenter> getPresenterClass() {
        return LoginPresenter.class;
    }

    @Override
    protected Class<ILoginView> getViewClass() {
        return ILoginView.class;
    }

    @Override
    public void loginSuccess() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    public void login() {
        // Checks run in order and only the first failing one shows its toast. The code comparison
        // ignores case, so an entry of ab3d matches a shown AB3D.
        if (StringUtil.isNull(mNameEdit.getText().toString())) {
            showToast("请输入您的账号！");
        } else if (StringUtil.isNull(mPwdEdit.getText().toString())) {
            showToast("请输入您的密码！");
        } else if (StringUtil.isNull(mVerifyCodeEdit.getText().toString())) {
            showToast("请输入验证号码！");
        } else if (!mVerifyCodeView.isEqualsIgnoreCase(mVerifyCodeEdit.getText().toString())) {
            showToast("验证码错误！");
        } else {
            // Sends the device serial and the push registration id along with the account and
            // password.
            mPresenter.login(this, mNameEdit.getText().toString(), mPwdEdit.getText().toString(), Build.SERIAL, JPushInterface.getRegistrationID(this));
        }
    }
}
