/*
 * Butter Knife binding for SignUpActivity. The constructor looks up each required view in source,
 * casts it and stores it on the activity, and it wires the login button to onSignUpClicked through
 * a debouncing listener. unbind reverses this by clearing the fields and the click listener, and
 * it may be called only once.
 */
package com.telbevo.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View serverLoginView;

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.signUpFieldRecycler = Utils.findRequiredViewAsType(source, R.id.sign_up_field_recycler, "field 'signUpFieldRecycler'", RecyclerView.class);
    // The button view is also kept in serverLoginView, so unbind can still remove its listener
    // after the activity's field has been cleared.
    view = Utils.findRequiredView(source, R.id.btn_server_login, "field 'btnServerLogin' and method 'onSignUpClicked'");
    target.btnServerLogin = Utils.castView(view, R.id.btn_server_login, "field 'btnServerLogin'", Button.class);
    serverLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClicked();
      }
    });
    target.docNameTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'docNameTextView'", TextView.class);
    target.personNameText = Utils.findRequiredViewAsType(source, R.id.personNameText, "field 'personNameText'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signUpFieldRecycler = null;
    target.btnServerLogin = null;
    target.docNameTextView = null;
    target.personNameText = null;

    serverLoginView.setOnClickListener(null);
    serverLoginView = null;
  }
}
