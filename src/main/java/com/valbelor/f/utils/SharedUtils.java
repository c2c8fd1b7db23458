/*
 * Reads and writes the user's session and membership state in SharedPreferences taken from the
 * MyApplication instance. Token, nickname and membership end time live in the "user" file, the
 * coupon flag in "coupon" and a link in "data". Setters write with commit, so each call finishes
 * the write before it returns, and getters fall back to a default when a key is missing.
 */
package com.valbelor.f.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valbelor.f.application.MyApplication;

import java.text.SimpleDateFormat;

public class SharedUtils {
    private static final String TAG = "SharedUtils";

    public static void setUserToken (String token) {
        MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }
    public static String getUserToken () {
        return MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
    }

    public static void setNickName (String nickName) {
        MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("nickName", nickName).commit();
    }

    public static String getNickName () {
        return MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getString("nickName", "登陆/注册");
    }


    /**
     * The end time is in seconds, since the checks below compare it with the current millis
     * divided by 1000; a value of 0 marks a membership with no end.
     */
    public static void setVipEndTime (long token) {
        MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putLong("endTime", token).commit();
    }

    public static long getVipEndTime () {
        return MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getLong("endTime",-99);
    }

    public static String getVipEndTimeFormat () {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final long time = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getLong("endTime", -99);
        if (time == 0) {
            return "您已是永久会员，永久享受所有会员权益";
        } else if (System.currentTimeMillis() / 1000 + 10  >= time) {
            return "解锁所有功能，获取海量素材，享受更优体验";
        } else {
            return "会员截止日期：" + date.format(time * 1000);
        }
    }

    /**
     * Uses the same rule as getVipEndTimeFormat: 0 returns true, otherwise true only while now
     * plus ten seconds is before the end time, e.g. end = now+60 gives true and end = now+5 gives
     * false.
     */
    public static boolean isVip () {
        if (MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getLong("endTime", -99) == 0) {
            return true;
        } else  return  System.currentTimeMillis() / 1000 + 10  < MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getLong("endTime", -99);
    }

    public static boolean isHaveCoupon () {
        return MyApplication.getInstance().getSharedPreferences("coupon", Context.MODE_PRIVATE).getBoolean("receive_coupon", false);
    }

    public static boolean isLogin () {
        return !TextUtils.isEmpty(MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", ""));
    }

    public static void setTaobaoLink(String link) {
        MyApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("taobao_link", link).commit();
    }

    public static String getTaobaoLink() {
        return MyApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE).getString("taobao_link", "");
    }
}
