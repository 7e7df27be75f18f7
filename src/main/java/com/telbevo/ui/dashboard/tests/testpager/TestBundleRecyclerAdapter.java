/*
 * Feeds one RecyclerView with a single run of rows built from three lists: course folders, tests,
 * and at most one content-listing button, plus an empty-state row when there is nothing to show.
 * getItemCount and getItemViewType choose the layout for each position, and onCreateViewHolder
 * maps that type to one of four holders. Each holder's bind reads the adapter's lists by position
 * and forwards taps to the shared BundleListener. Folders win over tests: when the folder list is
 * non-empty, tests are not shown at all. setData swaps all three lists at once and redraws the
 * whole list.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.Paper;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TestBundleRecyclerAdapter extends RecyclerView.Adapter {
    private static final String tag = TestBundleRecyclerAdapter.class.getSimpleName();
    /**
     * Receives taps from all four row kinds; it must be set before a folder, test or button row
     * can be tapped, because those handlers call it directly.
     */
    private BundleListener listener;


    /**
     * Callbacks for the host: folder, test and button rows pass the item they show, and the empty
     * row's retry passes nothing.
     */
    public interface BundleListener {
        void onTestSelected(Paper paper);

        void onFolderSelected(Course course);

        void onButtonSelected(ContentBundle bundle);

        void onRetryClicked();
    }

    /**
     * Folders come first; the tests list is read only when this list is null or empty.
     */
    private List<Course> bundles;
    private List<Paper> tests;
    /**
     * Only the first element is ever used, shown as a single extra row after the folders or tests.
     */
    private List<ContentBundle> buttons;
    private AppCompatActivity activity;

    public TestBundleRecyclerAdapter(AppCompatActivity activity, List<Course> bundles, List<Paper> tests, List<ContentBundle> buttons) {
        this.bundles = bundles;
        this.tests = tests;
        this.buttons = buttons;
        this.activity = activity;
    }

    /**
     * Maps the type from getItemViewType to a layout and holder: 1 is a folder, 2 a test, 3 the
     * button, and anything else (in practice 0) the empty-state row. Each layout is inflated with
     * attachToRoot false because RecyclerView attaches rows itself.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new BundleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bundle_test_folder_new, parent, false));
            case 2:
                return new TestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bundle_test_new, parent, false));
            case 3:
                return new ButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bundle_button, parent, false));
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false));
        }
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(BundleListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all three lists and then calls notifyDataSetChanged, so every row is rebuilt; none
     * of the lists may be null here, because their sizes are logged first.
     */
    public void setData(List<Course> bundles, List<Paper> tests, List<ContentBundle> buttons) {
        this.bundles = bundles;
        this.tests = tests;
        this.buttons = buttons;

        Logger.log(tag, "Bundle " + this.bundles.size() + " Video " + this.tests.size() + " Button " + this.buttons.size());
        notifyDataSetChanged();
    }

    /**
     * Row for one folder (a Course): its number, its name, a content summary, and two groups of
     * seven line views that are hidden at the ends of the folder list.
     */
    public class BundleHolder extends BaseViewHolder {
        @BindView(R.id.bundle_title)
        TextView bundleTitle;
        @BindView(R.id.bundle_content)
        TextView bundleContent;
        @BindView(R.id.bundle_number)
        TextView bundleNumber;
        @BindView(R.id.line6)
        View line1;
        @BindView(R.id.line7)
        View line2;
        @BindView(R.id.line8)
        View line3;
        @BindView(R.id.line9)
        View line4;
        @BindView(R.id.line10)
        View line5;
        @BindView(R.id.line11)
        View line6;
        @BindView(R.id.line12)
        View line7;
        @BindView(R.id.line1)
        View line8;
        @BindView(R.id.line2)
        View line9;
        @BindView(R.id.line3)
        View line10;
        @BindView(R.id.line4)
        View line11;
        @BindView(R.id.line5)
        View line12;
        @BindView(R.id.line13)
        View line13;
        @BindView(R.id.line14)
        View line14;

        public BundleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns the papers that are not disabled, in their original order; a null list gives an
         * empty list rather than null.
         */
        private List<Paper> visibleTests(List<Paper> papers) {
            List<Paper> visibleTests = new ArrayList<>();
            if (papers!=null){
                for (Paper paper : papers) {
                    Logger.log(tag, "Id " + paper.getId());
                    if (!paper.isDisabled()) {
                        visibleTests.add(paper);
                    }
                }
            }
            return visibleTests;
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            //Hide line
            int count = TestBundleRecyclerAdapter.this.bundles.size();
            // line1 to line7 are hidden on the first folder and line8 to line14 on the last; with
            // a single folder (count 1), both groups are hidden. Both branches set visibility
            // explicitly because recycled rows keep the state of their previous position.
            if (position == 0) {
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
                line4.setVisibility(View.INVISIBLE);
                line5.setVisibility(View.INVISIBLE);
                line6.setVisibility(View.INVISIBLE);
                line7.setVisibility(View.INVISIBLE);
            } else {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
                line6.setVisibility(View.VISIBLE);
                line7.setVisibility(View.VISIBLE);
            }
            if (position == count - 1) {
                line8.setVisibility(View.INVISIBLE);
                line9.setVisibility(View.INVISIBLE);
                line10.setVisibility(View.INVISIBLE);
                line11.setVisibility(View.INVISIBLE);
                line12.setVisibility(View.INVISIBLE);
                line13.setVisibility(View.INVISIBLE);
                line14.setVisibility(View.INVISIBLE);
            } else {
                line8.setVisibility(View.VISIBLE);
                line9.setVisibility(View.VISIBLE);
                line10.setVisibility(View.VISIBLE);
                line11.setVisibility(View.VISIBLE);
                line12.setVisibility(View.VISIBLE);
                line13.setVisibility(View.VISIBLE);
                line14.setVisibility(View.VISIBLE);
            }

            Logger.log(tag, "bundle - position:" + position);
            final Course folder = TestBundleRecyclerAdapter.this.bundles.get(position);
            if (folder != null) {
                bundleTitle.setText(folder.getName() != null ? folder.getName() : "");
                String bundleNo = String.valueOf(position + 1);
                bundleNumber.setText(bundleNo);

                // Both counts come from the folder itself: folderCount is the size of its child
                // folder id list, and filesCount is the number of its papers that are not
                // disabled.
                int folderCount = folder.getBundles().size();
                int filesCount =folder.getPapers() != null ? visibleTests(folder.getPapers()).size() : 0 ;
                // Child folders take precedence over tests in the summary: 2 folders and 5 tests
                // shows "2 folders", 0 folders and 1 test shows "1 test", and 0 and 0 shows "No
                // Content".
                String content = (folderCount != 0 || filesCount != 0) ? ((folderCount != 0) ? folderCount + (folderCount == 1 ? " folder" : " folders") : filesCount + (filesCount == 1 ? " test" : " tests")) : "No Content";

                bundleContent.setText(content);
                // A new listener is set on each bind so a recycled row reports the folder it now
                // shows, not the one it held before.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFolderSelected(folder);
                    }
                });

            }
        }
    }

    /**
     * Row for the Paper at the same position in the tests list, labelled "Unit n" with n counting
     * from 1.
     */
    public class TestHolder extends BaseViewHolder {
        @BindView(R.id.bundle_number)
        TextView bundleNumber;
        @BindView(R.id.paper_title)
        TextView paperTitle;
        @BindView(R.id.paper_button)
        TextView paperButton;
        @BindView(R.id.question_value)
        TextView questionValue;
        @BindView(R.id.mark_value)
        TextView markValue;
        @BindView(R.id.duration_value)
        TextView durationValue;

        public TestHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            final Paper paper = TestBundleRecyclerAdapter.this.tests.get(position);

            paperTitle.setText(paper.getName());
            String testNo = String.valueOf((position + 1));
            bundleNumber.setText("Unit " + testNo);
            int questions = paper.getQuestionsCount();
            questionValue.setText(String.valueOf(paper.getQuestionsCount()));
            markValue.setText(String.valueOf(paper.getTotalMarks()));
            // getTime is read as milliseconds and truncated to whole minutes: 5400000 gives "90
            // Min" and 90000 gives "1 Min".
            durationValue.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(paper.getTime()))+" Min");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTestSelected(paper);
                }
            });
        }
    }

    /**
     * Row holding the content-listing button; it appears once, after the last folder or test row.
     */
    public class ButtonHolder extends BaseViewHolder {
        @BindView(R.id.btnFull_Course)
        Button btnFull;

        public ButtonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            // Always uses the first button entry regardless of position, because getItemViewType
            // gives type 3 only to the single position just past the folders or tests.
            final ContentBundle bundle = TestBundleRecyclerAdapter.this.buttons.get(0);
            btnFull.setOnClickListener(v -> onButtonClick(bundle, v));
        }

        private void onButtonClick(ContentBundle bundle, View view) {
            listener.onButtonSelected(bundle);
        }
    }

    /**
     * Placeholder row, shown as the only item when both folders and tests are empty, even if a
     * button entry exists.
     */
    public class EmptyViewHolder extends BaseViewHolder {
        @BindView(R.id.btn_retry)
        Button retryButton;
        @BindView(R.id.tv_message)
        TextView messageTextView;
        @BindView(R.id.empty_image)
        ImageView emptyImage;
        @BindView(R.id.retry_text)
        TextView retryText;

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
                listener.onRetryClicked();
            }
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Hides the retry button and the message, leaving only the thumbnail image and the
            // fixed "No exams available" text.
            retryButton.setVisibility(View.GONE);
            messageTextView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.test_thumbnail);
            retryText.setText("No exams available");
        }
    }


    /**
     * The cast holds because every holder made by onCreateViewHolder is a BaseViewHolder; the
     * adapter is declared with the raw ViewHolder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Counts rows by the same rules as getItemViewType. It returns 1 for the empty row when
     * folders and tests are both empty. Otherwise it returns the folder count (or the test count
     * if there are no folders), plus one when buttons is non-empty. Example: 3 folders and 1
     * button give 4 rows, while no folders, 2 tests and no button give 2.
     */
    @Override
    public int getItemCount() {
        if ((this.bundles == null || this.bundles.size() <= 0) && (this.tests == null || this.tests.size() <= 0)) {
            return 1;
        }
        if (this.bundles != null && this.bundles.size() > 0) {
            if (this.buttons == null || this.buttons.size() == 0) {
                return this.bundles.size();
            }
            return this.bundles.size() + 1;
        } else if (this.buttons == null || this.buttons.size() == 0) {
            return this.tests.size();
        } else {
            return this.tests.size() + 1;
        }
    }


    /**
     * The extra button row sits at the position equal to the size of the shown list. With 3
     * folders and a button, positions 0 to 2 get type 1 and position 3 gets type 3. With no
     * folders, 2 tests and a button, positions 0 and 1 get type 2 and position 2 gets type 3. When
     * both lists are empty, the single position gets type 0.
     */
    @Override
    public int getItemViewType(int position) {

        if ((this.bundles == null || this.bundles.size() <= 0) && (this.tests == null || this.tests.size() <= 0)) {
            return 0;
        }
        // tests is non-empty in this branch, because the check above already returned when both
        // lists were empty.
        if (this.bundles == null || this.bundles.size() <= 0) {
            if (this.buttons == null || this.buttons.size() == 0 || this.tests.size() != position) {
                return 2;
            }
            return 3;
        } else if (this.buttons == null || this.buttons.size() == 0 || this.bundles.size() != position) {
            return 1;
        } else {
            return 3;
        }
    }
}
