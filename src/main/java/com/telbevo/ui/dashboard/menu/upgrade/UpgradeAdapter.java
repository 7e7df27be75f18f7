/*
 * Lists plan cards and works out each card's price and action from the current voucher. When the
 * plan list is null or empty, the adapter reports one row of a second type: an empty-state card
 * whose retry button forwards to PlanListener.onRetry. Each plan card's bind picks a button label,
 * background and click handler, and the handlers route to onBuyPlan or onFreePlan on the listener
 * the activity registers. setVoucher, addPlans and clearPlans change shared state and call
 * notifyDataSetChanged, so every visible card is rebound.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.Product;
import com.telbevo.data.model.Voucher;
import com.telbevo.ui.base.BaseViewHolder;

import java.util.List;

public class UpgradeAdapter extends RecyclerView.Adapter {
    private List<Product> plans;
    private PlanListener listener;
    private Voucher voucher;

    /**
     * The list is kept and mutated in place by addPlans and clearPlans, which call it without a
     * null check, so it must be non-null and modifiable.
     */
    public UpgradeAdapter(List<Product> plans) {
        this.plans = plans;
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position: every row is type 1 while any plan exists, and the single row
        // is type 0 otherwise.
        if (plans != null && plans.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (plans != null && plans.size() > 0) {
            return plans.size();
        }
        // A null or empty list still yields one row, so the empty-state card is shown.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a plan card; any other type, in practice 0, inflates the empty-state
        // card.
        switch (viewType) {
            case 1:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_package_card, parent, false));
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_view, parent, false));
        }
    }

    public void clearPlans() {
        this.plans.clear();
        notifyDataSetChanged();
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
        notifyDataSetChanged();
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(PlanListener listener) {
        this.listener = listener;
    }

    public void addPlans(List<Product> plans) {
        this.plans.addAll(plans);
        notifyDataSetChanged();
    }

    public interface PlanListener {
        void onBuyPlan(Product plan);

        void onFreePlan(Product plan);

        void onRetry();
    }



    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.bronze_plan_heading)
        TextView bronzePlanHeading;
        @BindView(R.id.bronze_plan_video_limit)
        TextView bronzePlanVideoLimit;
        @BindView(R.id.bronze_buy_button)
        Button bronzeBuyButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position) {
            // position indexes plans directly, which holds because plan cards exist only when the
            // list is non-empty.
            Product product = plans.get(position);
            String planHeading = product.getName();
            String planDetails = product.getContentHtml();
            int finalPrice = product.getPrice();
            bronzePlanHeading.setText(planHeading);

            // Blank or null details set empty text, so a recycled card does not keep a previous
            // row's description.
            if (planDetails != null && planDetails.trim().length() != 0) {
                // The two-argument Html.fromHtml exists only from API level N, so older devices
                // use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bronzePlanVideoLimit.setText(Html.fromHtml(planDetails, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    bronzePlanVideoLimit.setText(Html.fromHtml(planDetails));
                }
            } else {
                bronzePlanVideoLimit.setText("");
            }

            // Every branch below sets label, background and listener, so a recycled card never
            // keeps the previous row's button state.
            if (voucher != null) {
                // Lowercasing makes the type comparison case-insensitive; getType is expected to
                // be non-null.
                if (voucher.getType().toLowerCase().equals("group")) {
                    // A group voucher only applies to the plan of its own group
                    bronzeBuyButton.setText("Voucher Not Applicable");
                    // The card starts disabled. Only a product whose id equals the voucher's group
                    // is re-enabled below; any other product returns with the disabled button.
                    bronzeBuyButton.setBackgroundResource(R.drawable.rounded_corner_gray);
                    bronzeBuyButton.setOnClickListener(this::onDisabledBuyClick);

                    if (voucher.getGroup().equals(product.getId())) {
                        // Example: price 49900 with a group voucher of 10000 leaves 39900, shown
                        // as "Buy for ₹399".
                        finalPrice = finalPrice - voucher.getAmount();
                        if (finalPrice == 0) {
                            bronzeBuyButton.setText("Get for 100% discount");
                            bronzeBuyButton.setBackgroundResource(R.drawable.rounde_corner_small_radius_blue);

                            bronzeBuyButton.setOnClickListener(view -> onVoucherFreeClick(product, view));

                        } else if (finalPrice < 0) {
                            bronzeBuyButton.setText("Voucher Not Applicable");
                            bronzeBuyButton.setBackgroundResource(R.drawable.rounded_corner_gray);
                            bronzeBuyButton.setOnClickListener(this::onDisabledBuyClick);
                            return;

                        } else {
                            // Integer division drops the remainder: 39950 displays as ₹399.
                            bronzeBuyButton.setText("Buy for ₹" + finalPrice / 100);
                            bronzeBuyButton.setBackgroundResource(R.drawable.rounde_corner_small_radius_blue);
                            bronzeBuyButton.setOnClickListener(view -> onVoucherBuyClick(product, view));
                        }
                    } else {
                        return;
                    }

                } else {
                    // A non-group voucher applies to every plan. Example: price 20000 with a
                    // voucher of 20000 leaves 0, which takes the free path.
                    finalPrice = finalPrice - voucher.getAmount();
                    if (finalPrice == 0) {
                        bronzeBuyButton.setText("Get for 100% discount");
                        bronzeBuyButton.setBackgroundResource(R.drawable.rounde_corner_small_radius_blue);
                        bronzeBuyButton.setOnClickListener(view -> onDiscountedFreeClick(product, view));
                    } else if (finalPrice < 0) {
                        bronzeBuyButton.setText("Voucher Not Applicable");
                        bronzeBuyButton.setBackgroundResource(R.drawable.rounded_corner_gray);
                        bronzeBuyButton.setOnClickListener(this::onDisabledBuyClick);
                        return;
                    } else {
                        bronzeBuyButton.setText("Buy for ₹" + finalPrice / 100);
                        bronzeBuyButton.setBackgroundResource(R.drawable.rounde_corner_small_radius_blue);
                        bronzeBuyButton.setOnClickListener(view -> onDiscountedBuyClick(product, view));
                    }
                }
            } else {
                // Without a voucher, a plan priced 0 is offered as free and goes to onFreePlan
                // rather than Checkout.
                if (finalPrice == 0) {
                    bronzeBuyButton.setText("Get for 100% discount");
                    bronzeBuyButton.setBackgroundResource(R.drawable.rounde_corner_small_radius_blue);
                    bronzeBuyButton.setOnClickListener(view -> onFreeClick(product, view));
                } else {
                    bronzeBuyButton.setText("Buy for ₹" + finalPrice / 100);
                    bronzeBuyButton.setBackgroundResource(R.drawable.rounde_corner_small_radius_blue);
                    bronzeBuyButton.setOnClickListener(view -> onBuyClick(product, view));
                }
            }
        }

        /**
         * The three buy handlers and three free handlers differ only by name; each forwards its
         * plan to onBuyPlan or onFreePlan respectively.
         */
        private void onBuyClick(Product plan, View view) {
            listener.onBuyPlan(plan);
        }

        private void onFreeClick(Product plan, View view) {
            listener.onFreePlan(plan);
        }

        private void onDiscountedBuyClick(Product plan, View view) {
            listener.onBuyPlan(plan);
        }

        private void onDiscountedFreeClick(Product plan, View view) {
            listener.onFreePlan(plan);
        }

        private void onVoucherBuyClick(Product plan, View view) {
            listener.onBuyPlan(plan);
        }

        private void onVoucherFreeClick(Product plan, View view) {
            listener.onFreePlan(plan);
        }

        /**
         * Disabled cards still react to taps, with a toast instead of a purchase.
         */
        private void onDisabledBuyClick(View view) {
            Toast.makeText(itemView.getContext(), "Cannot Buy this Package", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onBind() {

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
            // Retry does nothing until setListener has been called.
            if (listener != null) {
                listener.onRetry();
            }
        }
    }

}
