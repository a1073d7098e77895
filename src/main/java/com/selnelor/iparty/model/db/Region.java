/*
 * Region holds one place per row: its id, Chinese name, parent id, level and pinyin, with Gson
 * mapping the JSON keys id and name onto cityId and cityName. The static loaders read the Region
 * table through DBFlow queries that run on the calling thread. saveAll writes a whole list inside
 * a single transaction. Region_Table supplies the column property that loadByCity filters on.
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
import com.selnelor.iparty.utils.L;

import io.reactivex.Observable;

import java.util.List;

public class Region extends BaseModel {

    /**
     * Filled by Gson from the JSON key id; Region_Table makes it the table's primary key.
     */
    @SerializedName(value = "id")
    public int cityId;
    //中文名称
    @SerializedName(value = "name")
    public String cityName;
    //父级的cityid
    public int parent;
    //当前层级
    public int level;
    //地区拼音
    public String pinyin;

    /**
     * The query runs in this call, before Observable.just is reached, so the list reflects the table at
     * call time.
     */
    public static Observable<List<Region>> loadAll() {
        // The whole table is loaded into memory at once.
        List<Region> regions = SQLite.select()
                .from(Region.class)
                .queryList();
        return Observable.just(regions);
    }

    public static List<Region> loadAlls() {
        List<Region> regions = SQLite.select()
                .from(Region.class)
                .queryList();
        return regions;
    }

    /**
     * Returns whichever row the query yields first, or null when the table is empty.
     */
    public static Region loadSingle() {
        Region region = SQLite.select()
                .from(Region.class)
                .querySingle();
        return region;
    }

    /**
     * Exact match on cityName; null when nothing matches, and only one row when several share the
     * name.
     */
    public static Region loadByCity(String cityname) {
        Region region = SQLite.select()
                .from(Region.class)
                .where(Region_Table.cityName.eq(cityname))
                .querySingle();
        return region;
    }

    public static synchronized void saveAll(final List<Region> regions) {
        // An empty list returns before any transaction is built; a null list throws here.
        if (regions.isEmpty()) return;
        L.d("regions.size() = " + regions.size());
        // The transaction comes from beginTransactionAsync and is handed to execute, which queues
        // it with DBFlow, so the saves may finish after saveAll returns; synchronized only
        // serializes the queuing.
        Transaction transaction = FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (Region region : regions) {
                    // save decides insert or update per row, and all of them run inside the one
                    // transaction.
                    region.save();
                }
            }
        }).build();

        transaction.execute();
    }
}
