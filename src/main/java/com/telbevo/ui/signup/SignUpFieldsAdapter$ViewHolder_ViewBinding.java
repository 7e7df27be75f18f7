/*
 * Butter Knife binding for a form-field row that looks up the text input and its layout, failing
 * if either is absent from the inflated row; unbind clears both and throws on a second call.
 */
package com.telbevo.ui.signup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevo.ashwanianatomy.R;

public class SignUpFieldsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignUpFieldsAdapter.ViewHolder target;

  public SignUpFieldsAdapter$ViewHolder_ViewBinding(SignUpFieldsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every field layout the adapter inflates must contain both of these ids, or construction
    // throws.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SignUpFieldsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.textInputLayout = null;
  }
}
