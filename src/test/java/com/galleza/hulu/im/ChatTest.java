/*
 * Both tests sign up a fresh phone number through HostTestBase.signUp, so each works with a new
 * account on the server. The first goes from user u1's profile into ChatRoomActivity, sends text
 * through the input bar, and then checks that MainActivity, opened with mainPage 2, shows that
 * text. The second opens the IM session and waits for ChatManager to connect. It then hands
 * NotificationBroadcastReceiver the intent a notification tap would carry and checks which
 * activity the application starts.
 */
package com.galleza.hulu.im;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galleza.hulu.R;
import com.galleza.hulu.host.HostTestBase;
import com.avoscloud.leanchatlib.core.ChatConstants;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.galleza.hulu.im.manager.IMClient;
import com.galleza.hulu.im.service.NotificationBroadcastReceiver;
import com.galleza.hulu.im.ui.ChatRoomActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.user.ui.UserMainActivity;
import com.galleza.hulu.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Private chat on the LeanCloud stand-in: a user's profile opens the conversation with them, a
 * message typed and sent shows in the chat, and the message tab lists the conversation with it; a
 * tap on a chat notification (push) opens that chat.
 */
public class ChatTest extends HostTestBase {

    @Test
    public void sentMessageShowsInChatAndInTheLetterList() throws Exception {
        // Starts signed out so that signUp's wait for a changed session key is met by this
        // registration.
        UserManager.getInstance().logout("new test");
        signUp("13900000052", "secret1");
        final UserMainActivity profile = open(UserMainActivity.class, new Intent().putExtra("userId", "u1"));
        // The user's name showing means the profile has loaded from the server before its message
        // row is clicked.
        waitForText(profile, "林间读者");
        profile.findViewById(R.id.rl_options_message).performClick();
        // peekNextStartedActivity leaves the intent in place, so follow can still take it.
        waitFor("chat screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        ChatRoomActivity room = (ChatRoomActivity) follow(profile);

        ((EditText) room.findViewById(R.id.input_bar_et_emotion)).setText("你好，在吗");
        // sendButton finds the button by its label inside the bottom bar, not by view id.
        sendButton(room.findViewById(R.id.fragment_chat_inputbottombar)).performClick();
        waitForText(room, "你好，在吗");

        // The text must appear on this newly built main screen, so it comes from the conversation
        // the send created, not from the chat screen.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("mainPage", 2));
        waitForText(main, "你好，在吗");
    }

    @Test
    public void tapOnChatNotificationOpensThatChat() throws Exception {
        UserManager.getInstance().logout("new test");
        signUp("13900000053", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        IMClient.getInstance().openSession(app, null);
        waitFor("chat connection", () -> ChatManager.getInstance().isConnected());
        // onReceive is called directly. The intent carries only the notification type and the
        // member id.
        new NotificationBroadcastReceiver().onReceive(app, new Intent()
                .putExtra(ChatConstants.NOTIFICATION_TYPE, ChatConstants.NOTIFICATION_SINGLE_CHAT)
                .putExtra(ChatConstants.MEMBER_ID, "u1"));
        // The receiver's activity start is recorded on the application's shadow, because it was
        // given the application as its context.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1", next.getStringExtra(ChatConstants.MEMBER_ID));
    }

    /**
     * Searches depth-first and returns the first Button labelled 发送, or null if there is none.
     * contentEquals compares against the button's CharSequence text without converting it first.
     */
    private static View sendButton(View view) {
        if (view instanceof Button && "发送".contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = sendButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
