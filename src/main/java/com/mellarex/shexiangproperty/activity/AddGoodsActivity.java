/*
 * Shows a form for adding an item: a goods name and a region picked from lists the presenter
 * supplies, a typed specification, and exactly one photo taken with the camera or chosen from the
 * gallery. The presenter fetches the lists and performs the submit, and its callbacks either open
 * a selection dialog or close the screen. Photos live in mList, which PictureAdapter renders in a
 * grid ending with an add tile. initBtn re-evaluates the submit button after every text change,
 * photo removal or returned result. The pending camera path in mPath survives activity recreation
 * through the saved instance state, so the camera result can still find its file.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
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
import com.mellarex.shexiangproperty.presenter.AddGoodsPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IAddGoodsView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies its presenter and view interface classes to BaseActivity and receives presenter results
 * through the IAddGoodsView callbacks.
 */
public class AddGoodsActivity extends BaseActivity<AddGoodsPresenter,IAddGoodsView> implements IAddGoodsView {

    private final int REQUEST_CODE_GALLERY = 0x1; // gallery intent
    private final int REQUEST_CODE_CAMERA = 0x2; // camera intent

    public static final int PERMISSION_CAMERA = 110; // camera request permissions
    public static final int PERMISSION_GALLERY = 111; // gallery request permissions

    /**
     * Assigned by AddGoodsActivity_ViewBinding during ButterKnife.bind. They are package-visible
     * so that class can write them, and they stay null until then.
     */
    LinearLayout mLayout;
    EditText mNameEdit;
    ImageView mNameDeleteImg;
    EditText mRegionEdit;
    ImageView mRegionDeleteImg;
    EditText mAreaEdit;
    ImageView mAreaDeleteImg;
    TextView mSubmitTxt;
    MyGridView mGridView;

    /**
     * Ordered grid entries: type 1 entries are photos, and one type 0 add tile is appended by the
     * adapter constructor. The add tile stays last because photos are inserted before it, so the
     * size is always the photo count plus one. For example, [add] has size 1 and [photo, add] has
     * size 2.
     */
    private List<PictureBean> mList = new ArrayList<>();

    private PictureAdapter adapter;

    /**
     * Entries picked in the goods and region dialogs; submit reads their ids rather than the
     * displayed text.
     */
    private KeyValueBean mGoodsBean;
    private KeyValueBean mRegionBean;

    /**
     * File path handed to the camera app for the shot in progress; onActivityResult reads it back
     * for the camera request.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first so that a camera result arriving after the activity was recreated still
        // knows where the photo was written.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_add_goods);

        // Fills the view fields and click handlers. The initEditText and initGridView calls below
        // dereference those fields, so they must come after this.
        ButterKnife.bind(this);

        initTitleBar("新增物品");

        initEditText(mNameEdit,mNameDeleteImg);
        initEditText(mRegionEdit,mRegionDeleteImg);
        initEditText(mAreaEdit,mAreaDeleteImg);

        initGridView();
    }

    /**
     * Wires an input to its clear icon. The icon is shown only while the input has focus and is
     * non-empty, and is hidden otherwise. Clicking it empties the input, which in turn triggers
     * the watcher below.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the icon at once, but non-empty text shows it only when the
                // field is focused. So a dialog's setText on an unfocused field leaves the icon
                // hidden.
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Every text change, including dialog selections and the clear icon, re-evaluates
                // the submit button.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.setText("");
            }
        });
    }

    /**
     * Enables and restyles the submit text only when all three inputs are non-empty and mList
     * holds a photo besides the add tile (size above 1). Otherwise the submit text is made
     * unclickable and gets the disabled background.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mNameEdit.getText().toString())
                && !StringUtil.isNull(mRegionEdit.getText().toString())
                && !StringUtil.isNull(mAreaEdit.getText().toString())
                && mList.size() > 1) {
            mSubmitTxt.setClickable(true);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
        } else {
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        }
    }

    /**
     * Creating the adapter places the add tile in mList, so the grid starts with exactly one
     * entry.
     */
    private void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    @Override
    protected Class<AddGoodsPresenter> getPresenterClass() {
        return AddGoodsPresenter.class;
    }

    @Override
    protected Class<IAddGoodsView> getViewClass() {
        return IAddGoodsView.class;
    }

    /**
     * Presenter callback that follows selectGoods. It shows the list in a dialog, and a choice
     * writes its name into the name input and keeps the bean so submit can use its id.
     */
    @Override
    public void requestGoodsListSuccess(List<KeyValueBean> list) {
        KeyValueDialog keyValueDialog = new KeyValueDialog(this, list);
        keyValueDialog.setTitle("请选择物品");
        keyValueDialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mNameEdit.setText(bean.getTypeName());
                mGoodsBean = bean;
            }
        });
        keyValueDialog.show();
    }

    /**
     * Same flow as the goods dialog, filling the region input and mRegionBean.
     */
    @Override
    public void requestRegionListSuccess(List<KeyValueBean> list) {
        KeyValueDialog keyValueDialog = new KeyValueDialog(this, list);
        keyValueDialog.setTitle("请选择小区");
        keyValueDialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mRegionEdit.setText(bean.getTypeName());
                mRegionBean = bean;
            }
        });
        keyValueDialog.show();
    }

    /**
     * Closes the screen once the presenter reports success, then applies the exit animation.
     */
    @Override
    public void submitSuccess() {
        showToast("添加成功");
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Bound to the root layout's click, so tapping outside the inputs hides the soft keyboard.
     */
    public void cancelKeyBoard() {
        InputMethodManager keyBoard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        keyBoard.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    /**
     * Bound to clicks on the name input and its row; the list comes back through
     * requestGoodsListSuccess.
     */
    public void selectGoods() {
        mPresenter.requestGoodsList();
    }

    public void selectRegion() {
        mPresenter.requestRegionList();
    }

    /**
     * Checks the same conditions as initBtn, in order, and stops at the first missing one with a
     * toast. Otherwise it passes the chosen goods id and name, the region id, the typed
     * specification and the first photo path to the presenter.
     */
    public void submit() {
        if (StringUtil.isNull(mNameEdit.getText().toString())) {
            showToast("请选择物品");
            return;
        }

        if (StringUtil.isNull(mRegionEdit.getText().toString())) {
            showToast("请选择小区");
            return;
        }

        if (StringUtil.isNull(mAreaEdit.getText().toString())) {
            showToast("请输入规格型号");
            return;
        }

        // A size below 2 means only the add tile is present.
        if (mList.size() < 2) {
            showToast("请上传仓库图片");
            return;
        }

        // Index 0 is a photo because photos are inserted ahead of the add tile, and with the
        // one-photo limit it is the only one.
        mPresenter.submit(mGoodsBean.getId(), mGoodsBean.getTypeName(), mRegionBean.getId(), mAreaEdit.getText().toString(), mList.get(0).getPath());
    }

    /**
     * Renders mList with two view types matching the PictureBean types: 0 for the add tile and 1
     * for a photo with a delete icon.
     */
    class PictureAdapter extends BaseAdapter {

        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean) {
            // Inserting at size-1 keeps the add tile last: [add] becomes [photo, add].
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // Must cover both types 0 and 1 so the grid only recycles a convertView into a row of
            // the same type, which keeps the holder casts below valid.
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

            View view = convertView;
            if (view == null) {

                // A new view stores its holder in the tag and a recycled view reuses it. Both
                // paths rebind the listeners for the current position.
                if (getItemViewType(position) == 0) {
                    view = LayoutInflater.from(AddGoodsActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(view);
                    view.setTag(holder);
                    initAddItem(holder, position);
                } else {
                    view = LayoutInflater.from(AddGoodsActivity.this).inflate(R.layout.view_pic, null);
                    PicHolder holder = new PicHolder(view);
                    view.setTag(holder);
                    initItem(holder, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    AddHolder holder = (AddHolder) view.getTag();
                    initAddItem(holder, position);
                } else {
                    PicHolder holder = (PicHolder) view.getTag();
                    initItem(holder, position);
                }
            }

            return view;
        }

        private void initAddItem(AddHolder holder, int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A size of 2 means one photo plus the add tile, so a second photo is refused.
                    if (mList.size() == 2) {
                        showToast("只能上传一张图片");
                        return;
                    }
                    final CameraDialog dialog = new CameraDialog(AddGoodsActivity.this);
                    dialog.setListener(new CameraDialog.ShotHeadIconListener() {

                        @Override
                        public void onShot() {

                            // Capturing needs both camera and storage access. If either is
                            // missing, both are requested under PERMISSION_CAMERA and the shot
                            // resumes in onRequestPermissionsResult.
                            boolean isGranted_camera = ContextCompat.checkSelfPermission(
                                    AddGoodsActivity.this, Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED;

                            boolean isGranted_write_external_storage =  ContextCompat.checkSelfPermission(
                                    AddGoodsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==
                                    PackageManager.PERMISSION_GRANTED;

                            if (isGranted_camera && isGranted_write_external_storage) {
                                shotPhoto();
                            } else {
                                ActivityCompat.requestPermissions(
                                        AddGoodsActivity.this,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_CAMERA);
                            }
                            // The chooser dialog is dismissed in both branches.
                            dialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            // A gallery import writes a copy to storage, so only the write
                            // permission is checked.
                            boolean isGranted_write_external_storage = ContextCompat.checkSelfPermission(
                                    AddGoodsActivity.this,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    ==
                                    PackageManager.PERMISSION_GRANTED;
                            if (isGranted_write_external_storage) {
                                selectPhotoFromGallery();
                            } else {
                                ActivityCompat.requestPermissions(AddGoodsActivity.this,
                                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_GALLERY);
                            }
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }

        private void initItem(PicHolder holder, final int position) {
            // Glide loads the local file path into the cell.
            Glide.with(AddGoodsActivity.this).load(mList.get(position).getPath()).fitCenter().into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry at the position captured when this view was bound and
                    // refreshes the grid. It then re-checks the submit button, since the photo
                    // count may now be zero.
                    mList.remove(position);
                    notifyDataSetChanged();
                    initBtn();
                }
            });
        }
    }

    /**
     * Caches the photo and delete-icon lookups for a recycled photo cell.
     */
    class PicHolder {
        public ImageView picImg, deleteImg;
        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * Caches the add tile's image lookup.
     */
    class AddHolder {
        public ImageView picAddImg;
        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending camera path so that onCreate can restore it.
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: decodes the picked image from its content URI and re-encodes it as a
        // JPEG in the app directory. The grid and the submit then use a local file path, just as
        // they do for camera shots.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {

            // Creates the target directory if needed before the file is opened.
            File appDir = new File(Constant.SDCARD_PATH);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            Uri originalUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), originalUri);

                // The timestamp name keeps successive picks from overwriting each other.
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    // Quality 100 is the highest JPEG setting. The finally block closes the stream
                    // even when writing fails.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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
                // A read or write failure adds nothing to the list and shows a toast.
                showToast("图片保存失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {

            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);
            adapter.addPicture(bean);

        }

        // Runs for every result, including cancelled ones, so the submit button matches mList.
        initBtn();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Camera results correspond to the two permissions requested together, checked at indices
        // 0 and 1. This branch returns before the superclass call, while the gallery branch
        // reaches it.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
            return;
        } else if (requestCode == PERMISSION_GALLERY) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhotoFromGallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a timestamped path under the app directory and stores it in mPath. It then asks a
     * camera app to write the full image there, and the result arrives in onActivityResult under
     * REQUEST_CODE_CAMERA.
     */
    private void shotPhoto() {
        File appDir = new File(Constant.SDCARD_PATH);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        mPath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        //output location for the captured picture
        Uri imageUri = Uri.fromFile(new File(mPath));
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * Asks for any image content; the chosen item's URI comes back in the result intent's data.
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
}
