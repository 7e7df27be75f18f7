/*
 * Connects PdfViewerActivity's pdfContent field to the pdfContent view in the given source and
 * clears it again on unbind; a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class PdfViewerActivity_ViewBinding implements Unbinder {
  private PdfViewerActivity target;

  public PdfViewerActivity_ViewBinding(PdfViewerActivity target, View source) {
    this.target = target;

    target.pdfContent = Utils.findRequiredViewAsType(source, R.id.pdfContent, "field 'pdfContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PdfViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfContent = null;
  }
}
