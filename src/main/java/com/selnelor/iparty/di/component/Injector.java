/*
 * Lists the screens that receive dependency injection as 32 inject overloads, each taking one
 * concrete activity or fragment type. An implementing component fills that screen's injected
 * members. Java picks an overload by the argument's compile-time type, so a screen passes itself
 * as its own class, and a subclass of a listed screen would match its parent's method.
 */
package com.selnelor.iparty.di.component;

import com.selnelor.iparty.module.LauncherActivity;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.module.city.CitySelecterActivity;
import com.selnelor.iparty.module.follow.MyFollowFragment;
import com.selnelor.iparty.module.follow.MyMatchesFragment;
import com.selnelor.iparty.module.friends.AddFriendActivity;
import com.selnelor.iparty.module.friends.FriendCircleFragment;
import com.selnelor.iparty.module.game.InteractSignInFragment;
import com.selnelor.iparty.module.game.InteractTaskFragment;
import com.selnelor.iparty.module.group.GroupMemberActivity;
import com.selnelor.iparty.module.impression.ImpressionActivity;
import com.selnelor.iparty.module.impression.SelectTagActivity;
import com.selnelor.iparty.module.loves.LoversMainFragment;
import com.selnelor.iparty.module.loves.face.SelectFaceFragment;
import com.selnelor.iparty.module.loves.find.FindLovesActivity;
import com.selnelor.iparty.module.loves.queslist.SelectQuestionActivity;
import com.selnelor.iparty.module.loves.task.LoversTaskActivity;
import com.selnelor.iparty.module.loves.task.edit.EditQuesActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity;
import com.selnelor.iparty.module.me.MeFragment;
import com.selnelor.iparty.module.me.ModifyInfoActivity;
import com.selnelor.iparty.module.me.MyInfoActivity;
import com.selnelor.iparty.module.me.MyPartiesActivity;
import com.selnelor.iparty.module.party.PartyFragment;
import com.selnelor.iparty.module.party.TopicDetailsActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.module.setting.ModifyPasswordActivity;
import com.selnelor.iparty.module.setting.SettingActivity;
import com.selnelor.iparty.module.user.FindPasswordActivity;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.module.user.RegisterActivity;

/**
 * A new screen that needs injection needs its own overload here taking its concrete class. A class
 * that is not listed, and is not a subclass of a listed one, will not compile as an argument.
 */
public interface Injector {

    void inject(LoginActivity loginActivity);

    void inject(LauncherActivity launcherActivity);

    void inject(RegisterActivity registerActivity);

    void inject(FindPasswordActivity findPasswordActivity);

    void inject(ChatActivity chatActivity);

    void inject(GroupMemberActivity groupMemberActivity);

    void inject(FriendCircleFragment friendCircleFragment);

    void inject(InteractSignInFragment interactSignInFragment);

    void inject(InteractTaskFragment interactTaskFragment);

    void inject(TopicDetailsActivity topicDetailsActivity);

    void inject(PersonDetailsActivity personDetailsActivity);

    void inject(AddFriendActivity addFriendActivity);

    void inject(MyMatchesFragment myMatchesFragment);

    void inject(MyFollowFragment myFollowFragment);

    void inject(MeFragment meFragment);

    void inject(MyInfoActivity myInfoActivity);

    void inject(MyPartiesActivity myPartiesActivity);

    void inject(ModifyInfoActivity modifyInfoActivity);

    void inject(CitySelecterActivity citySelecterActivity);

    void inject(PartyFragment fragment);

    /**
     * MainActivity and SettingActivity, next, are also two of the three screens XApp allows to
     * show the upgrade dialog.
     */
    void inject(MainActivity main);

    void inject(SettingActivity settingActivity);

    void inject(ModifyPasswordActivity modifyPasswordActivity);

    void inject(LoversMainFragment loversMainFragment);

    void inject(SelectFaceFragment selectFaceFragment);

    void inject(FindLovesActivity findLovesActivity);

    void inject(SelectQuestionActivity selectQuestionActivity);

    void inject(LoversTaskActivity loversTaskActivity);

    void inject(ImpressionActivity impressionActivity);

    void inject(SelectTagActivity selectTagActivity);

    void inject(ViewPhotosActivity viewPhotosActivity);

    void inject(EditQuesActivity editQuesActivity);
}
