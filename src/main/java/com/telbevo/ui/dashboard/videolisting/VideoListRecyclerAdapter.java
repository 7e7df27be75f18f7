/*
 * Shows a list of video cards, or a single empty-state row when the list is null or empty.
 * getItemCount and getItemViewType agree on that split: a non-empty list yields one card of type 1
 * per video, and otherwise there is one item of type 0, which onCreateViewHolder turns into an
 * EmptyViewHolder. Card taps go through the holder to the VideoSelectionListener set with
 * setListener.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.util.DisplayMetrics;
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
import com.telbevo.data.model2.VideoEntry;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListRecyclerAdapter extends RecyclerView.Adapter
    {

        /**
         * Holds the list passed to the constructor itself, so addVideos appends to the caller's
         * list as well.
         */
        private List<VideoEntry> videos;

        private AppCompatActivity activity;

  private VideoSelectionListener listener;

  public VideoListRecyclerAdapter(AppCompatActivity activity, List<VideoEntry> videos) {
    this.activity = activity;
    this.videos = videos;
  }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

    BaseViewHolder viewHolder;

    // Type 1 inflates a video card, while 0 and any unknown type fall back to the empty row.
    switch (viewType) {
      case 1:
        viewHolder = new ViewHolder(activity, LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_video_card, parent, false));
        break;
      case 0:
      default:
        viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_empty_view, parent, false));
        break;
    }
    return viewHolder;
  }

        public void bindViewHolder(BaseViewHolder holder, int pos) {
            holder.bind(pos);
        }


  public void setListener(VideoSelectionListener listener) {
    this.listener = listener;
  }

  /**
   * notifyDataSetChanged redraws every row, which also replaces the empty-state row with cards
   * once the first videos arrive.
   */
  public void addVideos(List<VideoEntry> videos) {
      this.videos.addAll(videos);
    notifyDataSetChanged();
  }



  @Override
  public int getItemCount() {
    // An empty or null list still reports one item, so the empty row has a position to occupy.
    if (videos != null && videos.size() > 0) {
      return videos.size();
    } else {
      return 1;
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (videos != null && videos.size() > 0) {
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public class ViewHolder extends BaseViewHolder
  {


            @BindView(R.id.video_thumbnail)
      ImageView videoThumbnail;
            @BindView(R.id.imageView7)
      ImageView imageView7;
            @BindView(R.id.video_title)
      TextView videoTitle;
            @BindView(R.id.video_time)
      TextView videoTime;
            @BindView(R.id.locked_video)
      ImageView lockedVideo;

        public ViewHolder(AppCompatActivity activity, View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Sizes each card to the screen width divided by 2.5, truncated, and leaves the height
            // to the content: a 1080-pixel-wide screen gives 432-pixel cards, so about two and a
            // half show at once.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams( (int) (width/2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }

        @Override
        protected void onBind()
        {

        }

                @Override
                public void bind(int position)
                {
                    // position indexes videos directly, which works because cards are created only
                    // when the list is non-empty.
                    VideoEntry video = videos.get(position);
                    videoTitle.setText(video.getVideo().getTitle());
                    Glide.with(itemView.getContext()).load(video.getVideo().getThumbnailUrl()).dontAnimate().placeholder(R.drawable.back_drop).centerCrop().into(videoThumbnail);
                    // Duration is treated as seconds and truncated to whole minutes, so 150
                    // seconds shows "2 Minutes".
                    videoTime.setText(TimeUnit.SECONDS.toMinutes((long)video.getVideo().getDuration()) + " Minutes");
                    // The click listener is replaced on every bind, so a recycled card reports the
                    // video it currently shows.
                    itemView.setOnClickListener(view -> onItemClicked(video, view));
                    // GONE rather than INVISIBLE frees the icon's space for unlocked videos.
                    lockedVideo.setVisibility(video.getLocked()?View.VISIBLE:View.GONE);
                }

                void onItemClicked(VideoEntry video, View view) {
                    listener.onVideoSelected(video);
                }

    }

                public class EmptyViewHolder extends BaseViewHolder
                {
                    @BindView(R.id.btn_retry)
                    Button retryButton;
                    @BindView(R.id.tv_message)
                    TextView messageTextView;

                    public EmptyViewHolder(View itemView)
                    {
                        super(itemView);
                        ButterKnife.bind(this, itemView);
                    }

                    @Override
                    protected void onBind()
                    {

                    }

                    @OnClick(R.id.btn_retry)
                    void onRetryClick()
                    {
                        if (listener != null) {

                        }
                    }
                }

                public interface VideoSelectionListener
                {
                    void onVideoSelected(VideoEntry video);
                }
            }
