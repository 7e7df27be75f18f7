/*
 * Connects a BundleHolder to the views of one inflated bundle row, and later releases them. The
 * constructor finds each view in source by its id and stores it in the matching holder field. Only
 * one field, target, links the two methods: unbind clears the same fields the constructor filled
 * and then leaves target null, so each instance can be unbound just once.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoBundleRecyclerAdapter$BundleHolder_ViewBinding implements Unbinder {
  private VideoBundleRecyclerAdapter.BundleHolder target;

  public VideoBundleRecyclerAdapter$BundleHolder_ViewBinding(VideoBundleRecyclerAdapter.BundleHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception if source lacks the id or the view has the wrong
    // type. The quoted field description appears in that message. So a row layout must contain
    // every id listed here before a holder can be built from it.
    target.bundleTitle = Utils.findRequiredViewAsType(source, R.id.bundle_title, "field 'bundleTitle'", TextView.class);
    target.bundleContent = Utils.findRequiredViewAsType(source, R.id.bundle_content, "field 'bundleContent'", TextView.class);
    target.bundleNumber = Utils.findRequiredViewAsType(source, R.id.bundle_number, "field 'bundleNumber'", TextView.class);
    // Field names and ids do not line up one to one. line1 to line7 take ids line6 to line12, and
    // line8 to line12 take ids line1 to line5. Only line13 and line14 match their ids.
    target.line1 = Utils.findRequiredView(source, R.id.line6, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line7, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line8, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line9, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.line10, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.line11, "field 'line6'");
    target.line7 = Utils.findRequiredView(source, R.id.line12, "field 'line7'");
    target.line8 = Utils.findRequiredView(source, R.id.line1, "field 'line8'");
    target.line9 = Utils.findRequiredView(source, R.id.line2, "field 'line9'");
    target.line10 = Utils.findRequiredView(source, R.id.line3, "field 'line10'");
    target.line11 = Utils.findRequiredView(source, R.id.line4, "field 'line11'");
    target.line12 = Utils.findRequiredView(source, R.id.line5, "field 'line12'");
    target.line13 = Utils.findRequiredView(source, R.id.line13, "field 'line13'");
    target.line14 = Utils.findRequiredView(source, R.id.line14, "field 'line14'");
  }

  @Override
  public void unbind() {
    VideoBundleRecyclerAdapter.BundleHolder target = this.target;
    // A second unbind finds target already null. It throws IllegalStateException here rather than
    // failing on the null target in the assignments below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bundleTitle = null;
    target.bundleContent = null;
    target.bundleNumber = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.line8 = null;
    target.line9 = null;
    target.line10 = null;
    target.line11 = null;
    target.line12 = null;
    target.line13 = null;
    target.line14 = null;
  }
}
