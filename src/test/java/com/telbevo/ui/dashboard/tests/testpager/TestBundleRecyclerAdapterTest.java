/*
 * Checks which rows TestBundleRecyclerAdapter shows and what a folder row says, using JSON-built
 * courses and papers without any activity. rows() encodes the adapter's view types as a digit
 * string per position. The second test binds each folder row and reads its count label.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Which rows a folder list keeps: folders hide papers, a folder counts its enabled papers, one empty row. */
@RunWith(RobolectricTestRunner.class)
public class TestBundleRecyclerAdapterTest {

    private static final Gson GSON = new Gson();
    /**
     * The first argument is null and the lists start empty; setData supplies everything the tests
     * read.
     */
    private final TestBundleRecyclerAdapter adapter =
            new TestBundleRecyclerAdapter(null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

    private static List<Course> courses(String json) {
        return GSON.fromJson(json, new TypeToken<List<Course>>() { }.getType());
    }

    private String rows() {
        StringBuilder out = new StringBuilder();
        // Each view type is a single digit here, so the string reads one digit per row.
        for (int i = 0; i < adapter.getItemCount(); i++) out.append(adapter.getItemViewType(i));
        return out.toString();
    }

    @Test
    public void foldersHidePapersAndTheButtonComesLast() {
        List<Course> folders = courses("[{\"_id\":\"a\",\"bundles\":[]},{\"_id\":\"b\",\"bundles\":[]}]");
        List<Paper> papers = GSON.fromJson("[{\"_id\":\"t1\"}]", new TypeToken<List<Paper>>() { }.getType());
        List<ContentBundle> button = Collections.singletonList(new ContentBundle("Display Text", "c1"));
        adapter.setData(folders, papers, button);
        // "113": two folders are type 1, the paper t1 is not shown at all, and the button is type
        // 3 at the end.
        assertEquals("113", rows());
        adapter.setData(new ArrayList<>(), papers, button);
        // "23": with no folders, the paper shows as type 2, followed by the button.
        assertEquals("23", rows());
        adapter.setData(new ArrayList<>(), new ArrayList<>(), button);
        // "0": with no folders or papers there is a single type 0 empty row, and the button is
        // dropped too.
        assertEquals("0", rows());
    }

    @Test
    public void aFolderCountsItsSubFoldersElseItsEnabledPapers() {
        adapter.setData(courses("[{\"_id\":\"a\",\"bundles\":[\"x\",\"y\"]},"
                + "{\"_id\":\"b\",\"bundles\":[],\"papers\":[{\"_id\":\"t1\",\"disabled\":false},{\"_id\":\"t2\",\"disabled\":true}]},"
                + "{\"_id\":\"c\",\"bundles\":[]}]"), new ArrayList<>(), new ArrayList<>());
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // View type 1 is forced for every position, so all three rows bind as folder rows.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 1);
            adapter.onBindViewHolder(holder, i);
            out.append(((TextView) holder.itemView.findViewById(R.id.bundle_content)).getText()).append('|');
        }
        // a has two sub-folders, giving "2 folders". b has none and counts only its enabled paper
        // t1, giving "1 test". c has neither, giving "No Content".
        assertEquals("2 folders|1 test|No Content|", out.toString());
    }
}
