/*
 * Holds a party notification as a DBFlow model, parsed from JSON with Gson. getNewMsg fetches one
 * stored row by its isNew flag.
 */
package com.selnelor.iparty.model.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selnelor.iparty.utils.GsonUtil;

public class PartyNotifyMsg extends BaseModel {

    public String cmd;   // 命令
    public String time;
    public String name;
    public String partyid;
    public boolean isNew;    // 是否为最新的消息

    public static PartyNotifyMsg parse(String json) {
        PartyNotifyMsg msg = GsonUtil.fromJson(json, PartyNotifyMsg.class);
        return msg;
    }

    /**
     * 获取一条isNew状态匹配的消息
     */
    public static PartyNotifyMsg getNewMsg(boolean isNew) {
        // The query has no ordering, so when several rows match, which one is returned is not
        // fixed. Returns null when none match.
        PartyNotifyMsg msg = SQLite.select().from(PartyNotifyMsg.class).where(PartyNotifyMsg_Table.isNew.eq(isNew)).querySingle();
        return msg;
    }
}
