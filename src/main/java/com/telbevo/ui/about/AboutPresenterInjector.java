package com.telbevo.ui.about;

public final class AboutPresenterInjector {
    /**
     * Assigns the presenter before the fragment's view is set up.
     */
    public static void injectPresenter(AboutFragment fragment, AboutPresenter<AboutView> presenter) {
        fragment.presenter = presenter;
    }
}
