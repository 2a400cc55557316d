// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), written for this app: the XG push
// service cannot be reached from here, so no push is ever registered or delivered.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
