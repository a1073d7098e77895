// Stand-in for DBFlow's Transaction: execute() runs the work in one SQLite transaction on a background thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "DBFlow Transaction");
        t.setDaemon(true);
        return t;
    });
    private final ITransaction work;
    private final DatabaseDefinition database;

    private Transaction(Builder builder) {
        this.work = builder.work;
        this.database = builder.database;
    }

    public void execute() {
        QUEUE.execute(this::executeSync);
    }

    private void executeSync() {
        DatabaseWrapper db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            work.execute(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike DBFlow's builder, this one takes no success or error callback.
     */
    public static final class Builder {
        final ITransaction work;
        final DatabaseDefinition database;

        public Builder(ITransaction work, DatabaseDefinition database) {
            this.work = work;
            this.database = database;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
