package com.galleza.hulu.im.util;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * A friend request, stored in the LeanCloud class of the same name; registered at IM start-up.
 */
@AVClassName("AddRequest")
public class AddRequest extends AVObject {
}
