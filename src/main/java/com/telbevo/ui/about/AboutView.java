/*
 * Lets the presenter pass the user's display name to the screen.
 */
package com.telbevo.ui.about;

import com.telbevo.ui.base.MvpView;

public interface AboutView extends MvpView {

    void showUser(String name);
}
