/*
 * Database definition that ties the generated model adapters of six tables to AppDatabase's class,
 * name and version, and registers the user-table migration.
 */
package com.selnelor.iparty.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.selnelor.iparty.model.db.AddFriendMsg_Table;
import com.selnelor.iparty.model.db.PartyGroup_Table;
import com.selnelor.iparty.model.db.PartyNotifyMsg_Table;
import com.selnelor.iparty.model.db.Region_Table;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.db.User_Table;
import com.selnelor.iparty.model.entities.Joiner_Table;

/**
 * Registers AppDatabase's tables and its migration; FlowManager.init instantiates this class.
 */
public class AppDatabaseHolder extends DatabaseDefinition {

    public AppDatabaseHolder() {
        super(AppDatabase.class, AppDatabase.NAME, AppDatabase.VERSION);
        addModelAdapter(new User_Table(this));
        addModelAdapter(new Region_Table(this));
        addModelAdapter(new AddFriendMsg_Table(this));
        addModelAdapter(new PartyGroup_Table(this));
        addModelAdapter(new PartyNotifyMsg_Table(this));
        addModelAdapter(new Joiner_Table(this));
        // zodiac, hometown, education and school came with the current version
        addMigration(AppDatabase.VERSION, new AppDatabase.AddInfoToUserMigration(User.class));
    }
}
