/*
 * Shows the inspection details for one site point's device and lets the user pick one answer for
 * each check item, give a 1–5 star score, attach up to three photos and type a suggestion before
 * submitting. onCreate reads the site point and a list id from the intent extras and finds the
 * matching entry in the route list kept as JSON in shared preferences. It then hands both to
 * initUI, which builds the option model in deviceOptionList and inflates radio-style rows bound to
 * it. mList holds the photo entries shared with PictureAdapter, with an add tile kept last; photos
 * arrive from the camera or the gallery through permission checks and onActivityResult. On submit,
 * the encoded photos, the checked options from getJSONString, the score and the suggestion go to
 * the presenter's submitdata, and the screen finishes with result code 44 when that returns true.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.constant.Constant;
import com.mellarex.shexiangproperty.model.bean.NewDeviceModelBean;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;
import com.mellarex.shexiangproperty.model.bean.NewSitePointBean;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.model.bean.QualityDetailDeviceOptionBean;
import com.mellarex.shexiangproperty.model.bean.QualityDetailOptionBean;
import com.mellarex.shexiangproperty.presenter.NewEquipmentSubmitPresenter;
import com.mellarex.shexiangproperty.utils.SharedPrefUtil;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.INewEquipmentSubmitView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic parameters and the two class getters below tell BaseActivity which presenter and
 * view interface to wire up; mPresenter, used in submittxt, is inherited from that base.
 */
public class NewEquipmentSubmitActivity extends BaseActivity<NewEquipmentSubmitPresenter, INewEquipmentSubmitView> implements INewEquipmentSubmitView{
    /**
     * The bound views below stay null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id. mUserNameTxt)
    TextView mUserNameTxt;
    @BindView(R.id. mRegionTxt)
    TextView mRegionTxt;
    @BindView(R.id. mNameTxt)
    TextView mNameTxt;
    @BindView(R.id. mTimeTxt)
    TextView mTimeTxt;
    @BindView(R.id. mTypeTxt)
    TextView mTypeTxt;
    @BindView(R.id. mBuildingTxt)
    TextView mBuildingTxt;
    @BindView(R.id. mLocationTxt)
    TextView mLocationTxt;
    @BindView(R.id. mTitleTxt)
    TextView mTitleTxt;
    @BindView(R.id. mGridView)
    GridView mGridView;
    @BindView(R.id. mSubmitTxt)
    TextView mSubmitTxt;
    @BindView(R.id. mSuggestEdit)
    EditText mSuggestEdit;
    @BindView(R.id. mImg1)
    ImageView mImg1;
    @BindView(R.id. mImg2)
    ImageView mImg2;
    @BindView(R.id. mImg3)
    ImageView mImg3;
    @BindView(R.id. mImg4)
    ImageView mImg4;
    @BindView(R.id. mImg5)
    ImageView mImg5;
    @BindView(R.id. mRootLayout)
    LinearLayout mRootLayout;
    @BindView(R.id. mOptionLayout)
    LinearLayout mOptionLayout;
    @BindView(R.id. mBaseLayout)
    LinearLayout mBaseLayout;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    /**
     * Created in initGridView; both onActivityResult branches add pictures through it.
     */
    private PictureAdapter adapter;
    public static final int PERMISSION_CAMERA = 110; //相机权限
    public static final int PERMISSION_GALLERY = 111; //访问图库权限
    private final int REQUEST_CODE_CAMERA = 0x2; //拍照
    private final int REQUEST_CODE_GALLERY = 0x1;  //访问图库
    /**
     * Set by shotPhoto before the camera starts and read back when the camera result arrives;
     * onSaveInstanceState keeps it so a recreated activity can still find the photo.
     */
    private String mPath; //图片存放地址
    /**
     * Backing list for PictureAdapter. The adapter constructor adds a type-0 add tile and
     * addPicture inserts before it, so the tile stays last and every other entry is a type-1
     * picture holding a file path.
     */
    private List<PictureBean> mList=new ArrayList<>();
    /**
     * submittxt does nothing while this is false; onCreate sets it to true.
     */
    private boolean Issubmit=false;
    private int mId; //巡检点ID
    private int mMissonId; //任务ID
    /**
     * Starts at 1 and is changed only by the five star handlers, which set it to 1 through 5; it
     * is sent as is on submit.
     */
    private int mScore=1; //评分

    /**
     * Filled once by initUI with one entry per device model. Its Option objects also hold their
     * row views, so clicks change the same objects that getJSONString later reads.
     */
    private List<QualityDetailDeviceOptionBean> deviceOptionList = new ArrayList<>(); //设备选项数据
    /**
     * Reassigned for each device in both loops of initUI, so it works as a scratch reference
     * rather than lasting state.
     */
    private List<QualityDetailOptionBean> optionList = new ArrayList<>();  //该设备下子模块内的模板选项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPath is restored first because the camera result can reach a newly recreated instance.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_newequipmentsubmit);
        Issubmit=true;
        ButterKnife.bind(this);
        initTitleBar ( "巡检详情" );
         // Both extras must be present: the code assumes "data" is a NewSitePointBean and
         // "listDataid" an Integer, and it unboxes the latter straight to int.
         NewSitePointBean newSitePointBean= (NewSitePointBean) getIntent().getExtras().get("data");
         int listDataid= (int) getIntent().getExtras().get("listDataid");
        mId=newSitePointBean.getId();
        mMissonId=newSitePointBean.getOnSiteMissonId();
        initGridView();

        NewEquipmentBean newEquipmentBean=null;
        List<NewEquipmentBean> mNewEquipmentBeanList=null;
        String jsonstr=SharedPrefUtil.getRoute(this);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds NewEquipmentBean objects
        // rather than maps.
        Type listType = new TypeToken<List<NewEquipmentBean>>(){}.getType();
        mNewEquipmentBeanList=gson.fromJson(jsonstr,listType);
        // Linear search in which the first id match wins; newEquipmentBean stays null when the
        // stored route is empty or no id matches.
        if (mNewEquipmentBeanList!=null&& mNewEquipmentBeanList.size()>0) {
             for (NewEquipmentBean newEquipmentBeans : mNewEquipmentBeanList) {
                 if (newEquipmentBeans.getId()==listDataid){
                   newEquipmentBean=newEquipmentBeans;
                     break;
                 }

             }
        }

            // initUI fills bound views, so it must run after ButterKnife.bind.
            initUI(newEquipmentBean,newSitePointBean);
            mSubmitTxt.setClickable(true);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);

    }

    /**
     * Constructing PictureAdapter adds the add tile to mList, so this must run only once per
     * instance or a second tile would appear.
     */
    private void initGridView() {
        adapter =new PictureAdapter();
        mGridView.setAdapter(adapter);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_path", mPath);
    }

    @Override
    protected Class<NewEquipmentSubmitPresenter> getPresenterClass() {
        return NewEquipmentSubmitPresenter.class;
    }

    @Override
    protected Class<INewEquipmentSubmitView> getViewClass() {
        return INewEquipmentSubmitView.class;
    }
    /**
     * Builds the request from current screen state: the photos as a JSON array string, the option
     * answers, the score and the suggestion text.
     */
    @OnClick(R.id.mSubmitTxt)
    public void submittxt() {
        if (Issubmit){
            try{
                long time=System.currentTimeMillis();//创建巡检时间
                String img64=null;
                // A size of 1 means only the add tile is present, so img64 stays null. With size
                // 3, indices 0 and 1 are encoded and index 2, the tile, is skipped by the check
                // below.
                if (mList.size()>1){
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < mList.size(); i++) {
                        if (i<mList.size()-1){
                            String   imageStr= StringUtil.getImageStr(mList.get(i).getPath());
                            jsonArray.put(imageStr);
                        }
                    }
                   img64=jsonArray.toString();
                }
                // getJSONString can throw JSONException; it and anything thrown by the presenter
                // are caught below, and the screen then stays open.
                String optionStr=getJSONString();
               boolean flag= mPresenter.submitdata(NewEquipmentSubmitActivity.this,img64,mId,mMissonId,time,optionStr,mScore,mSuggestEdit.getText().toString());
               // The caller receives result code 44 only when submitdata reports success.
               if (flag){
                   setResult(44);
                   finish();
               }
            }catch (Exception e){
                e.printStackTrace();
                Log.d("sasasa",e.toString());
            }

        }
    }
    /**
     * Each star handler lights stars 1 to n with icon_stars2, resets the rest to icon_stars and
     * sets mScore to n; tapping mImg3, for example, lights three stars and gives mScore 3.
     */
    @OnClick(R.id. mImg1)
    public void stars1() {
        mImg1.setImageResource ( R.mipmap.icon_stars2);
        mImg2.setImageResource ( R.mipmap.icon_stars);
        mImg3.setImageResource ( R.mipmap.icon_stars);
        mImg4.setImageResource ( R.mipmap.icon_stars);
        mImg5.setImageResource ( R.mipmap.icon_stars);
        mScore=1;
    }
    @OnClick(R.id. mImg2)
    public void stars2() {
        mImg1.setImageResource ( R.mipmap.icon_stars2);
        mImg2.setImageResource ( R.mipmap.icon_stars2);
        mImg3.setImageResource ( R.mipmap.icon_stars);
        mImg4.setImageResource ( R.mipmap.icon_stars);
        mImg5.setImageResource ( R.mipmap.icon_stars);
        mScore=2;
    }
    @OnClick(R.id. mImg3)
    public void stars3() {
        mImg1.setImageResource ( R.mipmap.icon_stars2);
        mImg2.setImageResource ( R.mipmap.icon_stars2);
        mImg3.setImageResource ( R.mipmap.icon_stars2);
        mImg4.setImageResource ( R.mipmap.icon_stars);
        mImg5.setImageResource ( R.mipmap.icon_stars);
        mScore=3;
    }
    @OnClick(R.id. mImg4)
    public void stars4() {
        mImg1.setImageResource ( R.mipmap.icon_stars2);
        mImg2.setImageResource ( R.mipmap.icon_stars2);
        mImg3.setImageResource ( R.mipmap.icon_stars2);
        mImg4.setImageResource ( R.mipmap.icon_stars2);
        mImg5.setImageResource ( R.mipmap.icon_stars);
        mScore=4;
    }
    @OnClick(R.id. mImg5)
    public void stars5() {
        mImg1.setImageResource ( R.mipmap.icon_stars2);
        mImg2.setImageResource ( R.mipmap.icon_stars2);
        mImg3.setImageResource ( R.mipmap.icon_stars2);
        mImg4.setImageResource ( R.mipmap.icon_stars2);
        mImg5.setImageResource ( R.mipmap.icon_stars2);
        mScore=5;
    }
    /**
     * Tapping the root layout hides the soft keyboard opened by mSuggestEdit.
     */
    @OnClick(R.id. mRootLayout)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootLayout.getWindowToken(), 0);
    }
    /**
     * Grid adapter over mList that shows picture cells followed by one add tile.
     */
    class PictureAdapter extends BaseAdapter{

        /**
         * Seeds mList with the add tile (type 0 and no path), and the other methods rely on it
         * being last.
         */
        public PictureAdapter(){
            PictureBean bean=new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean pic){
            // Inserts just before the tail tile: [add] becomes [pic, add], and [pic, add] becomes
            // [pic, pic2, add].
            mList.add(mList.size()-1,pic);
            notifyDataSetChanged ();
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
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

        /**
         * Inflates a new view and holder for an empty convertView; otherwise it reuses the holder
         * from the tag, which matches because recycling respects the view type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                if (getItemViewType(position)==0){
                    convertView=LayoutInflater.from(NewEquipmentSubmitActivity.this).inflate(R.layout.view_pic_add,null);
                    AddHolder holder=new AddHolder(convertView);
                    convertView.setTag(holder);
                    initAddItem(holder,position);
                }else {
                    convertView=LayoutInflater.from(NewEquipmentSubmitActivity.this).inflate(R.layout.view_pic,null);
                    PicHolder holder=new PicHolder(convertView);
                    convertView.setTag(holder);
                    initItem(holder,position);
                }

            }else {
                // A recycled view may now show another position, so the item is bound again every
                // time.
                if (getItemViewType(position)==0) {
                    initAddItem ((AddHolder)convertView.getTag(),position);
                } else {
                    initItem ((PicHolder)convertView.getTag(),position);
                }
            }

            return convertView;
        }

        /**
         * The click listener is replaced on every bind, so only one listener is ever attached.
         */
        private void initAddItem(AddHolder holder, int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mList counts the add tile, so a size of 4 means three photos already, and a
                    // fourth is refused before the dialog opens.
                    if (mList.size()>=4){
                        showToast("提交照片不能超过3张！");
                        return;
                    }
                    final CameraDialog dialog = new CameraDialog(NewEquipmentSubmitActivity.this);
                    dialog.setListener(new CameraDialog.ShotHeadIconListener() {
                        @Override
                        public void onShot() {
                            // Taking a photo needs storage permission too, because the camera
                            // writes the image to a file under Constant.SDCARD_PATH.
                            boolean flagCamera = ContextCompat.checkSelfPermission(NewEquipmentSubmitActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                            boolean flagStorage = ContextCompat.checkSelfPermission(NewEquipmentSubmitActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            if (!flagCamera || !flagStorage){
                                // When permission is missing, the photo is not taken here;
                                // onRequestPermissionsResult calls shotPhoto once both permissions
                                // are granted.
                                ActivityCompat.requestPermissions(NewEquipmentSubmitActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                            } else {
                                shotPhoto();
                            }
                            // The dialog closes in both cases.
                            dialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            boolean flagStorage = ContextCompat.checkSelfPermission(NewEquipmentSubmitActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            if (!flagStorage){
                                ActivityCompat.requestPermissions(NewEquipmentSubmitActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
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

        /**
         * Loads the file at the entry's path into the cell with Glide and wires the delete button.
         */
        private void initItem(PicHolder holder, int position) {
            Glide.with(NewEquipmentSubmitActivity.this).load(mList.get(position).getPath()).fitCenter().into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time. The add tile has no delete
                    // button, so it stays last.
                    mList.remove(position);
                    notifyDataSetChanged();                }
            });
        }
    }

    /**
     * 点击拍照
     * */
    private void shotPhoto() {
        // Makes sure the photo directory exists before the camera app writes into it.
        File file=new File(Constant.SDCARD_PATH);
        if(!file.exists()){
            file.mkdirs();
        }
        // Each shot gets a new file named from the current time in milliseconds, so earlier photos
        // are not overwritten.
        String path= Constant.SDCARD_PATH+"/"+System.currentTimeMillis()+".jpg";
        // The file Uri is passed as EXTRA_OUTPUT, so the camera app stores the full image at mPath
        // and the result intent carries no data that is used.
        Uri uri=Uri.fromFile(new File(path));
        mPath=path;
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    /**
     * 从相册中选择照片
     * */
    private void selectPhotoFromGallery() {
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(android.content.Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
    /**
     * Caches the image and delete views of a picture cell so recycled cells skip findViewById.
     */
    class PicHolder{
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View convertView){
            picImg = (ImageView) convertView.findViewById(R.id.img);
            deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
        }
    }
    class AddHolder{
        public ImageView picAddImg;

        public AddHolder(View convertView){
            picAddImg = (ImageView) convertView.findViewById(R.id.img);
        }

    }
    /**
     * Turns a finished camera or gallery request into a new picture entry; results that are not
     * RESULT_OK, such as a cancel, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK){
            File file=new File(Constant.SDCARD_PATH);
            if(!file.exists()){
                file.mkdirs();
            }
            Uri uri=data.getData();
            Bitmap bitmap= null;
            try {
                // The picked image is decoded and saved again as a JPEG at quality 100 under
                // Constant.SDCARD_PATH, so every picture entry holds a plain file path that Glide
                // and StringUtil.getImageStr can read.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),uri);
                String path=Constant.SDCARD_PATH+"/"+System.currentTimeMillis()+".jpg";
                FileOutputStream fos=new FileOutputStream(new File(path));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                    fos.flush();
                } finally {
                    // The stream is closed even if compress or flush throws; the IOException then
                    // reaches the outer catch and shows a toast.
                    fos.close();
                }

                PictureBean picture = new PictureBean();
                picture.setType(1);
                picture.setPath(path);
                adapter.addPicture(picture);


            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK){

            // For the camera, the image already sits at mPath, so only the entry is added.
            PictureBean picture = new PictureBean();
            picture.setType(1);
            picture.setPath(mPath);
            adapter.addPicture(picture);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera request asked for CAMERA and then WRITE_EXTERNAL_STORAGE, so grantResults[0]
        // and grantResults[1] follow that order.
        if (requestCode == PERMISSION_CAMERA){
            // 判断相机和存储权限是否都已授予
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }

            // The camera code returns here without calling super; super runs for the gallery code
            // and any other codes.
            return;
        } else if (requestCode == PERMISSION_GALLERY){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                selectPhotoFromGallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fills the header texts, builds deviceOptionList from the site point's device models in a
     * first pass, then inflates one block per device with one radio row per option in a second
     * pass.
     */
    public  void initUI(NewEquipmentBean bean,NewSitePointBean sitePointBean) {
        mBaseLayout.setVisibility ( View.VISIBLE );
        mTitleTxt.setText ( "巡检标题：" + bean.getTheme () );
        mLocationTxt.setText ("巡检位置："+sitePointBean.getAddress());
        mTimeTxt.setText ( "巡检周期：" + bean.getPeriod () );
        mTypeTxt.setText ("设备类型："+sitePointBean.getDevice().getMoName());
        mNameTxt.setText ("设备名称："+sitePointBean.getDevice().getDevice_name());
        mUserNameTxt.setText(AppInfo.getUserBean(this).getTrueName()+"，"+ AppInfo.getUserBean(this).getUserPhone ());
        mRegionTxt.setText ( "设想生活"  );
        try {
            // The first pass makes one QualityDetailDeviceOptionBean per device model, one
            // QualityDetailOptionBean per template and one Option per option value.
            for (NewDeviceModelBean deviceModelBeans :sitePointBean.getDeviceModelList()) {
                optionList = new ArrayList<>();
                QualityDetailDeviceOptionBean optionBean = new QualityDetailDeviceOptionBean();
                optionBean.setTitle ( deviceModelBeans.getName () );
                optionBean.setId( deviceModelBeans.getId ());
                List<NewDeviceModelBean.Template> templateList= deviceModelBeans.getTemplateList();
                for (int i=0;i<templateList.size();i++) {
                    final  NewDeviceModelBean.Template template = templateList.get(i);
                    QualityDetailOptionBean templateOptionBean = new QualityDetailOptionBean();
                    templateOptionBean.setTitle ( template.getTarget () );
                    templateOptionBean.setId ( template.getId ());
                    List<QualityDetailOptionBean.Option> items = new ArrayList<>();

                    
                    List<NewDeviceModelBean.Template.Options> optionss=template.getOptionss();
                    for (int j = 0; j <optionss.size() ; j++) {
                        NewDeviceModelBean.Template.Options options=optionss.get(j);
                        final QualityDetailOptionBean.Option item = new QualityDetailOptionBean.Option();
                        item.setName ( options.getValue ());
                        item.setId ( options.getId ());
                        // Each template starts with its first option checked, so every template
                        // with options sends an answer even if the user never taps.
                        if (j==0){  //默认第一个选择项为选中状态
                            item.setIsChecked(1);
                        } else {
                            item.setIsChecked(0);  //0 : 未选中状态         1 ： 选中状态
                        }
                        items.add(item);
                    }
                    templateOptionBean.setOptionList(items);
                    optionList.add(templateOptionBean);
                }
                optionBean.setOptionList(optionList);
                deviceOptionList.add(optionBean);
            }
        // The second pass builds views from the model just made, device by device, and appends
        // each block to mOptionLayout.
        for (int i = 0;i<deviceOptionList.size ();i++) {
            //遍历所有设备选项数据
            optionList=deviceOptionList.get(i).getOptionList();  //每个设备选项下可显示的选项数据
            View mView = LayoutInflater.from(this).inflate(R.layout.view_quality_device_options,null);
            TextView deviceTitle = (TextView) mView.findViewById(R.id.device_title);
            LinearLayout deviceLayout = (LinearLayout) mView.findViewById(R.id.device_layout);
            deviceTitle.setText(deviceOptionList.get(i).getTitle());
            for (int j =0;j<optionList.size();j++){
                //遍历每个设备选项下可选择的选项数据
                final QualityDetailOptionBean optionBean = optionList.get(j);  //遍历当前选项
                View mOptionView = LayoutInflater.from(this).inflate(R.layout.view_quality_options,null);
                TextView optionTitle = (TextView) mOptionView.findViewById(R.id.title);
                LinearLayout layout = (LinearLayout) mOptionView.findViewById(R.id.layout);
                optionTitle.setText(optionBean.getTitle());
                for (int k =0;k<optionBean.getOptionList().size();k++){
                    //遍历每个选项下可选择的内容
                    final QualityDetailOptionBean.Option item = optionBean.getOptionList().get(k);  //遍历当前选项内的每个选项内容
                    View childView = LayoutInflater.from(this).inflate(R.layout.view_option,null);
                    // The row views are stored on the Option itself so that the click handler of
                    // any sibling row can restyle it.
                    item.setImg((ImageView) childView.findViewById(R.id.radio_img));  //选择按钮
                    item.setTxt((TextView) childView.findViewById(R.id.value));  //选择项名称

                    if (item.getIsChecked() == 1){  //当前选项处于被选中状态
                        item.getImg().setImageResource(R.mipmap.icon_radio1);
                        item.getTxt().setText(item.getName());
                        item.getTxt().setTextColor(ContextCompat.getColor(NewEquipmentSubmitActivity.this, R.color.color_theme));
                    }else {
                        item.getImg().setImageResource(R.mipmap.icon_radio2);
                        item.getTxt().setText(item.getName());
                        item.getTxt().setTextColor(ContextCompat.getColor(NewEquipmentSubmitActivity.this, R.color.color_txt_3));
                    }
                    // A final copy of k lets the listener compare against this row's index.
                    final int index = k;
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<QualityDetailOptionBean.Option> mOptionList = optionBean.getOptionList();
                            // Radio behaviour: the tapped row becomes checked and every other row
                            // in the same template unchecked, so exactly one stays checked.
                            // Tapping the third of three, for example, leaves states 0, 0, 1.
                            for (int i = 0;i< mOptionList.size();i++){  //遍历该选项内可被选择的所有选项，若被选中，则改变该选项状态为被选中
                                QualityDetailOptionBean.Option mItem = mOptionList.get(i);
                                if (i == index){
                                //被点击的选项置为选中状态
                                    mItem.getImg().setImageResource(R.mipmap.icon_radio1);
                                    mItem.getTxt().setText(mItem.getName());
                                    mItem.getTxt().setTextColor(ContextCompat.getColor(NewEquipmentSubmitActivity.this, R.color.color_theme));
                                    mItem.setIsChecked(1);
                                }else {
                                    mItem.getImg().setImageResource(R.mipmap.icon_radio2);
                                    mItem.getTxt().setText(mItem.getName());
                                    mItem.getTxt().setTextColor(ContextCompat.getColor(NewEquipmentSubmitActivity.this, R.color.color_txt_3));
                                    mItem.setIsChecked(0);
                                }
                            }
                        }
                    });
                    layout.addView(childView);
                }
                deviceLayout.addView(mOptionView);}

            mOptionLayout.addView ( mView );
        }
        } catch (Exception e) {
            e.printStackTrace ();
        }


    }
    /**
     * 整理客户端点击数据为json字符串
     */
    public String getJSONString ( ) throws JSONException {
        // Produces an array of devices shaped like {title, id, devicesModel:[{target, id,
        // optionss:[{value, ischecked, id}]}]}.
        JSONArray jsonArray = new JSONArray();
        for (QualityDetailDeviceOptionBean deviceOptionBean : deviceOptionList) {
            JSONObject object = new JSONObject();
            object.put("title",deviceOptionBean.getTitle());
            object.put("id",deviceOptionBean.getId());
            JSONArray modelArray = new JSONArray();
            for (QualityDetailOptionBean optionBean : deviceOptionBean.getOptionList()) {
                JSONObject optionObject = new JSONObject();
                optionObject.put("target", optionBean.getTitle());
                optionObject.put("id",optionBean.getId());
                JSONArray optionssArray = new JSONArray();
                for (QualityDetailOptionBean.Option item : optionBean.getOptionList() ) {
                    JSONObject optionsObject = new JSONObject();
                    // Only checked options are written, so each optionss array normally holds one
                    // element, or none for a template without options.
                    if (item.getIsChecked() == 1){  //该选项内容被选中
                        optionsObject.put("value",item.getName());
                        optionsObject.put("ischecked",item.getIsChecked());
                        optionsObject.put("id", item.getId());
                        optionssArray.put(optionsObject);
                    }
                }
                optionObject.put("optionss",optionssArray);
                modelArray.put(optionObject);}
                object.put("devicesModel",modelArray);
            jsonArray.put(object);
        }
         return jsonArray.toString();

    }
}
