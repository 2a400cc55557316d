/*
 * Annotation that gives a message class its numeric type; runtime retention lets IMMessage read it
 * through reflection when an instance is constructed.
 */
package com.galleza.hulu.entity.im;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息解析类型注解
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface IMMessageType {

    /**
     * 如果没有注解，默认就是文本消息
     */
    int TEXT_MESSAGE_TYPE = -1;

    /**
     * hulu 系列图文对象
     */
    int HULU_ENTITY_TYPE = 1;

    /**
     * 网页url
     */
    int HULU_URL_TYPE = 2;

    int type();

}
