/*
 * Checks the text and click outcome of each plan card in UpgradeAdapter, with and without a
 * voucher. The adapter gets three plans priced 49900, 9900 and 0, which show as ₹499, ₹99 and
 * free, so the displayed rupees are the stored price divided by 100. For each voucher case,
 * cards() binds one fresh view holder per position, reads the buy button's text and clicks it. The
 * listener records which callback fired for which plan, so each assertion checks the labels and
 * the resulting buy or free calls together.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.Product;
import com.telbevo.data.model.Voucher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The plan cards' prices: a voucher off each price, a group voucher for its plan only, free plans. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAdapterTest {

    /**
     * Listener calls in click order; cards() empties it first, so each result holds only its own
     * clicks.
     */
    private final List<String> calls = new ArrayList<>();
    private final UpgradeAdapter adapter = new UpgradeAdapter(new ArrayList<>());
    private final FrameLayout parent = new FrameLayout(
            new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));

    public UpgradeAdapterTest() {
        // p3 has price 0, so it exercises the free path even without a voucher.
        adapter.addPlans(new Gson().fromJson("[{\"_id\":\"p1\",\"price\":49900},{\"_id\":\"p2\",\"price\":9900},"
                + "{\"_id\":\"p3\",\"price\":0}]", new TypeToken<List<Product>>() { }.getType()));
        adapter.setListener(new UpgradeAdapter.PlanListener() {
            public void onBuyPlan(Product plan) { calls.add("buy " + plan.getId()); }
            public void onFreePlan(Product plan) { calls.add("free " + plan.getId()); }
            // Only the buy and free callbacks are recorded; onRetry is never expected to fire
            // here.
            public void onRetry() { }
        });
    }

    /** Each card's button text, each button clicked once; the listener calls land in calls. */
    private String cards(String voucherJson) {
        // A null argument passes a null voucher, which is the no-voucher case in the first test.
        adapter.setVoucher(voucherJson == null ? null : new Gson().fromJson(voucherJson, Voucher.class));
        calls.clear();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Uses the view type for this position, so each card gets the layout the adapter would
            // choose in a real list.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            Button buy = holder.itemView.findViewById(R.id.bronze_buy_button);
            out.append(buy.getText()).append('|');
            // The click comes after the text is read, so the text reflects the bound state and the
            // click fires whichever callback that state wires up.
            buy.performClick();
        }
        // Result shape: each button text followed by '|', then the recorded calls joined by
        // commas.
        return out + String.join(",", calls);
    }

    @Test
    public void aPlanPricedZeroIsFreeAndTheOthersArePaid() {
        assertEquals("Buy for ₹499|Buy for ₹99|Get for 100% discount|buy p1,buy p2,free p3", cards(null));
    }

    @Test
    public void aVoucherComesOffEachPriceAndAGroupVoucherOnlyOffItsPlan() {
        // Voucher of 9900 on every plan: 49900 − 9900 = 40000 shows ₹400, and 9900 − 9900 = 0
        // becomes the free label. p3 was already free, so it shows "Voucher Not Applicable" and
        // its click records nothing.
        assertEquals("Buy for ₹400|Get for 100% discount|Voucher Not Applicable|buy p1,free p2",
                cards("{\"code\":\"A\",\"amount\":9900,\"type\":\"all\"}"));
        // A group voucher applies only to the plan whose id matches group: 9900 − 5000 = 4900
        // shows ₹49. The other two cards are not applicable and record no calls.
        assertEquals("Voucher Not Applicable|Buy for ₹49|Voucher Not Applicable|buy p2",
                cards("{\"code\":\"G\",\"amount\":5000,\"type\":\"Group\",\"group\":\"p2\"}"));
        // A lowercase "group" type is treated like "Group", and an amount equal to the price turns
        // p2 free.
        assertEquals("Voucher Not Applicable|Get for 100% discount|Voucher Not Applicable|free p2",
                cards("{\"code\":\"F\",\"amount\":9900,\"type\":\"group\",\"group\":\"p2\"}"));
    }
}
