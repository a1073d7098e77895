/*
 * Stores add-friend notifications as DBFlow rows, parsed from JSON with Gson, and queries the
 * unread ones. The table adapter keys rows by time, so two messages with equal time share one row.
 */
package com.selnelor.iparty.model.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selnelor.iparty.utils.GsonUtil;

import java.util.List;

public class AddFriendMsg extends BaseModel {

    public String cmd;
    public String msg;
    public String userid;
    public String nickname;
    public String avatar;
    public String time;   // 消息时间
    /**
     * A new message starts unread. getMessageList and getUnreadCount only see rows where this is
     * false.
     */
    public boolean isRead = false;

    public static AddFriendMsg parse(String strMsg) {
        AddFriendMsg msg = GsonUtil.fromJson(strMsg, AddFriendMsg.class);
        return msg;
    }

    /**
     * Returns unread rows whose cmd is exactly "addFriend"; other commands in the table are
     * skipped.
     */
    public static List<AddFriendMsg> getMessageList() {
        return SQLite.select()
                .from(AddFriendMsg.class)
                .where(AddFriendMsg_Table.isRead.eq(false), AddFriendMsg_Table.cmd.eq("addFriend"))
                .queryList();
    }

    /**
     * time is the primary key, so this returns at most one row, or null when none matches.
     */
    public static AddFriendMsg getMessage(String time) {
        return SQLite.select()
                .from(AddFriendMsg.class)
                .where(AddFriendMsg_Table.time.eq(time))
                .querySingle();
    }

    /**
     * Counts by loading the full unread list. A null list counts as 0.
     */
    public static int getUnreadCount() {
        List<AddFriendMsg> list = getMessageList();
        int count = 0;
        if (null != list) count = list.size();
        return count;
    }
}
