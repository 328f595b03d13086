/*
 * Reads and writes small values in three private SharedPreferences files: a first-launch flag
 * under "isFirst" in "user", a string under "point" in "maintenance", and a string under
 * "equipment" in "route". Each save uses commit(), which writes synchronously, and its boolean
 * result is ignored. Each string getter returns null when nothing has been saved.
 */
package com.mellarex.shexiangproperty.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    public static boolean isFirstInApp(Context context){
        // Defaults to true, so this reads true until firstInApp has stored false.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("isFirst",true);
    }

    public static void firstInApp(Context context){

        SharedPreferences.Editor edit = context.getSharedPreferences("user",Context.MODE_PRIVATE).edit();
        edit.putBoolean("isFirst", false);
        edit.commit();
    }

    public static String getMaintenance(Context context) {
        return context.getSharedPreferences("maintenance", Context.MODE_PRIVATE).getString("point", null);
    }

    public static void saveMaintenance(Context context, String list) {
        SharedPreferences.Editor edit = context.getSharedPreferences("maintenance",Context.MODE_PRIVATE).edit();
        edit.putString("point", list);
        edit.commit();
    }

    public static void saveRoute(Context context, String list) {
        SharedPreferences.Editor edit = context.getSharedPreferences("route",Context.MODE_PRIVATE).edit();
        edit.putString("equipment", list);
        edit.commit();
    }
    public static String getRoute(Context context) {
        return context.getSharedPreferences("route", Context.MODE_PRIVATE).getString("equipment", null);
    }
}
