/*
 * Exercises the menu screens against the rule's server: profile and plan usage, links and contact
 * actions, logout, plan prices, checkout and vouchers. Each test logs in, builds a screen and uses
 * waitFor for asynchronous loads. It then checks both the views and the server's state, through
 * the data manager or through direct HTTP calls that carry the session token in the st header.
 * Started activities are read from Robolectric's shadows rather than run. The voucher screen is
 * the exception: applyVoucher builds it separately and feeds its result back to the upgrade
 * screen.
 */
package com.telbevo.ui.dashboard.menu;

import static com.telbevo.ui.dashboard.tests.TestsTabTest.row;
import static com.telbevo.ui.dashboard.tests.TestsTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.facebook.internal.FacebookInitProvider;
import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.ui.base.CommonActivityWebView;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherActivity;
import com.telbevo.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import io.intercom.android.sdk.Intercom;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Jobs M1-M3 from the menu against the API stand-in: profile, plan usage, logout, plans, checkout, vouchers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class MenuTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();

    @Before
    public void setUp() throws Exception {
        // Adds a user who owns plan p1 for the first test; the other tests log in as a different
        // account.
        api.server.add("users", "{\"_id\":\"u9\",\"name\":\"Ravi K\",\"email\":\"ravi@example.com\",\"password\":\"pw9\",\"packets\":[\"p1\"]}");
        // The platform creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /**
     * Reads the data manager from the application's component, the same one the screens use, so
     * the test sees their stored login state and server results.
     */
    private static DataManager dataManager() {
        return ((MvpApp) ApplicationProvider.getApplicationContext()).getAppComponent().getDataManager();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and runs the main looper's pending tasks so that any posted start happens;
     * returns the next started activity, or null if there is none.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void menuShowsProfileAndPlanUsageAndLogoutEndsOnLogin() throws Exception {
        // The access token is kept for direct server calls; the posted interval from 0 to
        // 5,400,000 ms is 90 minutes of watch time.
        String token = AppTestSupport.logIn("ravi@example.com", "pw9").getAccessToken();
        // 1.5 hours watched of the plan's video v1 (the plan totals 10 hours).
        new OkHttpClient().newCall(new Request.Builder().url(api.server.apiRoot() + "/videos/v1/update-time").header("st", token)
                .post(RequestBody.create(MediaType.parse("application/json"), "[{\"start\":0,\"end\":5400000}]")).build()).execute().close();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The profile, the usage line and the know-more link load separately, so the test waits
        // for all three.
        waitFor(() -> text(menu, R.id.videos_watched_hours).length() > 0 && menu.knowMoreUrl.length() > 0
                && text(menu, R.id.user_name).length() > 0);
        assertEquals("Ravi K", text(menu, R.id.user_name));
        assertEquals("ravi@example.com", text(menu, R.id.user_email));
        // chat support knows the user by the account's id, which another user of the same name doesn't share
        assertEquals("u9", ReflectionHelpers.getField(ReflectionHelpers.getField(Intercom.client(), "registration"), "userId"));
        assertEquals("Anatomy full course", text(menu, R.id.plan_heading));
        // 5,400,000 ms splits into 1 hour and 30 minutes with no seconds left, shown out of the
        // plan's 10 hours.
        assertEquals("Used 1 hour(s), 30 minute(s) and 0 second(s) of 10 Hours", text(menu, R.id.videos_watched_hours));

        Intent knowMore = click(menu, R.id.know_more);
        assertEquals(CommonActivityWebView.class.getName(), knowMore.getComponent().getClassName());
        assertEquals("https://portal.example/know-more", knowMore.getStringExtra("url"));
        // Previous results opens with its paper id extra set to NO_ID.
        assertEquals("NO_ID", click(menu, R.id.previous_results).getStringExtra("PAPER_ID"));
        assertEquals(Intent.ACTION_DIAL, click(menu, R.id.support_option_mobile).getAction());
        Intent mail = click(menu, R.id.support_option_email).getParcelableExtra(Intent.EXTRA_INTENT);
        // The mailto data is decoded before the comparison because the address in its query part
        // may be percent-encoded.
        assertTrue(Uri.decode(mail.getData().toString()).endsWith("&to=" + menu.getString(R.string.askdoc_cc_email)));
        // This step only checks that opening chat support completes without throwing; no intent is
        // asserted for it.
        click(menu, R.id.chat_support);

        click(menu, R.id.logout_text);
        // Logout asks for confirmation first; clicking the accept button of the latest dialog
        // confirms it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.accept_button).performClick();
        waitFor(menu::isFinishing);
        Intent login = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType(), dataManager().getLoggedInMode());
        // The server answers 401 to the old token afterwards, so logout also ended the session on
        // the server, not only on the device.
        int status = new OkHttpClient().newCall(new Request.Builder().url(api.server.apiRoot() + "/current-user")
                .header("st", token).build()).execute().code();
        assertEquals(401, status);
    }

    /**
     * Reads the label on a plan row's buy button, which carries either the price or the voucher
     * state.
     */
    private static String buyText(RecyclerView plans, int position) throws InterruptedException {
        return ((Button) row(plans, position).findViewById(R.id.bronze_buy_button)).getText().toString();
    }

    @Test
    public void upgradeOpensCheckoutWithThePriceAndAPlanStaysUnpaidUntilPaymentIsCaptured() throws Exception {
        // This account owns no plan, so both seeded plans are offered.
        String token = AppTestSupport.logIn("asha@example.com", "secret1").getAccessToken();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        RecyclerView plans = upgrade.findViewById(R.id.plans_recycler);
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        assertEquals("Buy for ₹499", buyText(plans, 0));
        assertEquals("Buy for ₹99", buyText(plans, 1));

        row(plans, 0).findViewById(R.id.bronze_buy_button).performClick();
        waitFor(() -> shadowOf(upgrade).peekNextStartedActivityForResult() != null);
        Intent checkout = shadowOf(upgrade).getNextStartedActivityForResult().intent;
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The checkout amount is in the currency's smallest unit: ₹499 × 100 = 49900.
        assertEquals("49900", new JSONObject(checkout.getStringExtra("OPTIONS")).getString("amount"));
        // Opening checkout buys nothing by itself; the account still owns no plan.
        assertTrue(dataManager().getMyPackets(token).blockingFirst().isEmpty());

        // A payment result the payment service has not received is refused; a received one buys the plan.
        upgrade.onPaymentSuccess("pay_unknown");
        // The refusal comes after a server check, so the test waits for the snackbar to appear.
        waitFor(() -> upgrade.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Payment not received", text(upgrade, com.google.android.material.R.id.snackbar_text));
        assertTrue(dataManager().getMyPackets(token).blockingFirst().isEmpty());
        // Only after the server marks pay_1 as paid does the same success call grant the plan; the
        // bought plan then leaves the list, leaving one.
        api.server.markPaid("pay_1");
        upgrade.onPaymentSuccess("pay_1");
        waitFor(() -> plans.getAdapter().getItemCount() == 1);
        assertEquals("p1", dataManager().getMyPackets(token).blockingFirst().get(0).getId());
    }

    /**
     * Runs the voucher round trip. The click on the voucher field starts the voucher screen for a
     * result, and that started intent is discarded here. A separate VoucherActivity is built, the
     * code is entered and submitted, and once that screen finishes, its result code and data go to
     * the upgrade screen as the result.
     */
    private static void applyVoucher(UpgradeActivity upgrade, String code) throws InterruptedException {
        upgrade.findViewById(R.id.voucher_code).performClick();
        shadowOf(upgrade).getNextStartedActivityForResult();
        VoucherActivity voucher = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        ((TextView) voucher.findViewById(R.id.et_email)).setText(code);
        voucher.findViewById(R.id.button_submit).performClick();
        waitFor(voucher::isFinishing);
        shadowOf(upgrade).receiveResult(VoucherActivity.getStartIntent(upgrade), shadowOf(voucher).getResultCode(),
                shadowOf(voucher).getResultIntent());
    }

    @Test
    public void vouchersRecomputeEachPlanAndAFreePlanIsAppliedWithoutPayment() throws Exception {
        // A third plan priced 0 is added, so this account sees three plans.
        api.server.add("packets", "{\"_id\":\"p3\",\"name\":\"Sample\",\"price\":0,\"totalTime\":\"0\",\"courses\":[]}");
        String token = AppTestSupport.logIn("asha@example.com", "secret1").getAccessToken();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        RecyclerView plans = upgrade.findViewById(R.id.plans_recycler);
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);

        // A plan priced 0 is taken with no voucher and no payment.
        plans.scrollToPosition(2);
        assertEquals("Get for 100% discount", buyText(plans, 2));
        row(plans, 2).findViewById(R.id.bronze_buy_button).performClick();
        // Taking the free plan removes it from the list, leaving p1 and p2.
        waitFor(() -> plans.getAdapter().getItemCount() == 2);
        assertEquals("p3", dataManager().getMyPackets(token).blockingFirst().get(0).getId());

        // A voucher for all plans comes off each price; a plan it exceeds is not applicable.
        applyVoucher(upgrade, "HALF");
        assertEquals("Applied Voucher HALF", text(upgrade, R.id.voucher_code));
        // HALF brings ₹499 down to ₹249, while the ₹99 plan at position 1 is marked not
        // applicable.
        assertEquals("Buy for ₹249", buyText(plans, 0));
        assertEquals("Voucher Not Applicable", buyText(plans, 1));
        // Deleting the voucher restores both original prices.
        upgrade.findViewById(R.id.voucher_delete).performClick();
        assertEquals("Buy for ₹499", buyText(plans, 0));
        assertEquals("Buy for ₹99", buyText(plans, 1));

        // An unknown code shows the server's message and stays open.
        VoucherActivity unknown = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        ((TextView) unknown.findViewById(R.id.et_email)).setText("NOPE");
        // The unknown code is tried on a screen of its own rather than through applyVoucher,
        // because that screen stays open and never returns a result.
        unknown.findViewById(R.id.button_submit).performClick();
        waitFor(() -> unknown.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("No such voucher", text(unknown, com.google.android.material.R.id.snackbar_text));

        // A plan's own voucher covering its price makes it free: applied with the voucher, no payment.
        applyVoucher(upgrade, "NEUROFREE");
        // NEUROFREE belongs to p2 at position 1: it makes that plan free and doesn't apply to p1.
        assertEquals("Voucher Not Applicable", buyText(plans, 0));
        assertEquals("Get for 100% discount", buyText(plans, 1));
        row(plans, 1).findViewById(R.id.bronze_buy_button).performClick();
        // Buying the free plan adds p2 without checkout, leaving only p1 in the list.
        waitFor(() -> plans.getAdapter().getItemCount() == 1);
        assertEquals("p2", dataManager().getMyPackets(token).blockingFirst().get(0).getId());
    }
}
