/*
 * Outer list of the references screen: one row per course, each with a heading and a nested
 * RecyclerView of that course's notes. Like ReferencesListAdapter, it reports a single empty-type
 * item for a null or empty list. Here that card offers a buy button whose click reaches the
 * OnBuyClickListener set by the activity. Rows are created and filled through createItemViewHolder
 * and bindViewHolder, and the sections list is shared with the holders.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReferencesMainAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * Must be non-null and modifiable, because addSections appends the activity's courses to it.
     */
    private List<Course> sections;
    private OnBuyClickListener listener;

    public ReferencesMainAdapter(List<Course> sections) {
        this.sections = sections;
    }

    public void setListener(OnBuyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on emptiness: 2 courses give two NORMAL rows, and zero courses
        // give one EMPTY row at position 0.
        if (sections != null && sections.size() > 0) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video_listing, parent, false));
            case VIEW_TYPE_EMPTY:
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_view, parent, false));
        }
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    public void addSections(List<Course> sections) {
        this.sections.addAll(sections);
        // Appends, so calling it twice with the same courses shows each course twice.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        if (sections != null && sections.size() > 0) {
            return sections.size();
        } else {
            return 1;
        }
    }

    public interface OnBuyClickListener {
        void onBuyClicked();
    }

    public class ViewHolder extends BaseViewHolder implements ReferencesListAdapter.OnVideoListListener {

        @BindView(R.id.heading_textview)
        TextView headingTextview;
        @BindView(R.id.videos_bundle_recycler)
        RecyclerView videosBundleRecycler;
        ReferencesListAdapter videosAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            Course section = sections.get(position);
            headingTextview.setText(section.getName());
            // A fresh inner adapter is built on every bind, so a recycled row drops the previous
            // course's cards instead of mixing them in. It starts empty, and addVideos then fills
            // it with this course's notes.
            videosAdapter = new ReferencesListAdapter(new ArrayList<>());
            videosBundleRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            videosBundleRecycler.setAdapter(videosAdapter);
            videosAdapter.addVideos(section.getNotes());
            // The row registers itself as the inner adapter's listener; OnVideoListListener
            // declares no callbacks.
            videosAdapter.setListener(this);
        }


    }

    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;
        @BindView(R.id.tv_message)
        TextView messageTextView;
        @BindView(R.id.retry_text)
        TextView retryText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The shared empty layout is adapted once, at creation: the retry hint is hidden, and
            // the button and message get this adapter's own strings.
            retryText.setVisibility(View.GONE);
            retryButton.setText(R.string.buy_package);
            messageTextView.setText(R.string.e_notes_available_text);
        }

        @Override
        protected void onBind() {

        }

        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            // The listener comes from showReferences; a click before setListener has run does
            // nothing.
            if (listener != null) {
                listener.onBuyClicked();
            }
        }
    }
}
