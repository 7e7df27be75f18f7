package com.telbevo.data.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A dashboard category with its items, one row of the local database.
 */
@Entity(tableName = "categories")
@TypeConverters(Category.Items.class)
public class Category {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String name;

    public List<String> items;

    public List<String> getItems() {
        return items;
    }

    /** Keeps the item list in one column as JSON. */
    public static class Items {
        @TypeConverter
        public static String fromList(List<String> items) {
            return new Gson().toJson(items);
        }

        @TypeConverter
        public static List<String> toList(String json) {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
    }
}
