/*
 * Shows one repair or complaint work order, picked by the id and type in the launching intent, and
 * lets the user act on it. onCreate reads the extras and asks the presenter for the detail. The
 * presenter calls back initUI, which fills the texts, thumbnails and status icon, then calls
 * intBtn to reveal an action panel based on order type, user role and tab. The public action
 * methods confirm through dialogs before calling the presenter, and changeSuccess/refuseSuccess
 * close the screen with RESULT_OK. Photo-picking support (permissions, camera and gallery intents,
 * a picture adapter) shares mList and mPath across these callbacks.
 */
package com.mellarex.shexiangproperty.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseActivity;
import com.mellarex.shexiangproperty.base.ShowPicListActivity;
import com.mellarex.shexiangproperty.constant.Constant;
import com.mellarex.shexiangproperty.model.bean.EngBean;
import com.mellarex.shexiangproperty.model.bean.PictureBean;
import com.mellarex.shexiangproperty.model.bean.RepairDetailBean;
import com.mellarex.shexiangproperty.presenter.RepairDetailPresenter;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.view.IRepairDetailView;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.dialog.EngDialog;
import com.mellarex.shexiangproperty.widget.dialog.SubmitTxtDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks the presenter invokes. BaseActivity is typed with the presenter and
 * view classes returned by getPresenterClass and getViewClass.
 */
public class RepairDetailActivity extends BaseActivity<RepairDetailPresenter, IRepairDetailView> implements IRepairDetailView {
    /**
     * Intent extra keys read in onCreate. A missing KEY_ID becomes -1, which is still passed to
     * requestDetail.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_INDEX = "key_index";

    //报修单或投诉单
    public static final int VALUE_REPAIR = 0;
    public static final int VALUE_ADVICE = 1;

    //列表
    public static final int TYPE_WAIT = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_RECEIVE = 3;
    public static final int TYPE_IN = 4;
    public static final int TYPE_CLEAR = 5;

    /**
     * Request codes matched in onRequestPermissionsResult to resume the camera or the gallery
     * flow.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;

    /**
     * Both defaults are replaced in onCreate by the intent extras, or by these same values when an
     * extra is absent.
     */
    private int mType = VALUE_REPAIR;//订单类型
    private int mTabIndex = TYPE_WAIT;//列表类型
    private int mId;


    /**
     * Stays visible until initUI hides it and shows mBaseLayout, so a failed detail request leaves
     * this image on screen.
     */
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    @BindView(R.id.base_layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.status_img)
    ImageView mStatusImg;
    @BindView(R.id.type_txt)
    TextView mTypeTxt;
    @BindView(R.id.status_txt)
    TextView mStatusTxt;
    @BindView(R.id.user_txt)
    TextView mUserTxt;
    @BindView(R.id.region_txt)
    TextView mRegionTxt;
    @BindView(R.id.time_txt)
    TextView mTimeTxt;
    @BindView(R.id.content_txt)
    TextView mContentTxt;

    /**
     * Thumbnail grid, cleared and refilled on every initUI call.
     */
    @BindView(R.id.pic_layout)
    GridLayout mPicLayout;
    @BindView(R.id.suggest_txt)
    TextView mSuggestTxt;
    @BindView(R.id.recall_txt)
    TextView mRecallTxt;
    @BindView(R.id.result_txt)
    TextView mResultTxt;

    //待处理
    @BindView(R.id.wait_layout)
    LinearLayout mWaitLayout;
    //已派单
    @BindView(R.id.send_layout)
    LinearLayout mSendLayout;
    //已接单
    @BindView(R.id.receive_layout)
    LinearLayout mReceiveLayout;
    //跟踪中
    @BindView(R.id.in_layout)
    LinearLayout mInLayout;

    /**
     * Left empty because, after a dispatch, a change to TYPE_IN is also sent, and its
     * changeSuccess is what closes the screen.
     */
    @Override
    public void sendSuccess() {

    }

    /**
     * Shows the text returned for a reply in the result field, replacing the placeholder set by
     * initUI.
     */
    @Override
    public void recallSuccess(String str) {
        mResultTxt.setText(str);
    }

    /**
     * Reached after send, send3 or send4. The user first picks an engineer from the list, then
     * confirms in a second dialog before anything is sent.
     */
    @Override
    public void requestEngListSuccess(List<EngBean> list) {
        EngDialog engDialog = new EngDialog(this, list);
        engDialog.setListener(new EngDialog.OnEngSelectListener() {
            @Override
            public void onSelect(final EngBean bean) {
                CommonDialog dialog = new CommonDialog(RepairDetailActivity.this);
                dialog.setContent("确认派单给" + bean.getName());
                dialog.setListener(new CommonDialog.ClickListener() {
                    @Override
                    public void onOk() {
                        // Two independent requests: one assigns the order to the chosen engineer,
                        // the other moves the order to the tracking status. Their completion order
                        // is up to the presenter.
                        mPresenter.send(mId, mType, bean.getId());
                        mPresenter.change(mId, mType, TYPE_IN);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });
        engDialog.show();
    }

    /**
     * RESULT_OK tells the launching screen that the order changed, so it can refresh its list.
     */
    @Override
    public void changeSuccess() {
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @Override
    public void refuseSuccess() {
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPath is restored before anything else, so a camera result delivered after the activity
        // was recreated still knows which file the camera wrote.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        setContentView(R.layout.activity_repair_detail);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra(KEY_TYPE, VALUE_REPAIR);
        mTabIndex = getIntent().getIntExtra(KEY_INDEX, TYPE_WAIT);
        // The id stays -1 when the extra is missing. It is used unchanged in every presenter call.
        mId = getIntent().getIntExtra(KEY_ID, -1);
        if (mType == VALUE_REPAIR) {
            initTitleBar("报修工单");
        } else {
            initTitleBar("投诉工单");
        }
        // Starts loading. The screen shows the empty image until initUI arrives.
        mPresenter.requestDetail(mId, mType);
    }

    @Override
    protected Class<RepairDetailPresenter> getPresenterClass() {
        return RepairDetailPresenter.class;
    }

    @Override
    protected Class<IRepairDetailView> getViewClass() {
        return IRepairDetailView.class;
    }

    /**
     * Fills the detail view from the loaded bean. Every text field is set directly from the bean,
     * so null values show as the text null only in the concatenated lines.
     */
    @Override
    public void initUI(final RepairDetailBean bean) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        mTypeTxt.setText("问题类型：" + bean.getType());
        mStatusTxt.setText("处理状态：" + bean.getStatus());
        mUserTxt.setText(bean.getUserName() + "," + bean.getPhone());
        mRegionTxt.setText(bean.getRegion());
        mTimeTxt.setText(bean.getTime());
        mContentTxt.setText(bean.getContent());
        mSuggestTxt.setText(bean.getSuggest());

        // Clearing first keeps repeated initUI calls from stacking duplicate thumbnails.
        mPicLayout.removeAllViews();
        // getPics must not be null. An empty list just adds no thumbnails.
        for (int i = 0; i < bean.getPics().size(); i++) {
            final String picUrl = bean.getPics().get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.view_item_img, null);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            Glide.with(this).load(picUrl).into(img);
            mPicLayout.addView(v);
            // The loop index is copied to a final local so that each click listener opens the
            // viewer at its own picture.
            final int index = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RepairDetailActivity.this, ShowPicListActivity.class);
                    // The cast requires the bean's list to be an ArrayList at runtime, or a
                    // ClassCastException is thrown when the thumbnail is tapped.
                    intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) bean.getPics());
                    intent.putExtra("key_index", index);
                    // The shared-element transition exists only from API 21. The name "shareName"
                    // must match the transition name of the view in ShowPicListActivity for the
                    // animation to link the images.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(RepairDetailActivity.this, v, "shareName");
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }

        // Placeholders are used when StringUtil reports the recall or result text as null/empty.
        if (StringUtil.isNull(bean.getRecall())) {
            mRecallTxt.setText("暂无处理人员");
        } else {
            mRecallTxt.setText(bean.getRecall());
        }
        if (StringUtil.isNull(bean.getResult())) {
            mResultTxt.setText("暂无处理结果");
        } else {
            mResultTxt.setText(bean.getResult());
        }

        // The icon follows the tab the order came from, not bean.getStatus(). TYPE_SEND and
        // TYPE_IN share the dispatch icon, and any other index leaves the icon as laid out.
        switch (mTabIndex) {
            case TYPE_WAIT:
                mStatusImg.setImageResource(R.mipmap.icon_untreated);
                break;
            case TYPE_SEND:
                mStatusImg.setImageResource(R.mipmap.icon_dispatch);
                break;
            case TYPE_RECEIVE:
                mStatusImg.setImageResource(R.mipmap.icon_orders);
                break;
            case TYPE_IN:
                mStatusImg.setImageResource(R.mipmap.icon_dispatch);
                break;
            case TYPE_CLEAR:
                mStatusImg.setImageResource(R.mipmap.icon_handled);
                break;
        }
        intBtn();
    }

    /**
     * Only ever makes a panel visible and never hides one, so it relies on the layout's default
     * visibility. For repair orders role 3 gets a panel per tab, and for complaints role 2 does.
     * The other listed roles see only the wait panel on TYPE_WAIT, and roles not listed see
     * nothing. Example: repair order, role 3, tab TYPE_RECEIVE shows only mReceiveLayout.
     */
    private void intBtn() {
        if (mType == VALUE_REPAIR) {
            // The role is read from the stored user each time. The cases list the numeric roles as
            // they are, with no shared constants.
            switch (AppInfo.getUserBean(this).getRole()) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    if (mTabIndex == TYPE_WAIT) {
                        mWaitLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    switch (mTabIndex) {
                        case TYPE_WAIT:
                            // On repair orders, role 3 gets no panel on the wait and clear tabs,
                            // unlike role 2 on complaints, which does get the wait panel.
                            break;
                        case TYPE_SEND:
                            mSendLayout.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_RECEIVE:
                            mReceiveLayout.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_IN:
                            mInLayout.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_CLEAR:
                            break;
                    }
                    break;
            }
        } else if (mType == VALUE_ADVICE) {
            switch (AppInfo.getUserBean(this).getRole()) {
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    if (mTabIndex == TYPE_WAIT) {
                        mWaitLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    switch (mTabIndex) {
                        case TYPE_WAIT:
                            mWaitLayout.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_SEND:
                            mSendLayout.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_RECEIVE:
                            mReceiveLayout.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_IN:
                            mInLayout.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_CLEAR:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 待处理者回复
     */
    public void recall1() {
        // The reply text goes to the presenter unchanged. Its result text comes back through
        // recallSuccess.
        SubmitTxtDialog dialog = new SubmitTxtDialog(this, "请填写回复内容");
        dialog.setListener(new SubmitTxtDialog.SubmitTxtListener() {
            @Override
            public void onSubmit(String content) {
                mPresenter.recall(mId, mType, content);
            }
        });
        dialog.show();
    }

    /**
     * 待处理者清单
     */
    public void clear() {
        // The order moves to TYPE_CLEAR only after the user confirms. changeSuccess then closes
        // the screen.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确认已完成");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                mPresenter.change(mId, mType, TYPE_CLEAR);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }

    /**
     * 派单
     */
    public void send() {
        // Only loads the engineers. The dispatch itself happens in requestEngListSuccess. Note
        // that the argument order here is type then id, unlike the other presenter calls.
        mPresenter.requestEngList(mType, mId);
    }


    /**
     * 已派单者回复
     */
    public void recall2() {
        // Same reply flow as recall1, offered on the dispatched panel.
        SubmitTxtDialog dialog = new SubmitTxtDialog(this, "请填写回复内容");
        dialog.setListener(new SubmitTxtDialog.SubmitTxtListener() {
            @Override
            public void onSubmit(String content) {
                mPresenter.recall(mId, mType, content);
            }
        });
        dialog.show();
    }

    /**
     * 已派单者拒单
     */
    public void refuse2() {
        // The refusal reason is required input from the dialog. refuseSuccess then returns
        // RESULT_OK and closes.
        SubmitTxtDialog dialog = new SubmitTxtDialog(this, "请填写拒单原因");
        dialog.setListener(new SubmitTxtDialog.SubmitTxtListener() {
            @Override
            public void onSubmit(String content) {
                mPresenter.refuse(mId, mType, content);
            }
        });
        dialog.show();
    }

    /**
     * 已派单者接单
     */
    public void receive2() {
        // Accepting moves the order to TYPE_RECEIVE after confirmation.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确认接单");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                mPresenter.change(mId, mType, TYPE_RECEIVE);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 已接单者回复
     */
    public void recall3() {
        SubmitTxtDialog dialog = new SubmitTxtDialog(this, "请填写回复内容");
        dialog.setListener(new SubmitTxtDialog.SubmitTxtListener() {
            @Override
            public void onSubmit(String content) {
                mPresenter.recall(mId, mType, content);
            }
        });
        dialog.show();
    }

    /**
     * 已接单者派单
     */
    public void send3() {
        // Same engineer-list flow as send, reachable from the received-order panel.
        mPresenter.requestEngList(mType, mId);
    }

    /**
     * 转入跟踪
     */
    public void in3() {
        // Confirmation moves the order into TYPE_IN, the tracking tab.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确认跟踪该订单");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                mPresenter.change(mId, mType, TYPE_IN);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 跟踪中回复
     */
    public void recall4() {
        // Same reply flow, offered on the tracking panel.
        SubmitTxtDialog dialog = new SubmitTxtDialog(this, "请填写回复内容");
        dialog.setListener(new SubmitTxtDialog.SubmitTxtListener() {
            @Override
            public void onSubmit(String content) {
                mPresenter.recall(mId, mType, content);
            }
        });
        dialog.show();
    }

    /**
     * 跟踪中派单
     */
    public void send4() {
        // Dispatching from tracking also ends with a change to TYPE_IN, the tab it is already on.
        mPresenter.requestEngList(mType, mId);
    }

    /**
     * 跟踪中清单
     */
    public void clear4() {
        // Same completion flow as clear, from the tracking panel.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确认已完成");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                mPresenter.change(mId, mType, TYPE_CLEAR);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Hides the soft keyboard using the base layout's window token, so the view must already be
     * attached to a window.
     */
    public void cancelKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mBaseLayout.getWindowToken(), 0);
    }

    /**
     * Path of the file the camera is told to write. It is set in shotPhoto before launch and kept
     * across recreation by onSaveInstanceState.
     */
    private String mPath;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;

    /**
     * Receives the pictures added in onActivityResult through addPicture.
     */
    private RepairPublishActivity.PictureAdapter adapter;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "key_path" key.
        outState.putString("key_path", mPath);
    }

    /**
     * Ignores every result that is not RESULT_OK. A gallery pick is copied into a local JPEG file,
     * while a camera shot has already been written by the camera to mPath, so only that path is
     * recorded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            // The target directory is created on demand, because FileOutputStream fails if the
            // parent folder is missing.
            File file = new File(Constant.SDCARD_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }

            // data is non-null only when the picker returns a result. A RESULT_OK with no intent
            // would throw here.
            Uri originalUri = data.getData();
            try {
                ContentResolver resolver = getContentResolver();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                // File names come from the current time in milliseconds, for example
                // SDCARD_PATH/<millis>.jpg. Two saves in the same millisecond would share a name.
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    // Re-encodes at quality 100, so the copy is a local file Glide can load by
                    // path instead of a content Uri.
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
                showToast("图片保存失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // Type 1 marks a real photo. Type 0 is reserved for the add tile.
            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);
            adapter.addPicture(bean);
        }
    }

    /**
     * The camera request asked for two permissions, so both results are checked. The gallery asked
     * for one. The camera branch returns before calling super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // When both permissions are granted the camera flow resumes, so the user does not have
            // to tap again.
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
     * Stores mPath before launching, so onActivityResult can find the file written by the camera.
     */
    private void shotPhoto() {
        File file = new File(Constant.SDCARD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = Uri.fromFile(new File(path));
        mPath = path;
        // This action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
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
     * Backing list shared by the adapter and its holders. The adapter constructor appends the add
     * tile (type 0), and addPicture keeps that tile last.
     */
    private List<PictureBean> mList = new ArrayList<>();

    /**
     * Grid adapter with a trailing add tile. Each tap on the tile opens the camera-or-gallery
     * chooser.
     */
    class PictureAdapter extends BaseAdapter {
        /**
         * Each new adapter appends another add tile to the shared mList, so only one instance is
         * expected.
         */
        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean) {
            // Inserting at size-1 keeps the add tile last. Example: [add] becomes [p1, add], then
            // [p1, p2, add].
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        /**
         * Two view types match the bean types 0 and 1. getItemViewType returns the type directly,
         * so any other value would break view recycling.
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
         * Uses the holder pattern. A recycled view is only reused for the same view type, so the
         * tag cast matches the branch taken.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(RepairDetailActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(convertView);
                    convertView.setTag(holder);
                    initAddItem(holder, position);
                } else {
                    convertView = LayoutInflater.from(RepairDetailActivity.this).inflate(R.layout.view_pic, null);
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

        /**
         * The listener is set again on every bind. That is harmless because each new listener
         * replaces the previous one.
         */
        private void initAddItem(AddHolder holder, int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CameraDialog dialog = new CameraDialog(RepairDetailActivity.this);
                    dialog.setListener(new CameraDialog.ShotHeadIconListener() {
                        @Override
                        public void onShot() {
                            // The camera needs both CAMERA and storage permission, because the
                            // photo is written to external storage. If either is missing, both are
                            // requested, and the flow continues in onRequestPermissionsResult.
                            boolean isCamera = (ContextCompat.checkSelfPermission(RepairDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                            boolean isStorage = (ContextCompat.checkSelfPermission(RepairDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                            if (!isCamera || !isStorage) {
                                ActivityCompat.requestPermissions(RepairDetailActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                            } else {
                                shotPhoto();
                            }

                            // The chooser dialog closes whether the action started now or waits
                            // for a permission answer.
                            dialog.cancel();
                        }

                        @Override
                        public void onGallery() {
                            // The gallery only needs storage permission, since the picked image is
                            // copied to external storage.
                            boolean isStorage = ContextCompat.checkSelfPermission(RepairDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            if (isStorage) {
                                selectPhotoFromGallery();
                            } else {
                                ActivityCompat.requestPermissions(RepairDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                            }
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * Loads the photo from its local path. Delete removes the entry at the position captured
         * when the view was bound, then refreshes the grid.
         */
        private void initItem(PicHolder holder, final int position) {
            Glide.with(RepairDetailActivity.this).load(mList.get(position).getPath()).fitCenter().into(holder.picImg);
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
     * Holds the add tile's image view so recycled views skip findViewById.
     */
    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View v) {
            picAddImg = (ImageView) v.findViewById(R.id.img);
        }
    }

    /**
     * Holds the photo and its delete button for a type 1 row.
     */
    class PicHolder {
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View v) {
            picImg = (ImageView) v.findViewById(R.id.img);
            deleteImg = (ImageView) v.findViewById(R.id.delete_img);
        }
    }
}
