/*
 * Collects a warehouse name, a community picked from a list the presenter supplies, an area and
 * one picture, then passes them to AddHousePresenter to submit. The three text fields share one
 * setup that toggles their clear icons and recomputes the submit button's state on every edit.
 * mList backs the picture grid and ends with a type-0 add tile that the PictureAdapter constructor
 * appends, so real pictures are inserted before it. Tapping the add tile opens a camera-or-gallery
 * dialog that checks or requests permissions and launches the matching intent. onActivityResult
 * then turns the result into a file path and adds it to the grid. The camera's target path is kept
 * in mPath and survives recreation through the saved instance state.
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
import com.mellarex.shexiangproperty.presenter.AddHousePresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IAddHouseView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增仓库
 */
public class AddHouseActivity extends BaseActivity<AddHousePresenter, IAddHouseView> implements IAddHouseView {

    /**
     * Permission request codes matched in onRequestPermissionsResult; the camera code asks for
     * camera plus storage, the gallery code only for storage.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;

    /**
     * Request codes for startActivityForResult that tell a gallery pick from a camera capture in
     * onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;

    /**
     * Grid data: type-1 pictures followed by the type-0 add tile, so a size of 1 means no picture
     * yet and 2 means one picture.
     */
    private List<PictureBean> mList = new ArrayList<>();
    /**
     * Community chosen in the region dialog; submit sends its name and id, not the text typed in
     * mRegionEdit.
     */
    private KeyValueBean mRegionBean;
    /**
     * File path the camera app is told to write to; it is kept here because the camera result does
     * not return a path.
     */
    private String mPath;

    private PictureAdapter adapter;

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path when the activity is recreated while the camera app is
        // open.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_add_house);
        // Must run after setContentView and before initEditText and initGridView, which use the
        // bound view fields.
        ButterKnife.bind(this);
        initTitleBar("新增仓库");

        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mRegionEdit, mRegionDeleteImg);
        initEditText(mAreaEdit, mAreaDeleteImg);

        initGridView();
    }

    /**
     * Ties a field to its clear icon: the icon shows only while the field has focus and text, and
     * every text change rechecks the submit button.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the icon appears only if the field has text; losing focus
                // always hides it.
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
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Text can change while the field is unfocused, as when the region dialog
                    // fills mRegionEdit, so only the focused field shows its icon.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

                // Any edit can fill or empty a required field, so the button state is recomputed
                // after each one.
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
     * 提交按钮状态
     */
    private void initBtn() {
        // Because mList always holds the add tile, a size of 1 or less means no picture; the
        // button becomes clickable only with all three fields filled and at least one picture.
        if (StringUtil.isNull(mNameEdit.getText().toString())
                || StringUtil.isNull(mRegionEdit.getText().toString())
                || StringUtil.isNull(mAreaEdit.getText().toString())
                || mList.size() <= 1) {
            mSubmitTxt.setClickable(false);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        } else {
            mSubmitTxt.setClickable(true);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
        }
    }

    private void initGridView() {
        // Constructing the adapter appends the add tile to mList, so this must run before any
        // picture is added and before initBtn counts pictures.
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<AddHousePresenter> getPresenterClass() {
        return AddHousePresenter.class;
    }

    @Override
    protected Class<IAddHouseView> getViewClass() {
        return IAddHouseView.class;
    }

    @Override
    public void requestRegionListSuccess(List<KeyValueBean> list) {
        KeyValueDialog dialog = new KeyValueDialog(AddHouseActivity.this, list);
        dialog.setTitle("请选择小区");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean result) {
                mRegionEdit.setText(result.getTypeName());
                mRegionBean = result;
            }
        });
        dialog.show();
    }

    @Override
    public void submitSuccess() {
        // Closes the screen after a successful submit, then applies the closing transition.
        showToast("添加成功");
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Bound to a click on the root layout; it hides the soft keyboard when the user taps outside a
     * field.
     */
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    /**
     * Bound to the region row, while selectRegion2 is bound to the region field; both ask the
     * presenter for the list, which comes back in requestRegionListSuccess.
     */
    public void selectRegion() {
        mPresenter.requestRegionList();
    }

    public void selectRegion2() {
        mPresenter.requestRegionList();
    }

    /**
     * Checks the inputs in screen order and stops at the first missing one with a toast;
     * mList.size() < 2 means only the add tile is present.
     */
    public void submit() {
        if (StringUtil.isNull(mNameEdit.getText().toString())) {
            showToast("请输入仓库名称");
            return;
        }
        if (StringUtil.isNull(mRegionEdit.getText().toString())) {
            showToast("请选择所属小区");
            return;
        }
        if (StringUtil.isNull(mAreaEdit.getText().toString())) {
            showToast("请输入仓库面积");
            return;
        }
        if (mList.size() < 2) {
            showToast("请上传仓库图片");
            return;
        }

        // mList.get(0) is the single allowed picture because pictures are inserted ahead of the
        // add tile.
        mPresenter.submit(mRegionBean.getTypeName(), mNameEdit.getText().toString(),
                mRegionBean.getId(), mAreaEdit.getText().toString(), mList.get(0).getPath());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a camera capture still finds its file after
        // recreation.
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick returns a content Uri, so the image is decoded and re-encoded as a JPEG
        // under Constant.SDCARD_PATH to get a file path like the camera branch has.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            File file = new File(Constant.SDCARD_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }

            Uri uri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // Naming the file from the current milliseconds keeps separate picks from
                // overwriting each other.
                final String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
                try {
                    // Quality 100 writes at full JPEG quality; the finally block closes the stream
                    // even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }

                PictureBean pic = new PictureBean();
                pic.setType(1);
                pic.setPath(path);
                adapter.addPicture(pic);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // The camera wrote its capture to mPath, which shotPhoto set or onCreate restored, so
            // only that path needs recording.
            PictureBean pic = new PictureBean();
            pic.setType(1);
            pic.setPath(mPath);
            adapter.addPicture(pic);
        }

        // Runs for every result, cancellations included, so the button matches the current picture
        // count.
        initBtn();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Camera capture proceeds only when both requested permissions, camera then storage as
        // ordered in onShot, come back granted; otherwise the no-permission toast is shown.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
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
     * Makes sure the folder exists, picks a timestamped file path, stores it in mPath and asks the
     * camera app to write the capture there through EXTRA_OUTPUT.
     */
    private void shotPhoto() {
        File file = new File(Constant.SDCARD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = Uri.fromFile(new File(path));
        mPath = path;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Adapter over mList with two view types: type 0 is the add tile and type 1 is a picture with
     * a delete icon.
     */
    class PictureAdapter extends BaseAdapter {

        /**
         * Seeds mList with the add tile, which addPicture keeps in last place.
         */
        public PictureAdapter() {
            PictureBean pic = new PictureBean();
            pic.setType(0);
            mList.add(pic);
        }

        public void addPicture(PictureBean pic) {
            // Inserting at size - 1 keeps the add tile last; for example, [add] becomes [pic,
            // add].
            mList.add(mList.size() - 1, pic);
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two item types, 0 and 1, so recycled views are handed back only for rows
            // of the same type.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled view already holds a holder of the matching type, so only the listeners
            // and image are rebound, since the position may have changed.
            if (view == null) {
                if (getItemViewType(position) == 0) {
                    view = LayoutInflater.from(AddHouseActivity.this)
                            .inflate(R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(view);
                    view.setTag(holder);

                    initAddItem(holder, position);
                } else {
                    view = LayoutInflater.from(AddHouseActivity.this)
                            .inflate(R.layout.view_pic, null);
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
                    // A size of 2 means one picture plus the add tile, which is the limit, so
                    // another pick is refused.
                    if (mList.size() == 2) {
                        showToast("只能上传一张图片");
                    } else {
                        final CameraDialog dialog = new CameraDialog(AddHouseActivity.this);
                        dialog.setListener(new CameraDialog.ShotHeadIconListener() {
                            @Override
                            public void onShot() {
                                // Capture needs the camera and also storage to write the file; if
                                // either is missing, both are requested and shotPhoto runs later
                                // from onRequestPermissionsResult.
                                boolean hasCamera = ContextCompat.checkSelfPermission(AddHouseActivity.this,
                                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                                boolean hasStorage = ContextCompat.checkSelfPermission(AddHouseActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                if (hasCamera && hasStorage) {
                                    shotPhoto();
                                } else {
                                    ActivityCompat.requestPermissions(AddHouseActivity.this,
                                            new String[]{Manifest.permission.CAMERA,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                                }

                                // The dialog closes in both cases; the flow continues in the
                                // permission callback or in onActivityResult.
                                dialog.cancel();
                            }

                            @Override
                            public void onGallery() {
                                boolean isPermission = ContextCompat.checkSelfPermission(AddHouseActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                if (isPermission) {
                                    selectPhotoFromGallery();
                                } else {
                                    ActivityCompat.requestPermissions(AddHouseActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                                }
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        private void initItem(PicHolder holder, final int position) {
            // Glide loads the image from the stored file path, and fitCenter scales it to fit the
            // tile.
            Glide.with(AddHouseActivity.this).load(mList.get(position).getPath())
                    .fitCenter()
                    .into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tapped picture and recomputes the button, which disables submit
                    // once only the add tile is left.
                    mList.remove(position);
                    notifyDataSetChanged();
                    initBtn();
                }
            });
        }
    }

    /**
     * Stored with setTag so a recycled add tile skips findViewById.
     */
    class AddHolder {

        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Stored with setTag so a recycled picture tile reuses its image and delete views.
     */
    class PicHolder {

        public ImageView picImg, deleteImg;

        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }

    }

}
