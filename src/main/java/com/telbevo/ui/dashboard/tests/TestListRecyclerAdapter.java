/*
 * Shows a list of Paper items as cards in a RecyclerView, or a single empty-view row when the list
 * is null or empty. onCreateViewHolder picks the holder class from the type given by
 * getItemViewType, and onBindViewHolder passes the position to that holder's bind, which reads the
 * shared items list. A card click calls the listener given to setListener, so setListener must run
 * before any card is clicked.
 */
package com.telbevo.ui.dashboard.tests;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Paper;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.utils.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TestListRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = TestListRecyclerAdapter.class.getSimpleName();
    /**
     * Read by position in ViewHolder.bind; addItems appends to this same list, so the list given
     * to the constructor must be mutable.
     */
    private List<Paper> items;
    private OnTestSelectedListener listener;

    public TestListRecyclerAdapter(List<Paper> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type 1 means the list has papers; any other value, in practice 0, gives the
            // empty-view row.
            case 1:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_card, parent, false));
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false));
        }
    }


    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(OnTestSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Appends and then redraws every row; items must be non-null here.
     */
    public void addItems(List<Paper> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one row for the empty view when there are no papers
        return items != null && items.size() > 0 ?
                items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Uses the same test as getItemCount, so every position is type 1 when papers exist and
        // the one row is type 0 otherwise; the position itself is not used.
        return items != null && items.size() > 0 ?
                1 : 0;
    }

    public interface OnTestSelectedListener {

        void onTestSelected(Paper testPaper);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.total_duration)
        TextView totalDuration;
        @BindView(R.id.paper_name)
        TextView paperName;
        @BindView(R.id.question_count)
        TextView questionCount;
        @BindView(R.id.total_marks)
        TextView totalMarks;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bind(int position) {

            Paper paper = items.get(position);
            // The paper is serialised to JSON only for the debug log line below.
            String json = new Gson().toJson(paper);
            Logger.debug(TAG, "bundleVideoList Json:" + json);
            paperName.setText(paper.getName());
            // Concatenating with an empty string turns the count into the text passed to setText.
            questionCount.setText(paper.getQuestionsCount() + "");
            totalMarks.setText(paper.getTotalMarks() + "");
            // With no time the duration view is left unchanged. Example: 5400000 ms gives "90
            // Minutes"; toMinutes truncates, so 150000 ms gives "2 Minutes".
            if (paper.getTime() != null) {
                totalDuration.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(paper.getTime())) + " Minutes");
            }
            // The click listener is set again on every bind, so a recycled row reports the paper
            // now shown at its position.
            itemView.setOnClickListener(v -> onItemClicked(paper, v));

        }

        private void onItemClicked(Paper paper, View v) {

            // Requires setListener to have been called before this click.
            listener.onTestSelected(paper);
        }

        @Override
        protected void onBind() {
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;

        @BindView(R.id.tv_message)
        TextView messageTextView;


        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onBind() {
        }

        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            if (TestListRecyclerAdapter.this.listener != null) {

            }
        }

    }
}
