package com.telbevo.ui.dashboard.videolisting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.VideoEntry;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one row per Course, and each row holds a heading plus a nested list of that course's
 * enabled videos. When the course list is null or empty, the adapter shows a single placeholder
 * row with a retry button instead. getItemCount and getItemViewType apply the same emptiness test,
 * so the placeholder is always type 0 at position 0 and real rows are always type 1. Clicks on
 * nested videos and on the retry button are forwarded to the shared VideoMainAdapterListener
 * field.
 */
public class VideoMainRecyclerAdapter  extends RecyclerView.Adapter {

    /**
     * The list is held by reference, not copied, so changes the caller makes to it are seen only
     * when rows are next bound.
     */
    private List<Course> items;
    private AppCompatActivity activity;

    public VideoMainRecyclerAdapter(AppCompatActivity activity,List<Course> items) {
        this.items = items;
        this.activity = activity;

    }

    /**
     * Any view type other than 1, including 0, produces the placeholder row.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int type) {
        switch (type) {
            case 1:
                return new ViewHolder(activity,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_listing, parent, false));
            case 0:
            default: {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false));
            }
        }
    }


    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Example: three courses give a count of 3, while a null or empty list gives 1 for the
        // placeholder.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 1;
        }

    }

    // 1 = course row, 0 = empty placeholder
    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ViewHolder extends BaseViewHolder implements VideoListRecyclerAdapter.VideoSelectionListener {

        private AppCompatActivity activity;
        @BindView(R.id.heading_textview)
        TextView headingTextview;

        @BindView(R.id.videos_bundle_recycler)
        RecyclerView videosBundleRecycler;

        VideoListRecyclerAdapter adapter;

        public ViewHolder(AppCompatActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
        }


        /**
         * Keeps only entries whose getDisabled is false, in their original order. The list passed
         * in must not be null.
         */
        private List<VideoEntry> filterPlayable(List<VideoEntry> items) {
            List<VideoEntry> playable = new ArrayList<>();
            for (VideoEntry entry : items) {
                if (!entry.getDisabled()) {
                    playable.add(entry);
                }
            }
            return playable;
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            // Position indexes items directly; this holder type exists only when items is
            // non-empty, so position stays within range.
            Course videoBundle = items.get(position);
            headingTextview.setText(videoBundle.getName());
            // A fresh nested adapter is created on every bind, so a recycled holder never shows
            // the previous course's videos.
            adapter = new VideoListRecyclerAdapter(activity, new ArrayList<>());

            videosBundleRecycler.setItemAnimator(new DefaultItemAnimator());
            videosBundleRecycler.setAdapter(adapter);
            List<VideoEntry> bundles = videoBundle.getVideos();
            bundles = filterPlayable(bundles);
            adapter.addVideos(bundles);
            // The nested adapter reports selections back to this holder, which passes them on to
            // the outer listener.
            adapter.setListener(this);
        }

        @Override
        public void onVideoSelected(VideoEntry videoId) {
            // The selection is dropped silently when no listener is set.
            if (listener != null)
                listener.onVideoClicked(videoId);
        }
    }


    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;

        @BindView(R.id.tv_message)
        TextView messageTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
        }


        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            if (listener != null)
                listener.onRetryClicked();
        }

    }

    /**
     * Both holder types read this field at click time, and a null value means clicks are ignored.
     */
    private VideoMainAdapterListener listener;

    public interface VideoMainAdapterListener {
        void onVideoClicked(VideoEntry bundle);

        void onRetryClicked();
    }
}
