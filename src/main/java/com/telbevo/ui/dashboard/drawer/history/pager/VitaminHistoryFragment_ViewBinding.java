/*
 * Connects VitaminHistoryFragment's view fields to the views in its inflated layout, and routes
 * taps on the video holder to onVideoHolderClick. The constructor looks up each id in source and
 * casts it to the field's type. unbind reverses all of it: it nulls every field, removes the click
 * listener, and refuses to run a second time. The fragment may rely on these fields only between
 * the two calls.
 */
package com.telbevo.ui.dashboard.drawer.history.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VitaminHistoryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. A null value means unbind has already run.
   */
  private VitaminHistoryFragment target;

  /**
   * A separate reference to the clicked view, so unbind can remove the listener after
   * target.videoHolder has been nulled.
   */
  private View videoHolderView;

  public VitaminHistoryFragment_ViewBinding(VitaminHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so
    // fragment_vitamin_history must contain every id used here.
    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    target.mcqLayout = Utils.findRequiredViewAsType(source, R.id.mcqLayout, "field 'mcqLayout'", ConstraintLayout.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
    target.mOptionRecycler = Utils.findRequiredViewAsType(source, R.id.option_recycler, "field 'mOptionRecycler'", RecyclerView.class);
    target.questionExplanationHolder = Utils.findRequiredViewAsType(source, R.id.question_explanation_holder, "field 'questionExplanationHolder'", ConstraintLayout.class);
    target.questionExplanation = Utils.findRequiredViewAsType(source, R.id.question_explanation, "field 'questionExplanation'", TextView.class);
    target.questionExplanationHeader = Utils.findRequiredViewAsType(source, R.id.question_explanation_header, "field 'questionExplanationHeader'", TextView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", ConstraintLayout.class);
    // The view is first fetched without a cast, so a missing id produces an error naming both the
    // field and the click method. castView then checks its type.
    View view = Utils.findRequiredView(source, R.id.videoHolder, "field 'videoHolder' and method 'onVideoHolderClick'");
    target.videoHolder = Utils.castView(view, R.id.videoHolder, "field 'videoHolder'", ConstraintLayout.class);
    videoHolderView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap opens the video screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the constructor's target parameter, not the field. unbind removes this listener,
        // so taps stop reaching the fragment after that.
        target.onVideoHolderClick();
      }
    });
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.videoContent, "field 'videoContent'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoBody = Utils.findRequiredViewAsType(source, R.id.video_body, "field 'videoBody'", TextView.class);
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
    // pdfContentOverlay is declared as a plain View, so no cast is needed.
    target.pdfContentOverlay = Utils.findRequiredView(source, R.id.pdfContentOverlay, "field 'pdfContentOverlay'");
    target.vitaminq_pdf_title = Utils.findRequiredViewAsType(source, R.id.vitaminq_pdf_title, "field 'vitaminq_pdf_title'", TextView.class);
    target.vitaminq_pdf_body = Utils.findRequiredViewAsType(source, R.id.vitaminq_pdf_body, "field 'vitaminq_pdf_body'", TextView.class);
    target.pdf_imageview = Utils.findRequiredViewAsType(source, R.id.pdf_imageview, "field 'pdf_imageview'", ImageView.class);
    target.questionComingSoon = Utils.findRequiredViewAsType(source, R.id.question_coming_soon, "field 'questionComingSoon'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VitaminHistoryFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countText = null;
    target.mcqLayout = null;
    target.questionImage = null;
    target.questionText = null;
    target.mOptionRecycler = null;
    target.questionExplanationHolder = null;
    target.questionExplanation = null;
    target.questionExplanationHeader = null;
    target.videoLayout = null;
    target.videoHolder = null;
    target.videoContent = null;
    target.videoTitle = null;
    target.videoBody = null;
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
    target.pdfContentOverlay = null;
    target.vitaminq_pdf_title = null;
    target.vitaminq_pdf_body = null;
    target.pdf_imageview = null;
    target.questionComingSoon = null;

    // Removing the listener drops the view's last link back to the fragment through this binding.
    videoHolderView.setOnClickListener(null);
    videoHolderView = null;
  }
}
