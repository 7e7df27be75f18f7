/*
 * Shows the contents of one course folder as a list: its child folders, its enabled tests and an
 * optional content-listing button, all handed to an injected TestBundleRecyclerAdapter.
 * newInstance stores the folder and the full folder list in the arguments. onCreateView injects
 * dependencies and binds the RecyclerView, and onActivityCreated reads the arguments back.
 * onResume builds the three lists and pushes them to the adapter, so the list is rebuilt each time
 * the fragment returns to the foreground.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.Paper;
import com.telbevo.di.AppMemberInjector;
import com.telbevo.ui.base.BaseFragment;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TestListPagerFragment extends BaseFragment {

    private static final String tag = TestListPagerFragment.class.getSimpleName();

    @Inject
    TestBundleRecyclerAdapter adapter;

    @BindView(R.id.test_main_recycler)
    RecyclerView mTestMainRecycler;

    @Inject
    LinearLayoutManager layoutManager;

    /**
     * The folder being shown, and the full list used to turn its child ids into Course objects;
     * both are read from the arguments in onActivityCreated.
     */
    Course folder;
    List<Course> allFolders;


    /**
     * Linear scan by id; it returns null when no folder matches, which resolveFolders treats as a
     * skip.
     */
    private Course findFolderById(String id) {
        for (Course course : allFolders) {
            Logger.log(tag, "getDetailFromId Id " + id + " , " + course.getId());
            if (course.getId().equals(id)) {
                return course;
            }
        }
        return null;
    }

    public static TestListPagerFragment newInstance(Course course, List<Course> bundleList) {
        TestListPagerFragment fragment = new TestListPagerFragment();
        final Bundle args = new Bundle();
        args.putParcelable("BUNDLE_CONTENT", course);
        // Copied into an ArrayList because putParcelableArrayList requires one.
        args.putParcelableArrayList("BUNDLE_LIST", new ArrayList<>(bundleList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle args = getArguments();
        this.folder = args.getParcelable("BUNDLE_CONTENT");
        this.allFolders = args.getParcelableArrayList("BUNDLE_LIST");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_test_listing, container, false);
        // Injection and view binding happen only when the activity provides a component; otherwise
        // adapter, layoutManager and the recycler stay unset.
        AppMemberInjector springActivityComponent = getActivityComponent();
        if (springActivityComponent != null) {
            springActivityComponent.inject(this);
            setUnbinder(ButterKnife.bind(this, view));
        }
        return view;
    }

    @Override
    public void onResume() {
        // onResume runs after onActivityCreated in the fragment lifecycle, so folder and
        // allFolders are already read when showTests runs.
        super.onResume();
        showTests();
    }


    @Override
    protected void setupViews(View view) {

    }

    /**
     * Renders the UI for this fragment
     **/
    private void showTests() {
        try {
            Logger.log(tag, "showTests");
            List<Course> folders = new ArrayList<>();
            List<Paper> papers = new ArrayList<>();
            List<ContentBundle> buttons = new ArrayList<>();
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            if (mTestMainRecycler != null) {
                folders = resolveFolders();
                papers = collectTests();
                buttons = buildButtons();
                mTestMainRecycler.setLayoutManager(layoutManager);
                mTestMainRecycler.setItemAnimator(new DefaultItemAnimator());
                mTestMainRecycler.setAdapter(adapter);
                // The host activity must implement BundleListener; otherwise the cast fails, and
                // like any other exception in this block it is caught and printed rather than
                // thrown.
                adapter.setListener((TestBundleRecyclerAdapter.BundleListener) getActivity());
                adapter.setData(folders, papers, buttons);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<Course> resolveFolders() {
        List<Course> folders = new ArrayList<>();
        if (folder != null) {
            // Keeps the order of the folder's child id list; ids not found in allFolders are
            // dropped.
            for (String id : folder.getBundles()) {
                Logger.log(tag, "Id " + id);
                Course course = findFolderById(id);
                if (course != null) {
                    folders.add(course);
                }
            }
        }
        return folders;
    }

    private List<Paper> collectTests() {
        List<Paper> papers = new ArrayList<>();
        if (this.folder != null && this.folder.getPapers() != null) {
            for (Paper test : this.folder.getPapers()) {
                Logger.log(tag, "Id " + test.getId());
                // Disabled papers are left out, the same filter BundleHolder applies for its test
                // count.
                if (!test.isDisabled()) {
                    papers.add(test);
                }
            }
        }
        return papers;
    }

    private List<ContentBundle> buildButtons() {
        List<ContentBundle> buttons = new ArrayList<>();
        // Adds at most one entry, pointing at the folder's content-listing bundle id; the adapter
        // shows only the first entry.
        if (this.folder != null && this.folder.isShowContentListingButton()) {
            buttons.add(new ContentBundle("Display Text", this.folder.getContentListingBundleId()));
        }
        return buttons;
    }


}
