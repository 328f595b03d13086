/*
 * Changes the user's phone number by way of an SMS verification code. initEditText attaches one
 * pair of focus and text listeners to each of the two fields; every edit re-runs initBtn, which
 * enables the send-code button and the submit button separately. The presenter drives the send
 * button's countdown through setSendVerifyCodeTxt and resetSendVerifyCodeBtn. While the label is
 * not "发送", the button stays disabled whatever is typed. After a confirmed submit succeeds, the
 * new number is written into the saved UserBean and the screen closes.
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
import com.mellarex.shexiangproperty.model.bean.UserBean;
import com.mellarex.shexiangproperty.presenter.SetPhonePresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.ISetPhoneView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;

/**
 * 修改手机
 */

public class SetPhoneActivity extends BaseActivity<SetPhonePresenter, ISetPhoneView> implements ISetPhoneView {
	/**
	 * All seven are filled in by SetPhoneActivity_ViewBinding during ButterKnife.bind.
	 */
	LinearLayout mLayout;
	EditText mPhoneEdit;// 输入手机号码框
	ImageView mDeletePhoneImg;
	EditText mVerifyEdit;// 输入验证码框
	ImageView mVerify_delete_img;
	TextView mSendCodeTxt;// 获取验证码
	TextView mSubmitTxt;// 提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_phone);
		ButterKnife.bind(this);
		// 创建标题栏
		initTitleBar("修改手机");
		// Both buttons start disabled; this must come after bind, because the binding's
		// setOnClickListener calls make them clickable again.
		mSendCodeTxt.setClickable(false);
		mSubmitTxt.setClickable(false);

		// The same helper is used for both fields, so the phone field and the code field each
		// drive their own clear icon, but both re-run the shared initBtn.
		initEditText(mPhoneEdit, mDeletePhoneImg);
		initEditText(mVerifyEdit, mVerify_delete_img);
	}

	// 初始化输入框
	private void initEditText(final EditText edit, final ImageView deleteImg) {
		// 监听焦点变化
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {// 拿到焦点
					// 输入框内内容是否为空
					if (!StringUtil.isNull(edit.getText().toString())) {
						deleteImg.setVisibility(View.VISIBLE);// 清除按钮显示
					}
				} else {// 失去焦点
					deleteImg.setVisibility(View.GONE);// 清除按钮消失
				}
			}
		});
		// 添加文本变化监听
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// 输入框内内容是否为空
				if (!StringUtil.isNull(edit.getText().toString())) {
					// 清除按钮是否显示
					if (edit.isFocused()) {
						deleteImg.setVisibility(View.VISIBLE);
					}
				} else {
					deleteImg.setVisibility(View.GONE);
				}
				initBtn();
			}
		});
		// 清除按钮监听
		deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edit.setText("");
			}
		});
	}

	// 初始化提交按钮
	private void initBtn() {
		// Send is enabled only for an 11-character number while the label reads "发送"; for example,
		// "1380013800" (10 characters) keeps it disabled, and during a countdown the label test
		// keeps it disabled even for 11 characters.
		if (StringUtil.isNull(mPhoneEdit.getText().toString())
				|| mPhoneEdit.getText().toString().length() != 11
				|| !mSendCodeTxt.getText().equals("发送")) {
			mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_unable_shape);
			mSendCodeTxt.setClickable(false);
		} else {
			mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_selector);
			mSendCodeTxt.setClickable(true);
		}

		// Submit needs exactly 11 phone characters and 6 code characters, and it does not depend
		// on the send button's state.
		if (StringUtil.isNull(mPhoneEdit.getText().toString())
				|| mPhoneEdit.getText().toString().length() != 11
				|| StringUtil.isNull(mVerifyEdit.getText().toString())
				|| mVerifyEdit.getText().toString().length() != 6) {
			mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
			mSubmitTxt.setClickable(false);
		} else {
			mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
			mSubmitTxt.setClickable(true);
		}
	}

	@Override
	protected Class<SetPhonePresenter> getPresenterClass() {
		return SetPhonePresenter.class;
	}

	@Override
	protected Class<ISetPhoneView> getViewClass() {
		return ISetPhoneView.class;
	}

	// 验证码按钮
	public void sendVerifyCode() {
		// This repeats initBtn's length rule, because sendVerifyCode is public and can be reached
		// without the button being enabled.
		if (StringUtil.isNull(mPhoneEdit.getText().toString())
                || mPhoneEdit.getText().toString().length() != 11) {
            showToast("请输入电话号码");
            return;
        }
        mPresenter.senVerifyCode(mPhoneEdit.getText().toString());
	}

	@Override
	public void setSendVerifyCodeTxt(String s) {
		mSendCodeTxt.setText(s);
		mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_unable_shape);
		mSendCodeTxt.setClickable(false);
	}

	@Override
	public void resetSendVerifyCodeBtn() {
		// The label is restored first, so the check below depends only on the phone field; an
		// 11-character number re-enables the button right away.
		mSendCodeTxt.setText("发送");
		if (StringUtil.isNull(mPhoneEdit.getText().toString())
				|| mPhoneEdit.getText().toString().length() != 11
				|| !mSendCodeTxt.getText().equals("发送")) {
			mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_unable_shape);
			mSendCodeTxt.setClickable(false);
		} else {
			mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_selector);
			mSendCodeTxt.setClickable(true);
		}
	}

	public void submit() {

	}

	// 提交按钮
	public void submitPhone() {
		// 判断是否输入手机号
		if (StringUtil.isNull(mPhoneEdit.getText().toString())
				|| mPhoneEdit.getText().toString().length() != 11) {
			showToast("请输入电话号码");
			return;
		}
		// 判断是否输入验证码
		if (StringUtil.isNull(mVerifyEdit.getText().toString())
				|| mVerifyEdit.getText().toString().length() != 6) {
			showToast("请输入验证码");
			return;
		}
		// 提交
		CommonDialog dialog = new CommonDialog(this);
		dialog.setContent("确认修改手机");
		dialog.setListener(new CommonDialog.ClickListener() {
			@Override
			public void onOk() {
				// Both fields are read when OK is pressed, so edits made while the dialog was open
				// are the ones submitted.
				mPresenter.submitPhone(mPhoneEdit.getText().toString(),
						mVerifyEdit.getText().toString());
			}
			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	@Override
	public void submitSuccess(String s) {
		// The string passed in is stored as the phone of the cached user record, and the record is
		// saved before the screen finishes.
		UserBean userBean = AppInfo.getUserBean(SetPhoneActivity.this);
		userBean.setUserPhone(s);
		AppInfo.saveUserBean(SetPhoneActivity.this, userBean);
		showToast("修改成功");
		finishActivity();
		initFinishActivityAnimation();
	}

	public void cancelKeyBoard(){
		//创建对象
		InputMethodManager manager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//拿到windowToken调用隐藏键盘的方法
		manager.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
	}
}
