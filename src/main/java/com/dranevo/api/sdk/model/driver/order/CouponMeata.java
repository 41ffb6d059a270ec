/*
 * Coupon record whose metadata field holds a JSON string; getMetadata parses it with a new Gson
 * into a Metadata object on every call and returns null when that string is null or empty.
 */
package com.dranevo.api.sdk.model.driver.order;

import android.text.TextUtils;

import com.google.gson.Gson;

public class CouponMeata {
    public String create_time; // 创建时间
    public int state; // 使用状态 0 未使用 1 已使用 2 已过期
    public int type;  // 优惠劵类型 0  神州专车  返回N折 1 立减X元 2 满A元减B元
    public String metadata;
    public String expire_time;
    public int sum;

    public Metadata getMetadata() {
    	Metadata mMetadata = null;
    	if(!TextUtils.isEmpty(metadata)){
    		Gson gson = new Gson();
    		mMetadata = gson.fromJson(metadata, Metadata.class);
    	}
        return mMetadata;
    }

}
