/*
 * Shows one course's contents in a vertically scrolling list. The course and the full course list
 * arrive as fragment arguments and are read back in onActivityCreated. Each onResume rebuilds
 * three lists for the injected adapter: the course's bundle ids resolved against the full list,
 * its videos not flagged disabled, and at most one display-text entry when the course asks for a
 * listing button. The recycler is bound from the inflated layout only when an activity component
 * is available, and the layout manager and adapter come from injection.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.di.AppMemberInjector;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.VideoEntry;
import com.telbevo.ui.base.BaseFragment;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoListPagerFragment extends BaseFragment {

    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = VideoListPagerFragment.class.getSimpleName();

    /**
     * Set through VideoListPagerFragmentInjector; showVideos uses both, so they must be assigned
     * before the fragment resumes.
     */
    LinearLayoutManager layoutManager;
    VideoBundleRecyclerAdapter adapter;
    @BindView(R.id.video_main_recycler)
    RecyclerView mVideoMainRecycler;

    /**
     * The course this page shows, restored from the arguments; when it is null every built list
     * comes out empty.
     */
    Course content;
    /**
     * Full course list that bundle ids are resolved against, also restored from the arguments.
     */
    List<Course> contentList;

    /**
     * Helper function to get details of a {@link Course} object from id.
     *
     * @param id - id of {@link Course}
     * @return Course if available, otherwise null
     */
    private Course findContentById(String id) {
        // A linear scan that returns the first match, so with duplicate ids the earliest entry
        // wins; equals is called on each course's id, so those ids must be non-null.
        for (Course content : contentList) {
            Logger.log(TAG, "getDetailFromId Id " + id + " , " + content.getId());
            if (content.getId().equals(id))
                return content;
        }
        return null;
    }

    /**
     * An empty public constructor lets the platform recreate the fragment; all state comes from
     * the arguments Bundle.
     */
    public VideoListPagerFragment() {

    }

    /**
     * Creates a new instance of this fragment with the necessary arguments.
     *
     * @param content     - Course
     * @param contentList - {@link List<Course>}
     * @return new fragment with arguments
     */
    public static VideoListPagerFragment newInstance(Course content, List<Course> contentList) {
        // The list is copied into an ArrayList because putParcelableArrayList takes only that
        // type; both keys must match those read in onActivityCreated.
        VideoListPagerFragment fragment = new VideoListPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_CONTENT", content);
        args.putParcelableArrayList("BUNDLE_LIST", new ArrayList<>(contentList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to the container. The view is returned even when there is no
        // component, in which case nothing is injected or bound and mVideoMainRecycler stays null.
        View view = inflater.inflate(R.layout.fragment_video_listing, container, false);
        AppMemberInjector activityComponent = getActivityComponent();

        if (activityComponent != null) {
            activityComponent.inject(this);
            setUnbinder(ButterKnife.bind(this, view));

        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading the arguments here still happens before onResume, so content and contentList are
        // set by the time showVideos runs.
        Bundle bundle = getArguments();
        content = bundle.getParcelable("BUNDLE_CONTENT");
        contentList = bundle.getParcelableArrayList("BUNDLE_LIST");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the three lists are rebuilt from the arguments and pushed to
        // the adapter each time the page returns.
        showVideos();
    }

    /**
     * Helper function to inject desired views and data in the RecyclerView.
     */
    private void showVideos() {
        // Any exception is printed and swallowed, so the list keeps whatever it last displayed.
        try {
            Logger.log(TAG, "showVideos");

            List<Course> courses = new ArrayList<>();
            List<VideoEntry> subItems = new ArrayList<>();
            List<ContentBundle> contentBundles = new ArrayList<>();

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // The recycler is null when no activity component existed at inflation, and then
            // nothing is shown.
            if (mVideoMainRecycler != null) {

                courses = buildContentList();
                subItems = buildSubItemList();
                contentBundles = buildDisplayTextList();

                mVideoMainRecycler.setLayoutManager(layoutManager);
                mVideoMainRecycler.setItemAnimator(new DefaultItemAnimator());
                mVideoMainRecycler.setAdapter(adapter);

                // The hosting activity must implement
                // VideoBundleRecyclerAdapter.VideoBundleListener; otherwise the cast throws,
                // updateData never runs, and the catch below absorbs the error.
                adapter.setListener((VideoBundleRecyclerAdapter.VideoBundleListener) getActivity());

                adapter.updateData(courses, subItems, contentBundles);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Helper function to build up list containing {@link Course} bundles.
     *
     * @return {@link List<Course>} - list of all {@link Course} objects
     */
    private List<Course> buildContentList() {
        // This local list shadows the field of the same name, but findContentById still searches
        // the field.
        List<Course> contentList = new ArrayList<>();
        if (content != null) {
            // Keeps the order of the course's bundle ids and drops ids with no match. Example:
            // bundles [a, x, b] where only a and b exist in contentList yields [a, b].
            for (String bundleId : content.getBundles()) {
                Logger.log(TAG, "Id " + bundleId);
                Course detailModel = findContentById(bundleId);

                if (detailModel != null)
                    contentList.add(detailModel);
            }
        }
        return contentList;
    }

    /**
     * Helper function to build up list containing {@link VideoEntry} bundles.
     *
     * @return {@link List <VideoEntry>} - list of all enabled {@link VideoEntry} objects
     */
    private List<VideoEntry> buildSubItemList() {
        List<VideoEntry> videoList = new ArrayList<>();
        if (content != null) {
            // Order is kept and disabled entries are skipped. Example: three videos with only the
            // middle one disabled gives the first and the third.
            for (VideoEntry video : content.getVideos()) {
                Logger.log(TAG, "Id " + video.getVideo());
                if (!video.getDisabled())
                    videoList.add(video);
            }
        }
        return videoList;
    }

    private List<ContentBundle> buildDisplayTextList() {
        List<ContentBundle> cb = new ArrayList<>();
        // Yields at most one entry, pairing the label with the course's listing bundle id, and an
        // empty list otherwise.
        if (content != null && content.isShowContentListingButton()) {
            cb.add(new ContentBundle("Display Text", content.getContentListingBundleId()));
        }
        return cb;
    }

}
