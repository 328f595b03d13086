/*
 * Shows a photo taken with the camera or picked from the gallery, lets the user drag and pinch it
 * behind a fixed crop frame, then crops, saves and uploads the framed area as a head icon. The
 * image URI arrives as a string intent extra read in initParameter, which must run before initView
 * loads it through Glide. The activity-level onTouchEvent edits the ImageView's matrix. The OK
 * button grabs the window's drawing cache, cuts out CutView's rectangle, writes it to a JPEG and
 * hands that path to CutHeadImgModel. Upload callbacks drive a loading dialog and toasts; success
 * returns RESULT_OK, and onDestroy cancels any pending request and dialog.
 */
package com.mellarex.shexiangproperty.widget.cutHeadImg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.LoadingDialog;
import com.mellarex.shexiangproperty.constant.Constant;
import com.mellarex.shexiangproperty.model.CutHeadImgModel;
import com.mellarex.shexiangproperty.utils.LogUtil;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传、裁剪头像界面
 */

public class CutHeadImageActivity extends AppCompatActivity {


    /**
     * Intent extra keys a caller sets: TYPE_KEY carries TYPE_CAMERA or TYPE_GALLERY, and
     * CHOICE_ICON_URI_KEY carries the image URI string.
     */
    public static String TYPE_KEY = "type_key";
    public static int TYPE_CAMERA = 1;
    public static int TYPE_GALLERY = 2;
    public static String CHOICE_ICON_URI_KEY = "head_icon_uri_key";

    /**
     * Created lazily on the first upload and reused after that; onDestroy cancels its request.
     */
    private CutHeadImgModel mModel;

    private LoadingDialog mLoadingDialog;

    private LinearLayout mToolbarLayout;
    private ImageView mBackImg;
    private TextView mOkTxt;
    private ImageView mHeadIconImg;
    private CutView mCutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_head_image);

        initParameter();

        // On API 21 and above, content is laid out under a transparent status bar, so the window's
        // top edge is the screen's top edge.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both may still be null if the user leaves before pressing OK.
        if (mModel != null) {
            mModel.cancelRequest();
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Gesture state: mMode says whether a move drags or zooms, mStarPoint and mStarDis hold the
     * previous finger position and two-finger distance, mMidPt is the zoom pivot, and mMatrix is
     * the matrix applied to the image, built from the base mCurrMatrix.
     */
    private final int MODE_DEFAULT = 0;
    private final int MODE_DRAG = 1;
    private final int MODE_ZOOM = 2;
    private int mMode;
    private float mStarDis;
    private PointF mStarPoint = new PointF();
    private PointF mMidPt = new PointF();
    private Matrix mMatrix = new Matrix();
    private Matrix mCurrMatrix = new Matrix();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The MATRIX scale type is required for setImageMatrix to take effect; the image's
                // current matrix is copied as the base for the drag.
                mHeadIconImg.setScaleType(ImageView.ScaleType.MATRIX);
                mMode = MODE_DRAG;
                mStarPoint.set(event.getX(), event.getY());
                mCurrMatrix = new Matrix(mHeadIconImg.getImageMatrix());
            }
            break;
            //  第二个点按下
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The distance and midpoint are taken from the first two pointers, and this
                // midpoint stays the zoom pivot for the whole pinch.
                mMode = MODE_ZOOM;
                mStarDis = GetDistance(event);
                mMidPt = GetMidPt(event);
                mCurrMatrix = mHeadIconImg.getImageMatrix();


            }
            break;
            // Lifting either finger ends the gesture, and moves do nothing until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                mMode = MODE_DEFAULT;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (mMode == MODE_DRAG) {
                    // Dragging is incremental: down at (100,200) and a move to (110,205) translate
                    // by (10,5), then the start point and base matrix advance so that the next
                    // move adds only its new motion.
                    float dx = event.getX() - mStarPoint.x;
                    float dy = event.getY() - mStarPoint.y;
                    mMatrix.set(mCurrMatrix);
                    mMatrix.postTranslate(dx, dy);
                    mCurrMatrix.set(mMatrix);
                    mStarPoint.set(event.getX(), event.getY());
                } else if (mMode == MODE_ZOOM) {
                    float endDis = GetDistance(event);
                    // Fingers closer than 10 px are ignored. Scale is the ratio to the previous
                    // distance, so going from 200 to 220 px gives 1.1, and mStarDis then becomes
                    // 220.
                    if (endDis > 10f) {
                        float scale = endDis / mStarDis;
                        mMatrix.set(mCurrMatrix);
                        //缩放比例和 图片轴点
                        mMatrix.postScale(scale, scale, mMidPt.x, mMidPt.y);
                        mStarDis = endDis;
                    }
                }

                // Runs on every move, in default mode too, reapplying the last mMatrix.
                mHeadIconImg.setImageMatrix(mMatrix);

            }
            break;
        }

        // Consuming every event keeps the rest of the gesture coming to this activity.
        return true;
    }

    private void initParameter() {
        mToolbarLayout = (LinearLayout) findViewById(R.id.cut_img_toolbar_layout);
        mBackImg = (ImageView) findViewById(R.id.toolbar_back_img);
        mOkTxt = (TextView) findViewById(R.id.cut_icon_ok_txt);
        mHeadIconImg = (ImageView) findViewById(R.id.cut_icon_img);
        mCutView = (CutView) findViewById(R.id.cut_view);

        uri = getIntent().getStringExtra(CHOICE_ICON_URI_KEY);
    }


    private void initView() {

        // The default 0 matches neither type, so nothing is loaded; both known types load the same
        // URI the same way.
        int currPhotoType = getIntent().getIntExtra(TYPE_KEY, 0);
        if (currPhotoType == TYPE_CAMERA) {
            Glide.with(this).load(uri).into(mHeadIconImg);
        } else if (currPhotoType == TYPE_GALLERY) {
            Glide.with(this).load(uri).into(mHeadIconImg);
        }

    }


    private String uri;

    private void addListener() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOkTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The crop is cut from a capture of the whole decor view, so it shows the current
                // drag and zoom; the CutView rectangle is shifted down by the toolbar height,
                // treating CutView as starting just below the toolbar.
                View rootView = getWindow().getDecorView();
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache();

                RectF cutIconRect = mCutView.getCutIconRect();
                Bitmap headIconBitmap = Bitmap.createBitmap(rootView.getDrawingCache(), (int) cutIconRect.left,
                        (int) (cutIconRect.top + mToolbarLayout.getHeight()), (int) (cutIconRect.right - cutIconRect.left),
                        (int) (cutIconRect.bottom - cutIconRect.top));

                //  保存Bitmap头像
                String headIconSavePath = saveHeadIcon(headIconBitmap);

                //  上传头像
                uploadHeadIcon(headIconSavePath);

            }
        });
    }

    /**
     * Reads pointers 0 and 1, so it is only called while two fingers are down; fingers 30 px apart
     * horizontally and 40 px apart vertically give 50.
     */
    private float GetDistance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Averages the first two pointers' positions, so (100,100) and (300,200) give (200,150).
     */
    private PointF GetMidPt(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) + event.getY(0);
        point.x = x / 2;
        point.y = y / 2;
        return point;
    }

    private String saveHeadIcon(Bitmap iconBitmap) {

        File headIconDirPath = new File(Constant.SDCARD_PATH);
        if (!headIconDirPath.exists()) {
            headIconDirPath.mkdirs();
        }

        // The file name is fixed, so each crop overwrites the previous one.
        String headIconSavePath = Constant.SDCARD_PATH + "/_cut.jpg";

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(headIconSavePath));
            // Writes JPEG at quality 100. On an IOException the failure is logged and null is
            // returned in place of a path, and the finally block closes the stream again.
            iconBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            LogUtil.logD("save bitmap to local file error");
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return headIconSavePath;
    }

    private void uploadHeadIcon(String headIconSavePath) {

        if (mModel == null) {
            mModel = new CutHeadImgModel();
        }

        // onPerExecute shows the loading dialog and onPostExecute dismisses it; error callbacks
        // show centered toasts.
        mModel.uploadHeadIcon(this, headIconSavePath, new HttpRequestListener<String>() {
            @Override
            public void onResponseError(int statusCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onTokenError(int statusCode, String errorMsg) {
                // On a token error the toast is shown, MainActivity is started and the stored user
                // info is cleared, without finishing this activity.
                Toast toast = Toast.makeText(CutHeadImageActivity.this, getString(R.string.token_error), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent nextIntent = new Intent(CutHeadImageActivity.this, MainActivity.class);
                startActivity(nextIntent);
                AppInfo.clearAllUserInfo(CutHeadImageActivity.this);
            }

            @Override
            public void onPerExecute() {
                showLoadingView();
            }

            @Override
            public void onPostExecute() {
                finishLoadingView();
            }

            @Override
            public void onNetworkError() {
                showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int statusCode, String response) {

                // The caller learns only of success through RESULT_OK; no data intent is attached.
                setResult(RESULT_OK);

                finish();
                overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
            }
        });


    }

    /**
     * Creates one dialog lazily and shows it only if it is not already visible, so repeated calls
     * do not stack dialogs.
     */
    private void showLoadingView() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

    }

    private void finishLoadingView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void showNetErrorToast() {
        Toast toast = Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the message as a long toast centered on screen; the upload uses it for server error
     * messages.
     */
    public void showToast(String txt) {
        Toast toast = Toast.makeText(this, txt, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
