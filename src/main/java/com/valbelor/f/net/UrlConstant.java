/*
 * Declares the feedback endpoint. Each map entry is sent as a form field in a POST, and the reply
 * arrives as an Observable of FeedBackBean.
 */
package com.valbelor.f.net;

import com.valbelor.f.bean.FeedBackBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UrlConstant {
    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("app/feedback/create.json")
    Observable<FeedBackBean> feedback(@FieldMap Map<String, String> map);

}
