/*
 * Shows one meter's owner and last-reading details, then lets the signed-in user enter a reader
 * name, a reading and a note, attach exactly one photo, and send them. onCreate binds the views,
 * builds the photo grid and asks the presenter for the record named by the KEY_SN extra; the
 * presenter answers through initUI and, after a send, through submitSuccess. The grid is backed by
 * mList, which the activity and PictureAdapter share; its type-0 add tile is kept last, and photos
 * are inserted before it. Each text or photo change recomputes the submit button state through
 * initBtn, and submit repeats the same four checks before sending.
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
import com.mellarex.shexiangproperty.model.bean.MeterBean;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.presenter.MeterSubmitPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IMeterSubmitView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 抄表
 *
 */
public class MeterSubmitActivity extends BaseActivity<MeterSubmitPresenter, IMeterSubmitView>
        implements IMeterSubmitView {
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult;
     * PERMISSION_CAMERA covers camera plus storage, PERMISSION_GALLERY covers storage only.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;
    /**
     * Intent extra with the meter's serial code, read once in onCreate and sent with both the info
     * request and the submission.
     */
    public static final String KEY_SN = "key_sn";
    LinearLayout mBaseLayout;
    ImageView mEmptyImg;

    TextView mNameTxt;
    TextView mPhoneTxt;
    TextView mBuildingTxt;
    TextView mUnitTxt;
    TextView mDoorTxt;
    TextView mLastNameTxt;
    TextView mLastTimeTxt;
    TextView mLastNoTxt;
    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mNoEdit;
    ImageView mNoDeleteImg;
    EditText mDescEdit;
    ImageView mDescDeleteImg;
    TextView mSubmitTxt;
    MyGridView mGridView;

    private MeterBean mBean;
    private PictureAdapter adapter;

    /**
     * Set in shotPhoto before the camera starts and read back in onActivityResult;
     * onSaveInstanceState keeps it so that a recreated activity still knows where the camera
     * wrote.
     */
    private String mPath;//照相保存的路径
    private final int REQUEST_CODE_GALLERY = 1;//相册选取标记
    private final int REQUEST_CODE_CAMERA = 2;//拍照操作标记
    /**
     * Grid data: photo entries of type 1 followed by one add tile of type 0, which the
     * PictureAdapter constructor appends; a size above 1 therefore means a photo is attached.
     */
    private List<PictureBean> mList = new ArrayList<>();
    private String mSnCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore the camera target path first, since a camera result can be delivered to this
        // fresh instance.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_meter_submit);
        // Binding must come before the calls below, because they all use the bound fields.
        ButterKnife.bind(this);
        initTitleBar("抄表");

        // The adapter constructor appends the add tile to mList; it runs before initEditText so
        // that initBtn, fired by the text listeners, already sees that tile.
        initGridView();

        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mNoEdit, mNoDeleteImg);
        initEditText(mDescEdit, mDescDeleteImg);

        // getStringExtra yields null when the extra is absent, and that value goes to the
        // presenter unchanged.
        mSnCode = getIntent().getStringExtra(KEY_SN);
        mPresenter.requestInfo(mSnCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_path", mPath);
    }

    private void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    /**
     * Ties a clear icon to an edit box: the icon shows only while the box has focus and holds
     * text, and tapping it empties the box. Every text change also re-evaluates the submit button.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus on an empty box leaves the icon hidden; afterTextChanged hides
                    // it again whenever the text becomes empty.
                    if (!StringUtil.isNull(edit.getText().toString()))
                        deleteImg.setVisibility(View.VISIBLE);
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
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // A change made from code, such as initUI filling the name box, leaves the
                    // icon hidden when the box lacks focus.
                    if (edit.isFocused())
                        deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon and disables
                // submit.
                edit.setText("");
            }
        });
    }

    /**
     * Enables the submit text only when the name, reading and note are all non-empty and mList
     * holds a photo besides the add tile; otherwise it shows the disabled shape and turns off
     * clicks. Example: three filled boxes with an mList of size 1 (add tile only) stay disabled.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mNameEdit.getText().toString()) && !StringUtil.isNull(mNoEdit.getText().toString())
                && !StringUtil.isNull(mDescEdit.getText().toString()) && mList.size() > 1) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    @Override
    protected Class<MeterSubmitPresenter> getPresenterClass() {
        return MeterSubmitPresenter.class;
    }

    @Override
    protected Class<IMeterSubmitView> getViewClass() {
        return IMeterSubmitView.class;
    }

    @Override
    public void initUI(MeterBean bean) {
        mBean = bean;

        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        mNameTxt.setText("用户姓名：" + bean.getName());
        mPhoneTxt.setText("电话号码：" + bean.getPhone());
        mBuildingTxt.setText("楼  栋  号：" + bean.getBuilding() + "栋");
        mUnitTxt.setText("单  元  号：" + bean.getUnit() + "单元");
        mDoorTxt.setText("门  牌  号：" + bean.getDoor());
        mLastNameTxt.setText("抄表人员：" + bean.getLastName());
        mLastTimeTxt.setText("抄表时间：" + bean.getLastTime());
        mLastNoTxt.setText("抄表记录：" + bean.getLastNo());

        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
    }

    @Override
    public void submitSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Click handler for the submit text. It sends mList.get(0), which is the single photo, because
     * the add tile sits last and refuses a second photo. mBean is set by initUI and supplies the
     * meter type.
     */
    public void submit() {
        if (!StringUtil.isNull(mNameEdit.getText().toString()) && !StringUtil.isNull(mNoEdit.getText().toString())
                && !StringUtil.isNull(mDescEdit.getText().toString()) && mList.size() > 1) {
            mPresenter.submit(mBean.getType(), mSnCode, mNameEdit.getText().toString(),
                    mNoEdit.getText().toString(), mList.get(0).getPath(), mDescEdit.getText().toString());
        }
    }

    /**
     * Hides the soft keyboard; it is bound to taps on the root layout.
     */
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBaseLayout.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: decode the chosen image and save it again as a JPEG at quality 100 under
        // Constant.SDCARD_PATH, named by the current time in milliseconds, so the uploaded path
        // points to a local file.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            // Create the target folder if needed before writing into it.
            File file = new File(Constant.SDCARD_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = data.getData();
            try {
                Bitmap originBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        uri);
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera request asked for two permissions, read as index 0 (camera) and index 1
        // (storage); both must be granted before shooting.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
            return;
        }
        // The gallery request asked for storage only, so only index 0 is checked.
        if (requestCode == PERMISSION_GALLERY) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhotoFromGallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Grid adapter over mList with two view types: 0 is the add tile, 1 is a photo with a delete
     * icon. Its constructor seeds the add tile, so each new instance adds another tile to the
     * shared list.
     */
    class PictureAdapter extends BaseAdapter {

        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean) {
            // Insert before the add tile so it stays last: with mList as [add], a new photo lands
            // at index 0, giving [photo, add]. initBtn then enables submit if the three boxes are
            // filled.
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
            initBtn();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The type values 0 and 1 stay within getViewTypeCount's 2, as BaseAdapter expects
            // types from 0 to count minus one.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New views are inflated for their type and keep their holder in the tag; recycled
            // views are bound again, which also replaces listeners that capture the position.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(MeterSubmitActivity.this).inflate(
                            R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(convertView);
                    convertView.setTag(holder);
                    initAddItem(holder, position);
                } else {
                    convertView = LayoutInflater.from(MeterSubmitActivity.this).inflate(
                            R.layout.view_pic, null);
                    PicHolder holder = new PicHolder(convertView);
                    convertView.setTag(holder);
                    initItem(holder, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    initAddItem((AddHolder) convertView.getTag(), position);
                } else {
                    initItem((PicHolder) convertView.getTag(), position);
                }
            }
            return convertView;
        }

        private void initAddItem(AddHolder holder, final int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the add tile plus one photo the size is 2, so a second photo is refused
                    // with a toast.
                    if (mList.size() >= 2) {
                        showToast("只能上传一张图片");
                        return;
                    }
                    // The dialog offers camera or gallery. Each choice checks permissions, then
                    // either opens the picker now or waits for onRequestPermissionsResult, and
                    // closes the dialog.
                    final CameraDialog dialog = new CameraDialog(MeterSubmitActivity.this);
                    dialog.setListener(new CameraDialog.ShotHeadIconListener() {
                        @Override
                        public void onShot() {
                            boolean hasCamera = ContextCompat.checkSelfPermission(MeterSubmitActivity.this,
                                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                            boolean hasStorage = ContextCompat.checkSelfPermission(MeterSubmitActivity.this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            // If either permission is missing, both are requested together, and
                            // the answer comes back under PERMISSION_CAMERA.
                            if (!hasCamera || !hasStorage) {
                                ActivityCompat.requestPermissions(MeterSubmitActivity.this,
                                        new String[]{android.Manifest.permission.CAMERA,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MeterSubmitActivity.PERMISSION_CAMERA
                                );
                            } else {
                                shotPhoto();
                            }
                            dialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            boolean isPermission = ContextCompat.checkSelfPermission(MeterSubmitActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            if (!isPermission) {
                                ActivityCompat.requestPermissions(MeterSubmitActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MeterSubmitActivity.PERMISSION_GALLERY);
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

        private void initItem(PicHolder holder, final int position) {
            // Glide loads the photo from its file path, scaled to fit the cell.
            Glide.with(MeterSubmitActivity.this).load(mList.get(position).getPath())
                    .fitCenter().into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at the bound position, leaving the add tile alone; initBtn
                    // then disables submit.
                    mList.remove(position);
                    notifyDataSetChanged();
                    initBtn();
                }
            });
        }

    }

    /**
     * Holder for a photo cell: the image and its delete icon.
     */
    class PicHolder {
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * Holder for the add tile; it uses the same img id as the photo layout.
     */
    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Builds a JPEG path named by the current time, stores it in mPath for onActivityResult, and
     * starts the camera with that file as EXTRA_OUTPUT, so the full image is written there instead
     * of coming back in the result intent.
     */
    private void shotPhoto() {
        File file = new File(Constant.SDCARD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String photoFilePath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = Uri.fromFile(new File(photoFilePath));
        mPath = photoFilePath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA); // 启动照相
    }

    /**
     * Opens a content picker for any image type; the chosen uri comes back in onActivityResult
     * under REQUEST_CODE_GALLERY.
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*"); // 开启Pictures画面Type设定为image
        intent.setAction(Intent.ACTION_GET_CONTENT); // 使用Intent.ACTION_GET_CONTENT这个Action
        startActivityForResult(intent, REQUEST_CODE_GALLERY); // 取得图片后返回本画面
    }
}
