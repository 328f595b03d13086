/*
 * Lets the user enter a new account name and submit it after confirming. The focus and text
 * listeners attached in initEditText keep the clear icon and the submit button in step with the
 * field's contents: the icon shows only while the field has focus and text, and the button is
 * enabled only when the text is non-empty. submit checks the input again, asks for confirmation in
 * a CommonDialog, and only on OK passes the text to the presenter. submitSuccess shows a toast and
 * closes the screen.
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
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.SetAccountPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.ISetAccountView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;

/**
 * 修改帐号
 */

public class SetAccountActivity extends BaseActivity<SetAccountPresenter, ISetAccountView> implements ISetAccountView {
	/**
	 * All four are filled in by SetAccountActivity_ViewBinding; mLayout and mSubmitTxt also carry
	 * click handlers from it.
	 */
	LinearLayout mLayout;
	EditText mAccountEdit;// 输入的账号
	ImageView mDeleteImg;
	TextView mSubmitTxt;// 提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_account);
		ButterKnife.bind(this);
		// 创建标题栏
		initTitleBar("修改账号");
		// This must come after ButterKnife.bind, because the setOnClickListener call inside the
		// binding makes the view clickable again.
		mSubmitTxt.setClickable(false);

		initEditText(mAccountEdit, mDeleteImg);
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
						// Focus alone does not show the icon: an empty field keeps it hidden until
						// text is typed.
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
					//  清除按钮是否显示
					if (edit.isFocused()) {
						// The icon shows only when the field is focused, so text set while the
						// field has no focus leaves it hidden.
						deleteImg.setVisibility(View.VISIBLE);
					}
				} else {
					deleteImg.setVisibility(View.GONE);
				}
				// Runs after every edit, so the submit button always reflects the current text,
				// including when the clear icon empties the field.
				initBtn();
			}
		});
		// 清除按钮监听
		deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing through setText fires afterTextChanged, which hides the icon and
				// disables submit through initBtn.
				edit.setText("");
			}
		});
	}

	// 初始化提交按钮
	private void initBtn() {
		// The background and the clickable flag are switched together, so the button looks
		// disabled exactly when it ignores clicks.
		if (StringUtil.isNull(mAccountEdit.getText().toString())) {
			mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
			mSubmitTxt.setClickable(false);
		} else {
			mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
			mSubmitTxt.setClickable(true);
		}
	}

	@Override
	protected Class<SetAccountPresenter> getPresenterClass() {
		return SetAccountPresenter.class;
	}

	@Override
	protected Class<ISetAccountView> getViewClass() {
		return ISetAccountView.class;
	}

	// 提交按钮
	public void submit() {
		// 判断是否输入账号
		if (StringUtil.isNull(mAccountEdit.getText().toString())) {
			showToast("请输入账号");
			return;
		}
		CommonDialog dialog = new CommonDialog(this);
		dialog.setContent("确认修改账号");
		dialog.setListener(new CommonDialog.ClickListener() {
			@Override
			public void onOk() {
				// The text is read when OK is pressed, not when the dialog opens, so any later
				// edit is what gets submitted.
				mPresenter.submit(SetAccountActivity.this, mAccountEdit.getText().toString());
			}

			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	@Override
	public void submitSuccess() {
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
