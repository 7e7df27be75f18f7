/*
 * Shows one course's contents: its child courses, its enabled videos and a text-entry list. The
 * data comes from the Course and the full course list passed in the launching Intent. onCreate
 * must inject dependencies, bind views and read both extras before showVideos runs, because
 * showVideos uses all of them. A video click opens the details screen, or a locked dialog for
 * locked entries. A child-course click starts a new instance of this activity with the same course
 * list.
 */
package com.telbevo.ui.dashboard.videolisting.videobundle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.VideoEntry;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialog;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsActivity;
import com.telbevo.ui.dashboard.videolisting.videopager.VideoBundleRecyclerAdapter;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoBundleActivity extends BaseActivity implements VideoBundleMvpView, VideoBundleRecyclerAdapter.VideoBundleListener {

    @Inject
    VideoBundleMvpPresenter<VideoBundleMvpView> presenter;
    @Inject
    LinearLayoutManager layoutManager;
    @BindView(R.id.toolbar_title)
    TextView bundleTitle;
    @Inject
    VideoBundleRecyclerAdapter adapter;
    @BindView(R.id.video_recycler)
    RecyclerView mVideoRecycler;
    Course bundleContent;
    List<Course> bundleList;
    private final String TAG = VideoBundleActivity.class.getSimpleName();

    /**
     * Searches bundleList linearly by id and returns the first match, or null when nothing
     * matches. Example: for courses with ids a, b and c, looking up b returns the second course.
     */
    private Course findBundle(String id) {
        for(Course mBundle : bundleList){
            if (mBundle.getId().equals(id)){
                return mBundle;
            }
        }
        return null;
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra requires that type,
     * and Course must be Parcelable for both extras to be stored.
     */
    public static Intent newIntent(Context context, Course bundle, List<Course> bundleList) {
        Intent intent = new Intent(context, VideoBundleActivity.class);
        intent.putExtra("BUNDLE_CONTENT", bundle);
        intent.putParcelableArrayListExtra("BUNDLE_LIST", new ArrayList<>(bundleList));
        return intent;
    }

    /**
     * Any exception thrown while building or attaching the lists is printed and swallowed, so the
     * screen keeps whatever state was set before the failure.
     */
    private void showVideos() {
        try {
            Logger.log(TAG, "showVideos");
            bundleTitle.setText(bundleContent.getName());

            List<Course> adapterBundle = new ArrayList<>();
            List<VideoEntry> adapterVideo = new ArrayList<>();
            List<ContentBundle> adapterText = new ArrayList<>();

        // The orientation is set even when the recycler is missing, but the lists are built and
        // attached only when the recycler is present.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        if (mVideoRecycler != null) {
            adapterBundle = collectVideos();
            adapterVideo = collectVideoItems();
            adapterText = collectTextItems();


            mVideoRecycler.setLayoutManager(layoutManager);
            mVideoRecycler.setItemAnimator(new DefaultItemAnimator());
            mVideoRecycler.setAdapter(adapter);
            // The listener is set before updateData, so rows created by the update can already
            // report clicks.
            adapter.setListener(this);
            adapter.updateData(adapterBundle,adapterVideo,adapterText);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves child ids in bundleContent's order and skips ids with no match in bundleList.
     * Example: for ids x and y where only y exists, the result is a one-item list.
     */
    private List<Course> collectVideos() {
        List<Course> videoBundles = new ArrayList<>();
        if (bundleContent != null)
        for (String id: bundleContent.getBundles()) {
            Logger.log(TAG,"Id "+id);
            Course found = findBundle(id);
            if (found!=null) {
                videoBundles.add(found);
            }

        }
        return videoBundles;
    }

    /**
     * Keeps only enabled videos, in source order, and logs each entry's video before the check.
     */
    private List<VideoEntry> collectVideoItems() {
        List<VideoEntry> videoBundles = new ArrayList<>();
        if (bundleContent != null)
            for (VideoEntry id: bundleContent.getVideos()) {
                Logger.log(TAG,"Id "+id.getVideo());
                if (!id.getDisabled())
                videoBundles.add(id);

            }
        return videoBundles;
    }

    /**
     * Returns an empty list when bundleContent is null or the listing button flag is false.
     */
    private List<ContentBundle> collectTextItems() {
        List<ContentBundle> text = new ArrayList<>();
        if (bundleContent!=null)
            if (bundleContent.isShowContentListingButton()){
                // The content listing entry is built but not added, so the list stays empty.
                new ContentBundle("Display Text",bundleContent.getContentListingBundleId());
            }
        return text;
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        onBackPressed();
    }
    @Override
    public void onButtonClick(ContentBundle bundle) {
    }

    @Override
    public void onVideoClick(VideoEntry bundle) {
        // Only unlocked entries reach the details screen, with request code 1000, so the locked
        // flag passed along is always false here.
        if (!bundle.getLocked())
            startActivityForResult(VideoDetailsActivity.newIntent(getApplicationContext(), bundle.getVideo().getId(), bundle.getLocked()), 1000);
        else {
            showLockedDialog();
        }
    }

    @Override
    public void onBundleClick(Course bundle) {
        // Each nested course opens another instance of this activity and carries the same full
        // list, so deeper id lookups can still resolve.
        startActivity(VideoBundleActivity.newIntent(getApplicationContext(),bundle, bundleList));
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

    public void showLockedDialog() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        LockedDialog.newInstance().showDialog(fragmentManager);
    }

    @Override
    public void onRetryClicked() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_bundle);
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        // Both extras are read after the view is attached and before showVideos, which depends on
        // both.
        bundleContent = getIntent().getParcelableExtra("BUNDLE_CONTENT");
        bundleList = getIntent().getParcelableArrayListExtra("BUNDLE_LIST");
        showVideos();

    }
}
