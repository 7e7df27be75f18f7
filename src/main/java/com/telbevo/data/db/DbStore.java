/*
 * Exposes the categories table to callers as an RxJava Observable.
 */
package com.telbevo.data.db;

import com.telbevo.data.db.model.Category;

import java.util.List;

import io.reactivex.Observable;

/**
 * Reads the local database for DbHelper's callers.
 */
public class DbStore implements DbHelper {

    private final AppDatabase database;

    public DbStore(AppDatabase database) {
        this.database = database;
    }

    @Override
    public Observable<List<Category>> getCategories() {
        // fromCallable runs the query only on subscription, on the subscribing thread, and emits
        // the list once.
        return Observable.fromCallable(() -> database.categoryDao().loadAll());
    }
}
