/*
 * Callback fixed to ResourceInfo results; it redeclares onSuccess for that type and adds nothing
 * else.
 */
package com.galleza.hulu.thor.remote.callback;

import com.galleza.hulu.common.Callback;
import com.galleza.hulu.entity.resource.ResourceInfo;

public interface ResourceInfoCallback extends Callback<ResourceInfo> {
    /**
     * 加载成功的返回结果
     * @param body
     */
    void onSuccess(ResourceInfo body);
}
