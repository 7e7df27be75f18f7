/*
 * Fragment base class that forwards low-memory callbacks and restored view state to ActivityTrail
 * after the superclass runs. Restored view state is labelled with the fragment's simple class
 * name.
 */
package com.mivovan.android.finotescore;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ObservableFragment extends Fragment {
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ActivityTrail.onLowMemory(this);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        ActivityTrail.recordEvent(getClass().getSimpleName(), "onViewStateRestored");
    }
}
