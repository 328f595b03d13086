/*
 * Screen for filing a repair or complaint work order: the intent's KEY_TYPE picks the title and
 * the category code sent to the presenter (2 for repair, 1 for complaint). The region and type
 * fields are filled by picking from KeyValueDialog lists that the presenter delivers through the
 * two request success callbacks; these also keep the chosen beans whose ids submit sends. Photos
 * come from the camera or gallery after a runtime permission check, are saved as JPEG files under
 * Constant.SDCARD_PATH and are added to mList, which PictureAdapter shows in a grid ending with an
 * add tile. One shared TextWatcher enables submit only while all four fields are non-empty, and
 * submit checks them again before calling the presenter.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.constant.Constant;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.presenter.RepairPublishPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IRepairPublishView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修工单发布
 */
public class RepairPublishActivity extends BaseActivity<RepairPublishPresenter, IRepairPublishView> implements IRepairPublishView {
    /**
     * These are KEY_TYPE values only; the category codes sent to the presenter differ (repair
     * sends 2, complaint sends 1).
     */
    public static final int VALUE_REPAIR = 0;  //报修
    public static final int VALUE_ADVICE = 1;  //投诉
    public static final String KEY_TYPE = "key_type";

    /**
     * Assigned by RepairPublishActivity_ViewBinding during ButterKnife.bind in onCreate, so they
     * are null before that call.
     */
    GridView mGridView;
    LinearLayout mRootLayout;
    EditText mRegionEdit;
    EditText mTypeEdit;
    EditText mContentEdit;
    EditText mSuggestEdit;
    TextView mSubmitTxt;

    private final int REQUEST_CODE_GALLERY = 1;   //打开相册
    private final int REQUEST_CODE_CAMERA = 2;    //照相机
    /**
     * Request codes matched in onRequestPermissionsResult, separate from the activity result codes
     * above.
     */
    public static final int PERMISSION_CAMERA = 0x6E;
    public static final int PERMISSION_GALLERY = 0x6F;

    private PictureAdapter adapter;

    /**
     * Picked pictures followed by one type-0 add tile that the adapter constructor appends; submit
     * passes this same list to the presenter, tile included.
     */
    private List<PictureBean> mList = new ArrayList<>();
    private int mType = VALUE_REPAIR;
    private KeyValueBean mRegionBean;    //小区实体bean
    private KeyValueBean mTypeBean;   //类型实体bean

    /**
     * File the camera app is told to write into; saved in onSaveInstanceState and read back in
     * onCreate so the camera result still has its path if this activity was recreated meanwhile.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_repair_publish);
        ButterKnife.bind(this);
        // With any other type value no title is set, and selectType and submit do nothing because
        // their switches have no default.
        mType = getIntent().getIntExtra(KEY_TYPE, VALUE_REPAIR);
        switch (mType) {
            case VALUE_REPAIR:
                initTitleBar("报修工单");
                break;
            case VALUE_ADVICE:
                initTitleBar("投诉工单");
                break;
        }
        initGridView();
        initEdit();
    }

    private void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    private void initEdit() {
        // One watcher serves all four edits; it ignores which field changed and rechecks every
        // field each time.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(mRegionEdit.getText().toString())
                        && !StringUtil.isNull(mTypeEdit.getText().toString())
                        && !StringUtil.isNull(mContentEdit.getText().toString())
                        && !StringUtil.isNull(mSuggestEdit.getText().toString())) {
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
                    mSubmitTxt.setClickable(true);
                } else {
                    // Leaving setClickable(false) here blocks the submit click until all fields
                    // are filled again.
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    mSubmitTxt.setClickable(false);
                }
            }
        };
        mRegionEdit.addTextChangedListener(watcher);
        mTypeEdit.addTextChangedListener(watcher);
        mContentEdit.addTextChangedListener(watcher);
        mSuggestEdit.addTextChangedListener(watcher);
    }

    @Override
    protected Class<RepairPublishPresenter> getPresenterClass() {
        return RepairPublishPresenter.class;
    }

    @Override
    protected Class<IRepairPublishView> getViewClass() {
        return IRepairPublishView.class;
    }

    @Override
    public void requestRegionListSuccess(List<KeyValueBean> list) {
        // A new dialog is built for each result, so a repeated tap shows a fresh list.
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择小区");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                // Setting the text fires the shared watcher, so picking a region can enable
                // submit; the bean is kept because submit needs its id, not the shown name.
                mRegionEdit.setText(bean.getTypeName());
                mRegionBean = bean;
            }
        });
        dialog.show();
    }

    @Override
    public void requestTypeListSuccess(List<KeyValueBean> list) {
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择类型");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mTypeEdit.setText(bean.getTypeName());
                mTypeBean = bean;
            }
        });
        dialog.show();
    }

    @Override
    public void submitSuccess() {
        // Reports RESULT_OK to whichever activity started this one for a result.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    public void selectRegion() {
        mPresenter.requestRegionList();
    }

    public void selectType() {
        switch (mType) {
            case VALUE_REPAIR:
                // Same category codes that submit uses: 2 for repair, 1 for complaint.
                mPresenter.requestType(2);
                break;
            case VALUE_ADVICE:
                mPresenter.requestType(1);
                break;
        }
    }

    public void submit() {
        if (StringUtil.isNull(mRegionEdit.getText().toString())) {
            showToast("请选择小区");
            return;
        }
        if (StringUtil.isNull(mTypeEdit.getText().toString())) {
            showToast("请选择类型");
            return;
        }
        if (StringUtil.isNull(mContentEdit.getText().toString())) {
            showToast("请填写内容");
            return;
        }
        if (StringUtil.isNull(mSuggestEdit.getText().toString())) {
            showToast("请填写建议");
            return;
        }
        // The ids come from mRegionBean and mTypeBean set by dialog picks; the edits themselves
        // are only checked for being non-empty.
        switch (mType) {
            case VALUE_REPAIR:
                mPresenter.submitContent(mList, 2,
                        mRegionBean.getId(), mTypeBean.getId(), mContentEdit.getText().toString(), mSuggestEdit.getText().toString());
                break;
            case VALUE_ADVICE:
                mPresenter.submitContent(mList, 1,
                        mRegionBean.getId(), mTypeBean.getId(), mContentEdit.getText().toString(), mSuggestEdit.getText().toString());
                break;
        }
    }

    public void cancelKeyBoard() {
        // Bound to clicks on the root layout, so tapping outside the fields hides the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootLayout.getWindowToken(), 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery image is decoded and rewritten as a quality-100 JPEG named by the current
        // time, e.g. SDCARD_PATH + "/1500000000000.jpg", so the adapter and presenter always get a
        // local file path rather than a content Uri.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            File file = new File(Constant.SDCARD_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = data.getData();
            try {
                Bitmap bm;
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fos = new FileOutputStream(new File(path));
                // The finally block closes the stream even if compress or flush throws; that
                // IOException then reaches the catch below and shows a toast.
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                PictureBean bean = new PictureBean();
                bean.setType(1);
                bean.setPath(path);
                adapter.addPicture(bean);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);
            adapter.addPicture(bean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CAMERA: {
                // The camera request asks for CAMERA then WRITE_EXTERNAL_STORAGE, so both result
                // slots must be granted before shooting.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    shotPhoto();
                } else {
                    showToast(getString(R.string.no_permission));
                }
                // The camera case returns and skips the super call below; the gallery case breaks
                // and reaches it.
                return;
            }
            case PERMISSION_GALLERY: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhotoFromGallery();
                } else {
                    showToast(getString(R.string.no_permission));
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 拍照
     */
    private void shotPhoto() {
        File file = new File(Constant.SDCARD_PATH);
        if (!file.exists()) {      //检验目录是否存在
            file.mkdirs();        //创建目录
        }

        // Millisecond timestamps give each shot its own file name under the picture directory.
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(path));
        // Kept before launching the camera because the result intent carries no path for this
        // request.
        mPath = path;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 通过相册获取图片
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Shows mList in the grid: pictures (type 1) in order, then the add tile (type 0) as the last
     * item.
     */
    class PictureAdapter extends BaseAdapter {

        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean) {
            // Inserting at size - 1 keeps the add tile last, e.g. [add] becomes [p, add], then [p,
            // q, add].
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make recycling hand back a view of the same kind, which is what lets
            // getView cast the tag to the matching holder.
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
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // New views get their holder stored as the tag; recycled views reuse it. Both paths
            // rebind content and listeners because a recycled view may have shown another
            // position.
            if (view == null) {
                if (getItemViewType(i) == 0) {
                    view = View.inflate(RepairPublishActivity.this, R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(view);
                    view.setTag(holder);
                    initAddItem(holder, i);
                } else {
                    view = View.inflate(RepairPublishActivity.this, R.layout.view_pic, null);
                    PicHolder holder = new PicHolder(view);
                    view.setTag(holder);
                    initItem(holder, i);
                }
            } else {
                if (getItemViewType(i) == 0) {
                    AddHolder holder = (AddHolder) view.getTag();
                    initAddItem(holder, i);
                } else {
                    PicHolder holder = (PicHolder) view.getTag();
                    initItem(holder, i);
                }
            }
            return view;
        }

        private void initAddItem(AddHolder holder, final int i) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog offers camera or gallery; when a permission is missing the
                    // request is made and the action continues in onRequestPermissionsResult
                    // instead.
                    final CameraDialog dialog = new CameraDialog(RepairPublishActivity.this);
                    dialog.setListener(new CameraDialog.ShotHeadIconListener() {
                        @Override
                        public void onShot() {
                            int hasCameraPermission = ContextCompat.checkSelfPermission(RepairPublishActivity.this, Manifest.permission.CAMERA);
                            boolean hasCamera = hasCameraPermission == PackageManager.PERMISSION_GRANTED;
                            int hasWritePermission = ContextCompat.checkSelfPermission(RepairPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            boolean hasStorage = hasWritePermission == PackageManager.PERMISSION_GRANTED;
                            if (!hasCamera || !hasStorage) {
                                ActivityCompat.requestPermissions(RepairPublishActivity.this,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                            } else {
                                shotPhoto();
                            }
                            // The dialog closes whether the photo action started or a permission
                            // request was made.
                            dialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            int hasWritePermission = ContextCompat.checkSelfPermission(RepairPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            boolean hasStorage = hasWritePermission == PackageManager.PERMISSION_GRANTED;
                            if (!hasStorage) {
                                ActivityCompat.requestPermissions(RepairPublishActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                            } else {
                                selectPhotoFromGallery();
                            }
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }

        private void initItem(PicHolder holder, final int i) {
            // Glide loads the saved file path and scales the image to fit the cell.
            Glide.with(RepairPublishActivity.this).load(mList.get(i).getPath()).fitCenter().into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured when this view was bound;
                    // notifyDataSetChanged then rebinds every view so each delete button gets its
                    // current position.
                    mList.remove(i);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Caches the add tile's image view so recycled views skip findViewById.
     */
    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Caches a picture cell's image and delete button for reuse when recycled.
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
