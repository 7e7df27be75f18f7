/*
 * Presenter for the upgrade screen that makes three server calls through the DataManager: applying
 * a voucher code to a plan, capturing a payment, and loading the plans on offer. Each public
 * method shows the loading indicator, reads the access token, runs the request on the io
 * scheduler, handles the result on the ui scheduler, and adds the subscription to the shared
 * CompositeDisposable. Every callback first checks isViewAttached and returns if no view is
 * attached. Error callbacks hide loading and pass only ANError instances on to handleApiError.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class UpgradePresenterImpl<V extends UpgradeView>
    extends BasePresenter<V>
    implements UpgradePresenter<V> {

  public UpgradePresenterImpl(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  private void onPaymentSuccess(ResultResponse response) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    // The view gets the response before the loading indicator is hidden.
    getView().onPurchaseSuccess(response);
    getView().hideLoading();
  }

  private void handleIgnoredError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    // Other throwables only hide loading and are not reported to the view.
    if (throwable instanceof ANError) {
      handleApiError((ANError)throwable);
    }
  }

  /**
   * The raw List reaches the view unchanged, so its element type is not checked here.
   */
  private void onPlansLoaded(List resultData) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().showPlans(resultData);
    getView().hideLoading();
  }

  private void onCodeSuccess(ResultResponse response) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().onPurchaseSuccess(response);
    getView().hideLoading();
  }

  private void onOfflineTimingsSyncFailed(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    if (throwable instanceof ANError) {
      handleApiError((ANError)throwable);
    }
  }

  private void onPlansError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    if (throwable instanceof ANError) {
      handleApiError((ANError)throwable);
    }
  }

  @Override
  public void requestOrder(String planId, String couponCode) {
    // This method needs an attached view: it calls getView() without the isViewAttached check the
    // callbacks make.
    getView().showLoading();
    // The token is read on the calling thread when the arguments are evaluated, before subscribeOn
    // moves the request to io. Adding the subscription to the shared disposable lets whoever
    // clears it cancel the request.
    getCompositeDisposable().add(getDataManager().applyVoucher(getDataManager().getAccessToken(), planId, couponCode)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(this::onPaymentSuccess, this::handleIgnoredError));
  }

  @Override
  public void verifyPayment(String id, String razorpayPaymentID, String razorpaySignature) {
    getView().showLoading();
    getCompositeDisposable().add(
        getDataManager().capturePayment(getDataManager().getAccessToken(), id, razorpayPaymentID, razorpaySignature)
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(this::onCodeSuccess,this::onOfflineTimingsSyncFailed));
  }

  @Override
  public void loadReferences() {
    getView().showLoading();
    getCompositeDisposable().add(getDataManager().getPacketsToBuy(getDataManager().getAccessToken())
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(this::onPlansLoaded, this::onPlansError));
  }
}
