/*
 * Checks that the main screen, started by an intent naming MainActivity, shows the categories
 * stored in the local SQLite database. The test writes a category row straight into the database
 * file. It then runs a subclass that records every list the presenter passes to
 * showDashboardItems.
 */
package com.telbevo.ui.dashboard.main;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.data.db.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Q5: the main screen, opened by its intent, shows the categories of the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class MainActivityTest {

    /** The screen as it is, recording what its presenter hands it. */
    public static class Recording extends MainActivity {
        /**
         * Collects every category handed to the screen, in order; the test reads the first entry.
         */
        final List<Category> shown = new ArrayList<>();

        @Override
        public void showDashboardItems(List<Category> categoryList) {
            shown.addAll(categoryList);
            // Calls through, so the real screen behaviour still runs.
            super.showDashboardItems(categoryList);
        }
    }

    @Test
    public void categoriesComeFromTheLocalDatabase() throws Exception {
        MvpApp app = ApplicationProvider.getApplicationContext();
        // Reading the categories once through the data manager opens the database, so the file and
        // its categories table exist before the direct write; openDatabase with OPEN_READWRITE and
        // no create flag fails on a missing file.
        app.getAppComponent().getDataManager().getCategories().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mindorks_mvp.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        row.put("name", "Upper limb");
        // items is stored as a JSON array string and comes back from getItems() as a list.
        row.put("items", "[\"Brachial plexus\"]");
        db.insert("categories", null, row);
        db.close();

        // Robolectric creates the class passed to buildActivity, so the Recording subclass runs
        // even though the intent's component names MainActivity.
        Recording a = Robolectric.buildActivity(Recording.class, new Intent(app, MainActivity.class)).setup().get();
        AppTestSupport.await(() -> a.shown.size() > 0);
        assertEquals("Brachial plexus", a.shown.get(0).getItems().get(0));
    }
}
