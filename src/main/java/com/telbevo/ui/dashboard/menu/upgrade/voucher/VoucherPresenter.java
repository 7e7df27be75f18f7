/*
 * Looks up a voucher by code. submitCode shows loading and requests the voucher through the
 * DataManager with the stored access token on the io scheduler, then handles the result on the ui
 * scheduler. On success the voucher reaches the view before loading is hidden. On error loading is
 * hidden, the message is logged, and ANError instances go to handleApiError. Both callbacks return
 * early when no view is attached.
 */
package com.telbevo.ui.dashboard.menu.upgrade.voucher;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.Voucher;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class VoucherPresenter<V extends VoucherMvpView>
    extends BasePresenter<V>
    implements VoucherMvpPresenter<V> {

  public VoucherPresenter(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  private void onVoucherSuccess(Voucher voucher) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().showVoucherResult(voucher);
    getView().hideLoading();
  }

  private void handleIgnoredError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    // A null message is logged as the text null, since string concatenation converts it.
    Log.d( "VoucherPresenter","submitCode: " + throwable.getMessage());
    if (throwable instanceof ANError) {
      handleApiError((ANError)throwable);
    }
  }

  @Override
  public void submitCode(String code) {
    // This call expects an attached view, since getView() is used without a check.
    getView().showLoading();
    getCompositeDisposable().add(getDataManager().getVoucher(getDataManager().getAccessToken(), code)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(this::onVoucherSuccess, this::handleIgnoredError));
  }
}
