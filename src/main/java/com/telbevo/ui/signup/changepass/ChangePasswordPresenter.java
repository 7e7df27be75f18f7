/*
 * Presenter for the change-password screen. changePassword checks the three entries one by one
 * and, if all pass, shows loading and sends the old and new passwords with the stored access
 * token. The reply is handled on the UI scheduler: a true result tells the view the change
 * succeeded, and a false result shows a generic error. Network errors hide loading and go to the
 * base class's API error handling. fetchNotificationCount passes the locally stored count straight
 * to the view.
 */
package com.telbevo.ui.signup.changepass;

import com.androidnetworking.error.ANError;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.PasswordChange;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class ChangePasswordPresenter<V extends ChangePasswordMvpView>
    extends BasePresenter<V>
    implements ChangePasswordMvpPresenter<V> {

  public ChangePasswordPresenter(DataManager dataManager,
                                 SchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  private void handleResponse(ResultResponse response) throws Exception {
    // The view may have detached while the request ran, so nothing is touched then.
    if (!isViewAttached()) {
      return;
    }

    if (response.getResult()) {
      getView().onPasswordChanged();
    } else {
      getView().showErrorMessage("Something Went Wrong");
    }
    // Loading is hidden after either outcome, since both branches reach this line.
    getView().hideLoading();
  }

  private void handleError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    // Only ANError is passed to handleApiError; other errors just hide loading and show nothing.
    if (throwable instanceof ANError) {
      handleApiError((ANError) throwable);
    }
  }

  @Override
  public void changePassword(String oldPass, String newPass, String confirmPass) {
    // The checks run in order and the first failure returns with its message; for example, old
    // "a", new "b", confirm "c" passes the empty checks and stops at the mismatch.
    if (oldPass == null || oldPass.isEmpty()) {
      getView().showMessage(R.string.empty_current_pass);
      return;
    }

    if (newPass == null || newPass.isEmpty()) {
      getView().showMessage(R.string.empty_new_pass);
      return;
    }

    if (confirmPass == null || confirmPass.isEmpty()) {
      getView().showMessage(R.string.empty_confirm_pass);
      return;
    }

    if (!newPass.equals(confirmPass)) {
      getView().showMessage(R.string.empty_confirm_pass_mismatch);
      return;
    }

    // Runs only after new and confirm match, so the same-as-old message shows only for an
    // otherwise valid entry.
    if (newPass.equals(oldPass)) {
      getView().showMessage(R.string.empty_new_old_password_same);
      return;
    }

    // Loading is shown only once every check has passed, and handleResponse or handleError hides
    // it.
    getView().showLoading();
    PasswordChange passwordChange = new PasswordChange();
    passwordChange.setOldPassword(oldPass);
    passwordChange.setNewPassword(newPass);
    // The request runs on the io scheduler and its result is delivered on the ui scheduler; adding
    // it to the composite lets the base presenter dispose of it.
    getCompositeDisposable().add(getDataManager().changePassword(getDataManager().getAccessToken(), passwordChange)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> handleResponse(response), throwable -> handleError(throwable)));


  }

  @Override
  public void fetchNotificationCount() {
    // Reads the count synchronously from DataManager, with no network call.
    getView().setNotificationCount(getDataManager().getNotificationCount());
  }

}
