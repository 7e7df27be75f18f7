/*
 * Lists offline downloads from OfflineDownloadManager, labelling each with the title, thumbnail
 * and duration taken from the video details that the presenter loads. onCreate attaches the
 * presenter and requests saved videos. The presenter's setVideos call builds the downloads list
 * and its adapter, then queries the manager, whose result fills the list through
 * onDownloadsLoaded. While the screen is started, the activity listens to the manager, and each
 * callback edits that shared list in place and notifies the adapter by position. Deleting goes
 * through the manager, and the row disappears only when onRemoved reports it. A local
 * NetworkAvailable broadcast reruns the offline timing sync, throttled by a timestamp kept in
 * default shared preferences.
 */
package com.telbevo.ui.dashboard.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.service.DownloadNotificationService;
import com.telbevo.ui.base.BaseBottomNavActivity;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerActivity;
import com.telbevo.ui.dashboard.menu.MenuActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;
import com.telbevo.ui.videoplayer.TrackSelector;
import com.telbevo.ui.videoplayer.VideoPlayerUtils;
import com.telbevo.utils.BottomNavigationViewBehavior;
import com.telbevo.utils.Logger;
import com.telbevo.utils.NetworkStateChangeReceiver;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.offline.DownloadEntry;
import com.ralronia.aegis.offline.DownloadRequest;
import com.ralronia.aegis.offline.OfflineDownloadManager;
import com.ralronia.aegis.offline.OfflineMedia;
import com.ralronia.aegis.offline.TrackSelection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Downloads screen. Download callbacks arrive through onAdded, onUpdated, onDeleted, onError and
 * onRemoved(String), and each one keeps the downloads list and the adapter in step.
 */
public class DownloadsActivity extends BaseBottomNavActivity implements DownloadsView, OfflineDownloadManager.DownloadListener {
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    @Inject
    DownloadsPresenter<DownloadsView> presenter;

    @BindView(R.id.bell_icon_count)
    TextView mBellNotificationCount;
    /**
     * Same object as this. onViewClicked uses it to build the MenuActivity intent.
     */
    private final Context context = this;
    /**
     * Shared with the adapter: setVideos hands this same list object to DownloadsAdapter, so every
     * edit here must be followed by an adapter notify call for the matching position. It stays
     * null until setVideos runs, so the add, update and remove paths depend on that call having
     * happened.
     */
    private ArrayList<DownloadEntry> downloads;
    /**
     * Set lazily by ensureDownloadManager from OfflineDownloadManager.getInstance. The adapter's
     * bind and deleteFromDialog use it directly and assume onStart or loadDownloads has already
     * set it.
     */
    private volatile OfflineDownloadManager downloadManager;
    /**
     * Video details from the presenter. Rows look up their title, thumbnail and duration here by
     * media id, and the whole list is passed to the offline player.
     */
    private List<VideoDetail> videos;
    private DownloadsAdapter adapter;
    /**
     * Routes a track choice of media and indices into onTracksSelected, which checks the selection
     * and starts the download.
     */
    private TrackSelector.VideoPlayerCallback playerCallback = (media, tracks) -> onTracksSelected(media, tracks);

    /**
     * Stays false until the first loadDownloads, so onResume re-queries the manager only after the
     * initial load from setVideos.
     */
    private boolean shouldReload = false;
    private RecyclerView recyclerView;
    private BroadcastReceiver networkReceiver;
    private IntentFilter networkFilter;
    /**
     * Kept so that onDestroy can unregister this same instance from LocalBroadcastManager.
     */
    private BroadcastReceiver localNetworkReceiver;

    /**
     * Set for one second after a Connected broadcast, and cleared again by a delayed Handler task.
     * It gates only the log block in the receiver, not the sync.
     */
    private boolean isNetworkConnectChecked = false;
    /**
     * Minimum gap between syncs triggered by Connected broadcasts. It is compared with the DATE
     * timestamp stored in default shared preferences.
     */
    private static final Long minSyncIntervalMs = 800L;
    /**
     * Assigned on each local network broadcast, not in onCreate.
     */
    SharedPreferences preferences;

    private BottomNavigationViewBehavior bottomNavigationBehavior;

    public static Intent newIntent(Context context) {
        return new Intent(context, DownloadsActivity.class);
    }

    /**
     * The manager calls this when a request is queued. The new entry goes to the top of the list.
     */
    @Override
    public void onAdded(String id, DownloadEntry entry) {
        showToast("Download queued : " + id, Toast.LENGTH_SHORT);
        addDownload(entry);
    }

    @Override
    public void onUpdated(String id, DownloadEntry entry) {
        Log.d("DownloadsActivity", "Download status changed: " + id + " " + percent(entry) + "%");
        updateDownload(entry);
    }

    /**
     * Handled like an update: the entry replaces the row that has the same request id.
     */
    @Override
    public void onDeleted(String id, DownloadEntry entry) {
        showToast("Download complete: " + id, Toast.LENGTH_SHORT);
        updateDownload(entry);
    }

    /**
     * entry.reason is the failure text. statusText shows it again for status 6 once the row is
     * rebound.
     */
    @Override
    public void onError(String id, DownloadEntry entry) {
        Log.e("DownloadsActivity", id + " download error: " + entry.reason);
        Toast.makeText(DownloadsActivity.this, " download error: " + entry.reason, Toast.LENGTH_LONG).show();
        updateDownload(entry);
    }

    /**
     * The manager reports a successful removal here, and only then is the row dropped. Both
     * deleteFromDialog and the adapter's bind, for rows with no matching title, end up here.
     */
    @Override
    public void onRemoved(String id) {
        showToast("Deleted", Toast.LENGTH_SHORT);
        removeDownload(id);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Besides acting as the base-class hook, it is called from the local network receiver after a
     * reconnection, to rerun the offline timing sync.
     */
    @Override
    protected void setupListeners() {
        presenter.syncOfflineTimings();
    }

    /**
     * Nothing is done here, but the local receiver still calls it on a Disconnected broadcast.
     */
    @Override
    protected void onNetworkOffline() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloads_video;
    }

    @Override
    public int getNavigationItemId() {
        return R.id.navigation_downloads;
    }

    /**
     * Order matters here. Injection must come before any presenter call, and ButterKnife must bind
     * before mNavigation's layout params are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets presenter, which every later presenter call in this method needs.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));


        // The cast requires the navigation view to sit inside a CoordinatorLayout, whose layout
        // params carry the custom scroll behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mNavigation.getLayoutParams();
        bottomNavigationBehavior = new BottomNavigationViewBehavior();
        layoutParams.setBehavior(bottomNavigationBehavior);
        // The list view is found here, but it gets its adapter only later, in setVideos.
        recyclerView = findViewById(R.id.downloads_list);
        // The view must be attached before loading, because onSavedVideosLoaded drops results
        // while no view is attached.
        presenter.attachView(this);
        presenter.loadSavedVideos();
        presenter.fetchUnreadCount();
        presenter.updateBellCount();


        // This receiver handles the system connectivity action. The one below handles only the
        // in-app NetworkAvailable action, because LocalBroadcastManager delivers only broadcasts
        // sent within this process.
        networkReceiver = new NetworkStateChangeReceiver();
        registerNetworkReceiver();
        networkFilter = new IntentFilter("yourapp.packagename.NetworkAvailable");

        LocalBroadcastManager.getInstance(DownloadsActivity.this).registerReceiver(localNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Preferences are fetched again on every broadcast and stored in the field.
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // A broadcast without the isNetworkAvailable extra counts as Disconnected.
                String status = intent.getBooleanExtra("isNetworkAvailable", false) ? "Connected!" : "Disconnected!";
                if (status.equals("Connected!")) {

                    Logger.debug("DownloadsActivity", "PLAYER_CALLBACK networkStatus : Connected.. isNetworkConnectChecked: " + isNetworkConnectChecked);


                    // Throttle: the sync runs only if at least 800 ms have passed since the stored
                    // DATE. Example: a DATE saved 500 ms ago gives 500 < 800, so the sync is
                    // skipped, and one saved 1200 ms ago gives a sync. With no DATE saved, the
                    // default 0 makes the gap the full current time, so the first broadcast always
                    // syncs.
                    if ((System.currentTimeMillis() - preferences.getLong("DATE", 0L)) >= minSyncIntervalMs) {
                        // commit writes synchronously, so a broadcast arriving right after reads
                        // the new timestamp.
                        preferences.edit().putLong("DATE", System.currentTimeMillis()).commit();
                        Logger.debug("DownloadsActivity", "PLAYER_CALLBACK networkStatus : IMPLEMENT ");
                        setupListeners();
                    }

                    // Within one second of a Connected broadcast, later broadcasts skip this
                    // block. It only logs and sets the flag.
                    if (!isNetworkConnectChecked) {
                        Log.e("DownloadsActivity", "PLAYER_CALLBACK networkStatus : Connected connectionOnline() called");
                        isNetworkConnectChecked = true;
                        // The Handler posts to the looper of the thread running onReceive, and
                        // clears the flag after 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isNetworkConnectChecked = false;

                                Log.e("DownloadsActivity", "PLAYER_CALLBACK networkStatus : isNetworkConnectChecked RESET");
                            }
                        }, 1000);
                    }


                } else {
                    Log.e("DownloadsActivity", "networkStatus : Offline...");

                    onNetworkOffline();

                }

            }
        }, networkFilter);
    }

    /**
     * Registers networkReceiver for the system connectivity broadcast on API 23 and above.
     * unregisterNetworkReceiver removes it in onDestroy.
     */
    private void registerNetworkReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * Releases both receivers registered in onCreate before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        unregisterNetworkReceiver();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localNetworkReceiver);
        super.onDestroy();

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, as
     * happens below API 23 where registerNetworkReceiver registers nothing. The exception is
     * printed and ignored.
     */
    @Override
    protected void unregisterNetworkReceiver() {
        try {

            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bell count is refreshed on every resume. Downloads are re-queried only once
     * loadDownloads has run.
     */
    @Override
    protected void onResume() {
        presenter.updateBellCount();
        super.onResume();
        if (shouldReload) {
            loadDownloads();
        }
    }

    /**
     * The listener is added only on API 21 and above, the same level below which setVideos refuses
     * to load. It is removed again in onStop.
     */
    @Override
    protected void onStart() {
        Log.d("DownloadsActivity", "onStart");
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ensureDownloadManager();
            downloadManager.addListener(this);
        }
    }

    /**
     * The null check covers devices below API 21, where onStart never creates the manager. The
     * notification service is started on every stop.
     */
    @Override
    protected void onStop() {
        if (downloadManager != null) {
            downloadManager.removeListener(this);
        }
        startNotificationService();
        super.onStop();
    }

    /**
     * Lazy getter. Code that touches downloadManager outside onStart either calls this first or
     * relies on onStart having run.
     */
    private void ensureDownloadManager() {
        if (downloadManager == null) {
            downloadManager = OfflineDownloadManager.getInstance(this);
        }
    }

    /**
     * The checks run in order: storage mounted, app external files directory available, then the
     * offlineVdos directory present or creatable. Any failure shows a toast and returns without
     * enqueuing.
     */
    private void startDownload(final OfflineMedia media, int[] selectedIndices) {
        TrackSelection selection = new TrackSelection(media, selectedIndices);
        if (!isStorageMounted()) {
            showToast("External storage is not available", Toast.LENGTH_LONG);
            return;
        }

        String path;
        try {
            // getExternalFilesDir can return null, and the catch below turns that into a toast.
            // The result is <app external files dir>/offlineVdos.
            path = getExternalFilesDir(null).getPath() + File.separator + "offlineVdos";

        } catch (NullPointerException npe) {
            Log.e("DownloadsActivity", "external storage not available: " + Log.getStackTraceString(npe));
            Toast.makeText(this, "external storage not available", Toast.LENGTH_LONG).show();
            return;
        }

        File dir = new File(path);
        // Goes on if the directory already exists, and otherwise tries mkdir, which creates only
        // the last path segment.
        if (!(dir.exists() && dir.isDirectory()) && !dir.mkdir()) {
            Log.e("DownloadsActivity", "failed to create storage directory");
            Toast.makeText(this, "failed to create storage directory", Toast.LENGTH_LONG).show();
            return;
        }

        Log.i("DownloadsActivity", "will save media to " + path);

        // The request pairs the chosen tracks with the target directory.
        DownloadRequest request = new DownloadRequest.DownloadRequestBuilder(selection, path).build();

        // The queued callback onAdded(id, entry) adds the row. Enqueue exceptions only produce a toast.
        try {
            this.downloadManager.download(request);
        } catch (IllegalArgumentException e) {
            Log.e("DownloadsActivity", "error enqueuing download request");
            Toast.makeText(this, "error enqueuing download request", Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Log.e("DownloadsActivity", "error enqueuing download request");
            Toast.makeText(this, "error enqueuing download request", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only MEDIA_MOUNTED passes, so read-only media counts as unavailable.
     */
    private boolean isStorageMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    /**
     * Wired through DownloadsActivity_ViewBinding. The count badge and the bell icon open the same
     * notifications screen.
     */
    @OnClick({R.id.bell_icon_count, R.id.bell_notification_icon, R.id.toolbar_doc_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bell_icon_count:
            case R.id.bell_notification_icon:
                openNotifications();
                break;
            case R.id.toolbar_doc_image:
                startActivity(MenuActivity.createIntent(context));
                break;
        }
    }

    /**
     * Sets shouldReload so later resumes repeat this query. It queries with a default QueryFilter
     * and hands the result list to onDownloadsLoaded.
     */
    private void loadDownloads() {
        shouldReload = true;
        ensureDownloadManager();
        downloadManager.query(new OfflineDownloadManager.QueryFilter(), (list) -> onDownloadsLoaded(list));
    }

    private void onListChanged() {
    }

    /**
     * Replaces the list contents in place rather than assigning a new list, because the adapter
     * holds this same list object.
     */
    private void onDownloadsLoaded(List<DownloadEntry> entries) {
        downloads.clear();
        downloads.addAll(entries);
        onListChanged();
        adapter.notifyDataSetChanged();

        if (entries.isEmpty()) {
            Log.w("DownloadsActivity", "No query results found");
        } else {
            Log.i("DownloadsActivity", entries.size() + " results found");
            StringBuilder sb = new StringBuilder();
            sb.append("query results:").append("\n");
            for (DownloadEntry entry : entries) {
                // Each logged line looks like "Paused 40% : id, title".
                sb.append(statusText(entry)).append(" : ").append(entry.request.id)
                        .append(", ").append(entry.request.title).append("\n");
            }
            Log.i("DownloadsActivity", sb.toString());
        }
    }

    /**
     * Rows are matched on entry.request.id and the first match is replaced. An unknown id is logged,
     * never inserted. Any exception here is printed and swallowed.
     */
    private void updateDownload(DownloadEntry entry) {
        try {
            Logger.debug("DownloadsActivity", "DownloadStatus " + entry.request.id + " " + percent(entry));
            final String id = entry.request.id;
            int pos = -1;
            // Linear search by request id. The first match wins.
            for (int i = 0, size = downloads.size(); i < size; i++) {
                if (downloads.get(i).request.id.equals(id)) {
                    pos = i;
                    break;
                }
            }

            if (pos >= 0) {
                downloads.set(pos, entry);
                // Rebinds only that row, which redraws its status and percentage.
                adapter.notifyItemChanged(pos);
            } else {
                Log.e("DownloadsActivity", "item not found in adapter");
            }

            onListChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * New entries go to index 0. While the list was empty, the adapter showed one empty-view row
     * at position 0, so the first entry changes that row instead of inserting one. Example: empty
     * list, add, size 1, so notifyItemChanged(0) is called. With two entries, an add gives size 3
     * and notifyItemInserted(0).
     */
    private void addDownload(DownloadEntry entry) {
        downloads.add(0, entry);
        onListChanged();
        if (downloads.size() == 1) {
            adapter.notifyItemChanged(0);
        } else {
            adapter.notifyItemInserted(0);
        }
    }

    /**
     * Only status 5 opens the offline player, passing the request id and the full video list.
     * Every other status just shows a toast.
     */
    private void playDownload(DownloadEntry entry) {
        switch (entry.status) {
            case 5: // completed
                Intent intent = OfflineVideoPlayerActivity.createIntent(getApplicationContext(), entry.request.id, videos);
                startActivity(intent);
                break;
            default:
                showToast("Download not complete", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Status 3 at 100 already reads as Completed. For example, status 4 at 40 gives "Paused 40%",
     * and status 6 appends entry.reason.
     */
    private static String statusText(DownloadEntry entry) {
        switch (entry.status) {

            case 4:
                return "Paused " + percent(entry) + "%";
            case 5:
                return "Completed";

            case 2:
                return "Queued";
            case 3:
                if (percent(entry) == 100) {
                    return "Completed";
                }
                // Example: status 3 at 57 gives "57%".
                return percent(entry) + "%";
            case 6:
                return "Error " + entry.reason;
            default:
                return "Not found";
        }
    }

    /**
     * The multiplication is done in long before the cast: 3,000,000 of 8,000,000 bytes gives
     * 300,000,000 / 8,000,000 = 37. A total of zero or less gives 0, which avoids dividing by
     * zero.
     */
    private static int percent(DownloadEntry entry) {
        return entry.totalBytes > 0 ? (int) (entry.downloadedBytes * 100 / entry.totalBytes) : 0;
    }

    /**
     * Removal is by entry.request.id. An unknown id changes nothing.
     */
    private void removeDownload(String id) {
        int pos = -1;
        for (int i = 0, size = downloads.size(); i < size; i++) {
            if (downloads.get(i).request.id.equals(id)) {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            downloads.remove(pos);
            // Removing the last entry turns that row back into the empty-view row. The item count
            // stays 1, so position 0 is changed rather than removed.
            if (downloads.isEmpty()) {
                adapter.notifyItemChanged(0);
            } else {
                adapter.notifyItemRemoved(pos);
            }
        }

        onListChanged();
    }

    /**
     * Entry point from the presenter. It stores the details, creates the shared downloads list and
     * the adapter over it, then queries the manager. Each call builds a fresh list and adapter.
     */
    @Override
    public void setVideos(List<VideoDetail> videos) {
        this.videos = videos;
        downloads = new ArrayList<>();
        adapter = new DownloadsAdapter(downloads, videos);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The offline manager is used only from API 21, so older devices get a toast and an empty
        // list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadDownloads();
        } else {
            showToast("Minimum api level required is 21", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void setNotificationCount(int count) {
        // A count of 0 hides the badge with INVISIBLE, which keeps its layout space.
        if (count != 0) {
            mBellNotificationCount.setText(String.valueOf(count));
            mBellNotificationCount.setVisibility(View.VISIBLE);

        } else {
            mBellNotificationCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Exactly two indices are accepted. The logging loop runs first, so every index must already
     * be valid for media.tracks.
     */
    private void onTracksSelected(OfflineMedia media, int[] selectedIndices) {
        // check if user selection is valid
        Log.i("DownloadsActivity", selectedIndices.length + " options selected: " + Arrays.toString(selectedIndices));

        // The duration feeds the size estimate that describeTrack logs for each chosen track.
        long duration = media.mediaInfo.durationMs;
        Log.i("DownloadsActivity", "---- selected tracks ----");
        for (int trackIndex : selectedIndices) {
            Log.i("DownloadsActivity", describeTrack(media.tracks[trackIndex], duration));
        }
        Log.i("DownloadsActivity", "---- selected tracks ----");

        boolean valid = (selectedIndices.length == 2);

        if (!valid) {
            showToast("Invalid selection", Toast.LENGTH_LONG);
            return;
        }

        startDownload(media, selectedIndices);
    }

    /**
     * For example, a bitrate of 512000 prints "500 kbps" because of integer division.
     */
    private static String describeTrack(TrackInfo trackInfo, long duration) {
        // The size string is derived from the bitrate and the media duration.
        String size = VideoPlayerUtils.getSizeString(trackInfo.bitrate, duration);
        // track type 2 is video, 1 is audio
        return (trackInfo.type == 2 ? "V" : (trackInfo.type == 1 ? "A" : "?")) + " " + trackInfo.bitrate / 1024 + " kbps, " + size;
    }

    /**
     * The toast is posted to the UI thread, so manager callbacks can call this from any thread.
     * The log line runs at once, on the caller's thread.
     */
    private void showToast(final String text, final int duration) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, duration).show();
            }
        });

        Log.i("DownloadsActivity", text);
    }

    /**
     * Works on the same list object the activity edits and never copies entries. A null or empty
     * list still yields one row, the empty view, so the activity's notify calls must match that
     * one-row state.
     */
    public class DownloadsAdapter extends RecyclerView.Adapter {

        private List<DownloadEntry> downloads;
        private List<VideoDetail> videos;

        public DownloadsAdapter(List<DownloadEntry> downloads, List<VideoDetail> videos) {
            this.downloads = downloads;
            this.videos = videos;
        }

        /**
         * Binding is handed to the holder's own bind(position).
         */
        public void bindItem(final BaseViewHolder holder, final int position) {
            holder.bind(position);
        }

        /**
         * Any view type other than 1 gets the empty layout.
         */
        public BaseViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_list_item, parent, false));
                default:
                    return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view_downloads, parent, false));
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            // 1: download rows, 0: empty view
            if (downloads != null && downloads.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 entries give 3 rows, while 0 entries or a null list give 1 row for the
            // empty view.
            if (downloads != null && downloads.size() > 0) {
                return downloads.size();
            } else {
                return 1;
            }
        }

        /**
         * Static placeholder row with no data to bind.
         */
        public class EmptyViewHolder extends BaseViewHolder {

            public EmptyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }

            @Override
            protected void onBind() {

            }
        }

        /**
         * Row for one download. The title, thumbnail and duration come from the video detail whose
         * media id equals the request id, and the status text comes from statusText.
         */
        public class DownloadViewHolder extends BaseViewHolder implements View.OnClickListener {

            public TextView titleView;
            public TextView statusView;
            public ImageView thumbView;
            public TextView timeView;

            public ImageButton deleteButton;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.vdo_title);
                statusView = itemView.findViewById(R.id.download_status);
                thumbView = itemView.findViewById(R.id.thumb_image);
                timeView = itemView.findViewById(R.id.video_time2);
                deleteButton = itemView.findViewById(R.id.delete_video);

                itemView.setOnClickListener(this);
            }

            /**
             * Scans every video and keeps the last match, so with duplicate media ids the last one
             * wins. With no match it returns an empty string.
             */
            private String findThumbUrl(String id) {
                String ImageUrl = "";
                for (VideoDetail videoDetail : videos) {
                    if (videoDetail.getMediaId().equals(id)) {
                        ImageUrl = videoDetail.getThumbUrl();
                    }
                }
                return ImageUrl;
            }

            /**
             * Same scan as findThumbUrl. It returns null when no video matches.
             */
            private VideoDetail findVideo(String id) {
                VideoDetail found = null;
                for (VideoDetail videoDetail : videos) {
                    if (videoDetail.getMediaId().equals(id)) {
                        found = videoDetail;
                    }
                }
                return found;
            }

            /**
             * An empty result doubles as the no-matching-details signal that bind acts on.
             */
            private String findTitle(String id) {
                String Title = "";

                for (VideoDetail videoDetail : videos) {
                    if (videoDetail.getMediaId().equals(id)) {
                        Title = videoDetail.getTitle();
                    }
                }
                return Title;
            }

            /**
             * bind parses the result as a count of seconds with Long.valueOf.
             */
            private String findDuration(String id) {
                String duration = "";
                for (VideoDetail videoDetail : videos) {
                    if (videoDetail.getMediaId().equals(id)) {
                        duration = videoDetail.getVideoTime();
                    }
                }
                return duration;
            }

            @Override
            protected void onBind() {

            }

            /**
             * A row whose id has no title is deleted through the manager and left unbound. Its
             * removal arrives later through the onRemoved(String) callback.
             */
            @Override
            public void bind(final int position) {
                super.bind(position);
                final DownloadEntry entry = downloads.get(position);

                if (findTitle(entry.request.id).equals("")) {
                    // no matching video details: delete the download
                    downloadManager.remove(entry.request.id);
                } else {
                    // The title lookup runs a second time here instead of reusing the check above.
                    titleView.setText(findTitle(entry.request.id));
                    Glide
                            .with(itemView.getContext())
                            .load(findThumbUrl(entry.request.id))
                            .dontAnimate()
                            .into(thumbView);

                    // Shown uppercase, for example "PAUSED 40%".
                    String statusText = statusText(entry).toUpperCase();
                    Logger.debug("DownloadsActivity", "DownloadStatusADA " + entry.request.id + " " + percent(entry));
                    statusView.setText(statusText);

                    // Seconds become whole minutes, truncated: "754" gives 12 Minutes.
                    timeView.setText(String.valueOf(TimeUnit.SECONDS.toMinutes(Long.valueOf(findDuration(entry.request.id))))
                            + " Minutes");
                    // The listener captures the entry and position at bind time, and
                    // onDeleteClicked uses only the entry.
                    deleteButton.setOnClickListener(view -> onDeleteClicked(entry, position, view));
                }
            }


            @Override
            public void onClick(View view) {
                // NO_POSITION is returned while the row is being removed or adapter changes are
                // pending, and such clicks are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    final DownloadEntry entry = downloads.get(position);
                    showPlayDialog(entry, findVideo(entry.request.id));
                }
            }

            private void onDeleteClicked(final DownloadEntry entry, final int position, View view) {
                showDeleteDialog(entry, findVideo(entry.request.id));
            }
        }
    }

    /**
     * Started as a plain started service each time the screen stops.
     */
    private void startNotificationService() {
        Intent serviceIntent = new Intent(this, DownloadNotificationService.class);
        startService(serviceIntent);
    }

    /**
     * Only completed entries (status 5) get a DELETE button. Others get an OK button that only
     * dismisses, and NO dismisses in both cases. The dialog title comes from the matched video
     * detail.
     */
    private void showDeleteDialog(final DownloadEntry entry, VideoDetail videoDetail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(videoDetail.getTitle())
                .setMessage("Status: " + statusText(entry).toUpperCase());
        if (entry.status == 5) {
            builder
                    .setPositiveButton("DELETE", (dialog, which) -> deleteFromDialog(entry, dialog, which));
        } else {
            builder
                    .setPositiveButton("OK", (dialog, which) -> dismissConfirm(dialog, which));
        }
        builder
                .setNegativeButton("NO", (dialog, which) -> dismissCancel(dialog, which));
        builder
                .create()
                .show();
    }

    private static void dismissConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void dismissCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void dismissAcknowledge(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void deleteFromDialog(final DownloadEntry entry, DialogInterface dialogInterface, int i) {
        downloadManager.remove(entry.request.id);
        // no need to remove from downloads (and update adapter) here since
        // the removal callback invoked on successful delete operation will do it
        // and no action needs to be taken on failure
        dialogInterface.dismiss();
    }

    /**
     * playDownload checks the status again before starting the player, then the dialog closes.
     */
    private void playFromDialog(final DownloadEntry entry, DialogInterface dialogInterface, int i) {
        playDownload(entry);
        dialogInterface.dismiss();
    }

    /**
     * Same layout as showDeleteDialog, but PLAY replaces DELETE for status 5, and there is no
     * negative button.
     */
    private void showPlayDialog(final DownloadEntry entry, VideoDetail videoDetail) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(videoDetail.getTitle())
                .setMessage("Status: " + statusText(entry).toUpperCase());
        if (entry.status == 5) {

            builder
                    .setPositiveButton("PLAY", (dialog, which) -> playFromDialog(entry, dialog, which));
        } else {
            builder
                    .setPositiveButton("OK", (dialog, which) -> dismissAcknowledge(dialog, which));
        }
        builder
                .create()
                .show();

    }
}
