/*
 * Screen half of the chat MVP pair: it reads type, id and name from the Intent built by getIntent,
 * lets the injected ChatPresenter load the conversation once attached, and renders every message
 * as "sender: text" in a plain ArrayAdapter. Sending goes through the presenter, which passes the
 * sent message back through showMessage.
 */
package com.selnelor.iparty.module.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.widget.TitleToolBar;

import java.util.List;

/**
 * Chat with one user (type 1) or in a group (type 2): the conversation's messages as text rows and
 * a box to send text. In a group, typing "@" opens the member picker and the toolbar's right
 * button the member grid.
 */
public class ChatActivity extends AppCompatActivityView<ChatPresenter.ChatView, ChatPresenter>
        implements ChatPresenter.ChatView {
    /**
     * Request code that ties the member picker's result back to onActivityResult.
     */
    private static final int REQUEST_AT = 1;

    /**
     * Package-private so the injector can set it; createPresenter returns this same instance, so
     * it is null until inject has run in onCreate.
     */
    ChatPresenter chatPresenter;
    private int type;
    private String chatId;
    private String name;
    private EditText editText;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    /**
     * Builds the launch Intent; type 1 opens a single chat and 2 a group, id being the peer's user
     * id or the group id, and name the title shown.
     */
    public static Intent getIntent(Context context, int type, String id, String name, String avatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityComponent().inject(this);
        // A missing type falls back to 1, a single chat.
        type = getIntent().getIntExtra("type", 1);
        chatId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        editText = findViewById(R.id.et_message);
        if (type == 2) {
            toolbar.setRightTitle(getString(R.string.chat_group_members));
            toolbar.setRigthViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(AddGroupActivity.getStartIntent(ChatActivity.this, chatId));
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing "hi @" calls this with start 3 and count 1, and s.charAt(3) is '@',
                    // so the picker opens; pasting "@x" has count 2 and does not open it.
                    if (count == 1 && s.charAt(start) == '@') {
                        startActivityForResult(new Intent(ChatActivity.this, PickAtUserActivity.class).putExtra("groupId", chatId), REQUEST_AT);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Whitespace-only input such as "   " trims to empty and is skipped; otherwise the
                // untrimmed text is sent, and the input is cleared only after a send.
                if (!TextUtils.isEmpty(text.trim()) && getPresenter() != null) {
                    getPresenter().sendText(text);
                    editText.setText("");
                }
            }
        });
    }

    /**
     * The member picked after typing "@" goes into the input as "@nickname ".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AT && resultCode == RESULT_OK) {
            // After "hi @" and picking a member, the input reads "hi @nickname " with the trailing
            // space ready for more text.
            editText.append(data.getStringExtra("nickname") + " ");
        }
    }

    @Override
    protected ChatPresenter createPresenter(ChatPresenter.ChatView view) {
        // Returns the injected instance instead of building one, so its injected DataManager comes
        // with it.
        return chatPresenter;
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // Loading waits for the presenter to attach; loadMessages also records the type and id
        // that sendText and the incoming-message filter depend on.
        getPresenter().loadMessages(type, chatId);
    }

    @Override
    public void showMessages(List<EMMessage> messages) {
        adapter.clear();
        for (EMMessage message : messages) {
            showMessage(message);
        }
    }

    @Override
    public void showMessage(EMMessage message) {
        String from = message.getFrom();
        // Messages from the current IM user show as the "me" label; in a single chat every other
        // message is the peer, labelled with name, and in a group the presenter looks up the
        // sender's nickname, falling back to the user id.
        String sender = from != null && from.equals(EMClient.getInstance().getCurrentUser()) ? getString(R.string.chat_me)
                : type == 1 ? name : getPresenter().nameOf(from);
        adapter.add(sender + ": " + message.getBody().getMessage());
        listView.setSelection(adapter.getCount() - 1);
    }
}
