/*
 * Base fragment that forwards most MvpView calls to its BaseActivity host, held from onAttach to
 * onDetach, and calls setupViews once its view exists. Loading is the exception: the fragment
 * shows its own progress dialog rather than the host's, so a fragment's hideLoading does not close
 * one the activity opened.
 */
package com.telbevo.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.telbevo.di.AppMemberInjector;
import com.telbevo.utils.AppUtils;

public abstract class BaseFragment extends Fragment implements MvpView {
	
	private Unbinder unbinder;
	
	private BaseActivity baseActivity;
	private ProgressDialog progressDialog;
	
	// This method is called once view is created after onCreateView()
	protected abstract void setupViews(View view);

	// Returns the attached activity's component, or null when not attached.
	public AppMemberInjector getActivityComponent() {
		return (baseActivity != null) ? baseActivity.getActivityComponent() : null;
	}

	@Override
	public void showMessage(int resId) {
		if (baseActivity != null) baseActivity.showMessage(resId);
	}

	public void setUnbinder(Unbinder unbinder) {
		this.unbinder = unbinder;
	}
	
	public BaseActivity getBaseActivity() {
		return baseActivity;
	}

	@Override
	public void showErrorMessage(String message) {
		if (baseActivity != null) baseActivity.showErrorMessage(message);
	}

	@Override
	public void showLoading() {
		// Cancels any earlier dialog from this fragment first, since each call creates a new one.
		hideLoading();
		progressDialog = AppUtils.showLoadingDialog(getContext());
	}

	@Override
	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}


	@Override
	public void showSessionExpiredDialog() {
		if (baseActivity != null) baseActivity.showSessionExpiredDialog();
	}

	/***
	* This method is triggered whenever this fragment is attached to an Activity which is also inherited from BaseActivity of this project.
	*/
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) context;
			baseActivity = activity;
			// Tells the host a view attached; the base activity version is empty.
			activity.onViewAttached();
		}
	}

	@Override
	public void onDestroy() {
		// Null if the subclass never called setUnbinder.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews(view);
	}

	@Override
	public void onDetach() {
		baseActivity = null;
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fragment adds no items to the options menu.
		setHasOptionsMenu(false);
	}


}
