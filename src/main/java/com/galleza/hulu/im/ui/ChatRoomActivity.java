/*
 * Resolves a conversation from intent extras and shows it: a member id fetches or creates the chat
 * with that member, while a conversation id is looked up on the current user's client.
 * handleIntent runs from initViews and again from onNewIntent, and both branches end in
 * showConversation. showConversation stores the conversation, passes it to the embedded
 * ChatFragment and sets the title from it. The optional "message" and "prefix" extras are read
 * into fields that showConversation uses to show an entity message as a comment. The activity
 * stays registered with EventBus until onDestroy so that profile updates can refresh the title.
 */
package com.galleza.hulu.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avoscloud.leanchatlib.conversation.ConversationUtils;
import com.avoscloud.leanchatlib.core.ChatConstants;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.avoscloud.leanchatlib.event.InputBottomBarLocationEvent;
import com.avoscloud.leanchatlib.event.LocationItemClickEvent;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.avoscloud.leanchatlib.utils.ProfileCache;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.entity.im.IMEntityMessage;
import com.galleza.hulu.im.message.HULUEntityMessage;
import com.galleza.hulu.im.util.MessageConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen for a single conversation. It opens from either a member id under MEMBER_ID or a
 * conversation id under CONVERSATION_ID.
 */
public class ChatRoomActivity extends BaseActivity {

  /**
   * A RESULT_OK for this request code finishes the activity in onActivityResult; every other
   * request code, LOCATION_REQUEST included, leaves it open.
   */
  public static final int QUIT_GROUP_REQUEST = 200;
  public static final int LOCATION_REQUEST = 100;
  protected ChatFragment chatFragment;
  protected AVIMConversation conversation;
  private TextView titleView;
  /**
   * Optional entity message and text prefix from the launching intent. Both stay null when the
   * extras are absent, and showConversation shows a comment only when entityMessage is non-null.
   */
  private IMEntityMessage entityMessage;
  private String messagePrefix;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_chat_room;
  }

  @Override
  protected void setupToolbar() {
    initToolbar(R.id.tool_bar);
    setLightStatusBar(true);
    // showConversation reads these fields, so they must be filled before it runs; start() adds the
    // extras only when the message is non-null and the prefix is non-empty.
    if (getIntent().hasExtra("message")) {
      entityMessage = (IMEntityMessage) getIntent().getSerializableExtra("message");
    }
    if (getIntent().hasExtra("prefix")) {
      messagePrefix = getIntent().getStringExtra("prefix");
    }
  }

  @Override
  protected void setupListeners() {
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    titleView = (TextView) findViewById(R.id.user_list_title);
    // The fragment is looked up before handleIntent because showConversation calls methods on it.
    chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_chat);
    handleIntent(getIntent());
    // This registration is paired with the unregister in onDestroy. Title refreshes arrive through
    // onEvent(ProfileUpdatedEvent) on the main thread.
    EventBus.getDefault().register(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    addMusicMenu(menu);
    setMusicMenuColor(R.color.black_title);
    return true;
  }

  @Override
  protected void onResume() {
    // Clears pending chat notifications each time this screen becomes visible again.
    NotificationUtils.cancelNotification(ChatRoomActivity.this);
    super.onResume();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent goes through the same resolution and replaces the shown conversation if it
    // carries a member or conversation id; an intent with neither id keeps the current one.
    handleIntent(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only a successful result for QUIT_GROUP_REQUEST closes the screen. For example, (RESULT_OK,
    // 200) finishes it, but (RESULT_OK, 100) does not.
    if (resultCode == RESULT_OK && requestCode != LOCATION_REQUEST && requestCode == QUIT_GROUP_REQUEST) {
      finish();
    }
  }

  public void onEvent(LocationItemClickEvent loadDataEvent) {
    if (null != loadDataEvent && loadDataEvent.message != null && loadDataEvent.message instanceof AVIMLocationMessage) {
      AVIMLocationMessage locationMessage = (AVIMLocationMessage) loadDataEvent.message;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ProfileCache.ProfileUpdatedEvent event) {
    // Updates are ignored until a conversation has been shown, because the title is derived from
    // it.
    if (conversation != null) {
      titleView.setText(ConversationUtils.getTitle(conversation));
    }
  }

  public void onEvent(final InputBottomBarLocationEvent event) {
  }

  private void handleIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      // MEMBER_ID takes precedence: when both ids are present, the conversation is fetched by
      // member and CONVERSATION_ID is ignored.
      if (extras.containsKey(ChatConstants.MEMBER_ID)) {
        openConversation(extras.getString(ChatConstants.MEMBER_ID));
      } else if (extras.containsKey(ChatConstants.CONVERSATION_ID)) {
        String conversationId = extras.getString(ChatConstants.CONVERSATION_ID);
        // The id is looked up on the client for the current self id. A null result makes
        // showConversation do nothing.
        showConversation(AVIMClient.getInstance(
            ChatManager.getInstance().getSelfId()).getConversation(conversationId));
      }
    }
  }

  protected void showConversation(AVIMConversation conversation) {
    // A null conversation leaves the screen unchanged, including the title and any earlier
    // conversation.
    if (null != conversation) {
      ChatRoomActivity.this.conversation = conversation;
      chatFragment.setConversation(conversation);

      if (entityMessage != null) {
        // The cast relies on MessageConverter returning a HULUEntityMessage for this message's
        // type code.
        chatFragment.showComment((HULUEntityMessage) MessageConverter.toAVIMMessage(entityMessage), messagePrefix);
      }
      chatFragment.setLoadEnabled(false);
      titleView.setText(ConversationUtils.getTitle(conversation));
    }
  }

  private void openConversation(String memberId) {
    ChatManager.getInstance().fetchConversationWithUserId(memberId, new AVIMConversationCreatedCallback() {
      @Override
      public void done(AVIMConversation conversation, AVIMException exception) {
        // filterException decides success. Only then is the conversation id recorded in the
        // conversation store and the conversation displayed.
        if (ChatRoomActivity.this.filterException(exception)) {
          ChatManager.getInstance().getConversationStore().insertConversation(conversation.getConversationId());
          showConversation(conversation);
        }
      }
    });
  }

  /**
   * Launches this screen by conversation id, so handleIntent takes the CONVERSATION_ID branch; the
   * entity message and a non-empty prefix travel as the "message" and "prefix" extras.
   */
  public static void start(Context context, String conversationId, IMEntityMessage entityMessage, String prefix) {
    Intent intent = new Intent(context, ChatRoomActivity.class);
    if (entityMessage != null) {
      intent.putExtra("message", entityMessage);
    }
    if (!TextUtils.isEmpty(prefix)) {
      intent.putExtra("prefix", prefix);
    }
    intent.putExtra(ChatConstants.CONVERSATION_ID, conversationId);
    context.startActivity(intent);
  }

}
