package com.selnelor.iparty.module.chat;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.OnItemClickListener;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

/**
 * Grid of group members with an add cell at the end. The listeners are handed to the adapter
 * before it is attached.
 */
public class AddGroupActivity extends AppCompatActivityView {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    private AddGroupMemberAdapter groupMemberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgroup);
        ButterKnife.bind(this);
        // Three columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        groupMemberAdapter = new AddGroupMemberAdapter();
        // Listeners must be set before the adapter creates view holders. It attaches click
        // handlers only when a listener is non-null at creation time.
        groupMemberAdapter.setOnItemClickListener(itemClick);
        groupMemberAdapter.setOnItemLongClickListener(itemLongClick);
        groupMemberAdapter.setAddItemClickListener(additemClick);
        recyclerView.setAdapter(groupMemberAdapter);

    }

    /**
     * Field initializers run before onCreate, so these listeners already exist when onCreate
     * passes them to the adapter.
     */
    OnItemClickListener itemClick = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ConfirmDialog.newInstance("details +position"+position)
                .show(AddGroupActivity.this);
        }
    };
    AddGroupMemberAdapter.OnItemLongClickListener itemLongClick=new AddGroupMemberAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            ConfirmDialog.newInstance("details +position"+position)
                .show(AddGroupActivity.this);
            // Returning false leaves the long press unconsumed, following the listener's own
            // contract.
            return false;
        }
    };
    /**
     * Called for the add cell, which is the position after the last member.
     */
    View.OnClickListener additemClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ToastUtils.showToast("add");
        }
    };
}
