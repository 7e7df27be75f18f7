/*
 * Chooses the screen that follows the splash and stores the client feature settings.
 * fetchSplashData requests the feature set with the stored access token on the io scheduler,
 * delivers the result on the ui scheduler and adds the subscription to the shared composite
 * disposable. A non-null result is saved through the data manager and loading is hidden. route
 * compares the stored logged-in mode with the logged-out type: a match opens login, and any other
 * mode opens the daily question screen.
 */
package com.telbevo.ui.splash;

import com.telbevo.data.DataManager;
import com.telbevo.data.settings.FeatureSet;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

public class SplashPresenter<V extends SplashMvpView> extends BasePresenter<V>
    implements SplashMvpPresenter<V> {

  public SplashPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void attachView(V mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void route() {
    if(getDataManager().getLoggedInMode() == DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType()){
      getView().openLoginScreen();
    }else{
      getView().openDailyQuestionScreen();
    }
  }

  private void handleResponse(FeatureSet response) throws Exception {
    // A response that arrives after detachView is dropped, so nothing is saved and no view is
    // touched.
    if (!isViewAttached()) {
      return;
    }
    if (response != null){
      getDataManager().saveClientFeatures(response);
    }
    getView().hideLoading();
  }

  private void handleError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().hideLoading();
    // Only networking-library errors reach handleApiError; any other throwable just hides loading.
    if (throwable instanceof com.androidnetworking.error.ANError) {
      com.androidnetworking.error.ANError anError = (com.androidnetworking.error.ANError) throwable;
      handleApiError(anError);
    }
  }

    @Override
    public void fetchSplashData(){
        // Runs the request on the io scheduler and handles the result on the ui scheduler
        getCompositeDisposable().add(getDataManager()
                .getClientFeatures(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleResponse(response),throwable -> handleError(throwable))
        );
    }
}
