/*
 * Dialog offering an upgrade through two buttons: accept opens the upgrade screen and finishes the
 * hosting activity, while decline cancels the dialog. onCreateView inflates the layout and, only
 * when an activity component exists, injects the presenter, binds the buttons and attaches itself.
 * setupViews wires the click listeners onto the bound buttons. showDialog uses the class's simple
 * name as the fragment tag.
 */
package com.telbevo.ui.dashboard.main.lockDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.di.AppMemberInjector;
import com.telbevo.ui.base.BaseDialogFragment;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;

public class LockedDialog extends BaseDialogFragment implements LockedDialogView {

    LockedDialogPresenter<LockedDialogView> presenter;

    @BindView(R.id.accept_button)
    Button mAcceptButton;

    @BindView(R.id.decline_button)
    Button mDeclineButton;

    public static LockedDialog newInstance() {
        LockedDialog locktedDialog = new LockedDialog();
        Bundle args = new Bundle();
        locktedDialog.setArguments(args);
        return locktedDialog;
    }

    @Override
    protected void setupViews(View view) {
        mAcceptButton.setOnClickListener(v -> LockedDialog.this.onAcceptClicked(v));
        mDeclineButton.setOnClickListener(v -> LockedDialog.this.onDeclineClicked(v));
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager,
                LockedDialog.class.getSimpleName());
    }

    private void onAcceptClicked(View view) {
        super.startActivity(UpgradeActivity.getStartIntent(getContext()));
        // Finishing the host after launching the upgrade screen removes the current screen from
        // the task.
        super.getActivity().finish();
    }

    private void onDeclineClicked(View view) {
        getDialog().cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_rate_us, container, false);
        AppMemberInjector activityComponent = getActivityComponent();
        // Injection, binding and attach happen only when a component is available. Otherwise
        // presenter and buttons stay null.
        if (activityComponent != null) {
            activityComponent.inject(this);
            setUnbinder(ButterKnife.bind(this, rootView));
            presenter.attachView(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches before the base teardown, so the presenter no longer holds this dialog as its
        // view.
        presenter.detachView();
        super.onDestroyView();
    }

}
