/*
 * Records an outbound stock entry through a form where the user picks a region, then goods in that
 * region, then a warehouse, and fills in count, price, handler and remark. Each pick asks the
 * presenter for a list, and the matching requestXxxListSuccess callback shows a KeyValueDialog
 * whose choice is kept in one of three bean fields. Every text field gets a clear icon and a
 * watcher that calls initBtn, so the submit button's state follows the fields and the three beans.
 * Choosing a new region resets the goods and warehouse choices. submit checks the fields in order
 * and hands ids and texts to the presenter, and submitSuccess closes the screen.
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

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.presenter.HouseOutPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IHouseOutView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.util.List;

/**
 * 新增出库
 */
public class HouseOutActivity extends BaseActivity<HouseOutPresenter,IHouseOutView> implements IHouseOutView{

    /**
     * These views are assigned by HouseOutActivity_ViewBinding during ButterKnife.bind, which
     * writes the fields directly, so they are package-private and null until binding.
     */
    LinearLayout mLayout;
    EditText mRegionEdit;
    ImageView mRegionDeleteImg;
    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mNoEdit;
    ImageView mNoDeleteImg;
    EditText mTypeEdit;
    ImageView mTypeDeleteImg;
    ImageView mGoodsImg;
    EditText mHouseEdit;
    ImageView mHouseDeleteImg;
    EditText mCountEdit;
    ImageView mCountDeleteImg;
    EditText mPriceEdit;
    ImageView mPriceDeleteImg;
    EditText mDoEdit;
    ImageView mDoDeleteImg;
    EditText mAboutEdit;
    ImageView mAboutDeleteImg;
    TextView mSubmitTxt;

    /**
     * The current region, goods and warehouse choices, where null means not chosen yet;
     * selectGoods, selectHouse, initBtn and submit all test them.
     */
    private KeyValueBean mRegionBean;
    private KeyValueBean mGoodsBean;
    private KeyValueBean mHouseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_out);
        // Binding must come before initEditText, because the view fields are still null until bind
        // runs.
        ButterKnife.bind(this);
        initTitleBar("新增出库");
        initEditText(mRegionEdit,mRegionDeleteImg);
        initEditText(mNameEdit,mNameDeleteImg);
        initEditText(mNoEdit,mNoDeleteImg);
        initEditText(mTypeEdit,mTypeDeleteImg);
        initEditText(mHouseEdit,mHouseDeleteImg);
        initEditText(mCountEdit,mCountDeleteImg);
        initEditText(mPriceEdit,mPriceDeleteImg);
        initEditText(mDoEdit,mDoDeleteImg);
        initEditText(mAboutEdit,mAboutDeleteImg);
        // Prefilling the handler field with the logged-in user's true name fires its watcher and
        // so initBtn; with no beans chosen yet, the button stays disabled.
        mDoEdit.setText(AppInfo.getUserBean(this).getTrueName());
    }

    /**
     * Adds two listeners and a click handler to the field and its delete icon, so the icon shows
     * only while the field has focus and holds text.
     */
    private void initEditText(EditText edit,ImageView deleteImg){
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // When a field gains focus, the icon appears only if the field already holds
                    // text; losing focus always hides it.
                    if (!StringUtil.isNull(edit.getText().toString())){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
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
                // Empty text always hides the icon, but text shows it only on the focused field,
                // so a programmatic setText on an unfocused field (such as the prefilled handler)
                // leaves the icon hidden.
                if (!StringUtil.isNull(edit.getText().toString())){
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Any text change in the nine fields re-checks the submit button, and the dialog
                // callbacks also call setText, so picking an item re-checks it too.
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon and re-runs
                // initBtn.
                edit.setText("");
            }
        });
    }

    /**
     * The button is enabled only when all three beans are set and count, price, handler and remark
     * are non-empty; the name, number, type and warehouse texts are not checked here.
     */
    private void initBtn(){
        if (mRegionBean == null || mGoodsBean == null || mHouseBean == null
                || StringUtil.isNull(mCountEdit.getText().toString())
                || StringUtil.isNull(mPriceEdit.getText().toString())
                || StringUtil.isNull(mDoEdit.getText().toString())
                || StringUtil.isNull(mAboutEdit.getText().toString())){
            // Disabling sets clickable false and the grey shape, so taps on the button do not
            // reach submit until every condition holds.
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }else {
            mSubmitTxt.setClickable(true);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
        }
    }

    @Override
    protected Class<HouseOutPresenter> getPresenterClass() {
        return HouseOutPresenter.class;
    }

    @Override
    protected Class<IHouseOutView> getViewClass() {
        return IHouseOutView.class;
    }

    @Override
    public void requestRegionListSuccess(List<KeyValueBean> data) {
        // Shows the region list from the presenter as a pick dialog titled "select residential
        // area".
        KeyValueDialog dialog = new KeyValueDialog(this,data);
        dialog.setTitle("请选择小区");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                // The beans are assigned before setText, which runs the watcher and so initBtn.
                mRegionBean = bean;
                // The goods and warehouse lists are both requested by region id, so a new region
                // drops the earlier goods and warehouse choices and clears their fields and
                // picture.
                mGoodsBean = null;
                mHouseBean = null;
                mNameEdit.setText("");
                mNoEdit.setText("");
                mTypeEdit.setText("");
                mHouseEdit.setText("");
                mGoodsImg.setVisibility(View.GONE);
                mRegionEdit.setText(bean.getTypeName());
            }
        });
        dialog.show();
    }

    @Override
    public void requestGoodsListSuccess(List<KeyValueBean> data) {
        KeyValueDialog dialog = new KeyValueDialog(this,data);
        dialog.setTitle("请选择物品");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                // The bean is stored before the setText calls, so the watchers that run initBtn
                // already see the goods as chosen.
                mGoodsBean = bean;
                mNameEdit.setText(bean.getTypeName());
                // The number and type fields are filled from extra1 and extra2 of the chosen bean.
                mNoEdit.setText(bean.getExtra1());
                mTypeEdit.setText(bean.getExtra2());
                // Glide loads extra3 of the bean into the goods picture, which is then made
                // visible.
                Glide.with(HouseOutActivity.this).load(bean.getExtra3()).into(mGoodsImg);
                mGoodsImg.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    @Override
    public void requestHouseListSuccess(List<KeyValueBean> data) {
        KeyValueDialog dialog = new KeyValueDialog(this,data);
        dialog.setTitle("请选择仓库");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                // Choosing a warehouse leaves the region and goods choices in place.
                mHouseBean = bean;
                mHouseEdit.setText(bean.getTypeName());
            }
        });
        dialog.show();
    }

    @Override
    public void submitSuccess() {
        showToast("新增出库成功");
        // The transition animation is started right after finish so it plays as this screen
        // closes.
        finish();
        initFinishActivityAnimation();
    }

    public void cancelKeyBoard(){
        InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the root layout's window token; the binding calls this
        // when the root layout is clicked.
        inputManager.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    public void selectRegion(){
        mPresenter.requestRegionList();
    }

    public void selectGoods(){
        // Goods are listed per region, so a region must be chosen first, otherwise a toast asks
        // for it.
        if (mRegionBean == null){
            showToast("请先选择小区");
        }else {
            mPresenter.requestGoodsList(mRegionBean.getId());
        }
    }

    public void selectHouse(){
        if (mRegionBean == null){
            showToast("请先选择小区");
        }else if (mGoodsBean == null){
            showToast("请先选择物品");
        }else {
            // The warehouse list is requested by region id only, although a goods choice is still
            // required before it opens.
            mPresenter.requestHouseList(mRegionBean.getId());
        }
    }

    /**
     * Runs the same checks as initBtn in a fixed order and shows a toast for the first missing
     * item; only when every check passes does it call the presenter.
     */
    public void submit(){
        if (mRegionBean == null){
            showToast("请选择小区");
        }else if (mGoodsBean == null){
            showToast("请选择物品");
        }else if (mHouseBean == null){
            showToast("请选择仓库");
        }else if (StringUtil.isNull(mCountEdit.getText().toString())){
            showToast("请填写入库数量");
        }else if (StringUtil.isNull(mPriceEdit.getText().toString())){
            showToast("请填写提物人员");
        }else if (StringUtil.isNull(mDoEdit.getText().toString())){
            showToast("请填写经办人员");
        }else if (StringUtil.isNull(mAboutEdit.getText().toString())){
            showToast("请填写备注");
        }else {
            // The count text goes through Integer.parseInt, so it must be a plain decimal integer;
            // the arguments are goods id, warehouse id, count, handler, remark and then the price
            // text last.
            mPresenter.submit(mGoodsBean.getId(),mHouseBean.getId(),Integer.parseInt(mCountEdit.getText().toString()),
                    mDoEdit.getText().toString(),mAboutEdit.getText().toString(),mPriceEdit.getText().toString());
        }
    }
}
