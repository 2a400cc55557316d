/*
 * Keeps a static, process-wide list of open BaseActivity instances so other code can finish them
 * in bulk. Activities enter through push and leave through remove. finishAll finishes each one and
 * empties the list, while finishAllExceptMain keeps only the activities that report isMainPage.
 */
package com.galleza.hulu.login.util;

import android.app.Activity;

import com.galleza.hulu.common.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//activity堆栈类
public class ActivityStack {

    public static List<BaseActivity> activities = new ArrayList<>();

    //入栈
    public static void push(BaseActivity activity) {
        activities.add(activity);
    }

    //获取堆栈长度
    public static int getSize(){
        return activities.size();
    }

    //移除某个activity
    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    //结束所有activity并清空堆栈
    public static void finishAll() {
        for (Iterator<? extends Activity> iterator = activities.iterator();
             iterator.hasNext();
            ){
            Activity activity = iterator.next();
            // Activities already finishing are skipped, so finish is not called on them twice.
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
        activities.clear();
    }

    //结束除主界面以外的所有activity
    public static void finishAllExceptMain() {
        for (Iterator<BaseActivity> iterator = activities.iterator(); iterator.hasNext(); ) {
            BaseActivity activity = iterator.next();
            if (!activity.isMainPage()) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                // Removing through the iterator avoids ConcurrentModificationException in the
                // middle of the loop; main pages stay in the list.
                iterator.remove();
            }
        }
    }
}
