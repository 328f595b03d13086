/*
 * Drives a form that records goods put into a house. The user picks a region, then goods within
 * that region, then a house, each from a KeyValueDialog that the presenter's list callbacks fill;
 * the user also types count, price, handler and remark. The three chosen KeyValueBean fields and
 * the four typed fields decide whether submit is enabled, through initBtn, which every text
 * watcher and every dialog pick calls. Picks must go in order: the goods and house lists are
 * requested only once a region is chosen, and choosing a region again clears the goods and house
 * picks. submit re-checks everything before it passes ids and texts to the presenter.
 */
package com.mellarex.shexiangproperty.activity;

import android.app.Activity;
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
import com.mellarex.shexiangproperty.presenter.HouseInPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IHouseInView;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.util.List;

public class HouseInActivity extends BaseActivity<HouseInPresenter, IHouseInView> implements IHouseInView {

    /**
     * Assigned by HouseInActivity_ViewBinding and set back to null by its unbind.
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
     * Choices made through the dialogs, where null means not chosen yet. submit sends their ids,
     * so the matching edits only show the chosen names.
     */
    private KeyValueBean mRegionBean;
    private KeyValueBean mGoodsBean;
    private KeyValueBean mHouseBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_in);
        ButterKnife.bind(this);
        initTitleBar("新增入库");

        // Gives every edit the same clear-icon behaviour and lets its watcher re-evaluate the
        // submit button.
        initEditText(mRegionEdit,mRegionDeleteImg);
        initEditText(mNameEdit,mNameDeleteImg);
        initEditText(mNoEdit,mNoDeleteImg);
        initEditText(mTypeEdit,mTypeDeleteImg);
        initEditText(mHouseEdit,mHouseDeleteImg);
        initEditText(mCountEdit,mCountDeleteImg);
        initEditText(mPriceEdit,mPriceDeleteImg);
        initEditText(mDoEdit,mDoDeleteImg);
        initEditText(mAboutEdit,mAboutDeleteImg);

        // This runs after the watchers are registered, so it fires mDoEdit's afterTextChanged.
        // That calls initBtn, which finds no region chosen and leaves submit disabled from the
        // start.
        mDoEdit.setText(AppInfo.getUserBean(this).getTrueName());
    }

    private void initEditText(final EditText edit, final ImageView deleteImg) {
        // The clear icon shows only while the edit has focus and holds text; losing focus always
        // hides it.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(!StringUtil.isNull(edit.getText().toString())) {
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
                // Empty text hides the icon whether or not the edit has focus. Non-empty text
                // shows the icon only when the edit has focus, so a setText from a dialog pick on
                // an unfocused edit leaves it hidden.
                if(!StringUtil.isNull(edit.getText().toString())) {
                    if(edit.isFocused()){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Any change in any of the nine edits re-evaluates the submit button.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through setText runs the watcher above, which hides the icon and calls
                // initBtn.
                edit.setText("");
            }
        });
    }

    /**
     * Enables submit only when all three beans are set and count, price, handler and remark are
     * non-empty according to StringUtil.isNull. Example: region, goods and house are chosen, count
     * is "5", price is "2", handler is filled and remark is empty, so submit stays disabled.
     */
    private void initBtn() {
        if(mRegionBean==null||mGoodsBean==null||mHouseBean==null||
                StringUtil.isNull(mCountEdit.getText().toString())||
                StringUtil.isNull(mPriceEdit.getText().toString())||
                StringUtil.isNull(mDoEdit.getText().toString())||
                StringUtil.isNull(mAboutEdit.getText().toString())){
            // With clickable off, taps on the view no longer reach its click listener; the
            // drawable is only the visual cue.
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }else {
            mSubmitTxt.setClickable(true);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
        }

    }

    @Override
    protected Class<HouseInPresenter> getPresenterClass() {
        return HouseInPresenter.class;
    }

    @Override
    protected Class<IHouseInView> getViewClass() {
        return IHouseInView.class;
    }

    @Override
    public void requestRegionListSuccess(List<KeyValueBean> beanList) {
        KeyValueDialog dialog = new KeyValueDialog(this, beanList);
        dialog.setTitle("请选择小区");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                // Goods and house lists are both fetched by region id, so a new region drops both
                // picks. The setText calls fire the watchers, and the final initBtn sees null
                // beans and disables submit.
                mRegionEdit.setText(bean.getTypeName());
                mRegionBean=bean;
                mGoodsBean=null;
                mHouseBean=null;
                mNameEdit.setText("");
                mNoEdit.setText("");
                mTypeEdit.setText("");
                mGoodsImg.setVisibility(View.GONE);
                mHouseEdit.setText("");
                initBtn();
            }
        });
        dialog.show();
    }

    @Override
    public void requestGoodsListSuccess(List<KeyValueBean> beanList) {
        KeyValueDialog dialog = new KeyValueDialog(this, beanList);
        dialog.setTitle("请选择物品");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                // extra1 and extra2 fill the number and type edits, and Glide loads extra3 into
                // mGoodsImg. The image is shown only after a goods pick and is hidden again on a
                // region change.
                mNameEdit.setText(bean.getTypeName());
                mNoEdit.setText(bean.getExtra1());
                mTypeEdit.setText(bean.getExtra2());
                Glide.with(HouseInActivity.this).load(bean.getExtra3()).into(mGoodsImg);
                mGoodsImg.setVisibility(View.VISIBLE);
                // Changing goods does not clear mHouseBean, so an earlier house choice stays.
                mGoodsBean=bean;
                initBtn();
            }
        });
        dialog.show();
    }

    @Override
    public void requestHouseListSuccess(List<KeyValueBean> beanList) {
        KeyValueDialog dialog = new KeyValueDialog(this, beanList);
        dialog.setTitle("请选择仓库");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mHouseEdit.setText(bean.getTypeName());
                mHouseBean=bean;
                initBtn();
            }
        });
        dialog.show();
    }

    @Override
    public void submitSuccess() {
        showToast("新增入库成功");
        this.finish();
        initFinishActivityAnimation();
    }

    /**
     * Runs on a click of the outer layout and hides the soft keyboard using mLayout's window
     * token.
     */
    public void cancelKeyBoard(){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    public void selectRegion(){
        mPresenter.requestRegionList();
    }

    /**
     * The goods list is requested by region id, so without a region only a toast is shown.
     */
    public void selectGoods(){
        if(mRegionBean==null){
            showToast("请先选择小区");
        }else {
            mPresenter.requestGoodsList(mRegionBean.getId());
        }
    }

    /**
     * Needs both region and goods picks, although only the region id is sent.
     */
    public void selectHouse(){
        if(mRegionBean==null){
            showToast("请先选择小区");
        }else if(mGoodsBean==null){
            showToast("请先选择物品");
        }else {
            mPresenter.requestHouseList(mRegionBean.getId());
        }
    }

    /**
     * Checks the same conditions as initBtn one at a time, in form order, so the first missing
     * item gets its own toast.
     */
    public void submit(){
        if(mRegionBean==null){
            showToast("请选择小区");
            return;
        }

        if(mGoodsBean==null){
            showToast("请选择物品");
            return;
        }

        if(mHouseBean==null){
            showToast("请选择仓库");
            return;
        }

        if(StringUtil.isNull(mCountEdit.getText().toString())){
            showToast("请填写入库数量");
            return;
        }

        if(StringUtil.isNull(mPriceEdit.getText().toString())){
            showToast("请填写入库价格");
            return;
        }

        if(StringUtil.isNull(mDoEdit.getText().toString())){
            showToast("请填写经办人员");
            return;
        }

        if(StringUtil.isNull(mAboutEdit.getText().toString())){
            showToast("请填写备注");
            return;
        }

        // Count is parsed to an int while price is sent as the raw string. The ids come from the
        // beans, not from the visible text.
        mPresenter.submit(mGoodsBean.getId(),mHouseBean.getId(),
                Integer.parseInt(mCountEdit.getText().toString()),
                mDoEdit.getText().toString(),mAboutEdit.getText().toString(),
                mPriceEdit.getText().toString());
    }
}
