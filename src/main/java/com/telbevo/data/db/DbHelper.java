package com.telbevo.data.db;

import com.telbevo.data.db.model.Category;

import java.util.List;

import io.reactivex.Observable;

/**
 * What the app reads from its local database.
 */
public interface DbHelper {

    Observable<List<Category>> getCategories();
}
