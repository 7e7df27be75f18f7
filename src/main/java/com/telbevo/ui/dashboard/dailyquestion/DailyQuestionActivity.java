/*
 * Screen that shows one daily question with selectable options, a bell badge for notifications and
 * a chat-support link. onCreate injects the presenter, adapter and layout manager, binds the
 * views, attaches itself to the presenter and then calls initViews, which hides the question
 * holder and asks the presenter to fetch. The presenter answers through showQuestion and
 * setNotificationCount. Option taps come back from the adapter through onOptionSelected, which
 * stores the index in selectedOption and redraws the list. The submit button then reads that index
 * back into options.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.FeatureFlags;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.data.quiz.Option;
import com.telbevo.ui.base.BaseBottomNavActivity;
import com.telbevo.ui.dashboard.drawer.DrawerActivity;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.AppConfig;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;
import com.telbevo.utils.AsyncRunner;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class DailyQuestionActivity extends BaseBottomNavActivity implements DailyQuestionRecyclerAdapter.OptionListener, DailyQuestionView {

    private static final String TAG = DailyQuestionActivity.class.getSimpleName();

    @Inject
    DailyQuestionPresenter<DailyQuestionView> presenter;
    @Inject
    DailyQuestionRecyclerAdapter adapter;
    @Inject
    LinearLayoutManager layoutManager;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    @BindView(R.id.bell_notification_icon)
    ImageView mBellNotificationIcon;
    @BindView(R.id.bell_icon_count)
    TextView mBellNotificationCount;
    @BindView(R.id.main_question_holder)
    ConstraintLayout mainHolder;
    @BindView(R.id.question_image)
    ImageView questionImage;
    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.chat_support)
    TextView chatSupport;
    @BindView(R.id.doc_image)
    ImageView docImage;
    @BindView(R.id.question_option)
    ConstraintLayout questionOption;
    @BindView(R.id.option_recycler)
    RecyclerView mOptionRecycler;
    /**
     * Options of the question last shown; null until a pearl of type "question" arrives, and only
     * then can rows be tapped or submitted.
     */
    List<Option> options;
    Answer2 question;
    /**
     * -1 means none. While answerIndex is -1, taps may change selectedOption; once it holds an
     * index, onOptionSelected ignores further taps and the adapter draws the answer state.
     */
    int selectedOption = -1, answerIndex = -1;
    @BindView(R.id.question_coming_soon)
    ConstraintLayout questionComingSoon;



    public static Intent createIntent(Context context) {
        if (FeatureFlags.flagOne.booleanValue()) {
            return DrawerActivity.createIntent(context);
        }
        return new Intent(context, VideoListingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_question;
    }

    @Override
    public int getNavigationItemId() {
        return R.id.navigation_home;
    }

    @Override
    protected void onNetworkOffline() {

    }

    public void onRetryClicked() {

    }

    @Override
    protected void setupListeners() {

    }


    @OnClick(R.id.chat_support)
    public void onChatSupportClicked(){
        Intercom.client().displayConversationsList();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, since presenter, adapter and layoutManager stay null until it
        // does and the calls below use them.
        getActivityComponent().inject(this);
        // The views must be bound before initViews touches mainHolder; setUnbinder receives the
        // Unbinder that bind returns.
        setUnbinder(ButterKnife.bind(this));
        // Attach before fetching: the presenter's fetchQuestion returns without doing anything
        // while no view is attached.
        presenter.attachView(this);
        presenter.fetchUnreadCount();
        presenter.refreshNotificationCount();
        initViews();

    }

    @Override
    protected void onResume() {
        // Refreshes the bell badge each time the screen comes back to the foreground.
        presenter.refreshNotificationCount();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs off the main thread. syncPlaybackData returns null on every path, so the result
        // carries nothing.
        AsyncRunner.run(() -> syncPlaybackData());
    }

    /**
     * Returns early when AppConfig has no stored session token, so pending playback is synced only
     * when one exists; exceptions are printed rather than thrown out of the background task.
     */
    private Object syncPlaybackData() throws Exception {
        try {
            if (AppConfig.getInstance().loadSessionToken(getApplicationContext()) == null) {
                return null;
            }
            PlaybackTracker.syncPendingPlayback(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void initViews() {
        // Hidden until showQuestion runs, so the unfilled layout is not seen while the fetch is in
        // flight; INVISIBLE keeps its space in the layout.
        mainHolder.setVisibility(View.INVISIBLE);
        presenter.fetchQuestion();
        presenter.refreshNotificationCount();
    }

    /**
     * A question pearl shows its statement and options; other pearl types are only stored. A null
     * question means none is available. The holder is shown with the question parts hidden, and
     * any earlier question stays stored.
     */
    @Override
    public void showQuestion(Answer2 question) {
        mainHolder.setVisibility(View.VISIBLE);
        if (question != null) {
            this.question = question;
            if ("question".equals(question.getPearlType())) {
                // The statement is parsed as HTML, so any markup in it is rendered rather than
                // shown as text.
                questionText.setText(Html.fromHtml(question.getContent().getQuestion().getQuestion().getText()));
                options = question.getContent().getQuestion().getOptions();
                // The layout manager, adapter and listener are set again for each question shown;
                // updateSelection then hands over the new options with the current selection state
                // and redraws every row.
                mOptionRecycler.setLayoutManager(layoutManager);
                mOptionRecycler.setAdapter(adapter);
                adapter.setOptionListener(this);
                adapter.updateSelection(options, selectedOption, answerIndex);
            }
        } else {
            Log.e("Daily q act", "Coming Soon");
            // GONE lets the layout reclaim the image's space, while the other parts are INVISIBLE
            // and keep theirs.
            questionImage.setVisibility(View.GONE);
            questionText.setVisibility(View.INVISIBLE);
            questionOption.setVisibility(View.INVISIBLE);
            chatSupport.setVisibility(View.INVISIBLE);
            submitButton.setVisibility(View.INVISIBLE);
            docImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setNotificationCount(final int count) {
        // Zero hides the badge instead of showing "0"; any other value, negatives included, is
        // shown as decimal text, so 3 shows "3".
        if (count != 0) {
            mBellNotificationCount.setText(String.valueOf(count));
            mBellNotificationCount.setVisibility(View.VISIBLE);
        } else {
            mBellNotificationCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onOptionSelected(int position) {
        Log.e(TAG, "Option clicked");
        // Example: with answerIndex -1, tapping position 2 sets selectedOption to 2 and rebinds,
        // so row 2 shows the check mark.
        if (answerIndex == -1) {
            selectedOption = position;
            adapter.updateSelection(options, selectedOption, answerIndex);
        }
    }

    @OnClick(R.id.submit_button)
    void onSubmitClick() {
        if (selectedOption != -1) {
            // The presenter gets the option's value field, while the stored user answer is the
            // list position as text; selecting the second row stores "1".
            int answer = options.get(selectedOption).getValue();
            presenter.onOptionSelected(answer);
            question.setUserAnswers(new ArrayList<String>(Collections.singleton(String.valueOf(selectedOption))));
        } else {
            showErrorMessage("Please select Answer before submitting");
        }
    }


    @OnClick({R.id.bell_notification_icon, R.id.bell_icon_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bell_notification_icon:
            case R.id.bell_icon_count:
                openNotifications();
                break;
        }
    }
}
