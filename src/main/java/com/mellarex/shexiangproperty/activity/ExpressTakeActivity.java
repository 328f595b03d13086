/*
 * Shows a stored parcel record looked up by a scanned code and lets the user confirm pickup.
 * onCreate reads the code and asks the presenter for details. The presenter answers through
 * initUI, which swaps the empty placeholder for the form, fills the fields and builds tappable
 * thumbnails. Each thumbnail opens ShowPicListActivity at its index. take asks for confirmation
 * before calling the presenter, and takeSuccess closes the screen.
 */
package com.mellarex.shexiangproperty.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.base.ShowPicListActivity;
import com.mellarex.shexiangproperty.model.bean.ExpressDetailBean;
import com.mellarex.shexiangproperty.presenter.ExpressTakePresenter;
import com.mellarex.shexiangproperty.view.IExpressTakeView;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;

import java.util.ArrayList;

public class ExpressTakeActivity extends BaseActivity<ExpressTakePresenter, IExpressTakeView>
        implements IExpressTakeView{

    /**
     * Intent key for the scanned code. The code is both the lookup key and the waybill number
     * shown.
     */
    public static final String KEY_CODE = "key_code";

    @BindView(R.id.base_layout)
    LinearLayout  mBaseLayout;
    @BindView(R.id.empty_img) ImageView mEmptyImg;
    @BindView(R.id.express_no_edit) EditText mExpressNoEdit;
    @BindView(R.id.express_name_edit) EditText mExpressNameEdit;
    @BindView(R.id.express_phone_edit)
    EditText mExpressPhoneEdit;
    @BindView(R.id.name_edit) EditText mNameEdit;
    @BindView(R.id.phone_edit) EditText mPhoneEdit;
    @BindView(R.id.about_edit)
    EditText mAboutEdit;
    @BindView(R.id.pic_layout) GridLayout mPicLayout;

    /**
     * Shared by requestDetail, take and initUI.
     */
    private String qrCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_take);
        ButterKnife.bind(this);
        initTitleBar("大件快递");

        qrCode = getIntent().getStringExtra(KEY_CODE);

        // Runs after ButterKnife.bind because the presenter's reply writes into the bound views.
        mPresenter.requestDetail(qrCode);

    }

    @Override
    protected Class<ExpressTakePresenter> getPresenterClass() {
        return ExpressTakePresenter.class;
    }

    @Override
    protected Class<IExpressTakeView> getViewClass() {
        return IExpressTakeView.class;
    }

    /**
     * Clicking take_txt only opens a confirm dialog. The presenter is called on OK, and cancel
     * does nothing.
     */
    @OnClick(R.id.take_txt) public void take(){
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确认取件？");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                mPresenter.take(qrCode);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void takeSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    @Override
    public void initUI(final ExpressDetailBean bean) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        // The waybill field shows the scanned code rather than a field from the bean.
        mExpressNoEdit.setText(qrCode);
        mExpressNameEdit.setText(bean.getExpressName());
        mExpressPhoneEdit.setText(bean.getExpressPhone());
        mNameEdit.setText(bean.getName());
        mPhoneEdit.setText(bean.getPhone());
         mAboutEdit.setText(bean.getAbout());

        // Clears earlier thumbnails so a repeated initUI call does not append duplicates.
        mPicLayout.removeAllViews();
        for (int i = 0; i < bean.getPicList().size(); i++) {
            String picPath = bean.getPicList().get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_item_img, null);

            ImageView img = (ImageView) view.findViewById(R.id.img);
            Glide.with(this).load(picPath).into(img);
            mPicLayout.addView(view);

            // A final copy of the loop index for the click listener. For example, the third
            // thumbnail sends key_index 2.
            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExpressTakeActivity.this, ShowPicListActivity.class);
                    // The viewer gets the whole list plus the tapped index so it can page from
                    // that picture.
                    intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) bean.getPicList());
                    intent.putExtra("key_index", finalI);
                    // Scene transitions exist from API 21 onward. "shareName" is the
                    // shared-element name the opened screen must match. Older devices get a plain
                    // start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation
                                (ExpressTakeActivity.this, v, "shareName").toBundle());
                    }else {
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
