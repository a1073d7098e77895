/*
 * Single callback through which the group member screen receives the members' profiles to list.
 */
package com.selnelor.iparty.module.group;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.FriendProfile;

import java.util.List;

public interface GroupMemberView extends MvpView {
    void showGroupMemberInfo(List<FriendProfile> members);
}
