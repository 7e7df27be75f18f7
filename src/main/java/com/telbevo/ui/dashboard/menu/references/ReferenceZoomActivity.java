/*
 * Shows one image full-screen in a zoomable PhotoView. Callers build the launching Intent with
 * createIntent, which stores the URL under the "IMAGE_URL" extra. onCreate inflates the layout,
 * binds the view, reads that same key back and hands the URL to Glide, which loads it into
 * photoView with a placeholder until it arrives.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.base.BaseActivity;

public class ReferenceZoomActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    /**
     * The extra key must match the string read in onCreate; if the two differ, getStringExtra
     * returns null there.
     */
    public static Intent createIntent(Context context, String imageUrl) {
        Intent intent = new Intent(context, ReferenceZoomActivity.class);
        intent.putExtra("IMAGE_URL", imageUrl);
        return intent;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onNetworkOffline() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reference_zoom_layout);
        // Binding has to follow setContentView, because the binding looks up photo_view in the
        // inflated layout and throws if it is not there.
        setUnbinder(ButterKnife.bind(this));
        String imageUrl = getIntent().getStringExtra("IMAGE_URL");
        Glide.with(this)
                .load(imageUrl)
                .dontAnimate()
                .placeholder(R.drawable.back_drop)
                .fitCenter()
                .into(photoView);
    }
}
