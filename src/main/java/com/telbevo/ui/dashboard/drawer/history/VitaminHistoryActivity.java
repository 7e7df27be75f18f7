/*
 * Shows past vitamin answers as swipeable pages and loads more in batches as the user reaches the
 * end. initViews wires the pager and asks the presenter for the first batch (offset 0, limit 10).
 * showVitaminHistory appends each returned batch, refreshes the adapter and restores the page.
 * showPage updates the arrows and the position counter, and requests the next batch when the last
 * loaded item is shown. isLoading blocks a second request while one is pending, and isLastPage
 * blocks further requests once an empty batch arrives.
 */
package com.telbevo.ui.dashboard.drawer.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.custom.ViewPagerCustom;
import com.telbevo.ui.dashboard.drawer.history.pager.VitaminPagerAdapter;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class VitaminHistoryActivity extends BaseActivity implements VitaminHistoryView {
    private final String TAG = VitaminHistoryActivity.class.getSimpleName();

    VitaminHistoryPresenter<VitaminHistoryView> presenter;

    /**
     * offset is the number of items already held when the next batch is requested. pageSize is the
     * batch size passed as the limit.
     */
    int offset = 0, pageSize = 10;

    @BindView(R.id.pager)
    ViewPagerCustom pager;

    @BindView(R.id.pagerControlLayout)
    ConstraintLayout pagerControlLayout;

    @BindView(R.id.pagerCount)
    TextView pagerCount;

    @BindView(R.id.control_back)
    ImageView controlBack;

    @BindView(R.id.control_next)
    ImageView controlNext;

    // empty layout
    @BindView(R.id.empty_layout)
    ConstraintLayout emptyLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_image)
    ImageView emptyImage;

    /**
     * isLoading is set in showPage before a request and cleared in showVitaminHistory only when
     * the list is non-empty. isLastPage is never reset, so once paging stops it stays stopped for
     * the life of the activity.
     */
    boolean isLoading, isLastPage;

    /**
     * This is the last page index reported by the pager. It keeps the user in place after a new
     * batch reloads the adapter.
     */
    int lastPosition;
    private List<Answer2> vitaminList;
    VitaminPagerAdapter pagerAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, VitaminHistoryActivity.class);
    }

    private void showPage(int position) {
        if (vitaminList != null) {
            pagerControlLayout.setVisibility(View.VISIBLE);
            Logger.debug(TAG, "Page Selected " + position);

            if (position == 0) {
                controlBack.setVisibility(View.INVISIBLE);
            } else {
                controlBack.setVisibility(View.VISIBLE);
            }

            // With a single item, position 0 is also the last, so both arrows are hidden.
            if (position == vitaminList.size() - 1) {
                controlNext.setVisibility(View.INVISIBLE);
            } else {
                controlNext.setVisibility(View.VISIBLE);
            }

            int tabCount = vitaminList.size();
            pagerCount.setText(getString(R.string.txt_pager_position, position + 1, tabCount));

            // load the next page once the last loaded item is shown
            if (!isLastPage && !isLoading) {
                // Example: with 10 items loaded, selecting position 9 sets offset to 10 and
                // requests the batch that starts at offset 10 with limit 10.
                if (position + 1 == tabCount) {
                    isLoading = true;
                    offset = tabCount;
                    presenter.loadVitaminHistory(offset, pageSize);
                }
            }

        } else {
            pagerControlLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVitaminHistory(List<Answer2> vitaminList) {
        if (pageSize == 0) {
            this.vitaminList = vitaminList;
            isLastPage = true;
        } else {
            // Batches are appended to the list that initViews creates, so initViews must run
            // before any batch arrives.
            this.vitaminList.addAll(vitaminList);
            if (vitaminList.size() == 0) {
                isLastPage = true;
            }
        }
        emptyLayout.setVisibility(View.GONE);

        int tabCount = this.vitaminList.size();
        Logger.debug(TAG, "showVitaminHistory tabCount:" + tabCount);
        if (tabCount == 0) {
            pager.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No vitamin history available");
            emptyImage.setImageResource(R.drawable.icon_no_pearl);
        } else {
            pagerAdapter.setItems(this.vitaminList);
            // After the first batch, offset is non-zero, so the pager stays on the page the user
            // was viewing instead of jumping back to the start.
            if (offset == 0) {
                showPage(0);
            } else {
                showPage(lastPosition);
            }
            isLoading = false;
        }
    }

    @Override
    protected void initViews() {
        vitaminList = new ArrayList<>();
        pagerAdapter = new VitaminPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Each page change updates the arrows and the counter, may trigger the next batch, and
        // records the position for use by showVitaminHistory.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showPage(position);
                lastPosition = position;
            }
        });

        presenter.loadVitaminHistory(offset, pageSize);
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void onNetworkOffline() {
    }

    @OnClick
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick({R.id.control_back, R.id.control_next})
    void onControlCLick(View view) {
        // The bounds checks stop the arrows from asking the pager for an index outside the loaded
        // items.
        int currentItem = pager.getCurrentItem();
        switch (view.getId()) {
            case R.id.control_back:
                if (currentItem != 0) {
                    pager.setCurrentItem(currentItem - 1, true);
                }
                break;
            case R.id.control_next:
                if (currentItem != vitaminList.size() - 1) {
                    pager.setCurrentItem(currentItem + 1, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitamin_history);

        // Injection must come before attachView, because presenter is null until then. Binding
        // must come before initViews, which uses the bound views.
        getActivityComponent().inject(this);

        setUnbinder(ButterKnife.bind(this));

        presenter.attachView(this);
        initViews();
    }

}
