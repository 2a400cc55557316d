package com.galleza.hulu.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.mine.EditInformationActivity;

/**
 * Editing one's own profile from the profile page (MainUserView's edit button): the
 * EditInformationActivity screen, started for result so that UserMainActivity (request code 321)
 * gets the user as it is when the screen closes.
 */
public class UserUpdateActivity extends EditInformationActivity {
    private static final int REQUEST_UPDATE_USER = 321;
    private static final String EXTRA_USER = "user";

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserUpdateActivity.class);
        intent.putExtra("userId", userId);
        // Only an Activity can take a result. From any other context the screen starts without
        // one, so no caller receives the user.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_UPDATE_USER);
        } else {
            context.startActivity(intent);
        }
    }

    public static DetailUser getDetailUser(Intent data) {
        // Null when there is no data or it has no "user" extra.
        return data == null ? null : (DetailUser) data.getSerializableExtra(EXTRA_USER);
    }

    @Override
    public void finish() {
        // The result carries the user UserManager holds when the screen closes, not the form's
        // fields. With no user, no result is set and the caller sees RESULT_CANCELED.
        DetailUser user = UserManager.getInstance().getUser();
        if (user != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER, user));
        }
        super.finish();
    }
}
