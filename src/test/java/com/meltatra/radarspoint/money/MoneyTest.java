/*
 * Covers the point log, plan changes, withdrawals and their checks, adding a bank account,
 * withdraw history and the withdrawable-plan list. Each test seeds a fresh user through signIn,
 * BACKEND and the api helper before launching a screen. The w411dp-h891dp qualifiers give every
 * test the same screen size. Most checks go through alert dialogs: submit taps btnUpdate, message
 * reads the latest dialog's text, and press taps one of its buttons and then runs the main looper.
 * Tests that change the backend's answers or delays set them back in finally blocks.
 */
package com.meltatra.radarspoint.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.meltatra.radarspoint.AppTestBase;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.addBookBank.AddBookBankActivity;
import com.meltatra.radarspoint.presentation.activity.transaction.TransactionListActivity;
import com.meltatra.radarspoint.presentation.activity.transactionDetail.TransactionDetailActivity;
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawActivity;
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawListActivity;
import com.meltatra.radarspoint.presentation.activity.withdrawHistory.WithdrawHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Point log, plan selection, withdraw, bank account, withdraw history and withdrawable plans. */
@Config(qualifiers = "w411dp-h891dp")
public class MoneyTest extends AppTestBase {

    @Test
    public void pointLogShowsTransactionsCountdownDialogsAndOpensPlanChange() {
        // The backend's times are UTC; the device is in Bangkok (UTC+7).
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        // Three purchases in three states; the pending one's id is kept so the extras passed on
        // later can be checked.
        String uid = signIn("log@example.com");
        BACKEND.addPurchase(uid, "Kinnaree Mall", 300, "approved");
        BACKEND.addPurchase(uid, "Chao Travel", 20, "rejected");
        String pending = BACKEND.addPurchase(uid, "Siam Gadget", 50, "pending");
        TransactionListActivity activity = launch(TransactionListActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rvTransaction);
        waitFor("the countdown", () -> texts(list).contains("จะลงทุนในอีก 1 ชั่วโมง"));

        // Approved rows show their status in green and rejected rows in red.
        assertEquals(color(R.color.green), status(row(list, "Kinnaree Mall")).getCurrentTextColor());
        assertEquals("อนุมัติจากร้านค้าแล้ว", status(row(list, "Kinnaree Mall")).getText().toString());
        assertEquals(color(R.color.red), status(row(list, "Chao Travel")).getCurrentTextColor());
        View pendingRow = row(list, "Siam Gadget");
        // Tapping the pending row shows a description that names its partner, and its info icon
        // shows the order-info text; each is read from the latest dialog.
        pendingRow.performClick();
        assertEquals(activity.getString(R.string.description_pending, "Siam Gadget"), message());
        pendingRow.findViewById(R.id.ivOrderInfo).performClick();
        assertEquals(activity.getString(R.string.description_order_info), message());

        // Change-plan opens TransactionDetailActivity with the pending order's id, the partner
        // name and the order-disable flag set to true.
        pendingRow.findViewById(R.id.layoutChangePlan).performClick();
        Intent detail = nextStarted();
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pending, detail.getStringExtra(TransactionDetailActivity.Companion.getKEY_ORDER_ID()));
        assertEquals("Siam Gadget", detail.getStringExtra(TransactionDetailActivity.Companion.getKEY_PARTNER_ID()));
        assertTrue(detail.getBooleanExtra(TransactionDetailActivity.Companion.getKEY_ORDER_DISABLE(), false));
    }

    @Test
    public void planSelectionChangesThePendingPlanAndTheDefaultPlan() throws Exception {
        String uid = signIn("plans@example.com");
        BACKEND.addPurchase(uid, "Kinnaree Mall", 300, "approved");
        String pending = BACKEND.addPurchase(uid, "Siam Gadget", 50, "pending");
        // Opens the detail screen for the pending order with changing turned on, through the
        // detail helper.
        TransactionDetailActivity activity = launch(TransactionDetailActivity.class, detail(pending, true, "Siam Gadget"));
        RecyclerView grid = activity.findViewById(R.id.rvTransactionDetail);
        waitFor("the plans", () -> grid.getChildCount() == 3);

        // Choosing Bonds first asks for confirmation. After the positive button a success message
        // appears, and the point log then lists the pending order under plan_id 3.
        row(grid, "Steady government bonds").performClick();
        assertEquals("ต้องการเปลี่ยนเป็น แผนการลงทุน Bonds", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the change", () -> message().startsWith("เปลี่ยนเป็นการลงทุนใน แผนการลงทุน Bonds"));
        // The match needs plan_id written just before the order's id, so it depends on the field
        // order of the backend's JSON.
        assertTrue(api("GET", "v5/points/log", null).contains("\"plan_id\":\"3\",\"id\":\"" + pending + "\""));

        // Starring Thai Stocks and confirming makes it the default plan.
        row(grid, "A basket of Thai shares").findViewById(R.id.ivFav).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the default", () -> message().startsWith("ตอนนี้ แผนการลงทุน Thai Stocks เป็นแผนการลงทุนเริ่มต้น"));

        // Opened with changing disabled (the point log's back button): a new screen, plans from the backend.
        activity = launch(TransactionDetailActivity.class, detail("", false, ""));
        RecyclerView again = activity.findViewById(R.id.rvTransactionDetail);
        waitFor("the plans", () -> again.getChildCount() == 3);
        // Thai Stocks is already the default from the step above, so starring it again gives the
        // already-default message with no confirmation. With changing disabled, a tap on a plan is
        // refused.
        row(again, "A basket of Thai shares").findViewById(R.id.ivFav).performClick();
        assertEquals("แผนการลงทุน Thai Stocks เป็นแผนการลงทุนเริ่มต้นของคุณอยู่แล้วนะ : )", message());
        row(again, "Steady government bonds").performClick();
        assertTrue(message().startsWith("ตอนนี้ยังเลือกแผนการลงทุนไม่ได้"));
    }

    @Test
    public void withdrawChecksEachRuleInOrderThenWithdraws() throws Exception {
        // Each submit trips one check. Each step then satisfies that check and reloads the screen
        // with pause and resume so that the next check is reached.
        String uid = signIn("withdraw@example.com");
        BACKEND.addPurchase(uid, "Siam Gadget", 50, "pending");
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class, new Intent()).setup();
        WithdrawActivity activity = controller.get();
        TextView withdrawable = activity.findViewById(R.id.planWithdrawable);
        TextView phone = activity.findViewById(R.id.edtPhone);
        TextView status = activity.findViewById(R.id.tvStatus);
        // With only a pending purchase no plan can be withdrawn, so the first submit asks for a
        // plan.
        assertEquals("โปรดเลือกแผนการลงทุนที่ต้องการถอน", submit(activity));

        // 300 approved goes to Gold, then the default moves to plan 2, which gets 8 approved, and
        // a nine-digit phone number is stored on the profile.
        BACKEND.addPurchase(uid, "Kinnaree Mall", 300, "approved");
        api("POST", "v5/points/plan/2", "");
        BACKEND.addPurchase(uid, "Chao Travel", 8, "approved");
        api("POST", "v5/users/profile", "mobile=081234567");
        controller.pause().resume();
        // The selected plan shows 310.50 withdrawable, and its net of 300.50 is that less the
        // 10.00 fee.
        waitFor("the plans and profile", () -> withdrawable.getText().toString().equals("310.50") && phone.length() > 0);
        assertEquals("081234567", phone.getText().toString());
        assertEquals("300.50", ((TextView) activity.findViewById(R.id.tvNetAmountValue)).getText().toString());
        assertEquals("10.00", ((TextView) activity.findViewById(R.id.tvFeeValue)).getText().toString());
        // With no bank account yet, submit shows the bank-account hint, and the add link opens
        // AddBookBankActivity.
        assertEquals(activity.getString(R.string.title_bank_account_hint), submit(activity));
        activity.findViewById(R.id.tvAddBookBank).performClick();
        assertEquals(AddBookBankActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The saved account is reviewed as pending, so its status shows pending in yellow and
        // submit refuses.
        api("POST", "v5/transactions/book_bank", "account_id=1234567890&bank_name=KBANK&full_name=Somchai");
        BACKEND.review(uid, "pending");
        controller.pause().resume();
        waitFor("the pending account", () -> status.getText().toString().equals("pending"));
        assertEquals(color(R.color.yellow), status.getCurrentTextColor());
        assertEquals(activity.getString(R.string.title_bank_account_pending), submit(activity));

        // After approval the phone field is cleared and the reload refills it from the profile.
        // The nine-digit 081234567 is refused with the phone hint, while the ten-digit number set
        // next goes on to the later checks.
        BACKEND.review(uid, "approved");
        phone.setText("");
        controller.pause().resume();
        waitFor("the approved account", () -> status.getText().toString().equals("approved") && phone.length() > 0);
        assertEquals(activity.getString(R.string.title_phone_hint), submit(activity));
        phone.setText("0812345678");
        // planName opens a list dialog. Position 1 picks the plan that holds 8.42, and submit
        // rejects it as more than the balance.
        activity.findViewById(R.id.planName).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("8.42", withdrawable.getText().toString());
        assertEquals(activity.getString(R.string.title_error_more_than_balance), submit(activity));

        // Position 0 picks Gold again for the remaining steps.
        activity.findViewById(R.id.planName).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        // An error page that is not JSON, then no connection: each failure is told, and the user can try again.
        String path = "/v5/transactions/withdraw";
        // For each failure the test submits, confirms and waits for a message naming the cause.
        // The finally block clears the canned answer so that later requests get the normal
        // handling even if a wait fails.
        try {
            BACKEND.answer(path, new MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"));
            submit(activity);
            press(DialogInterface.BUTTON_POSITIVE);
            waitFor("the error page's failure", () -> message().contains("HTTP 502"));
            BACKEND.answer(path, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
            submit(activity);
            press(DialogInterface.BUTTON_POSITIVE);
            waitFor("the lost connection's failure", () -> message().contains("IOException"));
        } finally {
            BACKEND.answer(path, null);
        }
        // The confirmation lists the plan, the net and the fee. After the success message, the
        // positive button finishes the screen.
        assertTrue(submit(activity).startsWith("แผนการลงทุน Gold\nจำนวนเงินที่ได้ 300.50\nค่าบริการ 10.00"));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the withdrawal", () -> message().equals("Withdrawal request received"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // A new screen shows 8.42 left, and its menu item opens the withdraw history.
        WithdrawActivity next = launch(WithdrawActivity.class, new Intent());
        TextView left = next.findViewById(R.id.planWithdrawable);
        waitFor("the points left", () -> left.getText().toString().equals("8.42"));
        shadowOf(next).clickMenuItem(R.id.action_withdraw_his);
        assertEquals(WithdrawHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addBankAccountChecksEachFieldAndSaves() {
        String uid = signIn("bank@example.com");
        BACKEND.addPurchase(uid, "Kinnaree Mall", 300, "approved");
        BACKEND.addPurchase(uid, "Siam Gadget", 50, "pending");
        AddBookBankActivity activity = launch(AddBookBankActivity.class, new Intent());
        TextView bank = activity.findViewById(R.id.edtBank);
        // Each try opens the bank picker and counts its entries, dismissing the dialog when there
        // are fewer than four so that tries do not stack. Entry 0 is the prompt, not a bank.
        waitFor("the bank list", () -> {
            bank.performClick();
            if (dialog().getListView().getCount() == 4) return true;
            dialog().dismiss();
            return false;
        });
        assertEquals("กรุณาเลือกธนาคาร", dialog().getListView().getItemAtPosition(0));
        dialog().dismiss();

        // Submits on the empty form report the blank fields in order: account number, then name,
        // then bank, with each field filled before the next submit.
        assertEquals(activity.getString(R.string.title_bank_account_hint), submit(activity));
        ((TextView) activity.findViewById(R.id.edtNumber)).setText("1234567890");
        assertEquals(activity.getString(R.string.title_name_hint), submit(activity));
        ((TextView) activity.findViewById(R.id.edtName)).setText("Somchai");
        assertEquals(activity.getString(R.string.title_bank_hint), submit(activity));

        // List position 2 chooses Siam Commercial Bank; saving shows a confirmation, and the
        // positive button finishes the screen.
        bank.performClick();
        dialog().getListView().performItemClick(null, 2, 2);
        assertEquals("Siam Commercial Bank", bank.getText().toString());
        activity.findViewById(R.id.btnUpdate).performClick();
        waitFor("the saved account", () -> message().equals("Bank account added"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdrawHistoryShowsEntriesAndTheApprovedTotal() throws Exception {
        String uid = signIn("history@example.com");
        BACKEND.addPurchase(uid, "Kinnaree Mall", 300, "approved");
        BACKEND.addPurchase(uid, "Baan Beauty", 100, "approved");
        ActivityController<WithdrawHistoryActivity> controller =
                Robolectric.buildActivity(WithdrawHistoryActivity.class, new Intent()).setup();
        WithdrawHistoryActivity activity = controller.get();
        TextView total = activity.findViewById(R.id.tvCount);
        // Before any withdrawal the empty state is visible and the total is 0.00.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoResult).getVisibility());
        assertEquals("0.00", total.getText().toString());

        // Two withdrawals of 100 and 50 go to the SCB account, with the review between them. Their
        // rows read 90.00 and 40.00, each amount less the 10.00 fee; the first shows green, the
        // second yellow, and the 90.00 total counts only the green one.
        api("POST", "v5/transactions/book_bank", "account_id=1234567890&bank_name=SCB&full_name=Somchai");
        api("POST", "v5/transactions/withdraw", "bookBankId=1234567890&plan_id=1&volume=100&phone_number=0812345678");
        BACKEND.review(uid, "approved");
        api("POST", "v5/transactions/withdraw", "bookBankId=1234567890&plan_id=1&volume=50&phone_number=0812345678");
        // The first screen is destroyed so that the relaunch loads everything afresh.
        controller.pause().stop().destroy();
        // Holding the bank list back for 1500 ms makes the rows show the SCB code with today's
        // date first and the full bank name later; the finally block sets the delay back to zero.
        BACKEND.delay("/v5/service/bank_list", 1500);
        try {
            WithdrawHistoryActivity again = launch(WithdrawHistoryActivity.class, new Intent());
            RecyclerView list = again.findViewById(R.id.rvWithdrawHistory);
            TextView sum = again.findViewById(R.id.tvCount);
            waitFor("the history", () -> list.getChildCount() == 2 && sum.getText().toString().equals("90.00"));
            assertEquals(View.GONE, again.findViewById(R.id.layoutNoResult).getVisibility());
            // Today's date is formatted dd/MM/yyyy in the JVM's default time zone.
            assertTrue(texts(row(list, "90.00")).contains("SCB\n" + new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
            waitFor("the bank's name, which comes later", () -> texts(row(list, "90.00")).contains("Siam Commercial Bank"));
            assertEquals(color(R.color.green), status(row(list, "90.00")).getCurrentTextColor());
            assertEquals(color(R.color.yellow), status(row(list, "40.00")).getCurrentTextColor());
        } finally {
            BACKEND.delay("/v5/service/bank_list", 0);
        }
    }

    @Test
    public void withdrawablePlansOpenWithdrawOrTellOfPendingPoints() throws Exception {
        // Gold gets 300 approved and 50 pending, then the default moves to plan 2, which gets 100
        // approved, so the grid lists two plans.
        String uid = signIn("withdrawable@example.com");
        BACKEND.addPurchase(uid, "Kinnaree Mall", 300, "approved");
        BACKEND.addPurchase(uid, "Siam Gadget", 50, "pending");
        api("POST", "v5/points/plan/2", "");
        BACKEND.addPurchase(uid, "Chao Travel", 100, "approved");
        WithdrawListActivity activity = launch(WithdrawListActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.rvTransactionDetail);
        waitFor("the plans", () -> grid.getChildCount() == 2);

        // Gold, which still holds pending points, gives the waiting-withdraw message. Thai Stocks
        // opens WithdrawActivity with 105.2 as its withdrawable extra, compared within 0.001.
        row(grid, "แผนการลงทุน Gold").performClick();
        assertEquals(activity.getString(R.string.title_error_waiting_withdraw), message());
        row(grid, "แผนการลงทุน Thai Stocks").performClick();
        Intent withdraw = nextStarted();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(105.2, withdraw.getDoubleExtra(WithdrawActivity.Companion.getKEY_PRODUCT_WITHDRAWABLE(), 0), 0.001);
    }

    /**
     * The changeable argument is stored under KEY_ORDER_DISABLE, the key the point log's
     * change-plan tap sets to true.
     */
    private static Intent detail(String orderId, boolean changeable, String partner) {
        return new Intent().putExtra(TransactionDetailActivity.Companion.getKEY_ORDER_ID(), orderId)
                .putExtra(TransactionDetailActivity.Companion.getKEY_ORDER_DISABLE(), changeable)
                .putExtra(TransactionDetailActivity.Companion.getKEY_PARTNER_ID(), partner);
    }

    /** Taps the screen's button and returns the message it shows. */
    private static String submit(android.app.Activity activity) {
        activity.findViewById(R.id.btnUpdate).performClick();
        return message();
    }

    /**
     * Returns the first bound child whose texts contain text. Rows that are not laid out are not
     * searched, and the error lists all text shown in the list.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    private static TextView status(View row) {
        return row.findViewById(R.id.tvStatus);
    }

    private static int color(int id) {
        return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), id);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns an empty string before any dialog exists, so waitFor conditions can call it early.
     */
    private static String message() {
        AlertDialog dialog = dialog();
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idles the main looper so that work posted by the button click runs before the next check.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request to the backend stand-in as the signed-in user, as the app sends it. */
    private static String api(String method, String path, String form) throws java.io.IOException {
        // With a null form no method is set, so OkHttp's builder sends a GET whatever method says.
        // Otherwise the form goes as a URL-encoded body, and an empty string sends an empty one.
        // Try-with-resources closes the response after its body is read as a string.
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        Request.Builder request = new Request.Builder().url(address(path))
                .header("Authorization", "Bearer " + token);
        if (form != null) request.method(method, RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), form));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
