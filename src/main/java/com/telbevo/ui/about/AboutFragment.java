/*
 * Shows the app name with the installed version and the signed-in user's name. setupViews injects
 * the presenter, attaches this view, then asks the presenter to load the user, which calls back
 * into showUser. onDestroyView detaches the presenter again.
 */
package com.telbevo.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.base.BaseFragment;

/**
 * The app's name and version and the signed-in user; its back button removes it through the
 * host's removeFragment(TAG).
 */
public class AboutFragment extends BaseFragment implements AboutView {

    public static final String TAG = "AboutFragment";

    AboutPresenter<AboutView> presenter;

    private TextView userText;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    protected void setupViews(View view) {
        // Injection and attach must come first: presenter is null until injected, and loadUser
        // calls back through the attached view.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        userText = view.findViewById(R.id.tv_user);
        TextView versionText = view.findViewById(R.id.tv_version);
        try {
            // Text is the app name, a space, then the installed versionName.
            versionText.setText(getString(R.string.app_name) + " " + requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the app name is shown.
            versionText.setText(R.string.app_name);
        }
        view.findViewById(R.id.back_button).setOnClickListener(v -> getBaseActivity().removeFragment(TAG));
        presenter.loadUser();
    }

    @Override
    public void showUser(String name) {
        // userText is found before loadUser runs, so it is set by the time this is called.
        userText.setText(name);
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view is torn down keeps the presenter from calling into a destroyed
        // view.
        presenter.detachView();
        super.onDestroyView();
    }
}
