/*
 * Shows a list of VideoIndex entries as rows of start time and topic name, or one placeholder row
 * when the list is null or empty. getItemViewType and getItemCount use the same test, so the
 * placeholder comes from EmptyViewHolder as the single item. Real rows bind by position and report
 * clicks to the OnIndexClickListener set on the adapter. addVideoIndexes appends to the list given
 * to the constructor and redraws every row.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.VideoIndex;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.List;

public class VideoIndexesAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<VideoIndex> videoIndexes;
    private OnIndexClickListener listener;

    public VideoIndexesAdapter(List<VideoIndex> indexes) {
        this.videoIndexes = indexes;
    }

    /**
     * Gives mm:ss under an hour and h:mm:ss otherwise. Hours wrap at 24, so whole days drop out.
     * For example, 125 gives "02:05", 3725 gives "1:02:05" and 86405 gives "00:05".
     */
    public static String formatTime(long seconds) {

        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;

        if (h == 0) {
            return String.format("%02d:%02d", m, s);
        } else {
            return String.format("%d:%02d:%02d", h, m, s);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 1 when entries exist; type 0 means the single placeholder row.
        if (videoIndexes != null && videoIndexes.size() > 0)
            return 1;
        else return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_video_topics, parent, false));
            default:
                return new EmptyViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_video_topics_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int index) {
        holder.bind(index);
    }

    @Override
    public int getItemCount() {
        if (videoIndexes != null && videoIndexes.size() > 0)
            return videoIndexes.size();
        // One row is kept for the placeholder when there are no entries.
        return 1;
    }

    public void setOnIndexClickListener(OnIndexClickListener listener) {
        this.listener = listener;
    }


    public void addVideoIndexes(List<VideoIndex> indexes) {
        // Appends to the same list object passed to the constructor, so that list must be non-null
        // and modifiable, and the caller's list changes too.
        this.videoIndexes.addAll(indexes);
        // A full refresh also switches the adapter from the placeholder row to real rows.
        notifyDataSetChanged();
    }

    public interface OnIndexClickListener {
        void onIndexClick(VideoIndex video);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.seek_time)
        TextView seekTime;
        @BindView(R.id.topic_name)
        TextView topicName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() { }

        private void onItemClicked(VideoIndex videoIndex, View v) {
            // A listener must be set before any row is clicked; otherwise this call throws
            // NullPointerException.
            listener.onIndexClick(videoIndex);
        }

        @Override
        public void bind(int position) {
            // Safe to index directly because getItemCount equals the list size whenever this
            // holder type is used.
            VideoIndex index = videoIndexes.get(position);

            // formatTime reads the start time as a count of seconds.
            seekTime.setText(formatTime(Long.valueOf(index.getStartTime())));
            topicName.setText(index.getTopic());

            // Reset on every bind, so a recycled holder reports the entry it was last bound to.
            itemView.setOnClickListener(v -> onItemClicked(index, v));
        }
    }

    /**
     * Placeholder row used when there are no entries; it has no fields of its own.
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

}
