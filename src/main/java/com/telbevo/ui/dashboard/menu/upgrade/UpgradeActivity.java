/*
 * Shows purchasable plans, lets the user apply one voucher, and takes payment through Razorpay
 * Checkout. onCreate injects the presenter, adapter and layout manager, attaches the view and asks
 * the presenter to load plans, which arrive in showPlans. A tap on a plan card reaches onBuyPlan
 * or onFreePlan. Paid plans record planId and open Checkout, whose onPaymentSuccess callback hands
 * the payment id, planId and voucher code to presenter.verifyPayment. Free plans go straight to
 * presenter.requestOrder. voucherApplied and voucher are read by all these paths; they are set
 * from the voucher screen's result and cleared by onVoucherDelete.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.Product;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.data.model.Voucher;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherActivity;
import com.telbevo.utils.Logger;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.List;

import org.json.JSONObject;

public class UpgradeActivity extends BaseActivity implements UpgradeAdapter.PlanListener, UpgradeView, PaymentResultListener {
    UpgradeAdapter adapter;
    LinearLayoutManager layoutManager;
    UpgradePresenter<UpgradeView> presenter;
    @BindView(R.id.plans_recycler)
    RecyclerView mPlansRecycler;
    @BindView(R.id.voucher_code)
    TextView mVoucherTextView;
    @BindView(R.id.voucher_delete)
    ImageView mVoucherDelete;

    /**
     * onVoucherDelete resets this flag but leaves the voucher field untouched, so any read of
     * voucher is guarded by this flag.
     */
    private Boolean voucherApplied = false;
    private Voucher voucher;
    /**
     * Recorded in onBuyPlan before Checkout opens and read back in onPaymentSuccess, because the
     * payment callback carries only the payment id.
     */
    private String planId;
    private Checkout checkout;
    List<Product> plans;
    private AppEventsLogger eventsLogger;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        return intent;
    }



    /**
     * Passing the voucher to the adapter rebinds every card, so each price and button reflects the
     * discount.
     */
    private void showVoucher(Voucher voucher) {
        voucherApplied = true;
        adapter.setVoucher(voucher);
        mVoucherDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPurchaseSuccess(ResultResponse resultResponse) {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        // The adapter's addPlans appends, so its list is emptied first; otherwise the reloaded
        // plans would be listed after the old ones.
        adapter.clearPlans();
        presenter.loadReferences();
    }



    @Override
    public void onBuyPlan(Product product) {
        planId = product.getId();
        String planName = product.getName();
        int price = product.getPrice();
        // Example: price 49900 with a voucher amount of 10000 gives "39900". This is in the same
        // unit as getPrice, which the adapter shows divided by 100 as rupees.
        String finalPrice = String.valueOf(voucherApplied ? price - voucher.getAmount() : price);
        openCheckout(finalPrice, planName);
    }

    public void openCheckout(String price, String planName) {
        // The spinner stays up until onPaymentError or onPaymentSuccess hides it.
        showLoading();
        final Activity activity = this;
        final Checkout co = checkout;

        co.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            JSONObject theme = new JSONObject();

            options.put("name", getString(R.string.app_name));
            options.put("description", planName);
            options.put("currency", "INR");
            // The price string goes to Checkout unchanged, together with currency INR.
            options.put("amount", price);
            theme.put("color", "#5AADF8");
            options.put("theme", theme);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "2131755136" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void showPlans(List<Product> plans) {
        // With no plans the voucher entry is hidden, and the adapter shows its single empty-state
        // row instead.
        if (plans.size() == 0) {
            mVoucherTextView.setVisibility(View.INVISIBLE);
        }

        this.plans = plans;
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPlansRecycler.setLayoutManager(layoutManager);
        mPlansRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        mPlansRecycler.setAdapter(adapter);
        adapter.addPlans(plans);
        // The listener is only read when a card is clicked, so registering it after addPlans still
        // covers the freshly bound cards.
        adapter.setListener(this);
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
    public void onRetry() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1003 matches the request code passed in onClickVoucherCode; other results get nothing
        // beyond the superclass handling.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                // The voucher screen returns the chosen voucher as a parcelable under this key;
                // with RESULT_OK it is assumed to be present.
                voucher = data.getParcelableExtra("VOUCHER_RESPONSE_MODEL");
                mVoucherTextView.setText("Applied Voucher " + voucher.getCode());
                showVoucher(voucher);
                voucherApplied = true;
            } else {
                Toast.makeText(this, "No Vouchers Applied", Toast.LENGTH_LONG).show();
            }
        }
    }


    @OnClick(R.id.back_button)
    public void onBackButtonClick() {
        onBackPressed();
    }

    @OnClick(R.id.voucher_code)
    public void onClickVoucherCode() {
        // Only one voucher at a time: the voucher screen opens only when none is applied, so the
        // delete icon must be used before choosing another.
        if (!voucherApplied) {
            Intent intent = VoucherActivity.getStartIntent(getApplicationContext());
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onFreePlan(Product plan) {

        // Free plans skip Checkout entirely; an empty string is sent when no voucher is applied.
        presenter.requestOrder(voucherApplied ? voucher.getCode() : "", plan.getId());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_details);
        // inject must come before attachView and loadReferences, since it fills presenter, adapter
        // and layoutManager.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        presenter.loadReferences();
        setUnbinder(ButterKnife.bind(this));
        checkout = new Checkout();
        // Preloading lets Checkout open faster when openCheckout is first called.
        Checkout.preload(getApplicationContext());
        initViews();
        eventsLogger = AppEventsLogger.newLogger(this);
    }

    @Override
    public void onPaymentError(int code, String description) {
        hideLoading();
        try {
            Logger.log("UpgradeActivity", "Payment Failure: " + description);
            Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("UpgradeActivity", getResources().getString(R.string.exception_payment), e);
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        hideLoading();
        Toast.makeText(this, "Payment Successful: " + paymentId, Toast.LENGTH_SHORT).show();
        try {
            Logger.log("UpgradeActivity", "Payment Successful: " + paymentId);
            eventsLogger.logEvent("packagepurchase");
            // planId still holds the plan chosen in onBuyPlan; the voucher code is sent only while
            // voucherApplied is true.
            if (voucherApplied) {
                presenter.verifyPayment(paymentId, planId, voucher.getCode());
            } else{
                presenter.verifyPayment(paymentId, planId ,"");
            }
        } catch (Exception e) {
            Log.e("UpgradeActivity", getResources().getString(R.string.exception_payment), e);
        }
    }

    @OnClick(R.id.voucher_delete)
    public void onVoucherDelete() {
        // Clearing the voucher in the adapter restores the undiscounted price and buy action on
        // every card.
        voucherApplied = false;
        mVoucherDelete.setVisibility(View.INVISIBLE);
        mVoucherTextView.setText("Use Voucher Code");
        adapter.setVoucher(null);
    }
}
