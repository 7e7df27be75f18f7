/*
 * Feeds a RecyclerView with one of four row kinds drawn from three lists: course bundles, video
 * entries and content-bundle buttons. getItemCount and getItemViewType apply the same checks.
 * Bundles take precedence over videos. One button row is appended when buttons is non-empty. A
 * lone empty-state row appears when both bundles and videos are null or empty. onCreateViewHolder
 * inflates a holder for each type. Each holder's bind reads the adapter's lists directly by
 * position and reports clicks through the one VideoBundleListener given to setListener. updateData
 * swaps all three lists and redraws the whole list.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.VideoEntry;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The lists are stored as given, not copied, so holders read whatever they contain at bind time.
 */
public class VideoBundleRecyclerAdapter extends RecyclerView.Adapter {

    private final static String TAG = VideoBundleRecyclerAdapter.class.getSimpleName();


    /**
     * Course rows. While this list is non-empty, its courses are the only data rows shown, even if
     * videos also has entries.
     */
    private List<Course> bundles;
    /**
     * Only the size and the first element are used. A non-empty list adds one trailing row, bound
     * to buttons.get(0).
     */
    private List<ContentBundle> buttons;
    /**
     * Video rows, shown only while bundles is null or empty.
     */
    private List<VideoEntry> videos;

    /**
     * Null until setListener is called. Every holder shares it for click callbacks.
     */
    private VideoBundleListener listener;
    private AppCompatActivity activity;

    public VideoBundleRecyclerAdapter(AppCompatActivity activity, List<Course> bundles,
                                      List<VideoEntry> videos, List<ContentBundle> buttons) {

        this.bundles = bundles;
        this.videos = videos;
        this.buttons = buttons;
        this.activity = activity;

    }

    /**
     * Maps view types to layouts: 1 is a bundle, 2 a video and 3 the button. 0, or any other
     * value, gives the empty view. Rows are inflated with attachToRoot false, because RecyclerView
     * adds each row to parent itself.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {


            case 1:
                return new BundleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_bundle_folder_new, parent, false));
            case 2:
                return new VideoHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_bundle_video_new, parent, false));
            case 3:
                return new ButtonHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_bundle_button, parent, false));
            case 0:
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_view, parent, false));
        }
    }

    /**
     * All binding work happens in the holder, which reads the adapter's lists by position.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(VideoBundleListener listener) {
        this.listener = listener;
    }

    /**
     * The log line reads the size of each list, so all three arguments must be non-null.
     * notifyDataSetChanged then rebinds every visible row, since no individual changes are
     * described.
     */
    public void updateData(List<Course> bundles, List<VideoEntry> videos, List<ContentBundle> buttons) {
        this.bundles = bundles;
        this.videos = videos;
        this.buttons = buttons;
        Logger.log(TAG, "Bundle " + this.bundles.size() + " Video " + this.videos.size() +
                " Button " + this.buttons.size());
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {


        if ((this.bundles != null && this.bundles.size() > 0) || (this.videos != null && this.videos.size() > 0)) {

            // Data is there
            if (this.bundles != null && this.bundles.size() > 0) {
                if (this.buttons != null && this.buttons.size() != 0) {
                    // Show button after the last item
                    return this.bundles.size() + 1;
                } else {
                    return this.bundles.size();
                }
            }

            // Reached only when bundles is null or empty, so videos is known to be non-empty here.
            if (this.buttons != null && this.buttons.size() != 0) {
                return this.videos.size() + 1;
            } else {
                return this.videos.size();
            }
        } else {
            // One row is kept for the empty state, so the list is never blank.
            return 1;
        }
    }


    @Override
    public int getItemViewType(int position) {


        if ((this.bundles != null && this.bundles.size() > 0) || (this.videos != null && this.videos.size() > 0)) {
            // Data is there

            if (this.bundles != null && this.bundles.size() > 0) {
                if (this.buttons != null && this.buttons.size() != 0 && this.bundles.size() == position) {
                    // Show button after the last item
                    return 3;
                }
                return 1;
            }

            // The same rule applies to videos: with 4 videos and a button, position 4 is the
            // button row.
            if (this.buttons != null && this.buttons.size() != 0 && this.videos.size() == position) {
                return 3;
            }

            return 2;

        } else {
            // Every position gets type 0 here, but getItemCount returns 1 in this case, so only
            // position 0 exists.
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Every holder made by createHolder extends BaseViewHolder, so this cast holds for all
        // four row types.
        bindHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }


    /**
     * Callbacks the holders invoke. Each one passes the item bound to the row that was clicked.
     */
    public interface VideoBundleListener {

        void onRetryClicked();

        void onBundleClick(Course bundle);

        void onVideoClick(VideoEntry video);

        void onButtonClick(ContentBundle button);
    }


    /**
     * The row shown once after the last data row. It ignores its position.
     */
    public class ButtonHolder extends BaseViewHolder {

        @BindView(R.id.btnFull_Course)
        Button btnFull;

        public ButtonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void handleClick(ContentBundle bundle, View v) {
            listener.onButtonClick(bundle);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            // Always the first button, since getItemCount counts at most one button row. The click
            // listener is replaced on each bind.
            ContentBundle button = buttons.get(0);
            btnFull.setOnClickListener(v -> ButtonHolder.this.handleClick(button, v));
        }

    }

    /**
     * Row for one VideoEntry, with a one-based number, two groups of line views and a lock marker.
     */
    public class VideoHolder extends BaseViewHolder {

        @BindView(R.id.video_thumbnail)
        ImageView videoThumbnail;

        @BindView(R.id.video_title)
        TextView videoTitle;

        @BindView(R.id.video_time)
        TextView videoTime;

        @BindView(R.id.locked_video)
        ImageView lockedVideo;

        @BindView(R.id.bundle_number)
        TextView bundleNumber;


        /**
         * line1 to line7 form the group hidden on the first row, even though they are bound to ids
         * line6 to line12.
         */
        @BindView(R.id.line6)
        View line1;

        @BindView(R.id.line7)
        View line2;

        @BindView(R.id.line8)
        View line3;

        @BindView(R.id.line9)
        View line4;

        @BindView(R.id.line10)
        View line5;

        @BindView(R.id.line11)
        View line6;

        @BindView(R.id.line12)
        View line7;


        /**
         * line8 to line14 form the group hidden on the last video row.
         */
        @BindView(R.id.line1)
        View line8;

        @BindView(R.id.line2)
        View line9;

        @BindView(R.id.line3)
        View line10;

        @BindView(R.id.line4)
        View line11;

        @BindView(R.id.line5)
        View line12;

        @BindView(R.id.line13)
        View line13;

        @BindView(R.id.line14)
        View line14;



        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void handleClick(VideoEntry video, View view) {
            VideoBundleRecyclerAdapter.this.listener.onVideoClick(video);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            // Compared against the video count, not getItemCount. So when a button row follows,
            // the last video still hides its second group.
            int size = videos.size();
            // Both branches set visibility explicitly because holders are recycled. Without that,
            // views hidden for row 0 would stay hidden when the holder is reused for row 5.
            if(position == 0) {
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
                line4.setVisibility(View.INVISIBLE);
                line5.setVisibility(View.INVISIBLE);
                line6.setVisibility(View.INVISIBLE);
                line7.setVisibility(View.INVISIBLE);
            } else {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
                line6.setVisibility(View.VISIBLE);
                line7.setVisibility(View.VISIBLE);
            }
            // With one video, position 0 is both first and last, so both groups are hidden.
            if(position==size-1){
                line8.setVisibility(View.INVISIBLE);
                line9.setVisibility(View.INVISIBLE);
                line10.setVisibility(View.INVISIBLE);
                line11.setVisibility(View.INVISIBLE);
                line12.setVisibility(View.INVISIBLE);
                line13.setVisibility(View.INVISIBLE);
                line14.setVisibility(View.INVISIBLE);
            }else {
                line8.setVisibility(View.VISIBLE);
                line9.setVisibility(View.VISIBLE);
                line10.setVisibility(View.VISIBLE);
                line11.setVisibility(View.VISIBLE);
                line12.setVisibility(View.VISIBLE);
                line13.setVisibility(View.VISIBLE);
                line14.setVisibility(View.VISIBLE);
            }

            VideoEntry video = videos.get(position);
            videoTitle.setText(video.getVideo().getTitle());
            // Glide shows back_drop until the thumbnail loads, and dontAnimate skips the
            // transition from placeholder to image.
            Glide.with(itemView.getContext())
                    .load(video.getVideo().getThumbnailUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.back_drop)
                    .fitCenter()
                    .into(videoThumbnail);
            // Shown numbers are one-based: position 0 displays 1.
            String s = String.valueOf(position + 1);
            // The duration set next is cut down to whole minutes by toMinutes. So 125 seconds
            // shows as "2 Minutes", and 59 seconds as "0 Minutes".
            bundleNumber.setText(s);
            // Duration is given in seconds
            videoTime.setText(String.valueOf(TimeUnit.SECONDS.toMinutes(video
                    .getVideo().getDuration()))+" Minutes");

            // The lambda captures this row's video, so a tap reports the entry bound at that
            // moment. listener must already be set when the row is tapped.
            itemView.setOnClickListener(v -> VideoHolder.this.handleClick(video, v));
            // GONE rather than INVISIBLE also removes the lock icon's space from the layout.
            if (video.getLocked()) {
                lockedVideo.setVisibility(View.VISIBLE);
            } else {
                lockedVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The single row shown when there are no bundles and no videos.
     */
    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;

        @BindView(R.id.tv_message)
        TextView messageTextView;

        @BindView(R.id.empty_image)
        ImageView emptyImage;

        @BindView(R.id.retry_text)
        TextView retryText;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // On every bind the retry button and message are hidden and the image is shown. The
            // row then displays only the video_thumbnail image and the no_videos text.
            retryButton.setVisibility(View.GONE);
            messageTextView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.video_thumbnail);
            retryText.setText(R.string.no_videos);
        }

        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            // onRetryClicked is called only if a listener has been set.
            if (listener != null) {
                listener.onRetryClicked();
            }
        }
    }

    /**
     * Row for one Course, showing its name, its one-based number and a count of the folders or
     * videos inside it.
     */
    public class BundleHolder extends BaseViewHolder {

        @BindView(R.id.bundle_title)
        TextView bundleTitle;

        @BindView(R.id.bundle_content)
        TextView bundleContent;

        @BindView(R.id.bundle_number)
        TextView bundleNumber;

        @BindView(R.id.line6)
        View line1;

        @BindView(R.id.line7)
        View line2;

        @BindView(R.id.line8)
        View line3;

        @BindView(R.id.line9)
        View line4;

        @BindView(R.id.line10)
        View line5;

        @BindView(R.id.line11)
        View line6;

        @BindView(R.id.line12)
        View line7;


        @BindView(R.id.line1)
        View line8;

        @BindView(R.id.line2)
        View line9;

        @BindView(R.id.line3)
        View line10;

        @BindView(R.id.line4)
        View line11;

        @BindView(R.id.line5)
        View line12;

        @BindView(R.id.line13)
        View line13;

        @BindView(R.id.line14)
        View line14;


        public BundleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Keeps entries whose getDisabled is false, and returns an empty list for null input. An
         * entry whose check throws has its stack trace printed and is left out. That lowers the
         * count instead of stopping the row from binding.
         */
        private List<VideoEntry> filterVideos(List<VideoEntry> videosRaw) {

            List<VideoEntry> result = new ArrayList();
            if (videosRaw != null)
                for (VideoEntry video : videosRaw) {
                    Logger.log(TAG, "Id " + video.getVideo());
                    try {

                        if (!video.getDisabled()) {
                            result.add(video);
                        }

                    } catch (Exception e)

                    {
                        e.printStackTrace();
                    }
                }

            return result;
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            // Compared with the bundle count, so the last bundle hides its second line group even
            // when a button row follows it.
            int size = bundles.size();
            // Visibility is set in both branches because a recycled holder keeps whatever state
            // its previous row left.
            if(position == 0) {
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
                line4.setVisibility(View.INVISIBLE);
                line5.setVisibility(View.INVISIBLE);
                line6.setVisibility(View.INVISIBLE);
                line7.setVisibility(View.INVISIBLE);
            } else {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
                line6.setVisibility(View.VISIBLE);
                line7.setVisibility(View.VISIBLE);
            }
            if(position==size-1){
                line8.setVisibility(View.INVISIBLE);
                line9.setVisibility(View.INVISIBLE);
                line10.setVisibility(View.INVISIBLE);
                line11.setVisibility(View.INVISIBLE);
                line12.setVisibility(View.INVISIBLE);
                line13.setVisibility(View.INVISIBLE);
                line14.setVisibility(View.INVISIBLE);
            }else {
                line8.setVisibility(View.VISIBLE);
                line9.setVisibility(View.VISIBLE);
                line10.setVisibility(View.VISIBLE);
                line11.setVisibility(View.VISIBLE);
                line12.setVisibility(View.VISIBLE);
                line13.setVisibility(View.VISIBLE);
                line14.setVisibility(View.VISIBLE);
            }

            Logger.log(TAG, "bundle - position:" + position);

            // Position is always below bundles.size() here, because getItemViewType gives type 1
            // only to those positions.
            Course bundle = bundles.get(position);


            // Text and the click listener are set only for a non-null entry.
            if (bundle != null) {
                bundleTitle.setText(bundle.getName() != null ? bundle.getName() : "");
                String count = String.valueOf(position + 1);
                bundleNumber.setText(count);
                // getBundles is read without a null check, so each Course must supply a list of
                // sub-bundles. Its videos go through filterVideos, which accepts null.
                int subBundleCount = bundle.getBundles().size();
                int videoCount = filterVideos(bundle.getVideos()).size();

                // Folders take precedence in the summary. 2 sub-bundles and 5 videos show "2
                // folders". 0 sub-bundles and 1 video show "1 video". 0 and 0 keep "No Content".
                String s = "No Content";

                if (subBundleCount != 0 || videoCount != 0) {

                    if (subBundleCount != 0) {
                        s = subBundleCount + (subBundleCount == 1 ? " folder" : " folders");
                    } else {
                        s = videoCount + (videoCount == 1 ? " video" : " videos");
                    }

                }
                bundleContent.setText(s);

                // Captures bundle, so a click reports the Course this row was last bound to.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBundleClick(bundle);
                    }
                });


            }
        }
    }
}
