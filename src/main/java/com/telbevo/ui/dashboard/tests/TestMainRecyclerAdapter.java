/*
 * Lists courses, each as a heading above a nested RecyclerView of that course's papers driven by a
 * TestListRecyclerAdapter, or one empty-view row with a retry button when there are no courses. A
 * paper click goes from the nested adapter to the course ViewHolder, which is that adapter's
 * listener, and then to this adapter's OnMainActionListener. The retry button reports to the same
 * listener; both paths do nothing while the listener field is null.
 */
package com.telbevo.ui.dashboard.tests;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.Paper;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TestMainRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Read by position in ViewHolder.bind; null or empty switches the adapter to its single empty
     * row.
     */
    private List<Course> tests;
    private OnMainActionListener listener;

    public TestMainRecyclerAdapter(List<Course> tests) {
        this.tests = tests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);

    }


    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type 1 is a course row with a nested paper list; any other type, in practice 0, is
            // the empty row.
            case 1:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_listing, parent, false));
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false));
        }
    }


    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);

    }


    @Override
    public int getItemCount() {
        // one row for the empty view when there are no courses
        return tests != null && tests.size() > 0 ?
                tests.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Matches getItemCount, so all rows are type 1 when courses exist and the single row is
        // type 0 otherwise.
        return tests != null && tests.size() > 0 ?
                1 : 0;
    }

    /**
     * Receives retry clicks from the empty row and paper detail requests from the nested lists.
     */
    public interface OnMainActionListener {

        void onRetryClicked();

        void onTestDetailRequested(Paper paper);
    }

    public class ViewHolder extends BaseViewHolder implements TestListRecyclerAdapter.OnTestSelectedListener {

        @BindView(R.id.test_bundle_recycler)
        RecyclerView testsBundleRecycler;
        @BindView(R.id.heading_textview)
        TextView headingTextview;
        /**
         * Replaced on each bind, so a recycled row gets a fresh nested adapter for its new course.
         */
        TestListRecyclerAdapter testsAdapter;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bind(int position) {
            Course course = tests.get(position);
            headingTextview.setText(course.getName());

            // The nested adapter starts with its own empty ArrayList and the course's papers are
            // copied in by addItems; getPapers must not return null, because ArrayList.addAll
            // throws on null.
            testsAdapter = new TestListRecyclerAdapter(new ArrayList<>());
            testsBundleRecycler.setItemAnimator(new DefaultItemAnimator());
            testsBundleRecycler.setAdapter(testsAdapter);
            testsAdapter.addItems(course.getPapers());
            // This holder becomes the nested adapter's listener, so paper clicks come back through
            // onTestSelected.
            testsAdapter.setListener(this);

        }

        @Override
        protected void onBind() {

        }

        @Override
        public void onTestSelected(Paper testPaper) {
            // Forwards a paper click from the nested list. The click is ignored when no listener
            // is attached.
            if (TestMainRecyclerAdapter.this.listener != null) {
                TestMainRecyclerAdapter.this.listener.onTestDetailRequested(testPaper);
            }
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
            if (TestMainRecyclerAdapter.this.listener != null) {

                // Lets the host ask for the course list again after the empty row was shown.
                TestMainRecyclerAdapter.this.listener.onRetryClicked();

            }
        }

    }
}
