/*
 * Lists the contents of one course bundle: its sub-bundles, its enabled papers and, if the bundle
 * asks for it, a content-listing entry, all passed to the injected recycler adapter. The bundle
 * and a flat list of candidate courses arrive as parcelable extras, and the bundle's sub-bundle
 * ids are resolved against that list. Choosing a paper opens the exam web view for that paper's
 * id. Choosing a folder opens this activity again for the chosen bundle with the same candidate
 * list, so bundles can nest to any depth.
 */
package com.telbevo.ui.dashboard.tests.testbundle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.Paper;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.tests.exams.ActivityExamsAndResultsWebView;
import com.telbevo.ui.dashboard.tests.testpager.TestBundleRecyclerAdapter;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TestBundleActivity extends BaseActivity implements TestBundleView, TestBundleRecyclerAdapter.BundleListener {
    private final String TAG = TestBundleActivity.class.getSimpleName();
    @BindView(R.id.test_recycler)
    RecyclerView mTestRecycler;
    @BindView(R.id.toolbar_title)
    TextView bundleTitle;
    @Inject
    LinearLayoutManager layoutManager;
    @Inject
    TestBundleRecyclerAdapter adapter;
    @Inject
    TestBundlePresenter<TestBundleView> presenter;
    /**
     * The bundle being shown, read from the BUNDLE_CONTENT extra in onCreate.
     */
    Course bundle;
    /**
     * Candidate courses from the BUNDLE_LIST extra; sub-bundle ids are looked up here, and the
     * list is passed unchanged to nested screens.
     */
    List<Course> bundleTests;

    /**
     * The list must be non-null; it is copied into an ArrayList because
     * putParcelableArrayListExtra accepts only that type.
     */
    public static Intent newIntent(Context context, Course bundle, List<Course> list) {
        Intent intent = new Intent(context, TestBundleActivity.class);
        intent.putExtra("BUNDLE_CONTENT", bundle);
        intent.putParcelableArrayListExtra("BUNDLE_LIST", new ArrayList<>(list));
        return intent;
    }


    @Override
    public void onButtonSelected(ContentBundle contentBundle) {

    }

    /**
     * A linear search over the candidate list: on duplicate ids the first match wins, and null
     * means no match. bundleTests must already be set.
     */
    private Course findBundle(String thirdLevelBundleId) {
        for (Course fourthLevelBundleContent : bundleTests) {
            if (fourthLevelBundleContent.getId().equals(thirdLevelBundleId)) {
                return fourthLevelBundleContent;
            }
        }
        return null;
    }

    /**
     * Any exception here, such as one from a null bundle, is printed and swallowed, so the screen
     * stays empty rather than crashing.
     */
    private void showTests() {
        try {
            Logger.log(TAG, "showTests");
            bundleTitle.setText(bundle.getName());
            List<Course> tests = new ArrayList<>();
            List<Paper> bundleTests = new ArrayList<>();
            List<ContentBundle> displayTexts = new ArrayList<>();
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // The lists are built and the adapter is wired only when the recycler is bound.
            if (mTestRecycler != null) {
                tests = getBundleTests();
                bundleTests = getIncompleteTests();
                displayTexts = getDisplayTexts();
                mTestRecycler.setLayoutManager(layoutManager);
                mTestRecycler.setItemAnimator(new DefaultItemAnimator());
                mTestRecycler.setAdapter(adapter);
                adapter.setListener(this);
                // The adapter gets three lists together: resolved sub-bundles, enabled papers, and
                // the optional content-listing entry.
                adapter.setData(tests, bundleTests, displayTexts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<Course> getBundleTests() {
        List<Course> testBundles = new ArrayList<>();
        if (bundle != null) {
            // Ids with no match are dropped and the rest keep their order. Example: ids [a, x, b]
            // with candidates a and b give [a, b].
            for (String id : bundle.getBundles()) {
                Logger.log(TAG, "Id " + id);
                Course testBundle = findBundle(id);
                if (testBundle != null) {
                    testBundles.add(testBundle);
                }

            }
        }
        return testBundles;
    }

    private List<Paper> getIncompleteTests() {
        List<Paper> testBundles = new ArrayList<>();
        // Disabled papers are left out, and a null paper list gives an empty result.
        if (bundle != null && bundle.getPapers() != null) {
            for (Paper id : bundle.getPapers()) {
                Logger.log(TAG, "Id " + id.getId());
                if (!id.isDisabled()) {
                    testBundles.add(id);
                }
            }
        }
        return testBundles;
    }

    private List<ContentBundle> getDisplayTexts() {
        ArrayList<ContentBundle> contentBundles = new ArrayList<>();
        // At most one entry is made, labelled "Display Text" and pointing at the bundle's
        // content-listing bundle id.
        if (bundle != null && bundle.isShowContentListingButton()) {
            ContentBundle contentBundle = new ContentBundle("Display Text", bundle.getContentListingBundleId());
            contentBundles.add(contentBundle);
        }
        return contentBundles;
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onTestSelected(Paper paper) {
        startActivity(ActivityExamsAndResultsWebView.newIntent(getApplicationContext(), paper.getId()));
    }

    @Override
    public void onFolderSelected(Course bundle) {
        // The chosen bundle becomes the new screen's bundle, and the same candidate list goes
        // along so its sub-bundle ids can be resolved too.
        startActivity(newIntent(getApplicationContext(), bundle, bundleTests));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onNetworkOffline() {

    }

    @Override
    public void onRetryClicked() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bundle);
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        // The presenter is attached before the extras are read and the list is shown.
        presenter.attachView(this);
        // The extras are read after injection and binding, since showTests needs the views and the
        // adapter.
        bundle = getIntent().getParcelableExtra("BUNDLE_CONTENT");
        bundleTests = getIntent().getParcelableArrayListExtra("BUNDLE_LIST");
        showTests();
    }
}
