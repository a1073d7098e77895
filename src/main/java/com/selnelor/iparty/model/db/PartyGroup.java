/*
 * A DBFlow model for a locally stored chat group, also Parceler-parcelable and Serializable.
 * getGroup looks one up by group id.
 */
package com.selnelor.iparty.model.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class PartyGroup extends BaseModel implements Serializable {
    public String groupName;  // 群名称
    public String groupId;   // 群id

    /**
     * 根据群id获取本地聊天群
     */
    public static PartyGroup getGroup(String groupid) {
        // Returns null when no stored group has this id.
        return SQLite.select().from(PartyGroup.class).where(PartyGroup_Table.groupId.eq(groupid)).querySingle();
    }
}
