/*
 * FragmentActivity base class that reports the two-argument onCreate and the low-memory callback
 * to ActivityTrail, each after the superclass call. Only the persistable onCreate form is
 * overridden.
 */
package com.mivovan.android.finotescore;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.FragmentActivity;

public class ObservableFragmentActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        ActivityTrail.onCreateWithPersistence(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ActivityTrail.onLowMemory(this);
    }
}
