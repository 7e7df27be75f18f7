/*
 * Room DAO that returns every stored category, sorted by ascending id.
 */
package com.telbevo.data.db;

import androidx.room.Dao;
import androidx.room.Query;

import com.telbevo.data.db.model.Category;

import java.util.List;

@Dao
public interface CategoryDao {

    @Query("SELECT * FROM categories ORDER BY id")
    List<Category> loadAll();
}
