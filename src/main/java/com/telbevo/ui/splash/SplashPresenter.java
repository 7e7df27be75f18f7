package com.telbevo.ui.splash;

import com.telbevo.data.DataManager;
import com.telbevo.data.settings.FeatureSet;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

public class SplashPresenter<V extends SplashMvpView> extends BasePresenter<V>
    implements SplashMvpPresenter<V> {

  public SplashPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
      io.a.b.a_2 compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void onAttach(V mvpView) {
    super.onAttach(mvpView);
  }

  @Override
  public void route() {
    // Only the logged-out mode leads to login; every other stored value, including unexpected
    // ones, opens the daily question screen.
    if(getDataManager().getLoggedInMode() == DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType()){
      getMvpView().onRetry();
    }else{
      getMvpView().openDailyQuestionScreen();
    }
  }

  private void handleResponse(FeatureSet response) throws Exception {
    // The result may arrive after the view has detached; it is ignored then and nothing is saved.
    if (!isViewAttached()) {
      return;
    }
    // A null response leaves the previously saved features untouched, but loading is still hidden.
    if (response != null){
      getDataManager().saveClientFeatures(response);
    }
    getMvpView().hideLoading();
  }

  private void handleIgnoredError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getMvpView().hideLoading();
    // Only this error type reaches handleApiError; any other throwable is dropped after hiding
    // loading.
    if (throwable instanceof com.androidnetworking.error.ANError) {
      com.androidnetworking.error.ANError anError = (com.androidnetworking.error.ANError) throwable;
      handleApiError(anError);
    }
  }

    @Override
    public void fetchSplashData(){
        // Runs the request on the io scheduler and handles the result on the ui scheduler
        getCompositeDisposable().a(getDataManager()
                .getClientFeatures(getDataManager().getAccessToken())
                .b(getSchedulerProvider().io())
                .a(getSchedulerProvider().ui())
                .a(response -> handleResponse(response),throwable -> handleIgnoredError(throwable))
        );
    }
}
