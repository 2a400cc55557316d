package com.galleza.hulu.entity.resource.multimedia;

import com.galleza.hulu.entity.resource.SimpleItem;

/**
 * 多媒体基本实体
 */
public class Multimedia extends SimpleItem {
}
