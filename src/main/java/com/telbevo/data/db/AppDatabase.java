package com.telbevo.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.telbevo.data.db.model.Category;

/**
 * The app's local Room database, named by AppModule.
 */
@Database(entities = {Category.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract CategoryDao categoryDao();
}
