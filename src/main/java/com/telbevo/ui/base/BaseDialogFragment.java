/*
 * Base dialog fragment that forwards MvpView calls to the BaseActivity it is attached to and
 * builds a title-less, transparent, full-width dialog. The activity reference is set in onAttach
 * only when the host is a BaseActivity and cleared in onDetach, so forwarded calls do nothing
 * while detached or under another host. Cancelling the dialog or pressing back finishes the host
 * activity, so closing the dialog also closes the screen behind it. show replaces any fragment
 * already under the same tag.
 */
package com.telbevo.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import com.telbevo.di.AppMemberInjector;

public abstract class BaseDialogFragment extends DialogFragment implements BaseDialogView {

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    // Activity which attach this fragment.
    private BaseActivity baseActivity;

    // Butterknife library usage.
    private Unbinder unbinder;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public AppMemberInjector getActivityComponent() {
        // Null when not attached to a BaseActivity, so callers must check before injecting.
        return (baseActivity != null) ? baseActivity.getActivityComponent() : null;
    }

    @Override
    public void showMessage(int resId) {
        if (baseActivity != null) baseActivity.showMessage(resId);
    }

    @Override
    public void showErrorMessage(String message) {
        if (baseActivity != null) baseActivity.showErrorMessage(message);
    }

    @Override
    public void showLoading() {
        if (baseActivity != null) baseActivity.showLoading();
    }

    @Override
    public void hideLoading() {
        if (baseActivity != null) baseActivity.hideLoading();
    }

    @Override
    public void showSessionExpiredDialog() {
        if (baseActivity != null) baseActivity.showSessionExpiredDialog();
    }

    protected abstract void setupViews(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            baseActivity = activity;
            // Lets the host react to an attached view; BaseActivity's own version is empty, so
            // only subclasses that override it see this.
            activity.onViewAttached();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog starts with an empty root that fills the width and wraps its height.
        RelativeLayout root = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams rootParams =
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);

        if (dialog.getWindow() != null) {
            // A transparent window background with MATCH_PARENT width lets the content's own
            // background span the screen instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Outside taps are ignored; only back or an explicit cancel close the dialog, and both
        // finish the host activity.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnCancelListener(dialogInterface -> onDialogCancel(dialogInterface));

        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(dialogInterface, keyCode, keyEvent));

        return dialog;

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment prevFragment = manager.findFragmentByTag(tag);
        // Removing an earlier fragment with the same tag in the same transaction makes a second
        // show replace rather than stack; the transaction goes on the back stack, so popping it
        // removes this dialog.
        if (prevFragment != null) transaction.remove(prevFragment);
        transaction.addToBackStack(null);
        show(transaction, tag);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        // Cancelling finishes the hosting activity, taking the dialog with it.
        super.getActivity().finish();
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back is consumed here, so the dialog's own cancel handling does not run; other keys
        // return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getBaseActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public void onDetach() {
        // Cleared so that calls forwarded after detach become no-ops and the old activity is no
        // longer referenced.
        baseActivity = null;
        super.onDetach();
    }

}
