/*
 * Shows one chat conversation as a scrolling message list and sends text, image, audio and entity
 * messages into it. The host must call setConversation after the view exists. That call enables
 * pull-to-refresh, tags the input bar with the conversation id and loads recent messages.
 * Input-bar actions and incoming or resendable messages arrive as EventBus events on the main
 * thread, and each handler acts only when the event's tag or conversation id matches this
 * conversation. An optional comment panel holds an entity message that is sent just before the
 * next typed text.
 */
package com.galleza.hulu.im.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.activity.InputBottomBar;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.event.ImTypeMessageResendEvent;
import com.avoscloud.leanchatlib.event.InputBottomBarTextEvent;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.avoscloud.leanchatlib.utils.PathUtils;
import com.avoscloud.leanchatlib.view.EmotionEditText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.im.adapter.MessageAdapter;
import com.galleza.hulu.im.message.HULUEntityMessage;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends Fragment {

    /**
     * REQUEST_PICK_IMAGE is used for the chooser below API 19, REQUEST_OPEN_DOCUMENT for the
     * document picker from API 19 on, and REQUEST_CAMERA for a capture written to cameraImagePath.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_OPEN_DOCUMENT = 3;
    protected AVIMConversation conversation;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView chatRecyclerView;
    protected MessageAdapter chatAdapter;
    protected LinearLayoutManager layoutManager;
    protected InputBottomBar inputBar;
    /**
     * Computed once in onCreateView, so every camera capture during this view's life writes to the
     * same file.
     */
    protected String cameraImagePath;
    protected EmotionEditText emotionEditText;

    private View commentPanel;
    /**
     * The entity message waiting to be sent with the next text. Null means no comment is pending.
     * Set and cleared only through showComment.
     */
    private HULUEntityMessage comment;
    private SimpleDraweeView coverView;
    private TextView titleView;
    private View closeButton;

    /**
     * Text put in front of the next sent text while a comment is pending; it may be null or empty.
     */
    private String commentPrefix;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        cameraImagePath = PathUtils.getPicturePathByCurrentTime(getContext());
        chatRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_chat_rv_chat);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_chat_srl_pullrefresh);
        // Pull-to-refresh stays off until setConversation, because onRefresh queries the
        // conversation field.
        refreshLayout.setEnabled(false);

        inputBar = (InputBottomBar) view.findViewById(R.id.fragment_chat_inputbottombar);
        emotionEditText = (EmotionEditText) ViewUtils.findView(inputBar, R.id.input_bar_et_emotion);

        layoutManager = new LinearLayoutManager(getActivity());
        chatRecyclerView.setLayoutManager(layoutManager);
        chatAdapter = new MessageAdapter();
        chatAdapter.configureRecycledViewPool(chatRecyclerView);


        chatRecyclerView.setAdapter(chatAdapter);
        commentPanel = ViewUtils.findView(view,R.id.rl_comment);
        coverView = (SimpleDraweeView) ViewUtils.findView(view,R.id.sdv_chat_comment_cover);
        titleView = (TextView) ViewUtils.findView(view,R.id.tv_chat_comment_title);
        closeButton = ViewUtils.findView(view,R.id.btn_chat_comment_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel drops the pending comment and its prefix, so the next text is
                // sent plain.
                showComment(null,null);
            }
        });

        // The check avoids registering twice; the only unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The oldest message shown is the anchor for paging backward through history.
                AVIMMessage oldestMsg = chatAdapter.getFirstMessage();
                if (null == oldestMsg) {
                    // With no messages on screen there is no anchor, so the spinner is stopped and
                    // nothing is queried.
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Asks for up to 20 messages older than the anchor's id and timestamp.
                conversation.queryMessages(oldestMsg.getMessageId(), oldestMsg.getTimestamp(), 20,
                        new AVIMMessagesQueryCallback() {
                            @Override
                            public void done(List<AVIMMessage> messages, AVIMException e) {
                                refreshLayout.setRefreshing(false);
                                // On error handleError toasts it, and the list is left as it was.
                                if (handleError(e)) {
                                    if (null != messages && messages.size() > 0) {
                                        chatAdapter.prependMessages(messages);
                                        chatAdapter.notifyDataSetChanged();
                                        // Scrolls the last message of the older batch to the top,
                                        // so the earlier first message sits just below it instead
                                        // of jumping to the start. For example, with 20 older
                                        // messages this is position 19.
                                        layoutManager.scrollToPositionWithOffset(messages.size() - 1, 0);
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // addTag here and removeTag in onPause are called with the same conversation id.
        if (conversation != null) {
            NotificationUtils.addTag(conversation.getConversationId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversation != null) {
            NotificationUtils.removeTag(conversation.getConversationId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Precondition: onCreateView has run, because refreshLayout, inputBar and commentPanel must
     * exist, and conversation is non-null.
     */
    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
        refreshLayout.setEnabled(true);
        // Input-bar events carry this tag; the onEvent handlers compare it with the conversation
        // id to ignore events from other bars.
        inputBar.setTag(this.conversation.getConversationId());
        loadMessages();
        // Also added here because onResume may already have run while conversation was still null.
        NotificationUtils.addTag(conversation.getConversationId());
        commentPanel.setVisibility(View.GONE);
    }

    /**
     * A null comment hides the panel, clears the prefix and restores the default hint. Otherwise
     * the title is shown, the cover is shown only when its URL is non-empty, and the hint switches
     * to the comment prompt.
     */
    public void showComment(HULUEntityMessage comment,String prefix) {
        this.comment = comment;
        this.commentPrefix = prefix;
        if(comment == null) {
            commentPanel.setVisibility(View.GONE);
            emotionEditText.setHint("说点什么吧");
            return;
        }

        if(TextUtils.isEmpty(comment.getCoverImage())) {
            coverView.setVisibility(View.GONE);
        }else {
            ButtonUtils.setImageUrl(coverView,comment.getCoverImage());
            coverView.setVisibility(View.VISIBLE);
        }

        emotionEditText.setHint("发表评论");

        titleView.setText(comment.getTitle());
        commentPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles the adapter's sender name rows.
     */
    public void setLoadEnabled(boolean loadEnabled) {
        this.chatAdapter.setShowName(loadEnabled);
    }

    private void loadMessages() {
        // replaceMessages swaps the whole list for the query result, and the view then scrolls to
        // the newest message.
        conversation.queryMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                if (handleError(e)) {
                    chatAdapter.replaceMessages(messages);
                    chatRecyclerView.setAdapter(chatAdapter);
                    chatAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputBottomBarTextEvent textEvent) {
        // Events arriving before setConversation are dropped.
        if (null == conversation || null == textEvent) {
            return;
        }
        String content = textEvent.sendContent;
        // Empty text is not sent.
        if (!TextUtils.isEmpty(content) && conversation.getConversationId().equals(textEvent.tag)) {
            if(comment != null) {
                // The entity message is sent before the text, so it is listed first. The prefix is
                // then joined to the text; for example, prefix "Re: " and text "ok" give "Re: ok".
                // Clearing the comment afterwards makes only this one text carry it.
                sendMessage(this.comment);
                if(!TextUtils.isEmpty(this.commentPrefix)) {
                    content = this.commentPrefix + content;
                }
                showComment(null,null);
            }
            sendText(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImTypeMessageEvent refreshEvent) {
        if (null == conversation || null == refreshEvent) {
            return;
        }
        // Messages for other conversations are ignored; a matching one is appended and the view
        // scrolls to it.
        if (conversation.getConversationId().equals(refreshEvent.conversation.getConversationId())) {
            chatAdapter.addMessage(refreshEvent.message);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImTypeMessageResendEvent resendEvent) {
        if (null == conversation || null == resendEvent || null == resendEvent.message) {
            return;
        }
        // Only a message of this conversation whose status is failed is resent.
        if (conversation.getConversationId().equals(resendEvent.message.getConversationId()) && AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == resendEvent.message
                .getMessageStatus()) {
            if (conversation.getConversationId().equals(resendEvent.message.getConversationId())) {
                conversation.sendMessage(resendEvent.message, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        chatAdapter.notifyDataSetChanged();
                    }
                });
                // The list is refreshed at once and again in the callback, so the status shows
                // both while sending and after the send.
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.avoscloud.leanchatlib.event.InputBottomBarEvent imageEvent) {
        if (null == conversation || null == imageEvent) {
            return;
        }
        if (conversation.getConversationId().equals(imageEvent.tag)) {
            // Action 0 opens the image picker and 1 the camera; any other action is ignored.
            switch (imageEvent.eventAction) {
                case 0:
                    pickImage();
                    break;
                case 1:
                    captureImage();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.avoscloud.leanchatlib.event.InputBottomBarRecordEvent audioEvent) {
        if (null == conversation || null == audioEvent) {
            return;
        }
        // An empty audio path, or one from another conversation's bar, is not sent.
        if (!TextUtils.isEmpty(audioEvent.audioPath) && conversation.getConversationId().equals(audioEvent.tag)) {
            sendAudio(audioEvent.audioPath);
        }
    }

    public void pickImage() {
        // Below API 19 a GET_CONTENT chooser is used. From 19 on, OPEN_DOCUMENT returns a document
        // URI whose permission onActivityResult persists.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.chat_activity_select_picture)), REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENT);
        }
    }

    public void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to cameraImagePath rather than returning it in the
        // result intent.
        Uri imageUri = Uri.fromFile(new File(cameraImagePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // If no app can handle the capture intent, nothing is started and no message is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * 滚动页面到最底部
     */
    private void scrollToBottom() {
        // Puts the last item at the top edge with offset 0; with 5 items this is position 4.
        layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
    }

    /**
     * 处理 LeanCloud 回调的错误
     *
     * @return 是否没有错误
     */
    protected boolean handleError(Exception e) {
        // Returns true when there is no error. Otherwise it prints the stack trace, toasts the
        // message and returns false so callers skip their update.
        if (e != null) {
            e.printStackTrace();
            showToast(e.getMessage());
            return false;
        } else {
            return true;
        }
    }



    protected void showToast(String msg) {
        // When the fragment is detached getActivity is null and the toast is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures are ignored.
        if (resultCode == Activity.RESULT_OK) {
            String localSelectPath = null;
            switch (requestCode) {
                case REQUEST_OPEN_DOCUMENT:
                case REQUEST_PICK_IMAGE:
                    // A pick result without an intent has no URI to read, so only a toast is
                    // shown.
                    if (data == null) {
                        showToast("return intent is null");
                        return;
                    }
                    Uri imageUri;
                    if (requestCode == REQUEST_PICK_IMAGE) {
                        imageUri = data.getData();
                    } else {
                        imageUri = data.getData();
                        // Keeps only the read and write grant bits from the returned flags and
                        // persists them, so the document URI stays readable after this result.
                        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getActivity().getContentResolver().takePersistableUriPermission(imageUri, takeFlags);
                    }
                    // Converts the content URI to a file path, because the image message is built
                    // from a path.
                    localSelectPath = com.avoscloud.leanchatlib.utils.ProviderPathUtils.getPath(getActivity(), imageUri);
                    inputBar.hideMoreLayout();
                    sendImage(localSelectPath);
                    break;
                case REQUEST_CAMERA:
                    inputBar.hideMoreLayout();
                    // The camera result carries no URI; the image is read from the path passed in
                    // EXTRA_OUTPUT.
                    sendImage(cameraImagePath);
                    break;
            }
        }
    }

    private void sendText(String content) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(content);
        sendMessage(message);
    }

    private void sendImage(String url) {
        try {
            // If the message constructor throws IOException, only the stack trace is printed and
            // nothing is added to the list.
            AVIMImageMessage message = new AVIMImageMessage(url);
            sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendAudio(String path) {
        try {
            AVIMAudioMessage message = new AVIMAudioMessage(path);
            sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the message to the list and scrolls to it before the server answers. The callback
     * refreshes the list on success or failure so the message's status is shown. No error toast is
     * raised here. conversation must be non-null.
     */
    public void sendMessage(AVIMTypedMessage message) {
        chatAdapter.addMessage(message);
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

}
