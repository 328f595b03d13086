/*
 * Runs a form for recording a received parcel: six text fields with clear icons, a grid of
 * attached photos, and a submit button. onCreate restores the pending camera path, binds views,
 * pre-fills the waybill number from the intent and the handler's name and phone from the stored
 * user, then builds the photo adapter. Each text change re-checks whether all six fields are
 * filled and turns the submit button on or off. The adapter and submit share mList, which always
 * ends with an "add" entry of type 0. Camera or gallery picks, reached through permission checks,
 * come back in onActivityResult and are inserted before that entry.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.constant.Constant;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.presenter.ExpressReceivePresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IExpressReceiveView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExpressReceiveActivity extends BaseActivity<ExpressReceivePresenter, IExpressReceiveView>
        implements IExpressReceiveView{

    /**
     * Intent extra key holding the waybill number that onCreate puts into the first field.
     */
    public static final String KEY_EXPRESS_NO = "key_express_no";

    // Bound by ExpressReceiveActivity_ViewBinding
    LinearLayout mLayout;
    EditText mExpressNoEdit;
    ImageView mExpressNoImg;
    EditText mExpressNameEdit;
    ImageView mExpressNameImg;
    EditText mExpressPhoneEdit;
    ImageView mExpressPhoneImg;
    EditText mNameEdit;
    ImageView mNameImg;
    EditText mPhoneEdit;
    ImageView mPhoneImg;
    EditText mAboutEdit;
    ImageView mAboutImg;
    MyGridView mGridView;
    TextView mSubmitTxt;

    private String mExpressNo;
    /**
     * File the camera app is told to write to. It is set in shotPhoto before the camera starts and
     * read in onActivityResult. It is saved in the instance state because the activity can be
     * recreated while the camera is in front.
     */
    private String mPath;
    /**
     * Request codes that tell the two startActivityForResult callers apart in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;

    /**
     * Permission request codes matched in onRequestPermissionsResult. The camera request asks for
     * two permissions, the gallery request for one.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;


    /**
     * Backing list shared by PictureAdapter and submit. The adapter constructor adds the type-0
     * add entry, and addPicture keeps it last. For example, after two photos the list is [photo,
     * photo, add].
     */
    private List<PictureBean> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPath is restored before anything else so that a camera result arriving after recreation
        // still knows the file path.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_expross_receive);
        // Fills the view fields through ExpressReceiveActivity_ViewBinding. Every field is null
        // until this runs.
        ButterKnife.bind(this);
        initTitleBar("大件快递");

        mExpressNo = getIntent().getStringExtra(KEY_EXPRESS_NO);

        // Each field gets its own clear icon. Every text change also calls initBtn.
        initEditText(mExpressNoEdit, mExpressNoImg);
        initEditText(mExpressNameEdit, mExpressNameImg);
        initEditText(mExpressPhoneEdit, mExpressPhoneImg);
        initEditText(mNameEdit, mNameImg);
        initEditText(mPhoneEdit, mPhoneImg);
         initEditText(mAboutEdit, mAboutImg);

        // setText fires afterTextChanged, so initBtn already runs here. The cursor is placed after
        // the pre-filled number.
        mExpressNoEdit.setText(mExpressNo);
        mExpressNoEdit.setSelection(mExpressNo.length());
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getUserPhone());

        // Built last. Creating the adapter adds the add entry to mList.
        initGridView();
    }

    /**
     * The clear icon is visible only while the field is focused and not empty, and it hides on
     * blur or when the text empties. Tapping the icon clears the text, which triggers
     * afterTextChanged: that hides the icon and disables submit.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // On gaining focus with empty text the icon is left hidden, as the blur branch
                    // already hid it.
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
                if (!StringUtil.isNull(edit.getText().toString())){
                    // Non-empty text on an unfocused field leaves the icon alone, so the
                    // programmatic pre-fill in onCreate shows no icons.
                    if (edit.isFocused()){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
                    deleteImg.setVisibility(View.GONE);
                }

                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    /**
     * Submit is clickable with the normal background only when all six fields are non-empty. For
     * example, five filled fields and an empty remark give the disabled shape and no clicks.
     */
    private void initBtn(){
        if (!StringUtil.isNull(mExpressNoEdit.getText().toString())
                && !StringUtil.isNull(mExpressNameEdit.getText().toString())
                 && !StringUtil.isNull(mExpressPhoneEdit.getText().toString())
                && !StringUtil.isNull(mNameEdit.getText().toString())
                && !StringUtil.isNull(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mAboutEdit.getText().toString())){
            mSubmitTxt.setClickable(true);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
        }else {
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }
    }

    /**
     * Created in initGridView. onActivityResult adds returned photos through it.
     */
    private PictureAdapter adapter;
    private void initGridView(){
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    @Override
    protected Class<ExpressReceivePresenter> getPresenterClass() {
        return ExpressReceivePresenter.class;
    }

    @Override
    protected Class<IExpressReceiveView> getViewClass() {
        return IExpressReceiveView.class;
    }

    /**
     * Called by the binding when submit_txt is clicked. It checks the fields in the same order as
     * initBtn, shows a message naming the first empty one and stops. Only a fully filled form
     * reaches the presenter.
     */
    public void submit(){
        if(StringUtil.isNull(mExpressNoEdit.getText().toString())){
            showToast("请输入运单号码");
            return;
        }
        if(StringUtil.isNull(mExpressNameEdit.getText().toString())){
            showToast("请输入收件人姓名");
            return;
        }
        if(StringUtil.isNull(mExpressPhoneEdit.getText().toString())){
            showToast("请输入收件人人手机号码");
            return;
        }
        if(StringUtil.isNull(mNameEdit.getText().toString())){
            showToast("请输入处理人姓名");
            return;
        }
        if(StringUtil.isNull(mPhoneEdit.getText().toString())){
            showToast("请输入处理人手机号码");
            return;
        }
         if(StringUtil.isNull(mAboutEdit.getText().toString())){
            showToast("请填写备注");
            return;
        }

        // mList is passed as it is, including the trailing add entry.
        mPresenter.submit(mList, mExpressNoEdit.getText().toString(), mExpressNameEdit.getText()
                .toString(), mExpressPhoneEdit.getText().toString(), mNameEdit.getText().toString()
                , mPhoneEdit.getText().toString(), mAboutEdit.getText().toString());
    }

    /**
     * Called by the binding when the root layout is tapped. It hides the soft keyboard for that
     * layout's window.
     */
    public void cancelKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: decodes the chosen content URI to a bitmap and re-encodes it as a
        // quality-100 JPEG under SDCARD_PATH, so every photo is a local file path. Any IOException
        // shows a message and adds nothing.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK){
            File f = new File(Constant.SDCARD_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The name comes from the current millisecond time, so photos saved at different
            // moments don't overwrite each other.
            String fileName = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
            Uri uri = data.getData();

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                FileOutputStream out = new FileOutputStream(new File(fileName));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }

                PictureBean bean = new PictureBean();
                bean.setType(1);
                bean.setPath(fileName);
                adapter.addPicture(bean);

            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
            }
        }else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK){
            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);
            adapter.addPicture(bean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Camera needs both grants before shotPhoto runs. Otherwise a no-permission message is
        // shown. This branch returns without calling super.
        if (requestCode == PERMISSION_CAMERA){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                shotPhoto();
            }else {
                showToast(getString(R.string.no_permission));
            }
            return;
        }else if (requestCode == PERMISSION_GALLERY){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                selectPhotoFromGallery();
            }else {
                showToast(getString(R.string.no_permission));
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Prepares the directory and a timestamped target file and stores its path in mPath before
     * launching. The result intent does not carry the path back. EXTRA_OUTPUT tells the camera app
     * where to write the full image.
     */
    private void shotPhoto() {
        File f = new File(Constant.SDCARD_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        String fileName = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(fileName));
        mPath = fileName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    /**
     * Opens any image picker via ACTION_GET_CONTENT. The chosen URI comes back in onActivityResult
     * under REQUEST_CODE_GALLERY.
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void submitSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Renders mList in two view types: 0 is the add button and 1 is a photo with a delete icon.
     * The constructor appends the add entry, so one instance per activity keeps exactly one add
     * entry.
     */
    class PictureAdapter extends BaseAdapter{

        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean){
            // Inserting at size-1 keeps the add entry last. For example, [add] becomes [photo,
            // add], and the next photo goes in at index 1, giving [photo, photo, add].
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns (0 and 1) so the list recycles views
            // only within the same type.
            return 2;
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
            // New rows inflate the layout for their type and store the holder in the tag. Recycled
            // rows reuse the tag's holder, which matches the type because of getItemViewType. Both
            // paths rebind the listeners for the current position.
            if (convertView == null){
                if (getItemViewType(position) == 0){//添加按钮
                    convertView = LayoutInflater.from(ExpressReceiveActivity.this).inflate(R.layout
                            .view_pic_add, null);
                    AddHolder holder = new AddHolder(convertView);
                    convertView.setTag(holder);

                    initAddItem(holder, position);
                }else { //图片
                    convertView = LayoutInflater.from(ExpressReceiveActivity.this).inflate(R.layout
                            .view_pic, null);
                    PicHolder holder = new PicHolder(convertView);
                    convertView.setTag(holder);

                    initItem(holder, position);
                }
            }else {
                if (getItemViewType(position) == 0){//添加按钮
                    AddHolder holder = (AddHolder) convertView.getTag();
                    initAddItem(holder, position);
                }else { //图片
                    PicHolder holder = (PicHolder) convertView.getTag();
                    initItem(holder, position);
                }
            }
            return convertView;
        }

        /**
         * Tapping the add button opens CameraDialog. "Shoot" needs CAMERA and
         * WRITE_EXTERNAL_STORAGE; if either is missing, both are requested and the flow continues
         * in onRequestPermissionsResult. The dialog is dismissed either way.
         */
        private void initAddItem(AddHolder holder, int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CameraDialog dialog = new CameraDialog(ExpressReceiveActivity.this);
                    dialog.setListener(new CameraDialog.ShotHeadIconListener() {
                        @Override
                        public void onShot() {
                            boolean hasCameraPermission = ContextCompat.checkSelfPermission
                                    (ExpressReceiveActivity.this, Manifest.permission
                                            .CAMERA) == PackageManager.PERMISSION_GRANTED;
                            boolean hasPermission = ContextCompat.checkSelfPermission
                                    (ExpressReceiveActivity.this, Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE) == PackageManager
                                    .PERMISSION_GRANTED;
                            if (hasCameraPermission && hasPermission){//如果有权限
                                shotPhoto();
                            }else {
                                ActivityCompat.requestPermissions(ExpressReceiveActivity.this,
                                        new String[]{Manifest.permission.CAMERA, Manifest
                                                .permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_CAMERA);
                            }
                            dialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            // The gallery path needs only the storage permission.
                            boolean hasPermission = ContextCompat.checkSelfPermission(
                                    ExpressReceiveActivity.this, Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED;
                            if (hasPermission){
                                selectPhotoFromGallery();
                            }else {
                                ActivityCompat.requestPermissions(ExpressReceiveActivity.this,
                                        new String[]{Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_GALLERY);
                            }

                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * Glide loads the stored file path into the thumbnail. The delete listener removes the
         * entry at the position bound for this row, then refreshes the grid, which rebinds every
         * row's listener to its new position.
         */
        private void initItem(PicHolder holder, final int position) {
            Glide.with(ExpressReceiveActivity.this).load(mList.get(position).getPath()).fitCenter().into(holder.picImg);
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
     * Views of a photo row, looked up once at inflation and reused through the view tag.
     */
    class PicHolder{
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View view) {
            this.picImg = (ImageView) view.findViewById(R.id.img);
            this.deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * The single image view of the add row.
     */
    class AddHolder{
        public ImageView picAddImg;

        public AddHolder(View view) {
            this.picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }
}
