/*
 * Bridges the IM client and ChatView. loadMessages records the conversation (type 1 single, 2
 * group; id of the peer or group), registers messageListener, and loads the stored messages plus,
 * for groups, the member nicknames off the main thread. Incoming messages pass belongsHere and are
 * posted to the main thread. sendText uses the same type and id, so loadMessages must run first,
 * and onDestroy removes the listener.
 */
package com.selnelor.iparty.module.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One conversation (type 1 single, 2 group) through the IM client: its stored messages, the ones
 * arriving while the screen is open, and sending text; in a group, the members' nicknames.
 */
public class ChatPresenter extends BasePresenter<ChatPresenter.ChatView> {

    public interface ChatView extends MvpView {
        void showMessages(List<EMMessage> messages);

        void showMessage(EMMessage message);
    }

    DataManager dataManager;
    private int type;
    private String id;
    /**
     * Volatile because background work replaces the whole map while nameOf reads it on the main
     * thread; each replacement is a new HashMap that nothing changes afterwards.
     */
    private volatile Map<String, String> nicknames = new HashMap<>();

    public ChatPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (final EMMessage message : messages) {
                if (belongsHere(message)) {
                    // A member who joined since the chat opened is not among the loaded names yet.
                    if (type == 2 && !nicknames.containsKey(message.getFrom())) nicknames = loadNicknames(id);
                    // The view is touched only on the main thread; the attach check drops messages
                    // that arrive after the view has detached.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) getView().showMessage(message);
                        }
                    });
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    /** A group message is addressed to the group; a single one comes from the peer to me. */
    private boolean belongsHere(EMMessage message) {
        // With id "g1" in a group, any message to "g1" counts; in a single chat with id "u2", only
        // a message from "u2" to the current user counts, so one sent to "u2" is left out here and
        // sendText shows it instead.
        if (type == 2) return id.equals(message.getTo());
        return id.equals(message.getFrom()) && message.getTo() != null && message.getTo().equals(EMClient.getInstance().getCurrentUser());
    }

    public void loadMessages(int type, final String id) {
        this.type = type;
        this.id = id;
        final EMConversation.EMConversationType conversationType = type == 2
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        addDisposable(Observable.fromCallable(new Callable<List<EMMessage>>() {
            @Override
            public List<EMMessage> call() throws Exception {
                // Nicknames are loaded before the messages are returned, so names exist when
                // showMessages renders group rows.
                if (type == 2) nicknames = loadNicknames(id);
                return EMClient.getInstance().chatManager().getConversation(id, conversationType, true).getAllMessages();
            }
        }).compose(RxSchedulers.<List<EMMessage>>applySchedulers())
                .subscribe(new Consumer<List<EMMessage>>() {
                    @Override
                    public void accept(List<EMMessage> messages) throws Exception {
                        getView().showMessages(messages);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load is only logged; the list stays as it was.
                        L.e("loadMessages,error", throwable);
                    }
                }));
    }

    /** The group members' nicknames by user id, from the member data GroupMemberPresenter loads. */
    private Map<String, String> loadNicknames(String groupId) {
        Map<String, String> names = new HashMap<>();
        // A failure in the group fetch or in the member request is logged and yields the names
        // gathered so far, possibly none, so nameOf falls back to user ids.
        try {
            String members = TextUtils.join(",", EMClient.getInstance().groupManager().getGroupFromServer(groupId).getMembers());
            // Member ids go out comma-joined, e.g. "u1,u2"; blockingFirst waits on the calling
            // thread for the reply, so this must not run on the main thread.
            for (FriendProfile member : NetworkClient.getFriendAPIService().getGroupMemberInfo(dataManager.getAccountPref().getToken(), members).blockingFirst().users)
                names.put(member.userId, member.nickname);
        } catch (Exception e) {
            L.e("loadNicknames,error", e);
        }
        return names;
    }

    /** A group member's nickname, else the user id. */
    public String nameOf(String userId) {
        // Unknown ids, and every id before the group names have loaded, come back unchanged, e.g.
        // "u9" stays "u9".
        return nicknames.containsKey(userId) ? nicknames.get(userId) : userId;
    }

    public void sendText(String text) {
        // Uses the id that loadMessages recorded; without the GroupChat type below, the message
        // keeps the single-chat type.
        EMMessage message = EMMessage.createTxtSendMessage(text, id);
        if (type == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The sent message is shown at once, without waiting for the send's outcome.
        getView().showMessage(message);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown, so it cannot post to this presenter
        // once it is gone.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }
}
