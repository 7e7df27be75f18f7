/*
 * Shows PartnerApp entries in a RecyclerView, or a single empty row with a retry button when the
 * list is null or empty. getItemCount and getItemViewType use the same test. onCreateViewHolder
 * picks the holder from the type, and onBindViewHolder hands the position to the holder's bind.
 * Row taps and retry taps go to the ClickListener set through setListener.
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

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.api.model.drawer.PartnerApp;
import com.telbevo.ui.base.BaseViewHolder;
import com.telbevo.ui.custom.RoundedImageView;
import com.telbevo.utils.AppUtils;

import java.util.List;

public class PartnerAppsRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "PartnerAppsRecyclerAdapter";
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private List<PartnerApp> items;
    private Context context;

    private ClickListener listener;


    /**
     * Keeps the caller's list reference and offers no setter, so later edits to that list show
     * only after a notify call.
     */
    public PartnerAppsRecyclerAdapter(Context context, List<PartnerApp> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_NORMAL, including VIEW_TYPE_EMPTY, falls through to the
        // empty-row holder.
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


    @Override
    public int getItemCount() {
        // A null or empty list still reports one row so the empty holder can show: 3 items give 3
        // rows, null gives 1.
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: every row is NORMAL when there is data, and the single row is EMPTY
        // otherwise.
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

            // Indexing relies on NORMAL rows existing only while items is non-empty and position
            // is below its size.
            PartnerApp item = items.get(position);
            String app_name = item.getAppName();
            item.getAppId();
            updates_image.setImageDrawable(AppUtils.getDrawable(context, item.getImageUrl()));
            updates_name.setText(app_name);
            // The tap reports the position from this bind. listener is used without a null check,
            // so it must be set before a row is tapped.
            itemView.setOnClickListener(v -> onItemClick(position, v));

        }
        private void onItemClick(int position, View view) {
            listener.onItemClick(position);
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;

        @BindView(R.id.tv_message)
        TextView messageTextView;


        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {

        }


        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            // With no listener set, a retry tap does nothing.
            if (listener != null) {

                listener.onRetry();
            }
        }
    }
}
