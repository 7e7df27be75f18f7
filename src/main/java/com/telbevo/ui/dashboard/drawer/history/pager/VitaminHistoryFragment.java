/*
 * Shows one stored item (an Answer2), which may be a question, video, image, text or pdf, by
 * making the matching layout visible and hiding the others. newInstance packs the item and its
 * position into the fragment arguments, and onActivityCreated reads them back into content and
 * position. updateContent runs from setupViews and again on each onResume: it sets the counter and
 * dispatches on the item's type through showContentByType. For mcq questions, setupMcqQuestion
 * gives each option a status from the user's and the correct answer lists, then hands the list to
 * the adapter supplied through VitaminHistoryFragmentSetters. A null item, or a question image
 * with no matching asset, shows the coming-soon panel instead.
 */
package com.telbevo.ui.dashboard.drawer.history.pager;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.data.quiz.Media;
import com.telbevo.data.quiz.Option;
import com.telbevo.data.quiz.Quiz;
import com.telbevo.data.quiz.QuizItem;
import com.telbevo.di.AppMemberInjector;
import com.telbevo.ui.base.BaseFragment;
import com.telbevo.ui.dashboard.drawer.history.video.VitaminVideoActivity;
import com.telbevo.ui.dashboard.drawer.question.PdfViewerActivity;
import com.telbevo.ui.dashboard.menu.references.ReferenceZoomActivity;
import com.telbevo.utils.Logger;
import com.telbevo.utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class VitaminHistoryFragment extends BaseFragment {

    private static final String TAG = "VitaminHistoryFragment";

    @BindView(R.id.countText)
    TextView countText;
    @BindView(R.id.mcqLayout)
    ConstraintLayout mcqLayout;
    @BindView(R.id.question_image)
    ImageView questionImage;
    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.option_recycler)
    RecyclerView mOptionRecycler;
    @BindView(R.id.question_explanation_holder)
    ConstraintLayout questionExplanationHolder;
    @BindView(R.id.question_explanation)
    TextView questionExplanation;
    @BindView(R.id.question_explanation_header)
    TextView questionExplanationHeader;
    @BindView(R.id.videoLayout)
    ConstraintLayout videoLayout;
    @BindView(R.id.videoHolder)
    ConstraintLayout videoHolder;
    @BindView(R.id.videoContent)
    ImageView videoContent;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_body)
    TextView videoBody;
    @BindView(R.id.imageLayout)
    ConstraintLayout imageLayout;
    @BindView(R.id.vitaminq_image)
    ImageView vitaminqImage;
    @BindView(R.id.photo_view)
    ImageView photoView;
    @BindView(R.id.vitaminq_image_title)
    TextView vitaminq_image_title;
    @BindView(R.id.vitaminq_image_body)
    TextView vitaminq_image_body;
    @BindView(R.id.textLayout)
    ConstraintLayout textLayout;
    @BindView(R.id.vitaminq_title)
    TextView vitaminq_title;
    @BindView(R.id.vitaminq_body)
    TextView vitaminq_body;
    @BindView(R.id.vitaminq_text)
    TextView vitaminq_text;
    @BindView(R.id.pdfLayout)
    ConstraintLayout pdfLayout;
    @BindView(R.id.pdfContent)
    LinearLayout pdfContent;
    @BindView(R.id.pdfContentOverlay)
    View pdfContentOverlay;
    @BindView(R.id.vitaminq_pdf_title)
    TextView vitaminq_pdf_title;
    @BindView(R.id.vitaminq_pdf_body)
    TextView vitaminq_pdf_body;
    @BindView(R.id.pdf_imageview)
    ImageView pdf_imageview;
    @BindView(R.id.question_coming_soon)
    ConstraintLayout questionComingSoon;

    /**
     * Not created here. Both are assigned through VitaminHistoryFragmentSetters, and
     * setupMcqQuestion attaches them to the recycler.
     */
    LinearLayoutManager layoutManager;
    VitaminAnswerRecyclerAdapter answerAdapter;

    List<Option> options;
    /**
     * Starts empty, so a null list of user answers leaves every option counted as unanswered.
     */
    List<String> answeredIds = new ArrayList<>();
    List<String> correctIds = new ArrayList<>();
    /**
     * Both stay empty until updateContent reads the item's type and setupMcqQuestion reads the
     * question's type.
     */
    String questionType = "";
    String contentType = "";

    /**
     * The item on display, where null means there is nothing to show. setupMcqQuestion sets it to
     * null when the question image cannot be resolved, so later updateContent calls go straight to
     * the coming-soon panel.
     */
    Answer2 content;
    int position;

    /**
     * The item and position travel in the arguments Bundle, and onActivityCreated reads them back
     * out of it.
     */
    public static VitaminHistoryFragment newInstance(Answer2 item, int position) {
        VitaminHistoryFragment contentFrag = new VitaminHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_CONTENT", item);
        args.putInt("BUNDLE_POSITION", position);
        contentFrag.setArguments(args);
        return contentFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_vitamin_history, container, false);
        AppMemberInjector activityComponent = getActivityComponent();
        // Injection and view binding happen together. If getActivityComponent returns null,
        // neither runs and every view field stays null.
        if (activityComponent != null) {
            activityComponent.inject(this);
            setUnbinder(ButterKnife.bind(this, rootView));
        }
        return rootView;
    }

    @Override
    protected void setupViews(View view) {
        updateContent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // updateContent reads these two fields. While content is still null, it shows the
        // coming-soon panel.
        position = args.getInt("BUNDLE_POSITION");
        content = args.getParcelable("BUNDLE_CONTENT");
    }

    /**
     * Scans the question's assets in order and returns the URL of the first one whose record id
     * equals imgId. It returns null when the assets list is null or empty, or when no id matches.
     */
    private String findImageUrl(String imgId) {
        List<Quiz> quizzes = content.getContent().getQuestion().getAssets();
        if (quizzes != null && quizzes.size() != 0) {
            for (int i = 0; i < quizzes.size(); i++) {
                if (quizzes.get(i).getRecordId().equals(imgId)) {
                    return quizzes.get(i).getUrl();
                }
            }
        }
        return null;
    }

    /**
     * Title and body are parsed as HTML. Tapping the photo opens the zoom screen with the same URL
     * that Glide loads, center-cropped and showing back_drop until the image arrives.
     */
    private void showImageContent(String title, String body, String url) {
        vitaminq_image_title.setText(Html.fromHtml(title));
        vitaminq_image_body.setText(Html.fromHtml(body));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(ReferenceZoomActivity.createIntent(getContext(), url));
            }
        });
        Glide.with(getActivity())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.back_drop)
                .dontAnimate()
                .into(photoView);
    }

    private void showTextContent(String title, String body, String text) {
        vitaminq_title.setText(Html.fromHtml(title));
        vitaminq_body.setText(Html.fromHtml(body));
        vitaminq_text.setText(Html.fromHtml(text));
    }

    /**
     * Loads an already-known thumbnail URL into the video preview, with the same placeholder and
     * no transition animation.
     */
    private void loadVideoThumbnail(String url) {
        Logger.debug(TAG, "Video Imag " + url);
        Glide.with(getActivity())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.back_drop)
                .dontAnimate()
                .into(videoContent);
    }

    /**
     * No preview is loaded for a pdf. Only a tap on pdf_imageview opens the viewer, with the
     * item's URL.
     */
    private void showPdfContent(String title, String body, String url) {
        vitaminq_pdf_title.setText(Html.fromHtml(title));
        vitaminq_pdf_body.setText(Html.fromHtml(body));
        pdf_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(PdfViewerActivity.createIntent(getContext(), url));
            }
        });
    }

    /**
     * Builds the thumbnail address from the URL's v query parameter. A URL with v=abc123 loads the
     * maxresdefault image for id abc123. If there is no v parameter, or it is empty, nothing is
     * loaded.
     */
    private void loadYoutubeThumbnail(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("v");
        if (id != null && id.length() > 0) {
            String imgUrl = "https://img.youtube.com/vi/" + id + "/maxresdefault.jpg";
            Logger.debug(TAG, "Video YImg " + url);
            Glide.with(getActivity())
                    .load(imgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.back_drop)
                    .dontAnimate()
                    .into(videoContent);
        }
    }

    private void updateContent() {
        try {
            // position is passed unchanged into the vitamin_count string, so the counter shows
            // exactly the number the caller gave newInstance.
            countText.setText(
                    getString(R.string.vitamin_count, position)
            );
            if (content != null) {
                questionComingSoon.setVisibility(View.GONE);
                contentType = content.getPearlType();
                showContentByType();
            } else {
                showComingSoon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContentByType() {
        // Hides all five layouts first, so a repeat call from onResume never leaves two of them
        // visible.
        mcqLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);

        // An unrecognised type leaves every layout hidden, and the coming-soon panel was already
        // hidden in updateContent.
        if (contentType.equals("question")) {
            mcqLayout.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);
            questionType = content.getContent().getQuestion().getType();
            // Other question types show the question layout but fill in no question text or
            // options.
            if (questionType.equals("mcq") || questionType.equals("multiple_mcq")) {
                setupMcqQuestion();
            }
        } else if (contentType.equals("video")) {
            videoLayout.setVisibility(View.VISIBLE);
            Media media = content.getContent().getMedia();
            String url = content.getContent().getUrl();
            String title = content.getTitle();
            videoTitle.setText(title);
            videoBody.setText(content.getBody());
            // Thumbnail choice in order: the media item's own thumbnail, then one derived from the
            // content URL, and otherwise the whole video layout is hidden.
            if (media != null) {
                String imgUrl = media.getThumbUrl();
                loadVideoThumbnail(imgUrl);
            } else if (url != null) {
                loadYoutubeThumbnail(url);
            } else {
                videoLayout.setVisibility(View.GONE);
            }
        } else if (contentType.equals("image")) {
            imageLayout.setVisibility(View.VISIBLE);
            String url = content.getContent().getUrl();
            showImageContent(content.getTitle(), content.getBody(), url);
        } else if (contentType.equals("text")) {
            textLayout.setVisibility(View.VISIBLE);
            showTextContent(content.getTitle(), content.getBody(), content.getContent().getText());
        } else if (contentType.equals("pdf")) {
            pdfLayout.setVisibility(View.VISIBLE);
            String url = content.getContent().getUrl();
            showPdfContent(content.getTitle(), content.getBody(), url);
        }
    }

    private void setupMcqQuestion() {
        Logger.debug("Daily q act", "Daily Question : " + content.getContent().getQuestion().getRecordId());
        QuizItem quizItem = content.getContent();
        String question = quizItem.getQuestion().getQuestion().getText();
        // An image question's text is just an img tag. Removing `<img src="` and `">` leaves the
        // asset record id, so `<img src="q17">` gives "q17", which findImageUrl then looks up.
        if (question.contains("<img src")) {
            questionText.setText("");
            questionImage.setVisibility(View.VISIBLE);
            String imgId = question.replace("<img src=\"", "");
            imgId = imgId.replace("\">", "");
            String imgUrl = findImageUrl(imgId);
            Logger.debug(TAG, "imgId: " + imgId + " imgUrl: " + imgUrl);
            // With no matching asset the page cannot be drawn. content is cleared, the coming-soon
            // panel is shown, and the options are never set up.
            if (imgUrl == null) {
                content = null;
                showComingSoon();
                return;
            }
            Glide.with(getActivity())
                    .load(imgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.back_drop)
                    .dontAnimate()
                    .into(questionImage);
        } else {
            String reformattedStr = TextFormatter.format(question);
            questionText.setText(reformattedStr);
            questionImage.setVisibility(View.GONE);
        }
        String explanation = "";
        // Any exception while reading the solution leaves explanation empty, which hides the
        // explanation and its header below.
        try {
            explanation = quizItem.getQuestion().getSolution().getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (explanation != null && explanation.length() > 0) {
            questionExplanation.setVisibility(View.VISIBLE);
            questionExplanationHeader.setVisibility(View.VISIBLE);
            questionExplanation.setText(Html.fromHtml(explanation));
        } else {
            questionExplanation.setVisibility(View.GONE);
            questionExplanationHeader.setVisibility(View.GONE);
        }

        options = quizItem.getQuestion().getOptions();

        // The recycler is wired again on every call, so each onResume re-attaches the same manager
        // and adapter. Disabling nested scrolling lets the rows move with the surrounding scroll
        // container.
        mOptionRecycler.setLayoutManager(layoutManager);
        mOptionRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        mOptionRecycler.setAdapter(answerAdapter);
        mOptionRecycler.setNestedScrollingEnabled(false);

        // A null user-answer list keeps the previous value, which starts out as an empty list.
        if (content.getUserAnswers() != null) {
            answeredIds = content.getUserAnswers();
        }
        correctIds = content.getContent().getQuestion().getAnswers();
        List<Option> displayOptions = new ArrayList<>();
        try {
            // 1: answered and correct, 2: answered and wrong, 3: correct but not answered, 4: neither
            for (int i = 0; i < options.size(); i++) {
                // The lists hold option values. Example: answered ["1"] and correct ["2"] give the
                // option of value 1 status 2, that of value 2 status 3 and the rest status 4.
                String id = String.valueOf(options.get(i).getValue());
                // setIndex writes the status onto the question's own Option objects. Each run
                // recomputes the status from the answer lists, so a stale value never survives.
                Option option = options.get(i);
                if (answeredIds.contains(id) && correctIds.contains(id)) {
                    option.setIndex(1);
                } else if (answeredIds.contains(id) && !correctIds.contains(id)) {
                    option.setIndex(2);
                } else if (correctIds.contains(id)) {
                    option.setIndex(3);
                } else {
                    option.setIndex(4);
                }
                displayOptions.add(option);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the adapter's list, which redraws every option row.
        answerAdapter.updateOptions(displayOptions);
    }

    /**
     * Hides all five content layouts and shows only the coming-soon panel.
     */
    private void showComingSoon() {
        Logger.debug("Daily q act", "Coming Soon");
        mcqLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        questionComingSoon.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.videoHolder)
    void onVideoHolderClick() {
        // Passes the whole item to the video screen, not just its URL.
        startActivity(VitaminVideoActivity.newIntent(getActivity(), content));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the page every time it resumes, so the content and the option statuses are
        // recomputed from the current fields.
        updateContent();
    }
}
