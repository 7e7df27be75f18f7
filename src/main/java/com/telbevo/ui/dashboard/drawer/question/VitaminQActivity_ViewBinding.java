/*
 * Connects every view field of VitaminQActivity to its view in the source hierarchy and wires
 * three click handlers: the history icon to onHistoryClick, chat support to onChatSupportClicked
 * and the submit button to onSubmitClick. The constructor looks up each view by id and throws an
 * exception naming the field if the view is absent or of another type, so the activity's layout
 * must contain all of them. unbind reverses this work: it drops the target, nulls each field and
 * removes the three listeners, and it can run only once.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VitaminQActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
     * cleared.
     */
    private VitaminQActivity target;

    /**
     * The three clickable views are kept here, apart from the activity's fields, so that unbind
     * can still reach them to detach their listeners after those fields are nulled.
     */
    private View historyIconView;
    private View chatSupportView;
    private View submitButtonView;

    public VitaminQActivity_ViewBinding(VitaminQActivity target, View source) {
        this.target = target;

        target.backBtnImage = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backBtnImage'", ImageView.class);
        View view;
        // The view is looked up once without a type and then cast, because the same untyped
        // reference is needed for the listener and for historyIconView. The message names both the
        // field and the method, so a missing id points at both.
        view = Utils.findRequiredView(source, R.id.history_icon, "field 'historyIcon' and method 'onHistoryClick'");
        target.historyIcon = Utils.castView(view, R.id.history_icon, "field 'historyIcon'", ImageView.class);
        historyIconView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's deferred re-enable has run, so taps in quick succession are not all passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the constructor parameter that the listener captures, not through
                // the field, so it would still reach the activity after unbind if unbind did not
                // remove the listener.
                target.onHistoryClick();
            }
        });
        // The remaining plain views are looked up and cast in one step, because nothing else needs
        // the untyped reference.
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.mcqLayout = Utils.findRequiredViewAsType(source, R.id.mcqLayout, "field 'mcqLayout'", ConstraintLayout.class);
        target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
        target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
        target.optionHolder = Utils.findRequiredViewAsType(source, R.id.option_holder, "field 'optionHolder'", ConstraintLayout.class);
        target.questionOption = Utils.findRequiredViewAsType(source, R.id.question_option, "field 'questionOption'", ConstraintLayout.class);
        target.mOptionRecycler = Utils.findRequiredViewAsType(source, R.id.option_recycler, "field 'mOptionRecycler'", RecyclerView.class);
        target.explanationButton = Utils.findRequiredViewAsType(source, R.id.explanation_button, "field 'explanationButton'", Button.class);
        target.questionExplanationHolder = Utils.findRequiredViewAsType(source, R.id.question_explanation_holder, "field 'questionExplanationHolder'", ConstraintLayout.class);
        target.questionExplanation = Utils.findRequiredViewAsType(source, R.id.question_explanation, "field 'questionExplanation'", TextView.class);
        target.questionExplanationHeader = Utils.findRequiredViewAsType(source, R.id.question_explanation_header, "field 'questionExplanationHeader'", TextView.class);
        // Uses the same pattern as the history icon: the view is cast for the field, the untyped
        // view is kept in chatSupportView for unbind, and a debounced listener forwards clicks to
        // onChatSupportClicked.
        view = Utils.findRequiredView(source, R.id.chat_support, "field 'chatSupport' and method 'onChatSupportClicked'");
        target.chatSupport = Utils.castView(view, R.id.chat_support, "field 'chatSupport'", TextView.class);
        chatSupportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatSupportClicked();
            }
        });
        // The submit button follows the same pattern, and its clicks reach onSubmitClick.
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmitClick'");
        target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", ConstraintLayout.class);
        target.playerControlView = Utils.findRequiredViewAsType(source, R.id.player_control_view, "field 'playerControlView'", VdoPlayerControlView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        target.videoBody = Utils.findRequiredViewAsType(source, R.id.video_body, "field 'videoBody'", TextView.class);
        target.videoContent = Utils.findRequiredViewAsType(source, R.id.videoContent, "field 'videoContent'", RelativeLayout.class);
        // Typed as the player library's YouTubePlayerView, so the layout's youtubeContent element
        // must be that class or a subclass of it, otherwise the lookup throws.
        target.youtubeContent = Utils.findRequiredViewAsType(source, R.id.youtubeContent, "field 'youtubeContent'", YouTubePlayerView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", ConstraintLayout.class);
        target.vitaminqImage = Utils.findRequiredViewAsType(source, R.id.vitaminq_image, "field 'vitaminqImage'", ImageView.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
        target.vitaminq_image_title = Utils.findRequiredViewAsType(source, R.id.vitaminq_image_title, "field 'vitaminq_image_title'", TextView.class);
        target.vitaminq_image_body = Utils.findRequiredViewAsType(source, R.id.vitaminq_image_body, "field 'vitaminq_image_body'", TextView.class);
        target.textLayout = Utils.findRequiredViewAsType(source, R.id.textLayout, "field 'textLayout'", ConstraintLayout.class);
        target.vitaminq_title = Utils.findRequiredViewAsType(source, R.id.vitaminq_title, "field 'vitaminq_title'", TextView.class);
        target.vitaminq_body = Utils.findRequiredViewAsType(source, R.id.vitaminq_body, "field 'vitaminq_body'", TextView.class);
        target.vitaminq_text = Utils.findRequiredViewAsType(source, R.id.vitaminq_text, "field 'vitaminq_text'", TextView.class);
        target.pdfLayout = Utils.findRequiredViewAsType(source, R.id.pdfLayout, "field 'pdfLayout'", ConstraintLayout.class);
        target.pdfContent = Utils.findRequiredViewAsType(source, R.id.pdfContent, "field 'pdfContent'", LinearLayout.class);
        target.questionComingSoon = Utils.findRequiredViewAsType(source, R.id.question_coming_soon, "field 'questionComingSoon'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        VitaminQActivity target = this.target;
        // Guards against a second unbind: the first call nulls target, so a repeat call throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails at the check above.
        this.target = null;

        // Nulling each field releases the views even while the activity object lives on; activity
        // code that runs after this must not touch these fields.
        target.backBtnImage = null;
        target.historyIcon = null;
        target.title = null;
        target.toolbarLayout = null;
        target.mcqLayout = null;
        target.questionImage = null;
        target.questionText = null;
        target.optionHolder = null;
        target.questionOption = null;
        target.mOptionRecycler = null;
        target.explanationButton = null;
        target.questionExplanationHolder = null;
        target.questionExplanation = null;
        target.questionExplanationHeader = null;
        target.chatSupport = null;
        target.submitButton = null;
        target.videoLayout = null;
        target.playerControlView = null;
        target.videoTitle = null;
        target.videoBody = null;
        target.videoContent = null;
        target.youtubeContent = null;
        target.imageLayout = null;
        target.vitaminqImage = null;
        target.photoView = null;
        target.vitaminq_image_title = null;
        target.vitaminq_image_body = null;
        target.textLayout = null;
        target.vitaminq_title = null;
        target.vitaminq_body = null;
        target.vitaminq_text = null;
        target.pdfLayout = null;
        target.pdfContent = null;
        target.questionComingSoon = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // listener's captured parameter, and then the stored reference is dropped. The constructor
        // sets all three views, so none is null here.
        historyIconView.setOnClickListener(null);
        historyIconView = null;
        chatSupportView.setOnClickListener(null);
        chatSupportView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
