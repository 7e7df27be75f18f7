/*
 * Holds two static callback objects that feed activity and fragment lifecycle changes into
 * ActivityTrail. lifecycleCallbacks forwards each activity callback to the matching ActivityTrail
 * method. On activity creation it also registers fragmentCallbacks with the activity's support
 * FragmentManager, so fragments in FragmentActivity and AppCompatActivity screens are recorded
 * too. Each fragment callback records the fragment's simple class name with a lifecycle label. On
 * resume, when the SDK is enabled, an app-foreground marker is set as well.
 */
package com.mivovan.android.finotescore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment and activity state changes are
 * recorded inside the SDK
 */
class LifecycleTracker {

    /**
     * Takes effect only once registered with an Application, and then receives callbacks for every
     * activity of that application.
     */
    static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            // Recorded before the fragment setup, so the activity is logged even when registration
            // below returns early or fails.
            ActivityTrail.onCreate(activity);
            try {

                FragmentManager fragmentManager;
                FragmentManager.FragmentLifecycleCallbacks callbacksObject;

                // AppCompatActivity extends FragmentActivity, so both branches reach the same
                // registration. Activities of neither kind get no fragment tracking.
                if (AppCompatActivity.class.isAssignableFrom(activity.getClass())) {

                    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                    fragmentManager = appCompatActivity.getSupportFragmentManager();

                    // A null manager returns without registering, leaving fragment tracking off
                    // for this activity only.
                    if (fragmentManager == null){
                        return;
                    }
                    callbacksObject = fragmentCallbacks;

                }else if(FragmentActivity.class.isAssignableFrom(activity.getClass())){
                    fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    if (fragmentManager == null){
                        return;
                    }

                    callbacksObject = fragmentCallbacks;

                }else{
                    return;
                }

                // Passing true also covers fragments nested in child fragment managers, reporting
                // them through the same callbacks.
                fragmentManager.registerFragmentLifecycleCallbacks( callbacksObject, true);

            } catch (Exception e) {
                // Registration failures are logged rather than thrown, so activity creation
                // carries on.
                Logger.logException(e);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityTrail.onStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityTrail.onResume(activity);


            // Trail recording above happens even while disabled; only the foreground marker
            // depends on SdkState.
            if (!SdkState.getInstance().isEnabled()){
                return;
            }

            // Runs on every activity resume, including moves between the app's own activities, not
            // only on return from background.
            Fn.setActivityMarker("APP", AppStateMessages.getForegroundMessage());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityTrail.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityTrail.onStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            ActivityTrail.onActivitySaveInstanceState(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityTrail.onDestroy(activity);
        }
    };

    /**
     * One shared, field-less instance is used by every FragmentManager it is registered with. Each
     * override calls super first and then records the fragment's simple class name with a label.
     */
    static FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            // Only the simple name is used, so fragment classes with the same name in different
            // packages are recorded identically.
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onActivityCreated");
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onAttach");
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onCreate");
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onDestroy");
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onDetach");
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onPause");
        }

        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
            // The framework calls pre-attach before attach, so a trail shows onPreAttach followed
            // by onAttach.
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onPreAttach");
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onResume");
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onSaveInstanceState");
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted(fm, f);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onStart");
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onStop");
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            // Labelled onCreateView, although this callback fires after the view has been created.
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onCreateView");
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            // Labelled onViewDestroyed, which is distinct from onDestroy, recorded for the
            // fragment itself.
            ActivityTrail.recordEvent(f.getClass().getSimpleName(), "onViewDestroyed");
        }
    };
}
