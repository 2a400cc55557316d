/*
 * Shows the signed-in user's private-message conversations in a RecyclerView and keeps that list
 * in step with login state and IM events. On start, the fragment checks login and registers for
 * EventBus events, and each relevant event re-runs updateLoginState on the main thread. When the
 * user is logged in, loadConversations opens an IM session, fetches conversations, sorts them
 * newest-first into the shared conversations list and then starts asynchronous loads of last
 * messages and peer users that refresh rows as they arrive. When logged out, a login hint replaces
 * the list. Tapping a row opens the chat room, and tapping its right-side control deletes the
 * conversation.
 */
package com.galleza.hulu.main.ui.msg;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;
import com.avoscloud.leanchatlib.conversation.ConversationStore;
import com.avoscloud.leanchatlib.conversation.ConversationUtils;
import com.avoscloud.leanchatlib.core.ChatConstants;
import com.avoscloud.leanchatlib.core.ConversationEvents;
import com.avoscloud.leanchatlib.core.ConversationLoader;
import com.avoscloud.leanchatlib.event.ClientStateEvent;
import com.avoscloud.leanchatlib.event.ConversationRefreshEvent;
import com.avoscloud.leanchatlib.model.ConversationItem;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.im.IMException;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.im.adapter.ConversationAdapter;
import com.galleza.hulu.im.manager.IMClient;
import com.galleza.hulu.im.model.LeanchatUser;
import com.galleza.hulu.im.ui.ChatRoomActivity;
import com.galleza.hulu.im.util.UserFetcher;
import com.galleza.hulu.lib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LetterFragment extends BaseFragment {
    /**
     * Indicator for IM connection state; onEvent(ClientStateEvent) shows it while disconnected and
     * hides it once connected.
     */
    @BindView(R.id.im_client_state_view)
    View imClientStateView;

    private ConversationLoader conversationLoader;
    private HintView hintView;
    private ConversationAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    private List<ConversationItem> conversations;
    private RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.conversation_rv_view);
        conversationLoader = ConversationLoader.getInstance();

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        conversations = new ArrayList<>();
        adapter = new ConversationAdapter(conversations);
        // The adapter's callback parameter shadows the field name, so the item lookups below go
        // through LetterFragment.this.adapter explicitly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Deletes the conversation from the local ConversationStore by id and removes
                    // the row from the adapter; this doesn't go through the IM session.
                    case R.id.conversation_right:
                        ConversationItem conversationItem = (ConversationItem) LetterFragment.this.adapter.getItem(position);
                        ConversationStore.getInstance().deleteConversation(conversationItem.getConversationId());
                        adapter.remove(position);
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.conversation_content:
                        ConversationItem item = (ConversationItem) LetterFragment.this.adapter.getItem(position);
                        // getItem can give null for a position outside the data, so the chat
                        // screen is only opened for a real item.
                        if (item != null) {
                            Intent intent = new Intent(getContext(), ChatRoomActivity.class);
                            // The chat room receives only the conversation id under
                            // ChatConstants.CONVERSATION_ID and must look the conversation up
                            // itself.
                            intent.putExtra(ChatConstants.CONVERSATION_ID, item.getConversationId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // Decoration that adds no offsets, so rows sit directly against each other.
        EmptyItemDecoration dividerItemDecoration = new EmptyItemDecoration();
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Used as the adapter's empty view, so it appears whenever conversations is empty; its
        // modal switches between the login prompt and the no-messages text.
        hintView = new HintView(getContext());
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hint type 2 hides itself on tap; other types ignore the click.
                if (hintView.getType() == 2) {
                    hintView.setIsShow(false);
                }
            }
        });
        adapter.setEmptyView(hintView);
    }

    /**
     * Both refresh events re-check login and, if logged in, reload the whole list from the server
     * instead of patching it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationRefreshEvent event) {
        updateLoginState(UserManager.getInstance().isLoggedIn());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationEvents.ConversationChangedEvent event) {
        updateLoginState(UserManager.getInstance().isLoggedIn());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientStateEvent stateEvent) {
        imClientStateView.setVisibility(stateEvent.connected ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg msg) {
        updateLoginState(false);
    }

    /**
     * Both login success and registration success count as logged in; every other code shows the
     * login hint and empties the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg msg) {
        if (msg.getCode() == LoginMsg.CODE_LOGIN_SUCCESS || msg.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
            updateLoginState(true);
        } else {
            updateLoginState(false);
        }
    }

    /**
     * State is refreshed before registering, so the list is current even if no event arrives;
     * events are only received between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateLoginState(UserManager.getInstance().isLoggedIn());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Logged in: hides the hint and reloads. Logged out: shows the login modal and empties the
     * list, so a signed-out user never sees stale conversations.
     */
    private void updateLoginState(boolean isLoggedIn) {
        if (isLoggedIn) {
            hintView.setIsShow(false);
            loadConversations();
        } else {
            hintView.setHintModal(HintModal.LOGIN);
            hintView.setIsShow(true);
            conversations.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新对话列表
     */
    private void loadConversations() {
        // Runs after findConversations; the last-message and peer-user loads it starts are
        // asynchronous, so the list is filled and drawn first and rows update when those replies
        // come back.
        final ConversationItem.ConversationQueryCallback callback = new ConversationItem.ConversationQueryCallback() {
            @Override
            public void done(List<ConversationItem> conversationItems, AVException e) {
                if (LetterFragment.this.checkException(e)) {
                    loadLastMessages(conversationItems);
                    loadPeerUsers(conversationItems);
                    conversations.clear();
                    // The sorted copy replaces the contents, so conversations ends up ordered by
                    // update time, newest first.
                    conversations.addAll(sortConversations(conversationItems));
                    // An empty result shows the no-private-messages hint, while a non-empty one
                    // hides any hint left from an earlier state.
                    if (conversations.size() == 0) {
                        hintView.setHintModal(new HintModal("您还没有私信"));
                        hintView.setIsShow(true);
                        conversations.clear();
                    } else {
                        hintView.setIsShow(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    conversations.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        };

        // On a failed connection nothing is fetched and the list keeps whatever it showed before.
        IMClient.IMConnectCallback connectCallback = new IMClient.IMConnectCallback() {
            @Override
            public void onResult(boolean success, IMException e) {
                if (success) {
                    conversationLoader.findConversations(callback);
                }
            }
        };

        IMClient.getInstance().openSession(getContext(), connectCallback);
    }

    /**
     * Sorts a new list and leaves the argument unchanged; a null argument gives an empty list.
     */
    private List<ConversationItem> sortConversations(List<ConversationItem> conversations) {
        List<ConversationItem> copy = new ArrayList<ConversationItem>();
        if (conversations != null) {
            copy.addAll(conversations);
            Collections.sort(copy, new Comparator<ConversationItem>() {
                @Override
                public int compare(ConversationItem lhs, ConversationItem rhs) {
                    // Descending by update time. For example, with lhs at 100 and rhs at 200,
                    // value is -100, so compare returns 1 and the 200 item comes first; equal
                    // times keep their input order, since Collections.sort is stable.
                    long value = lhs.getUpdateTime() - rhs.getUpdateTime();
                    if (value > 0l) {
                        return -1;
                    } else if (value < 0l) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return copy;
    }

    // 加载最后一条消息到 ConversationItem
    private void loadLastMessages(final List<ConversationItem> conversations) {
        for (final ConversationItem item : conversations) {
            final AVIMConversation conversation = item.getConversation();
            if (conversation != null) {
                conversation.getLastMessage(new AVIMSingleMessageQueryCallback() {
                    @Override
                    public void done(AVIMMessage avimMessage, AVIMException e) {
                        // The direct last-message lookup is used when it succeeds with a message;
                        // an error or null falls back to querying the single newest message.
                        if (LetterFragment.this.checkException(e) && avimMessage != null) {
                            item.setLastMessage(avimMessage);
                            int position = LetterFragment.this.conversations.indexOf(item);
                            adapter.notifyItemChanged(position);
                        } else {
                            conversation.queryMessages(1, new AVIMMessagesQueryCallback() {
                                @Override
                                public void done(List<AVIMMessage> messageList, AVIMException e) {
                                    if (LetterFragment.this.checkException(e)) {
                                        // An empty query result leaves the item without a last
                                        // message and its row untouched.
                                        if (messageList != null && messageList.size() > 0) {
                                            AVIMMessage lastMessage = messageList.get(0);
                                            item.setLastMessage(lastMessage);
                                            int position = LetterFragment.this.conversations.indexOf(item);
                                            adapter.notifyItemChanged(position);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Only single (one-to-one) conversations contribute a peer id, so group conversations trigger
     * no user lookups.
     */
    private void loadPeerUsers(List<ConversationItem> conversations) {
        List<String> peerIds = new ArrayList<String>();
        for (ConversationItem item : conversations) {
            AVIMConversation conversation = item.getConversation();
            if (ConversationUtils.getConversationType(conversation) == ConversationType.Single) {
                peerIds.add(ConversationUtils.getPeerId(conversation));
            }
        }
        // The whole list is redrawn after the fetch whether or not it reported an exception, so
        // rows show whatever user data is available.
        UserFetcher.fetchUsersWithCallback(peerIds, new UserFetcher.UsersCallback() {
            @Override
            public void onUsersFetched(List<LeanchatUser> users, Exception e) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 列表置顶
     */
    @Override
    public void scrollToTop() {
        // Moves the list to its first row, which after sorting is the most recently updated
        // conversation.
        super.scrollToTop();
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_bar;
    }

    /**
     * Gives no offsets to any item; it is added only to occupy the decoration slot.
     */
    class EmptyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Items get no extra offsets.
        }
    }
}
