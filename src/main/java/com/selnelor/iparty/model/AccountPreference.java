/*
 * Declares the account and app-setting values kept in SharedPreferences through the Treasure
 * annotations, which generate the AccountPreference__Treasure implementation. Each getter's
 * @Default gives the value returned while the key is absent. Edit.COMMIT makes every setter write
 * and commit at once, and clear() wipes every stored value. Setters declared as boolean report
 * whether the commit succeeded; the void ones drop that result.
 */
package com.selnelor.iparty.model;

import android.content.SharedPreferences;

import com.baoyz.treasure.Clear;
import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;
import com.baoyz.treasure.Prototype;

@Preferences(edit = Preferences.Edit.COMMIT)
public interface AccountPreference {
    /**
     * Exposes the underlying SharedPreferences object itself, for code that needs raw access
     * beside the typed accessors.
     */
    @Prototype
    SharedPreferences getSharedPreferences();

    @Default("false")
    boolean isRemember();

    void setRemember(boolean remember);

    @Default("")
    String getPhoneNum();

    void setPhoneNum(String phoneNum);

    @Default("")
    String getPassword();

    void setPassword(String password);

    @Default("")
    String getUID();

    void setUID(String uid);

    @Default("")
    String getIMPassWord();

    boolean setIMPassWord(String imPassWord);

    @Default("")
    String getToken();

    boolean setToken(String token);

    @Default("")
    String getAvater();

    boolean setAvater(String avater);

    boolean setVibrate(boolean vibrate);

    @Default("true")
    boolean getVibrate();

    boolean setSound(boolean sound);

    @Default("true")
    boolean getSound();

    // 是否手动退出了
    @Default("false")
    boolean isExit();

    void setExit(boolean exit);

    // 是否已经登陆
    @Default("false")
    boolean isLogin();

    void setLogin(boolean isLogin);

    //最近一次选择的城市名称
    boolean setLastCityName(String lastCityName);

    @Default(value = "")
    String getLastCityName();

    //最近一次选择的城市ID
    boolean setLastCityId(int lastCityId);

    /**
     * Callers get 77 here until a city id has been saved.
     */
    @Default(value = "77")
    int getLastCityId();

    //是否发送了设备信息
    boolean setSendDevice(boolean isSend);

    @Default(value = "false")
    boolean getSendDevice();

    // 设置最新一次的活动签到ID
    boolean setPartySignId(String partySignId);

    @Default(value = "")
    String getPartySignId();

    /**
     * Removes every key in the file, so all the defaults above apply again afterwards.
     */
    @Clear
    void clear();
}
