/*
 * View contract for the bundle screen that declares no methods beyond MvpView.
 */
package com.telbevo.ui.dashboard.videolisting.videobundle;

import com.telbevo.ui.base.MvpView;

public interface VideoBundleMvpView extends MvpView {
}
