/*
 * Implements AccountPreference on top of one private SharedPreferences file. Each property maps to
 * a lowercase key, and a missing key returns the interface's declared default. Every setter opens
 * an editor, writes one value and calls commit(), which writes synchronously on the calling
 * thread. The boolean setters pass commit's success flag back to the caller.
 */
package com.selnelor.iparty.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.baoyz.treasure.Converter;

public class AccountPreference__Treasure implements AccountPreference {

    /**
     * The single backing store; every getter, setter and clear() reads or writes only this file.
     */
    private SharedPreferences mPreferences;

    private Converter.Factory mConverterFactory;

    private SharedPreferences mConfigPreferences;


    /**
     * Opens the file named accountpreference, which every instance built with this constructor
     * shares.
     */
    public AccountPreference__Treasure(Context context, Converter.Factory converterFactory) {
        mPreferences = context.getSharedPreferences("accountpreference", Context.MODE_PRIVATE);
        mConverterFactory = converterFactory;
    }

    /**
     * Appends an underscore and the name, so name "42" opens accountpreference_42. Different names
     * keep separate value sets, and clear() wipes each one independently.
     */
    public AccountPreference__Treasure(Context context, Converter.Factory converterFactory, String name) {
        mConverterFactory = converterFactory;
        mPreferences = context.getSharedPreferences("accountpreference" + "_" + name, Context.MODE_PRIVATE);
    }


    @Override
    public boolean isRemember() {
        // A missing key reads as false, matching the interface's @Default. Changing one default
        // without the other makes the two disagree.
        return mPreferences.getBoolean("remember", false);
    }

    @Override
    public void setRemember(boolean remember) {
        mPreferences.edit().putBoolean("remember", remember).commit();
    }

    @Override
    public String getPhoneNum() {
        return mPreferences.getString("phonenum", "");
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        // commit() blocks until the write finishes; this void setter discards whether it
        // succeeded.
        mPreferences.edit().putString("phonenum", phoneNum).commit();
    }

    @Override
    public String getPassword() {
        return mPreferences.getString("password", "");
    }

    @Override
    public void setPassword(String password) {
        mPreferences.edit().putString("password", password).commit();
    }

    @Override
    public String getUID() {
        return mPreferences.getString("uid", "");
    }

    @Override
    public void setUID(String uid) {
        mPreferences.edit().putString("uid", uid).commit();
    }

    @Override
    public String getIMPassWord() {
        return mPreferences.getString("impassword", "");
    }

    /**
     * Returns commit's result, so false means the new value did not reach storage.
     */
    @Override
    public boolean setIMPassWord(String imPassWord) {
        return mPreferences.edit().putString("impassword", imPassWord).commit();
    }

    @Override
    public String getToken() {
        return mPreferences.getString("token", "");
    }

    @Override
    public boolean setToken(String token) {
        return mPreferences.edit().putString("token", token).commit();
    }

    @Override
    public String getAvater() {
        return mPreferences.getString("avater", "");
    }

    @Override
    public boolean setAvater(String avater) {
        return mPreferences.edit().putString("avater", avater).commit();
    }

    @Override
    public boolean setVibrate(boolean vibrate) {
        return mPreferences.edit().putBoolean("vibrate", vibrate).commit();
    }

    @Override
    public boolean getVibrate() {
        // Vibrate and sound default to true, so both stay on until they are explicitly set to
        // false.
        return mPreferences.getBoolean("vibrate", true);
    }

    @Override
    public boolean setSound(boolean sound) {
        return mPreferences.edit().putBoolean("sound", sound).commit();
    }

    @Override
    public boolean getSound() {
        return mPreferences.getBoolean("sound", true);
    }

    @Override
    public boolean isExit() {
        return mPreferences.getBoolean("exit", false);
    }

    @Override
    public void setExit(boolean exit) {
        mPreferences.edit().putBoolean("exit", exit).commit();
    }

    @Override
    public boolean isLogin() {
        return mPreferences.getBoolean("login", false);
    }

    @Override
    public void setLogin(boolean isLogin) {
        mPreferences.edit().putBoolean("login", isLogin).commit();
    }

    @Override
    public boolean setLastCityName(String lastCityName) {
        return mPreferences.edit().putString("lastcityname", lastCityName).commit();
    }

    @Override
    public String getLastCityName() {
        return mPreferences.getString("lastcityname", "");
    }

    @Override
    public boolean setLastCityId(int lastCityId) {
        // Stored as an int under lastcityid. Reading the same key with getString would throw
        // ClassCastException, so keep the type in step with getLastCityId.
        return mPreferences.edit().putInt("lastcityid", lastCityId).commit();
    }

    @Override
    public int getLastCityId() {
        // Falls back to 77 until a city id has been saved.
        return mPreferences.getInt("lastcityid", 77);
    }

    @Override
    public boolean setSendDevice(boolean isSend) {
        return mPreferences.edit().putBoolean("senddevice", isSend).commit();
    }

    @Override
    public boolean getSendDevice() {
        return mPreferences.getBoolean("senddevice", false);
    }

    @Override
    public boolean setPartySignId(String partySignId) {
        return mPreferences.edit().putString("partysignid", partySignId).commit();
    }

    @Override
    public String getPartySignId() {
        return mPreferences.getString("partysignid", "");
    }

    @Override
    public void clear() {
        // Clears every key in this file only, including the token and the login and exit flags, so
        // later reads return the defaults.
        mPreferences.edit().clear().commit();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        // Hands out the live object, so writes through it bypass these typed accessors but land in
        // the same keys.
        return mPreferences;
    }

}
