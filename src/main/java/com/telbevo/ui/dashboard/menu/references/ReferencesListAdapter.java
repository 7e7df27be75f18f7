/*
 * Lists the attachments of one course as cards inside a section row. When the list is null or
 * empty it reports one item of the empty type, so the RecyclerView shows a single empty card
 * instead of nothing; otherwise each attachment gets a card. onCreateViewHolder and
 * onBindViewHolder delegate to createItemViewHolder and bindViewHolder, and each holder fills
 * itself from the shared videos list in bind. Tapping a card opens ReferenceZoomActivity with that
 * attachment's file URL, with a shared-element transition on Lollipop and later.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Attachment;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.List;

public class ReferencesListAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * All holders read this list in bind, and addVideos changes it in place, so the constructor's
     * list must be non-null and modifiable.
     */
    private List<Attachment> videos;
    private OnVideoListListener listener;

    public ReferencesListAdapter(List<Attachment> videos) {
        this.videos = videos;
    }

    public void setListener(OnVideoListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has items, not on position. For example, 3
        // attachments give NORMAL at positions 0 to 2, and an empty list gives EMPTY at its single
        // position 0.
        if (videos != null && videos.size() > 0) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns only BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video_card, parent, false));
            case VIEW_TYPE_EMPTY:
            // Any unknown view type also falls through to the empty card.
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_view, parent, false));
        }
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    public void addVideos(List<Attachment> videos) {
        // Appends instead of replacing; notifyDataSetChanged redraws every row, because no
        // positions are tracked.
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list, so the empty card has a position to bind.
        if (videos != null && videos.size() > 0) {
            return videos.size();
        } else {
            return 1;
        }
    }

    /**
     * Declares no callbacks; ReferencesMainAdapter.ViewHolder implements it and registers itself.
     */
    public interface OnVideoListListener {
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.video_thumbnail)
        ImageView videoThumbnail;
        @BindView(R.id.imageView7)
        ImageView imageView7;
        @BindView(R.id.video_title)
        TextView videoTitle;
        @BindView(R.id.video_time)
        TextView videoTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            // position indexes videos directly, which is valid because this holder is created only
            // when the list has items.
            Attachment attachment = videos.get(position);
            videoTitle.setText(attachment.getName());
            Glide.with(itemView.getContext())
                    .load(attachment.getFileUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.back_drop)
                    .centerCrop()
                    .into(videoThumbnail);
            // The time and imageView7 views are hidden on every bind, so the card shows only the
            // thumbnail and title.
            videoTime.setVisibility(View.GONE);
            imageView7.setVisibility(View.GONE);
            // Each bind sets a new listener that captures this bind's attachment, so a recycled
            // holder opens its current item and not the previous one.
            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    Intent intent = ReferenceZoomActivity.createIntent(itemView.getContext(), attachment.getFileUrl());
                    // Shared-element transitions need API 21; older devices start the activity
                    // without one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        android.util.Pair[] pairs = new android.util.Pair[1];
                        // "video_thumbnail" is the transition name; the target view in the zoom
                        // screen needs the same name for the animation to pair them.
                        pairs[0] = new android.util.Pair<android.view.View, String>(videoThumbnail, "video_thumbnail");
                        // The row's context must be an Activity, or this cast throws
                        // ClassCastException.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) itemView.getContext(), pairs);
                        itemView.getContext().startActivity(intent, options.toBundle());
                    } else {
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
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
            if (listener != null) {

            }
        }
    }
}
