package com.mellarex.shexiangproperty.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mellarex.shexiangproperty.model.bean.UserBean;

/**
 * 登录用户信息，保存在SharedPreferences中
 */
public class AppInfo {

    private static final String PREF_NAME = "user_info";
    private static final String KEY_USER = "user";

    public static void saveUserBean(Context context, UserBean bean) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_USER, new Gson().toJson(bean));
        edit.commit();
    }

    /**
     * 未登录时返回空的UserBean
     */
    public static UserBean getUserBean(Context context) {
        String json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_USER, null);
        if (json == null) {
            return new UserBean();
        }
        return new Gson().fromJson(json, UserBean.class);
    }

    public static boolean isLogin(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).contains(KEY_USER);
    }

    public static void clearAllUserInfo(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
