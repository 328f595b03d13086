/*
 * Shows one inspection record, fetched by id, and lets the user fill it in and send it back: pick
 * one choice in each option group, rate it from 1 to 5 stars, type a suggestion and attach photos.
 * onCreate reads the type and id extras and asks the presenter for either quality or device
 * detail. The presenter calls back initUI, which parses the record's JSON into optionList and
 * builds a radio-style row for each choice. Photos collect in mList through PictureAdapter, which
 * keeps an add tile in last place; the camera and gallery flows pass through permission checks and
 * end in onActivityResult. onSubmit turns optionList into JSON with getJSONString and hands it,
 * with mList, the id, the score and the suggestion, to the presenter, whose success callback
 * closes the screen with RESULT_OK.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.constant.Constant;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.model.bean.QualityDetailBean;
import com.mellarex.shexiangproperty.model.bean.QualityDetailOptionBean;
import com.mellarex.shexiangproperty.presenter.QualityDetailPresenter;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IQualityDetailView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseActivity gets the presenter and view types from getPresenterClass and getViewClass and
 * supplies mPresenter. Implementing IQualityDetailView lets the presenter call initUI and
 * submitSuccess back on this screen.
 */
public class QualityDetailActivity extends BaseActivity<QualityDetailPresenter, IQualityDetailView> implements IQualityDetailView {

    /**
     * Intent extra keys read in onCreate. KEY_TYPE should hold TYPE_QUALITY or TYPE_DEVICE, and
     * KEY_ID holds the record id.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ID = "key_id";
    /**
     * Request codes for runtime permission prompts, matched in onRequestPermissionsResult. They
     * arrive in a different callback from the activity result codes below, so the two sets never
     * mix.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;
    /**
     * Picks which presenter request and submit calls are used. Any other type value loads nothing
     * and submits nothing.
     */
    public static final int TYPE_QUALITY = 1;
    public static final int TYPE_DEVICE = 2;

    @BindView(R.id.layout_root)
    LinearLayout mRootLayout;
    @BindView(R.id.base_layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.img_empty)
    ImageView mEmptyImg;
    @BindView(R.id.title)
    TextView mTitleTxt;
    @BindView(R.id.building)
    TextView mBuildingTxt;
    @BindView(R.id.location)
    TextView mLocationTxt;
    @BindView(R.id.time)
    TextView mTimeTxt;
    @BindView(R.id.type)
    TextView mTypeTxt;
    @BindView(R.id.name)
    TextView mNameTxt;
    @BindView(R.id.user_name)
    TextView mUserNameTxt;
    @BindView(R.id.region)
    TextView mRegionTxt;
    @BindView(R.id.layout_options)
    LinearLayout mOptionLayout;
    @BindView(R.id.grid)
    GridView mGridView;
    @BindView(R.id.suggest)
    EditText mSuggestEdit;
    @BindView(R.id.img1)
    ImageView mImg1;
    @BindView(R.id.img2)
    ImageView mImg2;
    @BindView(R.id.img3)
    ImageView mImg3;
    @BindView(R.id.img4)
    ImageView mImg4;
    @BindView(R.id.img5)
    ImageView mImg5;
    @BindView(R.id.submit)
    TextView mSubmitTxt;

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;

    private PictureAdapter adapter;
    /**
     * Path the camera app is told to write to. It is set before the camera launches and saved in
     * onSaveInstanceState, so a recreated activity still knows where the photo went when the
     * result comes back.
     */
    private String mPath;
    /**
     * Stays -1 when the launching intent carries no id.
     */
    private int mId;
    private int mType = TYPE_QUALITY;

    /**
     * Option groups parsed in initUI. Each Option also keeps its own ImageView and TextView, so
     * click handlers can restyle the whole group, and getJSONString reads the checked flags from
     * here.
     */
    private List<QualityDetailOptionBean> optionList = new ArrayList<>();

    /**
     * Backing list for the picture grid, shared by the adapter and onSubmit. It holds the TYPE_ADD
     * tile as its last entry and is passed to the presenter unchanged.
     */
    private List<PictureBean> mList = new ArrayList<>();

    /**
     * Star rating from 1 to 5; each star handler sets it to that star's position.
     */
    private int mScore = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path before anything else, so a camera result delivered after
        // recreation can find the file.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_quality_detail);
        ButterKnife.bind(this);

        initTitleBar("巡检详情");
        // Creating the adapter appends the add tile to mList, so the grid shows it before any data
        // arrives.
        initGridView();

        // A missing type extra defaults to TYPE_QUALITY.
        mType = getIntent().getIntExtra(KEY_TYPE , TYPE_QUALITY);
        mId = getIntent().getIntExtra(KEY_ID , -1);
        if (mType == TYPE_QUALITY){
            mPresenter.requestQualityDetail(mId);
        } else if (mType == TYPE_DEVICE){
            mPresenter.requestDeviceDetail(mId);
        }

        // Submit starts out enabled, whether or not a suggestion has been typed.
        mSubmitTxt.setClickable(true);
        mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);

    }

    private void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    /**
     * Watches the suggestion field: while StringUtil.isNull reports text, submit is clickable with
     * the normal background; otherwise it is disabled and shown in the unable style.
     */
    private void initEdit() {
        mSuggestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(mSuggestEdit.getText().toString())){
                    mSubmitTxt.setClickable(true);
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
                } else {
                    mSubmitTxt.setClickable(false);
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
                }
            }
        });
    }

    @Override
    protected Class<QualityDetailPresenter> getPresenterClass() {
        return QualityDetailPresenter.class;
    }

    @Override
    protected Class<IQualityDetailView> getViewClass() {
        return IQualityDetailView.class;
    }

    /**
     * Called by the presenter with the loaded record. It swaps the empty image for the content
     * layout and fills each label with a fixed caption plus the bean's value; the user line joins
     * the logged-in user's true name from AppInfo with the phone from the bean.
     */
    @Override
    public void initUI(QualityDetailBean qualityDetailBean) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        mTitleTxt.setText("巡检标题：" + qualityDetailBean.getTitle());
        mBuildingTxt.setText("楼宇楼层：" + qualityDetailBean.getBuilding());
        mLocationTxt.setText("巡检位置：" + qualityDetailBean.getLocation());
        mTimeTxt.setText("巡检周期：" + qualityDetailBean.getTime());
        mTypeTxt.setText("设备类型：" + qualityDetailBean.getType());
        mNameTxt.setText("设备名称：" + qualityDetailBean.getName());
        mUserNameTxt.setText(AppInfo.getUserBean(this).getTrueName() + "，" + qualityDetailBean.getUserPone());
        mRegionTxt.setText("示例社区");

        try {
            // Expects an array of objects, each with a "title" and an "option" array whose entries
            // carry a "value". Parsing fills optionList completely before any views are built.
            JSONArray jsonArray = new JSONArray(qualityDetailBean.getJsonString());
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                QualityDetailOptionBean bean = new QualityDetailOptionBean();
                bean.setTitle(jsonObject.optString("title"));

                List<QualityDetailOptionBean.Option> list = new ArrayList<>();
                JSONArray optionArray = jsonObject.optJSONArray("option");
                for (int j = 0; j < optionArray.length(); j++){
                    JSONObject optionObj = optionArray.getJSONObject(j);
                    QualityDetailOptionBean.Option option = new QualityDetailOptionBean.Option();
                    option.setName(optionObj.optString("value"));
                    // The first choice in each group starts selected. For choices A, B and C the
                    // flags come out 1, 0, 0.
                    if (j == 0){
                        option.setIsChecked(1);
                    } else {
                        option.setIsChecked(0);
                    }
                    list.add(option);
                }
                bean.setOptionList(list);
                optionList.add(bean);
            }

            // Second pass: one view_quality_options block per group, with one view_option row per
            // choice inside it.
            for (int i = 0; i < optionList.size(); i++) {
                final QualityDetailOptionBean options = optionList.get(i);
                View layoutView = LayoutInflater.from(this).inflate(R.layout.view_quality_options, null);
                TextView title = (TextView) layoutView.findViewById(R.id.title);
                final LinearLayout options_layout = (LinearLayout) layoutView.findViewById(R.id.layout);
                title.setText(options.getTitle());

                for (int j = 0; j < options.getOptionList().size(); j++) {
                    final QualityDetailOptionBean.Option option = options.getOptionList().get(j);
                    View optionView = LayoutInflater.from(this).inflate(R.layout.view_option, null);
                    // The row's views are stored on the Option, so a click on any row in the group
                    // can restyle every row in it.
                    option.setImg((ImageView) optionView.findViewById(R.id.radio_img));
                    option.setTxt((TextView) optionView.findViewById(R.id.value));
                    // Checked rows get the filled radio icon and the theme color; unchecked rows
                    // get the empty icon and the secondary text color.
                    if (option.getIsChecked() == 1) {
                        option.getImg().setImageResource(R.mipmap.icon_radio1);
                        option.getTxt().setText(option.getName());
                        option.getTxt().setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                    } else {
                        option.getImg().setImageResource(R.mipmap.icon_radio2);
                        option.getTxt().setText(option.getName());
                        option.getTxt().setTextColor(ContextCompat.getColor(this, R.color.color_txt_3));
                    }
                    // Copies the loop index into a final local so the click listener can capture
                    // the row's own position.
                    final int finalJ = j;
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice within one group. Clicking the second of three rows
                            // sets the flags to 0, 1, 0 and updates icons and colors to match;
                            // clicking the row already checked just reapplies the same state.
                            List<QualityDetailOptionBean.Option> list = options.getOptionList();
                            for (int k=0;k<list.size();k++){
                                QualityDetailOptionBean.Option optionChenged = list.get(k);
                                if (k == finalJ){
                                    optionChenged.getImg().setImageResource(R.mipmap.icon_radio1);
                                    optionChenged.getTxt().setText(optionChenged.getName());
                                    optionChenged.getTxt().setTextColor(ContextCompat.getColor(QualityDetailActivity.this, R.color.color_theme));
                                    optionChenged.setIsChecked(1);
                                } else {
                                    optionChenged.getImg().setImageResource(R.mipmap.icon_radio2);
                                    optionChenged.getTxt().setText(optionChenged.getName());
                                    optionChenged.getTxt().setTextColor(ContextCompat.getColor(QualityDetailActivity.this, R.color.color_txt_3));
                                    optionChenged.setIsChecked(0);
                                }
                            }
                        }
                    });

                    options_layout.addView(optionView);
                }
                mOptionLayout.addView(layoutView);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void submitSuccess() {
        // RESULT_OK tells the launching screen the submission went through. The exit animation is
        // applied after finish.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps mPath across recreation, since the camera app may run while this activity is
        // destroyed.
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pick: the chosen URI is decoded to a Bitmap and re-encoded as a JPEG at quality
        // 100 into a file under Constant.SDCARD_PATH, so every picture in mList is a local file
        // path. Results other than RESULT_OK add nothing.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            File appDir = new File(Constant.SDCARD_PATH);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The file name is the current millisecond count plus ".jpg", which keeps
                // successive saves apart.
                String fileName = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fOut = new FileOutputStream(new File(fileName));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                PictureBean bean = new PictureBean();
                bean.setType(PictureAdapter.TYPE_IMG);
                bean.setPath(fileName);
                adapter.addPicture(bean);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            PictureBean bean = new PictureBean();
            bean.setType(PictureAdapter.TYPE_IMG);
            bean.setPath(mPath);
            adapter.addPicture(bean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera flow asked for CAMERA and WRITE_EXTERNAL_STORAGE in that order, and both must
        // be granted. The early return skips the super call for this code only.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
            return;
        } else if (requestCode == PERMISSION_GALLERY) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhotoFromGallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Makes sure the folder exists, picks a millisecond-named target file and records it in mPath
     * before launching the camera. EXTRA_OUTPUT tells the camera app to write the full image to
     * that file instead of returning a thumbnail.
     */
    private void shotPhoto() {
        File appDir = new File(Constant.SDCARD_PATH);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = Uri.fromFile(new File(fileName));
        mPath = fileName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Opens any app that can supply an image through ACTION_GET_CONTENT; the chosen URI comes back
     * in onActivityResult.
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Star n and every star before it get icon_stars2, the rest get icon_stars, and mScore becomes
     * n. Star 1 gives one filled star and a score of 1, and the four handlers below follow the
     * same pattern.
     */
    @OnClick(R.id.img1)
    public void stars1(){
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars);
        mImg3.setImageResource(R.mipmap.icon_stars);
        mImg4.setImageResource(R.mipmap.icon_stars);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 1;
    }

    @OnClick(R.id.img2)
    public void stars2(){
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars);
        mImg4.setImageResource(R.mipmap.icon_stars);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 2;
    }

    @OnClick(R.id.img3)
    public void stars3(){
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars2);
        mImg4.setImageResource(R.mipmap.icon_stars);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 3;
    }

    @OnClick(R.id.img4)
    public void stars4(){
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars2);
        mImg4.setImageResource(R.mipmap.icon_stars2);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 4;
    }

    @OnClick(R.id.img5)
    public void stars5(){
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars2);
        mImg4.setImageResource(R.mipmap.icon_stars2);
        mImg5.setImageResource(R.mipmap.icon_stars2);
        mScore = 5;
    }

    /**
     * A tap on the root layout hides the soft keyboard.
     */
    @OnClick(R.id.layout_root)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootLayout.getWindowToken(), 0);
    }

    /**
     * getJSONString runs twice, once for the log and once for the request; nothing changes
     * optionList in between, so both give the same text. A JSONException is printed and nothing is
     * submitted. A type other than the two known ones sends nothing.
     */
    @OnClick(R.id.submit)
    public void onSubmit() {
        try {
            LogUtil.logD(getJSONString());
            if (mType == TYPE_QUALITY) {
                mPresenter.submitQualityContent(mList, mId, getJSONString(), mScore  ,mSuggestEdit.getText().toString());
            } else if (mType == TYPE_DEVICE){
                mPresenter.submitDeviceContent(mList, mId, getJSONString(), mScore,mSuggestEdit.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the parsed structure, adding each choice's checked flag. A group T with choices A
     * (checked) and B gives
     * [{"title":"T","option":[{"value":"A","ischecked":1},{"value":"B","ischecked":0}]}].
     */
    public String getJSONString() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (QualityDetailOptionBean optionBean : optionList){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title" , optionBean.getTitle());
            JSONArray optionArray = new JSONArray();
            for (QualityDetailOptionBean.Option option : optionBean.getOptionList()){
                JSONObject optionObj = new JSONObject();
                optionObj.put("value" , option.getName());
                optionObj.put("ischecked" , option.getIsChecked());
                optionArray.put(optionObj);
            }
            jsonObject.put("option", optionArray);
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    /**
     * Inner adapter over the activity's mList with two row kinds: a TYPE_ADD tile that opens the
     * photo picker dialog and TYPE_IMG tiles that show a picture with a delete button.
     */
    class PictureAdapter extends BaseAdapter {

        public static final int TYPE_ADD = 0;
        public static final int TYPE_IMG = 1;

        /**
         * Appends the add tile. It is built once, in initGridView, so mList starts with exactly
         * one TYPE_ADD entry.
         */
        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(TYPE_ADD);
            mList.add(bean);
        }

        /**
         * Inserting at size - 1 keeps the add tile last. For [img, add], size is 2, so the new
         * picture goes in at index 1, giving [img, new, add].
         */
        public void addPicture(PictureBean bean) {
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        /**
         * getItemViewType returns the bean's type directly, so TYPE_ADD 0 and TYPE_IMG 1 must stay
         * the only types and stay below this count.
         */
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

        /**
         * New rows inflate the layout for their type and keep a holder in the tag. A recycled
         * convertView always comes from the same view type, so the tag cast matches. Listeners are
         * bound again on every call, so each row works with its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                if (getItemViewType(position) == TYPE_ADD) {
                    view = LayoutInflater.from(QualityDetailActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder addHolder = new AddHolder(view);
                    view.setTag(addHolder);
                    initAddItem(addHolder, position);
                } else {
                    view = LayoutInflater.from(QualityDetailActivity.this).inflate(R.layout.view_pic, null);
                    PicHolder picHolder = new PicHolder(view);
                    view.setTag(picHolder);
                    initItem(picHolder, position);
                }
            } else {
                if (getItemViewType(position) == TYPE_ADD) {
                    AddHolder addHolder = (AddHolder) convertView.getTag();
                    initAddItem(addHolder, position);
                } else {
                    PicHolder picHolder = (PicHolder) convertView.getTag();
                    initItem(picHolder, position);
                }
                view = convertView;
            }
            return view;
        }

        /**
         * The add tile opens CameraDialog. Each choice checks the permissions it needs and either
         * starts the camera or gallery at once or asks for them; when asked,
         * onRequestPermissionsResult resumes the flow. The dialog is cancelled in both cases.
         */
        private void initAddItem(AddHolder addHolder, final int position) {
            addHolder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CameraDialog cameraDialog = new CameraDialog(QualityDetailActivity.this);
                    cameraDialog.setListener(new CameraDialog.ShotHeadIconListener() {
                        @Override
                        public void onShot() {
                            boolean mHasCamera = ContextCompat.checkSelfPermission(QualityDetailActivity.this, Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED;
                            boolean mHasWritePermission = ContextCompat.checkSelfPermission(QualityDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED;
                            if (mHasCamera && mHasWritePermission) {
                                shotPhoto();
                            } else {
                                ActivityCompat.requestPermissions(QualityDetailActivity.this,
                                        new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_CAMERA);
                            }
                            cameraDialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            boolean mHasWritePermission = ContextCompat.checkSelfPermission(QualityDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED;
                            if (mHasWritePermission) {
                                selectPhotoFromGallery();
                            } else {
                                ActivityCompat.requestPermissions(QualityDetailActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_GALLERY);
                            }
                            cameraDialog.cancel();
                        }
                    });
                    cameraDialog.show();
                }
            });
        }

        /**
         * Glide loads the local file path, scaled with fitCenter. Delete removes the entry at the
         * row's position and refreshes the grid.
         */
        private void initItem(PicHolder holder, final int position) {
            Glide.with(QualityDetailActivity.this)
                    .load(mList.get(position).getPath())
                    .fitCenter()
                    .into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holder for the add tile's single image view, stored in the row's tag.
     */
    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Holder for a picture row's image and its delete button, stored in the row's tag.
     */
    class PicHolder {
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }
}
