/*
 * Declares the three drawer display callbacks a presenter drives: a user profile, a list of
 * UpdateItem entries and an integer count.
 */
package com.telbevo.ui.dashboard.drawer;

import com.telbevo.data.model.UserProfile;
import com.telbevo.ui.base.MvpView;

import java.util.List;

import com.telbevo.data.profile.UpdateItem;

public interface DrawerView extends MvpView {
    void showUserInfo(UserProfile profile);

    void showUpdates(List<UpdateItem> items);

    void showCount(int count);
}
