// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this app: the UMeng
// service and the QQ / WeChat / Weibo apps behind it cannot be reached from here, so every sign-in and
// every share ends in an error reported to the listener; no user is ever made up.
// BaseMediaObject: what can be shared.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
}
