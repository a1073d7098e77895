/*
 * Turns an AppComponent into an Injector that fills the dependencies of each activity and fragment
 * screen of the app. A caller gets a Builder from builder(), hands it an AppComponent through
 * setDependencies, then calls build(). The constructor runs initialize once. initialize wraps five
 * AppComponent accessors in small Provider adapters, passes them into presenter factories, and
 * passes those presenter providers and the shared adapters into one MembersInjector per screen
 * type. Each inject overload only forwards its argument to the matching injector, so all screens
 * share whatever objects the AppComponent hands back.
 */
package com.selnelor.iparty.di.component;

import android.content.Context;

import com.selnelor.iparty.di.ApplicationComponent;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.module.LauncherActivity;
import com.selnelor.iparty.module.LauncherActivity_MembersInjector;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.module.chat.ChatActivity_MembersInjector;
import com.selnelor.iparty.module.chat.ChatPresenter;
import com.selnelor.iparty.module.chat.ChatPresenterFactory;
import com.selnelor.iparty.module.city.CitySelecterActivity;
import com.selnelor.iparty.module.city.CitySelecterActivity_MembersInjector;
import com.selnelor.iparty.module.follow.MyFollowFragment;
import com.selnelor.iparty.module.follow.MyFollowFragmentMembersInjector;
import com.selnelor.iparty.module.follow.MyFollowPresenter;
import com.selnelor.iparty.module.follow.MyFollowPresenter_Factory;
import com.selnelor.iparty.module.follow.MyMatchesFragment;
import com.selnelor.iparty.module.follow.MyMatchesFragmentMembersInjector;
import com.selnelor.iparty.module.follow.MyMatchesPresenter;
import com.selnelor.iparty.module.follow.MyMatchesPresenter_Factory;
import com.selnelor.iparty.module.friends.AddFriendActivity;
import com.selnelor.iparty.module.friends.AddFriendActivityMembersInjector;
import com.selnelor.iparty.module.friends.AddFriendPresenter;
import com.selnelor.iparty.module.friends.AddFriendPresenterFactory;
import com.selnelor.iparty.module.friends.FriendCircleFragment;
import com.selnelor.iparty.module.friends.FriendCircleFragmentMembersInjector;
import com.selnelor.iparty.module.friends.FriendListPresenter;
import com.selnelor.iparty.module.friends.FriendListPresenter_Factory;
import com.selnelor.iparty.module.game.InteractSignInFragment;
import com.selnelor.iparty.module.game.InteractSignInFragment_MembersInjector;
import com.selnelor.iparty.module.game.InteractTaskFragment;
import com.selnelor.iparty.module.game.InteractTaskFragmentMembersInjector;
import com.selnelor.iparty.module.game.SignInPresenter;
import com.selnelor.iparty.module.game.SignInPresenterFactory;
import com.selnelor.iparty.module.game.TaskPresenter;
import com.selnelor.iparty.module.game.TaskPresenterFactory;
import com.selnelor.iparty.module.group.GroupMemberActivity;
import com.selnelor.iparty.module.group.GroupMemberActivityMembersInjector;
import com.selnelor.iparty.module.group.GroupMemberPresenter;
import com.selnelor.iparty.module.group.GroupMemberPresenter_Factory;
import com.selnelor.iparty.module.impression.ImpressionActivity;
import com.selnelor.iparty.module.impression.ImpressionActivity_MembersInjector;
import com.selnelor.iparty.module.impression.ImpressionPresenter;
import com.selnelor.iparty.module.impression.ImpressionPresenter_Factory;
import com.selnelor.iparty.module.impression.SelectTagActivity;
import com.selnelor.iparty.module.impression.SelectTagActivity_MembersInjector;
import com.selnelor.iparty.module.loves.LoversMainFragment;
import com.selnelor.iparty.module.loves.LoversMainFragmentMembersInjector;
import com.selnelor.iparty.module.loves.LoversPresenter;
import com.selnelor.iparty.module.loves.LoversPresenterProvider;
import com.selnelor.iparty.module.loves.face.SelectFaceFragment;
import com.selnelor.iparty.module.loves.face.SelectFaceFragment_MembersInjector;
import com.selnelor.iparty.module.loves.face.SelectFacePresenter;
import com.selnelor.iparty.module.loves.face.SelectFacePresenter_Factory;
import com.selnelor.iparty.module.loves.find.FindLovesActivity;
import com.selnelor.iparty.module.loves.find.FindLovesActivity_MembersInjector;
import com.selnelor.iparty.module.loves.find.LoversFindPresenter;
import com.selnelor.iparty.module.loves.find.LoversFindPresenter_Factory;
import com.selnelor.iparty.module.loves.queslist.QuesTemplatePresenter;
import com.selnelor.iparty.module.loves.queslist.QuesTemplatePresenter_Factory;
import com.selnelor.iparty.module.loves.queslist.SelectQuestionActivity;
import com.selnelor.iparty.module.loves.queslist.SelectQuestionActivity_MembersInjector;
import com.selnelor.iparty.module.loves.task.LoversTaskActivity;
import com.selnelor.iparty.module.loves.task.LoversTaskActivityMembersInjector;
import com.selnelor.iparty.module.loves.task.LoversTaskPresenter;
import com.selnelor.iparty.module.loves.task.LoversTaskPresenter_Factory;
import com.selnelor.iparty.module.loves.task.edit.EditQuesActivity;
import com.selnelor.iparty.module.loves.task.edit.EditQuesActivity_MembersInjector;
import com.selnelor.iparty.module.loves.task.edit.TaskEditPresenter;
import com.selnelor.iparty.module.loves.task.edit.TaskEditPresenter_Factory;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.main.MainActivityMembersInjector;
import com.selnelor.iparty.module.main.MainPresenter;
import com.selnelor.iparty.module.main.MainPresenter_Factory;
import com.selnelor.iparty.module.main.ViewPhotosActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity_MembersInjector;
import com.selnelor.iparty.module.main.ViewPhotosPresenter;
import com.selnelor.iparty.module.main.ViewPhotosPresenterFactory;
import com.selnelor.iparty.module.me.MeFragment;
import com.selnelor.iparty.module.me.MeFragment_MembersInjector;
import com.selnelor.iparty.module.me.MePresenter;
import com.selnelor.iparty.module.me.MePresenter_Factory;
import com.selnelor.iparty.module.me.ModifyInfoActivity;
import com.selnelor.iparty.module.me.ModifyInfoActivity_MembersInjector;
import com.selnelor.iparty.module.me.ModifyInfoPresenter;
import com.selnelor.iparty.module.me.ModifyInfoPresenter_Factory;
import com.selnelor.iparty.module.me.MyInfoActivity;
import com.selnelor.iparty.module.me.MyInfoActivity_MembersInjector;
import com.selnelor.iparty.module.me.MyInfoPresenter;
import com.selnelor.iparty.module.me.MyInfoPresenter_Factory;
import com.selnelor.iparty.module.me.MyPartiesActivity;
import com.selnelor.iparty.module.me.MyPartiesActivity_MembersInjector;
import com.selnelor.iparty.module.me.MyPartiesPresenter;
import com.selnelor.iparty.module.me.MyPartiesPresenter_Factory;
import com.selnelor.iparty.module.party.PartyFragment;
import com.selnelor.iparty.module.party.PartyFragment_MembersInjector;
import com.selnelor.iparty.module.party.PartyPresenter;
import com.selnelor.iparty.module.party.PartyPresenterFactory;
import com.selnelor.iparty.module.party.TopicDetailsActivity;
import com.selnelor.iparty.module.party.TopicDetailsActivity_MembersInjector;
import com.selnelor.iparty.module.party.TopicDetailsPresenter;
import com.selnelor.iparty.module.party.TopicDetailsPresenter_Factory;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivityMembersInjector;
import com.selnelor.iparty.module.person.PersonDetailsPresenter;
import com.selnelor.iparty.module.person.PersonDetailsPresenterProvider;
import com.selnelor.iparty.module.setting.ModifyPasswordActivity;
import com.selnelor.iparty.module.setting.ModifyPasswordActivityMembersInjector;
import com.selnelor.iparty.module.setting.ModifyPasswordPresenter;
import com.selnelor.iparty.module.setting.ModifyPasswordPresenterProvider;
import com.selnelor.iparty.module.setting.SettingActivity;
import com.selnelor.iparty.module.setting.SettingActivityMembersInjector;
import com.selnelor.iparty.module.user.FindPasswordActivity;
import com.selnelor.iparty.module.user.FindPasswordActivityMembersInjector;
import com.selnelor.iparty.module.user.FindPasswordPresenter;
import com.selnelor.iparty.module.user.FindPasswordPresenterFactory;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.module.user.LoginActivityMembersInjector;
import com.selnelor.iparty.module.user.LoginPresenter;
import com.selnelor.iparty.module.user.LoginPresenterFactory;
import com.selnelor.iparty.module.user.RegisterActivity;
import com.selnelor.iparty.module.user.RegisterActivityMembersInjector;
import com.selnelor.iparty.module.user.RegisterPresenter;
import com.selnelor.iparty.module.user.RegisterPresenterFactory;
import com.selnelor.iparty.utils.AlarmManagerUtil;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

/**
 * Holds only providers and injectors, all assigned inside initialize during construction and never
 * reassigned afterwards. Every inject method can therefore count on its injector already being
 * set.
 */
public final class AppComponentImpl implements Injector {
  /**
   * The first five fields are adapters over the AppComponent. Each get() calls the component again
   * instead of storing a value, so whether two screens see the same instance depends on the
   * AppComponent.
   */
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<AccountPreference> accountPreferenceProvider;

  private javax.inject.Provider<DataManager> dataManagerProvider;

  private javax.inject.Provider<AlarmManagerUtil> alarmManagerUtilProvider;

  private javax.inject.Provider<IMHelper> imHelperProvider;

  /**
   * Presenter providers are declared next to the screen injector they feed. No inject method reads
   * a presenter provider directly; a presenter reaches a screen only through that screen's
   * MembersInjector.
   */
  private javax.inject.Provider<MainPresenter> mainActivityPresenter;

  private dagger.MembersInjector<MainActivity> mainActivityInjector;

  private javax.inject.Provider<RegisterPresenter> registerPresenter;

  private dagger.MembersInjector<RegisterActivity> registerActivityInjector;

  private javax.inject.Provider<LoginPresenter> loginPresenter;

  private dagger.MembersInjector<LoginActivity> loginActivityInjector;

  private javax.inject.Provider<MyInfoPresenter> myInfoPresenter;

  private dagger.MembersInjector<MyInfoActivity> myInfoActivityInjector;

  private javax.inject.Provider<PersonDetailsPresenter> personDetailsPresenter;

  private dagger.MembersInjector<PersonDetailsActivity> personDetailsActivityInjector;

  private javax.inject.Provider<ModifyInfoPresenter> modifyInfoPresenter;

  private dagger.MembersInjector<ModifyInfoActivity> modifyInfoActivityInjector;

  private javax.inject.Provider<MyPartiesPresenter> myPartiesPresenter;

  private dagger.MembersInjector<MyPartiesActivity> myPartiesActivityInjector;

  private javax.inject.Provider<FindPasswordPresenter> findPasswordPresenter;

  private dagger.MembersInjector<FindPasswordActivity> findPasswordActivityInjector;

  private javax.inject.Provider<ModifyPasswordPresenter> modifyPasswordPresenter;

  private dagger.MembersInjector<ModifyPasswordActivity> modifyPasswordActivityInjector;

  private javax.inject.Provider<TopicDetailsPresenter> topicDetailsPresenter;

  private dagger.MembersInjector<TopicDetailsActivity> topicDetailsActivityInjector;

  private javax.inject.Provider<ImpressionPresenter> impressionPresenter;

  private dagger.MembersInjector<ImpressionActivity> impressionActivityInjector;

  private javax.inject.Provider<ViewPhotosPresenter> viewPhotosPresenter;

  private dagger.MembersInjector<ViewPhotosActivity> viewPhotosActivityInjector;

  /**
   * The launcher, city selection, tag selection and settings injectors have no presenter provider
   * of their own. They take only the shared adapters.
   */
  private dagger.MembersInjector<LauncherActivity> launcherActivityInjector;

  private dagger.MembersInjector<CitySelecterActivity> citySelecterActivityInjector;

  private javax.inject.Provider<GroupMemberPresenter> groupPresenter;

  private dagger.MembersInjector<GroupMemberActivity> groupMemberActivityInjector;

  private javax.inject.Provider<ChatPresenter> chatPresenter;

  private dagger.MembersInjector<ChatActivity> chatActivityInjector;

  private dagger.MembersInjector<SelectTagActivity> selectTagActivityInjector;

  private javax.inject.Provider<AddFriendPresenter> friendsPresenter;

  private dagger.MembersInjector<AddFriendActivity> addFriendActivityInjector;

  private dagger.MembersInjector<SettingActivity> settingActivityInjector;

  private javax.inject.Provider<LoversFindPresenter> findLovesPresenter;

  private dagger.MembersInjector<FindLovesActivity> findLovesActivityInjector;

  private javax.inject.Provider<LoversTaskPresenter> loversTaskPresenter;

  private dagger.MembersInjector<LoversTaskActivity> loversTaskActivityInjector;

  private javax.inject.Provider<TaskEditPresenter> editQuesPresenter;

  private dagger.MembersInjector<EditQuesActivity> editQuesActivityInjector;

  private javax.inject.Provider<QuesTemplatePresenter> queslistPresenter;

  private dagger.MembersInjector<SelectQuestionActivity> selectQuestionActivityInjector;

  private javax.inject.Provider<PartyPresenter> partyPresenter;

  private dagger.MembersInjector<PartyFragment> partyFragmentInjector;

  private javax.inject.Provider<MePresenter> mePresenter;

  private dagger.MembersInjector<MeFragment> meFragmentInjector;

  private javax.inject.Provider<FriendListPresenter> friendCirclePresenter;

  private dagger.MembersInjector<FriendCircleFragment> friendCircleFragmentInjector;

  private javax.inject.Provider<TaskPresenter> gamePresenter;

  private dagger.MembersInjector<InteractTaskFragment> interactTaskFragmentInjector;

  private javax.inject.Provider<SignInPresenter> gameSignPresenter;

  private dagger.MembersInjector<InteractSignInFragment> interactSignInFragmentInjector;

  private javax.inject.Provider<MyFollowPresenter> followPresenter;

  private dagger.MembersInjector<MyFollowFragment> myFollowFragmentInjector;

  private javax.inject.Provider<MyMatchesPresenter> followMatchesPresenter;

  private dagger.MembersInjector<MyMatchesFragment> myMatchesFragmentInjector;

  private javax.inject.Provider<SelectFacePresenter> facePresenter;

  private dagger.MembersInjector<SelectFaceFragment> selectFaceFragmentInjector;

  private javax.inject.Provider<LoversPresenter> loversPresenter;

  private dagger.MembersInjector<LoversMainFragment> loversMainFragmentInjector;

  /**
   * Only reachable through Builder.build(), which has already checked that an AppComponent was
   * set. The assert only runs when the JVM has assertions enabled, so builder is not otherwise
   * checked here.
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Call setDependencies on the returned Builder before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call copies the current value of the fields it is given, so a provider field must
   * be assigned before the first statement that passes it in. For example, moving the
   * contextProvider assignment below registerPresenter would hand null to
   * RegisterPresenterFactory. Every presenter factory receives MembersInjectors.noOp(), so a
   * presenter gets its dependencies only as constructor arguments from these providers and no
   * field injection afterwards. The presenter providers are stored unwrapped, so this class adds
   * no caching of its own.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because every presenter factory below takes dataManagerProvider as an
    // argument.
    this.dataManagerProvider =
        new DataManagerProvider(builder.appComponent);
    // The presenter gets only the DataManager. MainActivity's other dependencies arrive through
    // mainActivityInjector instead.
    this.mainActivityPresenter =
        MainPresenter_Factory.create(
            MembersInjectors.<MainPresenter>noOp(), dataManagerProvider);
    // alarmManagerUtilProvider and imHelperProvider must both be assigned before
    // mainActivityInjector is created below.
    this.alarmManagerUtilProvider = new AlarmManagerUtilProvider(builder.appComponent);
    this.imHelperProvider = new IMHelperProvider(builder.appComponent);
    // MainActivity is the only screen that receives the AlarmManagerUtil provider. It also gets
    // the DataManager provider directly as well as through its presenter.
    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            mainActivityPresenter, alarmManagerUtilProvider, imHelperProvider, dataManagerProvider);
    // Assigned just before registerPresenter, the first factory that needs a Context. Later
    // presenters such as impression, view photos, add friend, party, me and both game presenters
    // reuse the same adapter.
    this.contextProvider = new ContextProvider(builder.appComponent);
    this.registerPresenter =
        RegisterPresenterFactory.create(
            MembersInjectors.<RegisterPresenter>noOp(), dataManagerProvider, contextProvider);
    // RegisterActivity receives only its presenter provider. The Context and DataManager reach it
    // through that presenter.
    this.registerActivityInjector =
        RegisterActivityMembersInjector.create(registerPresenter);
    this.loginPresenter =
        LoginPresenterFactory.create(
            MembersInjectors.<LoginPresenter>noOp(), dataManagerProvider);
    // LoginActivity takes the DataManager provider directly in addition to the copy held by its
    // presenter.
    this.loginActivityInjector =
        LoginActivityMembersInjector.create(loginPresenter, dataManagerProvider);
    // Assigned before myInfoPresenter, its first user. Many later injectors also take it, so it
    // has to stay above all of them.
    this.accountPreferenceProvider = new AccountPreferenceProvider(builder.appComponent);
    // MyInfoPresenter is one of the few presenters that needs AccountPreference as well as
    // DataManager.
    this.myInfoPresenter =
        MyInfoPresenter_Factory.create(
            MembersInjectors.<MyInfoPresenter>noOp(), accountPreferenceProvider, dataManagerProvider);
    // Here the AccountPreference provider comes before the presenter, unlike most injectors below,
    // which put the presenter first. The order must match MyInfoActivity_MembersInjector.create,
    // and because the two argument types differ, a swap fails to compile rather than misbehaving
    // at run time.
    this.myInfoActivityInjector =
        MyInfoActivity_MembersInjector.create(accountPreferenceProvider, myInfoPresenter);
    // Built by a class named with Provider rather than Factory, but used the same way: its create
    // call returns the Provider stored in this field.
    this.personDetailsPresenter =
        PersonDetailsPresenterProvider.create(
            MembersInjectors.<PersonDetailsPresenter>noOp(), dataManagerProvider);
    // PersonDetailsActivity gets three providers: its presenter, the account preference and the
    // DataManager.
    this.personDetailsActivityInjector =
        PersonDetailsActivityMembersInjector.create(
            personDetailsPresenter, accountPreferenceProvider, dataManagerProvider);
    this.modifyInfoPresenter =
        ModifyInfoPresenter_Factory.create(
            MembersInjectors.<ModifyInfoPresenter>noOp(), dataManagerProvider);
    this.modifyInfoActivityInjector =
        ModifyInfoActivity_MembersInjector.create(modifyInfoPresenter, dataManagerProvider);
    this.myPartiesPresenter =
        MyPartiesPresenter_Factory.create(
            MembersInjectors.<MyPartiesPresenter>noOp(), dataManagerProvider);
    this.myPartiesActivityInjector =
        MyPartiesActivity_MembersInjector.create(myPartiesPresenter);
    this.findPasswordPresenter =
        FindPasswordPresenterFactory.create(
            MembersInjectors.<FindPasswordPresenter>noOp(), dataManagerProvider);
    this.findPasswordActivityInjector =
        FindPasswordActivityMembersInjector.create(findPasswordPresenter);
    this.modifyPasswordPresenter =
        ModifyPasswordPresenterProvider.create(
            MembersInjectors.<ModifyPasswordPresenter>noOp(), dataManagerProvider);
    // ModifyPasswordActivity gets no DataManager provider of its own. Its presenter holds that
    // dependency, and the activity receives only the presenter and the AccountPreference provider.
    this.modifyPasswordActivityInjector =
        ModifyPasswordActivityMembersInjector.create(
            modifyPasswordPresenter, accountPreferenceProvider);
    this.topicDetailsPresenter =
        TopicDetailsPresenter_Factory.create(
            MembersInjectors.<TopicDetailsPresenter>noOp(), dataManagerProvider);
    this.topicDetailsActivityInjector =
        TopicDetailsActivity_MembersInjector.create(topicDetailsPresenter, accountPreferenceProvider);
    // Impression, view photos and add friend presenters take the Context provider in addition to
    // DataManager. That is why contextProvider must be set before them.
    this.impressionPresenter =
        ImpressionPresenter_Factory.create(
            MembersInjectors.<ImpressionPresenter>noOp(), dataManagerProvider, contextProvider);
    this.impressionActivityInjector =
        ImpressionActivity_MembersInjector.create(impressionPresenter);
    this.viewPhotosPresenter =
        ViewPhotosPresenterFactory.create(
            MembersInjectors.<ViewPhotosPresenter>noOp(), dataManagerProvider, contextProvider);
    this.viewPhotosActivityInjector =
        ViewPhotosActivity_MembersInjector.create(viewPhotosPresenter, dataManagerProvider);
    // LauncherActivity takes the IMHelper, AccountPreference and DataManager adapters straight
    // from the AppComponent, with no presenter in between.
    this.launcherActivityInjector =
        LauncherActivity_MembersInjector.create(imHelperProvider, accountPreferenceProvider, dataManagerProvider);
    this.citySelecterActivityInjector =
        CitySelecterActivity_MembersInjector.create(dataManagerProvider);
    // The field is named groupPresenter but holds a GroupMemberPresenter provider. It feeds only
    // groupMemberActivityInjector.
    this.groupPresenter =
        GroupMemberPresenter_Factory.create(
            MembersInjectors.<GroupMemberPresenter>noOp(), dataManagerProvider);
    this.groupMemberActivityInjector =
        GroupMemberActivityMembersInjector.create(groupPresenter);
    this.chatPresenter =
        ChatPresenterFactory.create(
            MembersInjectors.<ChatPresenter>noOp(), dataManagerProvider);
    this.chatActivityInjector =
        ChatActivity_MembersInjector.create(chatPresenter);
    this.selectTagActivityInjector =
        SelectTagActivity_MembersInjector.create(dataManagerProvider);
    // The field is named friendsPresenter but holds an AddFriendPresenter provider, used only by
    // addFriendActivityInjector.
    this.friendsPresenter =
        AddFriendPresenterFactory.create(
            MembersInjectors.<AddFriendPresenter>noOp(), dataManagerProvider, contextProvider);
    this.addFriendActivityInjector =
        AddFriendActivityMembersInjector.create(friendsPresenter, accountPreferenceProvider);
    this.settingActivityInjector =
        SettingActivityMembersInjector.create(dataManagerProvider);
    // findLovesPresenter holds a LoversFindPresenter provider. Its injector below takes
    // AccountPreference first and then this presenter.
    this.findLovesPresenter =
        LoversFindPresenter_Factory.create(
            MembersInjectors.<LoversFindPresenter>noOp(), dataManagerProvider);
    this.findLovesActivityInjector =
        FindLovesActivity_MembersInjector.create(accountPreferenceProvider, findLovesPresenter);
    this.loversTaskPresenter =
        LoversTaskPresenter_Factory.create(
            MembersInjectors.<LoversTaskPresenter>noOp(), dataManagerProvider);
    this.loversTaskActivityInjector =
        LoversTaskActivityMembersInjector.create(loversTaskPresenter);
    this.editQuesPresenter =
        TaskEditPresenter_Factory.create(
            MembersInjectors.<TaskEditPresenter>noOp(), dataManagerProvider);
    // EditQuesActivity takes the DataManager provider before its presenter. The order mirrors
    // EditQuesActivity_MembersInjector.create's parameters.
    this.editQuesActivityInjector =
        EditQuesActivity_MembersInjector.create(dataManagerProvider, editQuesPresenter);
    this.queslistPresenter =
        QuesTemplatePresenter_Factory.create(
            MembersInjectors.<QuesTemplatePresenter>noOp(), dataManagerProvider);
    this.selectQuestionActivityInjector =
        SelectQuestionActivity_MembersInjector.create(queslistPresenter);
    // PartyPresenter and FriendListPresenter also take the IMHelper provider, so imHelperProvider
    // must remain assigned above both.
    this.partyPresenter =
        PartyPresenterFactory.create(
            MembersInjectors.<PartyPresenter>noOp(),
            dataManagerProvider,
            imHelperProvider,
            contextProvider);
    // Fragment injectors start here and are built the same way as the activity ones: a presenter
    // provider, sometimes followed by a shared adapter.
    this.partyFragmentInjector =
        PartyFragment_MembersInjector.create(partyPresenter, accountPreferenceProvider);
    this.mePresenter =
        MePresenter_Factory.create(
            MembersInjectors.<MePresenter>noOp(), dataManagerProvider, contextProvider);
    // MeFragment receives the DataManager directly as well as through MePresenter, which also
    // takes the Context.
    this.meFragmentInjector =
        MeFragment_MembersInjector.create(mePresenter, dataManagerProvider);
    // The FriendListPresenter provider is stored as friendCirclePresenter and feeds
    // FriendCircleFragment together with the AccountPreference adapter.
    this.friendCirclePresenter =
        FriendListPresenter_Factory.create(
            MembersInjectors.<FriendListPresenter>noOp(), dataManagerProvider, imHelperProvider);
    this.friendCircleFragmentInjector =
        FriendCircleFragmentMembersInjector.create(friendCirclePresenter, accountPreferenceProvider);
    // gamePresenter holds a TaskPresenter provider for InteractTaskFragment. gameSignPresenter,
    // just below, holds the SignInPresenter provider for InteractSignInFragment.
    this.gamePresenter =
        TaskPresenterFactory.create(
            MembersInjectors.<TaskPresenter>noOp(), dataManagerProvider, contextProvider);
    this.interactTaskFragmentInjector =
        InteractTaskFragmentMembersInjector.create(gamePresenter);
    this.gameSignPresenter =
        SignInPresenterFactory.create(
            MembersInjectors.<SignInPresenter>noOp(), dataManagerProvider, contextProvider);
    this.interactSignInFragmentInjector =
        InteractSignInFragment_MembersInjector.create(gameSignPresenter, dataManagerProvider);
    // followPresenter and followMatchesPresenter each feed one fragment injector and take only the
    // DataManager.
    this.followPresenter =
        MyFollowPresenter_Factory.create(
            MembersInjectors.<MyFollowPresenter>noOp(), dataManagerProvider);
    this.myFollowFragmentInjector =
        MyFollowFragmentMembersInjector.create(followPresenter);
    this.followMatchesPresenter =
        MyMatchesPresenter_Factory.create(
            MembersInjectors.<MyMatchesPresenter>noOp(), dataManagerProvider);
    this.myMatchesFragmentInjector =
        MyMatchesFragmentMembersInjector.create(followMatchesPresenter);
    this.facePresenter =
        SelectFacePresenter_Factory.create(
            MembersInjectors.<SelectFacePresenter>noOp(), dataManagerProvider);
    this.selectFaceFragmentInjector =
        SelectFaceFragment_MembersInjector.create(facePresenter, dataManagerProvider);
    // This is the last assignment. It only has to precede loversMainFragmentInjector, which is its
    // sole user.
    this.loversPresenter =
        LoversPresenterProvider.create(
            MembersInjectors.<LoversPresenter>noOp(), dataManagerProvider);
    this.loversMainFragmentInjector =
        LoversMainFragmentMembersInjector.create(loversPresenter);
  }

  /**
   * Overloads are chosen at compile time from the argument's static type, so a caller holding only
   * a general Activity reference must cast to MainActivity for this overload to be picked. Because
   * initialize ran in the constructor, the injector here is never null.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    registerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyInfoActivity activity) {
    myInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonDetailsActivity activity) {
    personDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ModifyInfoActivity activity) {
    modifyInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyPartiesActivity activity) {
    myPartiesActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FindPasswordActivity activity) {
    findPasswordActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ModifyPasswordActivity activity) {
    modifyPasswordActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TopicDetailsActivity activity) {
    topicDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ImpressionActivity activity) {
    impressionActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ViewPhotosActivity activity) {
    viewPhotosActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LauncherActivity activity) {
    launcherActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CitySelecterActivity activity) {
    citySelecterActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GroupMemberActivity activity) {
    groupMemberActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChatActivity activity) {
    chatActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectTagActivity activity) {
    selectTagActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddFriendActivity activity) {
    addFriendActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FindLovesActivity activity) {
    findLovesActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoversTaskActivity activity) {
    loversTaskActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditQuesActivity activity) {
    editQuesActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectQuestionActivity activity) {
    selectQuestionActivityInjector.injectMembers(activity);
  }

  /**
   * Fragment overloads work like the activity ones, each forwarding to the injector built for that
   * exact fragment type.
   */
  @Override
  public void inject(PartyFragment fragment) {
    partyFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MeFragment fragment) {
    meFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FriendCircleFragment fragment) {
    friendCircleFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InteractTaskFragment fragment) {
    interactTaskFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InteractSignInFragment fragment) {
    interactSignInFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyFollowFragment fragment) {
    myFollowFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyMatchesFragment fragment) {
    myMatchesFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SelectFaceFragment fragment) {
    selectFaceFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LoversMainFragment fragment) {
    loversMainFragmentInjector.injectMembers(fragment);
  }

  /**
   * Keeps only the AppComponent and calls dataManager() on every get(). A null result throws
   * NullPointerException with the given message rather than reaching a presenter or screen. With a
   * DependencyComponent as the AppComponent, that accessor returns a DoubleCheck-cached instance,
   * so all screens share one DataManager.
   */
  private static class DataManagerProvider implements javax.inject.Provider<DataManager> {
    private final AppComponent appComponent;

    DataManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DataManager get() {
      return Preconditions.checkNotNull(
          appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for alarmManagerUtil(). Only mainActivityInjector ever calls its get().
   */
  private static class AlarmManagerUtilProvider implements javax.inject.Provider<AlarmManagerUtil> {
    private final AppComponent appComponent;

    AlarmManagerUtilProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlarmManagerUtil get() {
      return Preconditions.checkNotNull(
          appComponent.alarmManagerUtil(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for imHelper(). It is read by the main and launcher screens and by the
   * party and friend list presenters.
   */
  private static class IMHelperProvider implements javax.inject.Provider<IMHelper> {
    private final AppComponent appComponent;

    IMHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IMHelper get() {
      return Preconditions.checkNotNull(
          appComponent.imHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for context(). No caching happens here, so each get() returns whatever
   * the AppComponent returns at that moment.
   */
  private static class ContextProvider implements javax.inject.Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for accountPreference(), used by several presenters and injectors.
   */
  private static class AccountPreferenceProvider implements javax.inject.Provider<AccountPreference> {
    private final AppComponent appComponent;

    AccountPreferenceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AccountPreference get() {
      return Preconditions.checkNotNull(
          appComponent.accountPreference(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the one required AppComponent. build() can be called more than once; each call
   * creates a separate AppComponentImpl with its own providers, all reading the same AppComponent.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Injector build() {
      // A missing setDependencies call is caught here and fails with an IllegalStateException
      // naming AppComponent. Without this check it would surface later as a NullPointerException
      // in a provider's get().
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    // Not used by this component; the argument is only checked for null.
    @Deprecated
    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * A null argument is rejected at once with NullPointerException. Calling this again replaces
     * the previously stored component.
     */
    public Builder setDependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
