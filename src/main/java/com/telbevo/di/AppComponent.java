/*
 * Contract for the app-wide graph: gives out the DataManager and fills MvpApp's fields.
 */
package com.telbevo.di;

import com.telbevo.MvpApp;
import com.telbevo.data.DataManager;

public interface AppComponent {

    DataManager getDataManager();
    void inject(MvpApp app);
}
