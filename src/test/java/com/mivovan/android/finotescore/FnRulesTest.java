/*
 * Robolectric tests of the rules under the reporting jobs: one report per repeated issue every
 * five minutes, results that meet their Range raising nothing, decimal ranges, ticket retry and
 * drop, dry run, and message formatting. Like FnJobsTest, they rely on ReportingTestBase for the
 * server and fresh SDK state. The timestamps in SdkState's private issueUniqueTypes map are edited
 * by reflection instead of waiting minutes.
 */
package com.mivovan.android.finotescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivovan.android.finotescore.range.Range;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the reporting jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FnRulesTest extends ReportingTestBase {

    /**
     * Returns exactly the upper bound 10 and is expected to raise no ticket, so the bounds are
     * inclusive.
     */
    @Range(getMinLong = 0, getMaxLong = 10)
    public static long atBound() {
        return 10;
    }

    @Range(isNullExpected = true)
    public static String allowedNull() {
        return null;
    }

    @Range(expected = false)
    public static boolean expectedFalse() {
        return false;
    }

    /**
     * 2.5 lies above getMaxDouble 1.5, and this is the only call in the test expected to produce a
     * ticket.
     */
    @Range(getMinDouble = 0.5, getMaxDouble = 1.5)
    public static double ratio() {
        return 2.5;
    }

    @Test
    public void sameIssueIsReportedOncePerFiveMinutes() throws Exception {
        Fn.reportIssue(this, "twice", (byte) 1);
        // The repeated identical issue is suppressed, so only two of the three reports arrive. The
        // 300 ms sleep catches a late third one.
        Fn.reportIssue(this, "twice", (byte) 1);
        Fn.reportIssue(this, "other", (byte) 1);
        waitFor(() -> server.tickets.size() == 2);
        Thread.sleep(300);
        assertEquals(2, server.tickets.size());

        SdkState state = SdkState.getInstance();
        Field f = SdkState.class.getDeclaredField("issueUniqueTypes");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, Long> stamps = (Map<String, Long>) f.get(state);
        assertTrue(state.shouldReportType("k"));
        // A stamp 299 s old is inside the 300 s window, so the key is refused. A stamp 300.5 s old
        // is past the window, so the key is allowed again.
        stamps.put("k", System.currentTimeMillis() - 299000);
        assertFalse(state.shouldReportType("k"));
        stamps.put("k", System.currentTimeMillis() - 300500);
        assertTrue(state.shouldReportType("k"));
    }

    @Test
    public void expectedResultsRaiseNothingAndDecimalRangeIsChecked() throws Exception {
        Fn.call("atBound", FnRulesTest.class);
        Fn.call("allowedNull", FnRulesTest.class);
        Fn.call("expectedFalse", FnRulesTest.class);
        Fn.call("ratio", FnRulesTest.class);
        waitFor(() -> server.tickets.size() == 1);
        Thread.sleep(300);
        assertEquals(1, server.tickets.size());
        // issueField returns JSON text, so its quotes are stripped before comparing.
        assertEquals("Function 'FnRulesTest.ratio' returns 2.5", issueField(ticket(3), "description").replace("\"", ""));
        assertEquals("1.5", issueField(ticket(3), "expectedMaximumDecimalValue"));
    }

    @Test
    public void failedTicketIsRetriedThreeTimesThenDropped() throws Exception {
        // The server refuses the next three posts. The fourth post, the third retry, succeeds,
        // giving 4 posts in total.
        server.refuseTickets = 3;
        Fn.reportIssue(this, "retried", (byte) 1);
        failAndRetry(3);
        ticket(1);
        assertEquals(4, server.ticketPosts);

        // Four refusals outlast the retries. Posts 5 to 8 all fail, the issue leaves the queue,
        // and the server still holds only the first ticket.
        server.refuseTickets = 4;
        Fn.reportIssue(this, "dropped", (byte) 1);
        failAndRetry(3);
        waitFor(() -> server.ticketPosts == 8);
        Thread.sleep(300);
        assertEquals(null, IssueQueue.peekIssue());
        assertEquals(1, server.tickets.size());
    }

    /**
     * For each attempt count from 1 to failures, waits until the head of the queue shows that many
     * sync attempts, then sends a connectivity broadcast to prompt the next try.
     */
    private void failAndRetry(int failures) throws InterruptedException {
        for (int i = 1; i <= failures; i++) {
            int attempts = i;
            waitFor(() -> IssueQueue.peekIssue() != null && IssueQueue.peekIssue().getSyncAttempts() == attempts);
            connectivityChanged();
        }
    }

    @Test
    public void dryRunDropsTickets() throws Exception {
        // In dry run the issue is queued at first, then removed without any ticket post.
        Fn.dryRun();
        Fn.reportIssue(this, "not sent", (byte) 1);
        assertTrue(IssueQueue.peekIssue() != null);
        waitFor(() -> IssueQueue.peekIssue() == null);
        assertEquals(0, server.ticketPosts);
    }

    @Test
    public void percentSignsAndListElementsKeepTheirValues() throws Exception {
        // The %20 in the URL must come through unchanged.
        assertEquals("GET on http://h/a%20b responded with 404 status code",
                PerformanceMessages.formatNetworkStatusMessage("GET", "http://h/a%20b", 404));
        // The number 7 comes out as the JSON string "7".
        assertEquals("[\"a\",\"7\"]", JsonConverter.toJson(Arrays.asList("a", 7)).toString());
    }
}
