/*
 * Callback fixed to ResourceEntity results, adding no methods of its own.
 */
package com.galleza.hulu.thor.remote.callback;

import com.galleza.hulu.common.Callback;
import com.galleza.hulu.entity.resource.ResourceEntity;

public interface ResourceEntityCallback extends Callback<ResourceEntity> {

}
