// Stand-in for the JPush push SDK: only the registration id that the login sends.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /**
     * One id per installation, made on first use and kept in the app's preferences.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = pref.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString("registration_id", id).commit();
        }
        return id;
    }
}
