/*
 * User holds one user's profile, stored as a DBFlow row and, through @Parcel, passed between
 * Android components by User$$Parcelable. Gson maps the JSON keys regionid and region onto cityId
 * and city. The static helpers look users up by userid or phone with queries that run on the
 * calling thread, and saveAll writes a list inside one queued transaction. isMan and isWoman read
 * the numeric sex codes 1 and 2.
 */
package com.selnelor.iparty.model.db;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.selnelor.iparty.model.AppDatabase;

import io.reactivex.Observable;

import java.util.List;

import org.parceler.Parcel;

/**
 * 用户信息
 */
@Parcel
public class User extends BaseModel {

    /**
     * The column that getUser and load filter on through User_Table.userid.
     */
    public String userid;

    //手机号
    public String phone;

    public String password;

    //昵称
    public String nickname;

    //用户头像
    public String avatar;

    //性别:1男,2女
    public String sex;

    //身高
    public int height;

    //生日
    public String birth;

    //城市id
    @SerializedName(value = "regionid")
    public int cityId;

    //城市
    @SerializedName(value = "region")
    public String city;

    //工作
    public String career;

    //公司
    public String company;

    //座右铭/爱情宣言
    public String message;

    public String impasswd;

    //学校
    public String school;

    //星座
    public String zodiac;

    //家乡
    public String hometown;

    //教育程度
    public String education;

    /**
     * Returns null when no row has that userid.
     */
    public static User getUser(String userId) {
        return SQLite.select()
                .from(User.class)
                .where(User_Table.userid.eq(userId))
                .querySingle();
    }

    /**
     * The query runs here, before Observable.just is called, so the result is fixed at call time; no stored row
     * gives an empty stream.
     */
    public static Observable<User> load(String userId) {
        User user = SQLite.select()
                .from(User.class)
                .where(User_Table.userid.eq(userId))
                .querySingle();
        // Mapping null to an empty Observable is needed because RxJava 2 rejects null in
        // Observable.just.
        return user == null ? Observable.<User>empty() : Observable.just(user);
    }

    public static Observable<List<User>> loadAll() {
        List<User> users = SQLite.select()
                .from(User.class)
                .queryList();
        return Observable.just(users);
    }

    /**
     * Returns every stored user, the same rows as loadAll.
     */
    public static List<User> getUserList(String juststr) {
        return SQLite.select()
                .from(User.class)
                .queryList();
    }

    /**
     * Returns null when no row has that phone; with several matches only one row comes back.
     */
    public static User getUserByPhone(String phone) {
        return SQLite.select()
                .from(User.class)
                .where(User_Table.phone.eq(phone))
                .querySingle();
    }

    public static synchronized void saveAll(final List<User> users) {
        // An empty list returns before any transaction is created; a null list throws here.
        if (users.isEmpty()) return;
        // execute queues the transaction with DBFlow, so the saves may complete after saveAll
        // returns; synchronized covers only building and queuing it.
        Transaction transaction = FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (User user : users) {
                    user.save();
                }
            }
        }).build();

        transaction.execute();
    }

    /**
     * Check is man
     */
    public static boolean isMan(int sex) {
        // Takes an int while the sex field is a String, so the caller converts first; for example
        // "1" parsed to 1 gives true and 2 gives false.
        return sex == 1;
    }

    /**
     * Check is woman
     */
    public static boolean isWoman(int sex) {
        return sex == 2;
    }

    @Override
    public String toString() {
        // Fields after message, such as school, zodiac, hometown and education, are not included.
        return "User{" +
                "userid='" + userid + '\'' +
                ", phone='" + phone + '\'' +
                ", password='" + password + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", height=" + height +
                ", birth='" + birth + '\'' +
                ", cityId=" + cityId +
                ", city=" + city +
                ", career='" + career + '\'' +
                ", company='" + company + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
