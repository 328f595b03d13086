/*
 * Shows one patrol point's device inspection form, where the user picks one answer per checklist
 * item, rates one to five stars, may type a remark and attaches up to three photos, then hands
 * everything to the presenter. onCreate reads the point and its patrol from the intent extras,
 * then builds the photo grid and the option views from the point's device models. Photos live in
 * mList, which is shared by the grid adapter and the submit handler; once the adapter is built,
 * its last entry is the add tile. The camera file path is kept in mPath across the camera round
 * trip and across instance state saves. On submit, the photos, the checked options as JSON, the
 * score and the remark go to submitdata, and a true result closes the screen with result code 44.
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
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.model.bean.QualityDetailDeviceOptionBean;
import com.mellarex.shexiangproperty.model.bean.QualityDetailOptionBean;
import com.mellarex.shexiangproperty.presenter.EquipmentSubmitPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IEquipmentSubmitView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentSubmitActivity extends BaseActivity<EquipmentSubmitPresenter, IEquipmentSubmitView>implements IEquipmentSubmitView {

    /**
     * Fields bound by ButterKnife stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;
    @BindView(R.id.base_layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.title)
    TextView mTitleTxt;
    @BindView(R.id.location)
    TextView mLocationTxt;
    @BindView(R.id.time)
    TextView mTimeTxt;
    @BindView(R.id.type)
    TextView mTypeTxt;
    @BindView(R.id.name)
    TextView mNameTxt;
    @BindView(R.id.username)
    TextView mUserNameTxt;
    @BindView(R.id.region)
    TextView mRegionTxt;
    @BindView(R.id.building)
    TextView mBuildingTxt;
    @BindView(R.id.suggest_edit)
    EditText mSuggestEdit;
    @BindView(R.id.option_layout)
    LinearLayout mOptionLayout;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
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
    /**
     * Photo grid adapter; it reads and changes mList directly.
     */
    private PictureAdapter adapter;
    /**
     * Request codes let onActivityResult tell a camera result from a gallery result.
     */
    private final int REQUEST_CODE_CAMERA = 2;
    private final int REQUEST_CODE_GALLERY = 1;
    /**
     * Grid entries in display order: type 1 entries are photos, and the one type 0 entry, added by
     * the adapter constructor, is kept last as the add tile.
     */
    private List<PictureBean> mList = new ArrayList<>();
    /**
     * Gates submittxt; onCreate sets it true, so submitting works without a remark.
     */
    private boolean Issubmit = false;
    /**
     * Star rating sent with the submission, 1 to 5, changed only by the star click handlers; it
     * starts at 1.
     */
    private int mScore = 1;
    /**
     * One entry per device model of the point, filled by initUI and serialised by getJSONString;
     * taps on option rows write the selection back into these beans.
     */
    private List<QualityDetailDeviceOptionBean> deviceOptionList = new ArrayList<>();
    /**
     * initUI reassigns this for each device model and again while building views, so it holds
     * whichever list was used last.
     */
    private List<QualityDetailOptionBean> optionList = new ArrayList<>();
    /**
     * Set before the camera starts and read when its result arrives, because the result intent
     * carries no path.
     */
    private String mPath;//拍照路径
    /**
     * Request codes matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_CAMERA = 110, PERMISSION_GALLERY = 111;
    /**
     * Both ids come from the on-site point extra and are passed unchanged to submitdata.
     */
    private int mMissonId;
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the pending camera path is restored from the key_path entry, so a camera
        // result arriving afterwards still finds its file.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_equipmentsubmit);
        // The "data" extra supplies the point, its ids and device models; "listData" supplies the
        // patrol theme and period shown in the header.
        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean onSitePointListBean = (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean) getIntent().getExtras().get("data");
        DeviceListBean.PatrolPointInfoListBean patrolPointInfoListBean = (DeviceListBean.PatrolPointInfoListBean) getIntent().getExtras().get("listData");
        mId = onSitePointListBean.getId();
        mMissonId = onSitePointListBean.getOnSiteMissonId();
        // Binding has to come before initGridView and initUI, which use the bound views.
        ButterKnife.bind(this);
        initTitleBar("巡检详情");
        initGridView();
        initUI(patrolPointInfoListBean, onSitePointListBean);
        // The submit button is enabled at once, so a remark is not required.
        Issubmit = true;
        mSubmitTxt.setClickable(true);
        mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
    }

    /**
     * 选择图片
     */
    private void initGridView() {
        // The adapter constructor appends the add tile to mList.
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    /**
     * 内容编辑监听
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
                if (!StringUtil.isNull(mSuggestEdit.getText().toString())) {
                    Issubmit = true;
                    mSubmitTxt.setClickable(true);
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
                } else {
                    Issubmit = true;
                    mSubmitTxt.setClickable(false);
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
                }
            }
        });
    }

    @Override
    protected Class<EquipmentSubmitPresenter> getPresenterClass() {
        // Presenter type paired with this screen, handed to BaseActivity.
        return EquipmentSubmitPresenter.class;
    }

    /**
     * 提交事件
     */
    @OnClick(R.id.submit_txt)
    public void submittxt() {

        // Returns without submitting while Issubmit is false.
        if (!Issubmit) {
            return;
        } else {
            try {
                long time = System.currentTimeMillis();
                Date date = new Date(time);
                // Local time at the moment of the tap, formatted to whole seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatTime = sdf.format(date);
                // img stays null when no photo was added.
                String img = null;
                // A size above 1 means at least one photo besides the add tile, and the index
                // check skips the last entry, the add tile; with two photos mList has 3 entries,
                // indexes 0 and 1 are encoded and 2 is skipped.
                if (mList.size() > 1) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < mList.size(); i++) {
                        if (i < mList.size() - 1) {
                            // Each photo file is turned into a string by StringUtil.getImageStr
                            // before it goes into the array.
                            jsonArray.put(StringUtil.getImageStr(mList.get(i).getPath()));
                        }
                    }
                    img = jsonArray.toString();
                }

                // getJSONString can throw JSONException, which lands in the catch below so nothing
                // is sent; when submitdata returns true, result code 44 goes back to the caller.
                if (mPresenter.submitdata(this, img, mId, mMissonId, formatTime, getJSONString(), mScore, mSuggestEdit.getText().toString())) {
                    setResult(44);
                    finish();
                }

            } catch (JSONException e) {
                // After a JSON error the screen stays open with the entered data.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Class<IEquipmentSubmitView> getViewClass() {
        // View interface type paired with this screen, handed to BaseActivity.
        return IEquipmentSubmitView.class;
    }

    /**
     * 评价1
     */
    @OnClick(R.id.img1)
    public void stars1() {
        // Each star handler lights the first n stars with icon_stars2, resets the rest to
        // icon_stars and stores n as mScore; here n is 1.
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars);
        mImg3.setImageResource(R.mipmap.icon_stars);
        mImg4.setImageResource(R.mipmap.icon_stars);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 1;
    }

    /**
     * 评价2
     */
    @OnClick(R.id.img2)
    public void stars2() {
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars);
        mImg4.setImageResource(R.mipmap.icon_stars);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 2;
    }

    /**
     * 评级3
     */
    @OnClick(R.id.img3)
    public void stars3() {
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars2);
        mImg4.setImageResource(R.mipmap.icon_stars);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 3;
    }

    /**
     * 评价4
     */
    @OnClick(R.id.img4)
    public void stars4() {
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars2);
        mImg4.setImageResource(R.mipmap.icon_stars2);
        mImg5.setImageResource(R.mipmap.icon_stars);
        mScore = 4;
    }

    /**
     * 评价5
     */
    @OnClick(R.id.img5)
    public void stars5() {
        // Five stars: all images lit and the highest score.
        mImg1.setImageResource(R.mipmap.icon_stars2);
        mImg2.setImageResource(R.mipmap.icon_stars2);
        mImg3.setImageResource(R.mipmap.icon_stars2);
        mImg4.setImageResource(R.mipmap.icon_stars2);
        mImg5.setImageResource(R.mipmap.icon_stars2);
        mScore = 5;
    }

    /**
     * 隐藏键盘
     */
    @OnClick(R.id.root_layout)
    public void cancelKeyBoard() {
        // Tapping the root layout hides the soft keyboard through the layout's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootLayout.getWindowToken(), 0);
    }

    /**
     * 拍照
     */
    private void shotPhoto() {
        // 创建File对象，用于存储拍照后的图片
        File appDir = new File(Constant.SDCARD_PATH);
        // Creates the photo directory on first use; the mkdirs result is not checked.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The millisecond timestamp gives each shot its own file name.
        String imgPath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = Uri.fromFile(new File(imgPath));
        // mPath must be set before the camera starts, because onActivityResult reads it to find
        // the file.
        mPath = imgPath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to imgPath instead of returning a
        // small bitmap.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从图库
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the key_path read in onCreate.
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery images are copied into the photo directory, so both sources end up as local JPEG
        // file paths in mList.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            //从图库选中的图片另存为jpg文件
            File appDir = new File(Constant.SDCARD_PATH);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            Uri uri = data.getData();
            try {
                // Loads the full bitmap into memory before writing it; an IOException here adds no
                // photo and shows a toast.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                String imgPath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream out = new FileOutputStream(new File(imgPath));
                try {
                    // JPEG at quality 100; the finally block closes the stream even if compress or
                    // flush throws.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // Type 1 marks a photo entry, and addPicture inserts it before the add tile.
                PictureBean bean = new PictureBean();
                bean.setType(1);
                bean.setPath(imgPath);
                adapter.addPicture(bean);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
            }
        }
        // The camera has already written to mPath, so only the entry is added; a result other than
        // RESULT_OK adds nothing.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);
            adapter.addPicture(bean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // The camera request asked for CAMERA then WRITE_EXTERNAL_STORAGE, so indexes 0 and 1
            // hold those two results and both must be granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
            // The camera code returns before super, while the gallery code and any other code fall
            // through to super.
            return;
        } else if (requestCode == PERMISSION_GALLERY) {
            // The gallery request asked only for storage, so one result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhotoFromGallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Renders mList: the add tile opens the camera or gallery dialog, and each photo shows a
     * thumbnail with a delete button.
     */
    class PictureAdapter extends BaseAdapter {

        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean) {
            // Inserting at size-1 keeps the add tile last; with one photo mList is [photo, add],
            // the new photo goes to index 1 and the add tile moves to 2.
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the add tile and 1 a photo; the values are used directly as view types, so
            // they must stay within 0 to getViewTypeCount()-1.
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the grid hand back only recycled views of the same type, so the
            // tag casts in getView match.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // New views are inflated for their type and keep a holder in their tag; recycled views
            // reuse it, and both are rebound because the position may have changed.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(EquipmentSubmitActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(convertView);
                    convertView.setTag(holder);
                    initAddItem(holder, position);
                } else {
                    convertView = LayoutInflater.from(EquipmentSubmitActivity.this).inflate(R.layout.view_pic, null);
                    PicHolder holder = new PicHolder(convertView);
                    convertView.setTag(holder);
                    initItem(holder, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    AddHolder holder = (AddHolder) convertView.getTag();
                    initAddItem(holder, position);
                } else {
                    PicHolder holder = (PicHolder) convertView.getTag();
                    initItem(holder, position);
                }
            }
            return convertView;
        }

        private void initAddItem(AddHolder holder, int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count includes the add tile, so 4 means three photos already; [photo,
                    // photo, photo, add] blocks a fourth.
                    if (mList.size() >= 4) {
                        showToast("提交照片不能超过3张！");
                        return;
                    }
                    final CameraDialog dialog = new CameraDialog(EquipmentSubmitActivity.this);
                    dialog.setListener(new CameraDialog.ShotHeadIconListener() {
                        @Override
                        public void onShot() {
                            // Taking a photo needs both camera and storage permission, because the
                            // image is written under Constant.SDCARD_PATH.
                            boolean hasPermissionCamera = (ContextCompat.checkSelfPermission(EquipmentSubmitActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                            boolean hasPermissionGallery = (ContextCompat.checkSelfPermission(EquipmentSubmitActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                            if (hasPermissionCamera && hasPermissionGallery) {
                                shotPhoto();
                            } else {
                                // The answer comes back in onRequestPermissionsResult with
                                // PERMISSION_CAMERA, which starts the camera only if both are
                                // granted.
                                ActivityCompat.requestPermissions(EquipmentSubmitActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                            }
                            // The dialog closes right after the choice, whether the camera started
                            // or a permission prompt was shown.
                            dialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            boolean hasPermissionGallery = (ContextCompat.checkSelfPermission(EquipmentSubmitActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                            if (hasPermissionGallery) {
                                selectPhotoFromGallery();
                            } else {
                                // The answer comes back with PERMISSION_GALLERY, which opens the
                                // picker if storage is granted.
                                ActivityCompat.requestPermissions(EquipmentSubmitActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                            }
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }

        private void initItem(PicHolder holder, final int position) {
            // Glide loads the local file path into the thumbnail, scaled with fitCenter.
            Glide.with(EquipmentSubmitActivity.this).load(mList.get(position).getPath()).fitCenter().into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, so the remaining delete buttons get their new positions, and only
                    // photo rows have one, so the add tile cannot be removed.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Holds the add tile's image, which gets the click listener.
     */
    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View convertView) {
            picAddImg = (ImageView) convertView.findViewById(R.id.img);
        }
    }


    /**
     * Holds a photo row's thumbnail and its delete button.
     */
    class PicHolder {
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View convertView) {
            picImg = (ImageView) convertView.findViewById(R.id.img);
            deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
        }
    }


    /**
     * Fills the header, then builds the checklist in two passes: first it copies device models,
     * templates and options from the point bean into deviceOptionList, then it inflates one block
     * per device, one group per template and one radio row per option.
     */
    public void initUI(DeviceListBean.PatrolPointInfoListBean patrolPointInfoListBean, DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean onSitePointListBean) {
        mBaseLayout.setVisibility(View.VISIBLE);
        mTitleTxt.setText("巡检标题：" + patrolPointInfoListBean.getTheme());
        mLocationTxt.setText("巡检位置：" + onSitePointListBean.getAddress());
        mTimeTxt.setText("巡检周期：" + patrolPointInfoListBean.getPeriod());
        mTypeTxt.setText("设备类型：" + onSitePointListBean.getDevice().getMoName());
        mNameTxt.setText("设备名称：" + onSitePointListBean.getDevice().getDevice_name());
        // Name and phone of the logged-in user, read through AppInfo.
        mUserNameTxt.setText(AppInfo.getUserBean(this).getTrueName() + "，" + AppInfo.getUserBean(this).getUserPhone());
        // The region text is fixed rather than read from the point.
        mRegionTxt.setText("示例社区");
        List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean> deviceModelList;
        List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean> templateList;
        List<QualityDetailOptionBean.Option> option;
        List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean> optionss;
        // Any exception while building, such as a null list, is printed and stops the build;
        // entries and views added before it remain.
        try {
            deviceModelList = onSitePointListBean.getDeviceModelList();
            for (int i = 0; i < deviceModelList.size(); i++) {
                DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean devicemodellistbean = deviceModelList.get(i);
                QualityDetailDeviceOptionBean deviceOptionBean = new QualityDetailDeviceOptionBean();
                deviceOptionBean.setTitle(devicemodellistbean.getName());
                deviceOptionBean.setId(devicemodellistbean.getId());
                templateList = devicemodellistbean.getTemplateList();
                // A fresh list for each device model keeps devices from sharing templates.
                optionList = new ArrayList<>();
                for (int j = 0; j < templateList.size(); j++) {
                    DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean templateListBean = templateList.get(j);
                    QualityDetailOptionBean optionBean = new QualityDetailOptionBean();
                    optionBean.setTitle(templateListBean.getTarget());
                    optionBean.setId(templateListBean.getId());
                    option = new ArrayList<>();
                    optionss = templateListBean.getOptionss();
                    for (int k = 0; k < optionss.size(); k++) {
                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean optionssBean = optionss.get(k);
                        QualityDetailOptionBean.Option optionItem = new QualityDetailOptionBean.Option();
                        optionItem.setName(optionssBean.getOptionss());
                        optionItem.setId(optionssBean.getId());
                        // The first option of each template starts checked, so every template has
                        // a selected answer even if the user never taps one; a template with no
                        // options has none.
                        if (k == 0) {
                            optionItem.setIsChecked(1);
                        } else {
                            optionItem.setIsChecked(0);
                        }
                        option.add(optionItem);
                    }
                    optionBean.setOptionList(option);
                    optionList.add(optionBean);
                }
                deviceOptionBean.setOptionList(optionList);
                deviceOptionList.add(deviceOptionBean);

            }
            for (int n = 0; n < deviceOptionList.size(); n++) {
                // Reuses the optionList field to walk this device's templates.
                optionList = deviceOptionList.get(n).getOptionList();
                View deviceOtherView = LayoutInflater.from(this).inflate(R.layout.view_quality_device_options, null);
                TextView device_title = (TextView) deviceOtherView.findViewById(R.id.device_title);
                LinearLayout device_layout = (LinearLayout) deviceOtherView.findViewById(R.id.device_layout);
                device_title.setText(deviceOptionList.get(n).getTitle());
                for (int i = 0; i < optionList.size(); i++) {
                    QualityDetailOptionBean options = optionList.get(i);
                    View otherView = LayoutInflater.from(this).inflate(R.layout.view_quality_options, null);
                    TextView title = (TextView) otherView.findViewById(R.id.title);
                    LinearLayout layout = (LinearLayout) otherView.findViewById(R.id.layout);
                    title.setText(options.getTitle());
                    for (int j = 0; j < options.getOptionList().size(); j++) {
                        QualityDetailOptionBean.Option optionItem = options.getOptionList().get(j);
                        View optionsView = LayoutInflater.from(this).inflate(R.layout.view_option, null);
                        // The row's radio image and label are stored on the Option bean, so a tap
                        // on any row can restyle every row of the same template.
                        optionItem.setImg((ImageView) optionsView.findViewById(R.id.radio_img));
                        optionItem.setTxt((TextView) optionsView.findViewById(R.id.value));
                        if (optionItem.getIsChecked() == 1) {
                            optionItem.getImg().setImageResource(R.mipmap.icon_radio1);
                            optionItem.getTxt().setText(optionItem.getName());
                            optionItem.getTxt().setTextColor(ContextCompat.getColor(this, R.color.color_theme));
                        } else {
                            optionItem.getImg().setImageResource(R.mipmap.icon_radio2);
                            optionItem.getTxt().setText(optionItem.getName());
                            optionItem.getTxt().setTextColor(ContextCompat.getColor(this, R.color.color_txt_3));
                        }
                        // Copy of j that the click listener can capture.
                        final int finalJ = j;
                        optionsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Radio group behaviour: the tapped row becomes checked and every
                                // other row of the template unchecked, both on screen and in
                                // isChecked, which getJSONString reads; tapping the third of three
                                // rows leaves isChecked as 0, 0, 1.
                                List<QualityDetailOptionBean.Option> option = options.getOptionList();
                                for (int j = 0; j < option.size(); j++) {
                                    QualityDetailOptionBean.Option optionBean = option.get(j);
                                    if (j == finalJ) {
                                        optionBean.getImg().setImageResource(R.mipmap.icon_radio1);
                                        optionBean.getTxt().setText(optionBean.getName());
                                        optionBean.getTxt().setTextColor(ContextCompat.getColor(EquipmentSubmitActivity.this, R.color.color_theme));
                                        optionBean.setIsChecked(1);
                                    } else {
                                        optionBean.getImg().setImageResource(R.mipmap.icon_radio2);
                                        optionBean.getTxt().setText(optionBean.getName());
                                        optionBean.getTxt().setTextColor(ContextCompat.getColor(EquipmentSubmitActivity.this, R.color.color_txt_3));
                                        optionBean.setIsChecked(0);
                                    }
                                }
                            }
                        });
                        // Rows go into the template group, groups into the device block, and
                        // blocks into mOptionLayout.
                        layout.addView(optionsView);
                    }
                    device_layout.addView(otherView);
                }
                mOptionLayout.addView(deviceOtherView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises deviceOptionList as an array of devices, each with title, id and devicesModel,
     * where each template has title, id and optionss.
     */
    public String getJSONString() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (QualityDetailDeviceOptionBean deviceOptionBean : deviceOptionList) {
            JSONObject object = new JSONObject();
            object.put("title", deviceOptionBean.getTitle());
            object.put("id", deviceOptionBean.getId());
            JSONArray modelArray = new JSONArray();
            for (QualityDetailOptionBean optionBean : deviceOptionBean.getOptionList()) {
                JSONObject optionObject = new JSONObject();
                optionObject.put("title", optionBean.getTitle());
                optionObject.put("id", optionBean.getId());
                JSONArray optionssArray = new JSONArray();
                for (QualityDetailOptionBean.Option option : optionBean.getOptionList()) {
                    JSONObject optionsObject = new JSONObject();
                    // Unchecked options are skipped, so optionss holds at most one entry, with
                    // value, ischecked (always 1) and id, and is empty for a template without
                    // options.
                    if (option.getIsChecked() == 1) {
                        optionsObject.put("value", option.getName());
                        optionsObject.put("ischecked", option.getIsChecked());
                        optionsObject.put("id", option.getId());
                        optionssArray.put(optionsObject);
                    }
                }
                optionObject.put("optionss", optionssArray);
                modelArray.put(optionObject);
            }
            object.put("devicesModel", modelArray);
            jsonArray.put(object);
        }
        // One device with one template whose second answer was tapped gives one device object
        // whose devicesModel holds one template whose optionss lists only that second answer.
        return jsonArray.toString();
    }
}
