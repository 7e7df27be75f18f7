/*
 * Shows UpdateItem entries in a RecyclerView, or one empty row when the list is null or empty, and
 * that row's retry controls are hidden. getItemCount and getItemViewType use the same emptiness
 * test, onCreateViewHolder builds the holder for the type, and onBindViewHolder passes the
 * position to the holder's bind. setItems swaps the data and redraws, and taps go to the
 * ClickListener.
 */
package com.telbevo.ui.dashboard.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.profile.UpdateItem;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.ui.custom.RoundedImageView;

import java.util.List;

public class UpdatesRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "UpdatesRecyclerAdapter";
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private List<UpdateItem> items;
    private Context context;

    private ClickListener listener;


    /**
     * Stores the caller's list reference as given, so it may be null until setItems supplies data.
     */
    public UpdatesRecyclerAdapter(Context context, List<UpdateItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type except VIEW_TYPE_NORMAL, VIEW_TYPE_EMPTY included, gets the empty-row holder.
        switch (viewType) {
            default:
                return new EmptyViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false));
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_updates, parent, false));


        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }


    public void setItems(List<UpdateItem> items) {
        this.items = items;
        // notifyDataSetChanged makes RecyclerView requery the count and types, so a switch from
        // empty to 4 items turns 1 empty row into 4 normal rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null or empty data still gives one row so the empty holder appears: 4 items give 4 rows,
        // an empty list gives 1.
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is not consulted, so the view type is decided by the whole list at once.
        return items != null && items.size() > 0 ? VIEW_TYPE_NORMAL : VIEW_TYPE_EMPTY;
    }

    public interface ClickListener {

        void onItemClick(int position);

        void onRetry();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.updates_name)
        TextView updates_name;
        @BindView(R.id.updates_image)
        RoundedImageView updates_image;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
        }

        @Override
        public void bind(int position) {

            // NORMAL rows only exist while items is non-empty, which keeps position inside the
            // list.
            UpdateItem item = items.get(position);
            String app_name = item.getName();
            String image_url = item.getImageUrl();
            item.getId();
            // Glide shows the placeholder drawable while the image loads, crops the image to fill
            // the view, and skips the fade-in animation.
            Glide.with(context).load(image_url).centerCrop().placeholder(R.drawable.ic_placeholder_updates).dontAnimate().into(updates_image);
            updates_name.setText(app_name);
            // The tap reports the position from this bind, and listener is not null-checked, so
            // setListener must come first.
            itemView.setOnClickListener(v -> onItemClick(position, v));

        }
        private void onItemClick(int position, View view) {
            listener.onItemClick(position);
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;

        @BindView(R.id.retry_text)
        TextView retry_text;

        @BindView(R.id.tv_message)
        TextView messageTextView;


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
            // Both retry views are hidden, so the empty row shows only its message and btn_retry
            // cannot be tapped.
            retry_text.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
        }

        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            // Without a listener, a retry tap is ignored.
            if (listener != null) {

                listener.onRetry();
            }
        }
    }
}
