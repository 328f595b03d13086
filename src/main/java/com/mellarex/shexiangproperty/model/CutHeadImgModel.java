/*
 * Uploads a user's head image and stores the returned image URL in the saved user profile.
 * uploadHeadIcon first shrinks the local image file with getSmallBitmapByte. That method picks a
 * sample size with calculateInSampleSize and re-encodes the picture as JPEG. The bytes are then
 * sent under the byte parameter "headImg". The reply arrives as a string and is parsed to JSON
 * here. On code 0, the stored UserBean is updated through AppInfo before the listener hears of
 * success.
 */
package com.mellarex.shexiangproperty.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.caltelio.volley.ByteParam;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.UserBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CutHeadImgModel extends BaseModel {
    private static final String TAG_UPLOAD_HEAD_IMG = "tag_upload_head_img";

    /**
     * 用户上传图片
     */
    public void uploadHeadIcon(final Context context,String url, HttpRequestListener<String> listener) {
        // The url argument is a local file path; it is only passed to getSmallBitmapByte below.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/user/uploadImg", TAG_UPLOAD_HEAD_IMG);
        request.setMethod(Request.Method.POST);

        // content is null when the path is empty, the file does not exist, or BitmapFactory cannot
        // decode it.
        byte[] content = getSmallBitmapByte(url);
        ByteParam param = ByteParam.createByteParam(content, "image/jpg");
        request.addParam("headImg", param);
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String response) throws JSONException {
                // The byte request returns raw text, so it is parsed here. Text that is not a JSON
                // object makes the constructor throw JSONException out of OnResponse.
                JSONObject json = new JSONObject(response);
                int code = json.optInt("code");
                String description = json.optString("description");

                if (code == 0) {
                    // The profile is saved before the listener is notified, so code that runs in
                    // onResponseSuccess already sees the new headImgUrl.
                    UserBean bean = AppInfo.getUserBean(context);
                    bean.setHeadImgUrl(json.optString("headImgUrl"));
                    AppInfo.saveUserBean(context, bean);
                    if (listener != null) {
                        // The success payload is the server's description text, not the image URL.
                        listener.onResponseSuccess(code, description);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeByteRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels by the private upload tag used in uploadHeadIcon.
        RequestManager.cancelAll(TAG_UPLOAD_HEAD_IMG);
    }

    /**
     * 方法描述：getSmallBitmapByte方法, 对图片进行压缩
     *
     * @param filePath
     *            图片存储地址
     * @return byte[]
     */
    public static byte[] getSmallBitmapByte(String filePath) {
        // Returns null for a null or empty path, for a path with no file behind it, and for a file
        // that cannot be decoded.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only measures the image. With inJustDecodeBounds set, decodeFile fills
        // outWidth and outHeight without allocating pixels, and calculateInSampleSize needs those
        // values.
        options.inJustDecodeBounds = true;
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves the
        // memory of the decoded bitmap; the result has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 960, 1600);
        // This flag must be cleared before the second decode, because otherwise decodeFile returns
        // no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is always re-encoded as JPEG at quality 90, whatever its original format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return baos.toByteArray();
    }

    /**
     * 方法描述：calculateInSampleSize方法, 对图片进行尺寸计算
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Reads the dimensions filled in by the bounds-only decode, so options must already have
        // gone through that pass.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within both bounds keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // The smaller of the two rounded ratios is used. Example: an image 3000 wide and 4000
            // high gives widthRatio round(3.125)=3 and heightRatio round(2.5)=3, so the result is
            // 3. An image 1200 by 1000 gives widthRatio round(1.25)=1, so the result is 1 and
            // there is no reduction.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
