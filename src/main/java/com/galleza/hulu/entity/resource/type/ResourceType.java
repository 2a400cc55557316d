/*
 * Integer codes for resource kinds. The values are neither contiguous nor in declaration order.
 */
package com.galleza.hulu.entity.resource.type;

public interface ResourceType {
    /**
     * 期刊
     */
    int MAGAZINE = 1;

    /**
     * 专栏
     */
    int COLUMN = 4;

    /**
     * 文集
     */
    int FOLDER = 3;


    /**
     * 语音
     */
    int VOICE = 8;


    /**
     * 封面
     */
    int COVER = 6;
}
