/*
 * Lets the user enter an NFC tag ID and a point value and send them to NFCPresenter; the tag field
 * is filled in automatically when a tag is scanned. onCreate binds the views, sets the title,
 * prepares NFC and wires both input fields. NFC foreground dispatch is switched on in onResume and
 * off in onPause, so scanned tags reach onNewIntent only while this screen is resumed. onNewIntent
 * turns the tag ID bytes into a hex string and puts it in the tag field, whose text watcher then
 * updates the clear icon and the submit button. submitSuccess is called back through INFCView and
 * empties both fields.
 */
package com.mellarex.shexiangproperty.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.presenter.NFCPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.INFCView;

public class NFCActivity extends BaseActivity<NFCPresenter, INFCView> implements INFCView {

    @BindView(R.id.layout) LinearLayout mLayout;
    @BindView(R.id.nfc_edit) EditText mNFCEdit;
    @BindView(R.id.nfc_delete_img) ImageView mNFCDeleteImg;
    @BindView(R.id.point_edit) EditText mPointEdit;
    @BindView(R.id.point_delete_img) ImageView mPointDeleteImg;
    @BindView(R.id.submit_txt) TextView mSubmitTxt;
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        // Must come after setContentView so the views exist; it fills the @BindView fields that
        // every later step uses.
        ButterKnife.bind(this);

        initTitleBar("NFC读取");
        initNFC();
        // Both fields use the same helper, and each is paired with its own clear icon.
        initEditText(mNFCEdit, mNFCDeleteImg);
        initEditText(mPointEdit, mPointDeleteImg);
    }

    /**
     * 初始化edittext
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        //焦点监听
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and StringUtil.isNull is
                // false for its text; losing focus always hides it.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every text change, including setText calls from the clear icon, an
                // NFC scan and submitSuccess, so those changes also update the icon and the submit
                // button.
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Text set while the field is unfocused leaves the icon hidden, so an NFC scan
                    // into an unfocused tag field shows no clear icon.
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
                // Clearing goes through setText so the text watcher hides this icon and disables
                // the submit button.
                edit.setText("");
            }
        });
    }

    /**
     * Enables the submit button only when StringUtil.isNull is false for both fields; otherwise it
     * gets the disabled background and is made not clickable.
     */
    private void initBtn() {
        if (StringUtil.isNull(mNFCEdit.getText().toString()) ||
                StringUtil.isNull(mPointEdit.getText().toString())) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected Class<NFCPresenter> getPresenterClass() {
        return NFCPresenter.class;
    }

    @Override
    protected Class<INFCView> getViewClass() {
        return INFCView.class;
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Hides the soft keyboard when the root layout itself is tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.submit_txt)
    public void submit() {
        // Applies the same both-fields rule as initBtn, so the presenter is not called when this
        // check finds an empty field.
        if (StringUtil.isNull(mNFCEdit.getText().toString()) ||
                StringUtil.isNull(mPointEdit.getText().toString())) {
            return;
        }
        mPresenter.submit(mNFCEdit.getText().toString(), mPointEdit.getText().toString());
    }

    /**
     * 初始化nfc功能
     */
    private void initNFC() {
        // getDefaultAdapter returns null on devices without NFC, which is why onResume and onPause
        // check it first.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The PendingIntent points back at this activity's class, so foreground dispatch hands
        // scanned tags to this activity rather than to other apps.
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null filters and tech lists ask for every discovered tag while the screen is resumed.
        if (null != mNfcAdapter)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    protected void onPause() {
        // Dispatch is turned off before super.onPause because the adapter allows it only for a
        // resumed activity.
        if (null != mNfcAdapter)
            mNfcAdapter.disableForegroundDispatch(this);
        super.onPause();
    }

    /**
     * 处理nfc获取到的tagId
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // EXTRA_TAG carries the scanned Tag, and getId gives its ID bytes.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        String nfcTagId = (bytesToHexString(tag.getId()));
        showToast(nfcTagId);
        mNFCEdit.setText(nfcTagId);
    }

    /**
     * 字节数组转换为16进制字符串，数组为空时返回null
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or zero-length input returns null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The byte is sign-extended to int, so the 0x0F mask keeps only the high nibble: for
            // byte 0xA3 (-93) the shift gives 0x0FFFFFFA, the mask leaves 0xA, and forDigit writes
            // 'a'; the low nibble gives '3', so the pair is "a3".
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            // Two lowercase hex digits per byte with no separators, so a 4-byte ID becomes 8
            // characters.
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    @Override
    public void submitSuccess() {
        // Emptying both fields with setText also hides the clear icons and disables submit through
        // the text watchers.
        showToast("提交成功");
        mNFCEdit.setText("");
        mPointEdit.setText("");
    }
}
