/*
 * Checks the inbox list in two ways. First through the app: a signed-in user with two purchases
 * opens the inbox from Main, and each kind of row is tapped. Then directly on InboxAdapterKt: one
 * view holder is rebound to several transaction messages, as RecyclerView does when it recycles
 * rows. Transaction rows show their value with two decimals, or nothing.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.data.model.InboxModel;
import com.meltatra.radarspoint.presentation.activity.inbox.InboxActivity;
import com.meltatra.radarspoint.presentation.activity.inbox.InboxAdapterKt;
import com.meltatra.radarspoint.presentation.activity.loadingBrand.LoadingActivity;
import com.meltatra.radarspoint.presentation.activity.transaction.TransactionListActivity;

import java.util.Arrays;

import org.junit.Test;

/** The inbox, opened from the Today inbox icon: the user's messages by type, and where each tap leads. */
public class InboxTest extends TodayTestBase {

    @Test
    public void inboxListsTheMessagesAndEachTapLeadsOn() {
        String uid = signIn("inbox@example.com");
        BACKEND.addPurchase(uid, "101", 100, "approved");
        BACKEND.addPurchase(uid, "102", 40, "pending");
        // A browser is installed so that the blog row has somewhere to open its link.
        installBrowser();
        openMain().findViewById(R.id.ivInbox).performClick();
        requestsInline();
        // The intent Main started from its inbox icon is launched by hand here.
        InboxActivity inbox = launch(InboxActivity.class, started(InboxActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = inbox.findViewById(R.id.rvInbox);
        String shown = texts(list);
        // The four rows are the brand promotion, the blog post and one transaction per purchase,
        // with the amounts 100 and 40 shown as 100.00 and 40.00.
        assertEquals(4, list.getAdapter().getItemCount());
        // Passing the whole list text as the message prints it whenever one of these checks fails.
        assertTrue(shown, shown.contains("Kinnaree Mall: 10% back this week\nShop now and get double points\n01/06/2020 09:00\n"));
        assertTrue(shown, shown.contains("100.00\nยินดีด้วย 🎉 คุณได้เป็นเจ้าของ Kinnaree Mall\n"));
        assertTrue(shown, shown.contains("40.00\nยินดีด้วย 🎉 คุณได้รับ Point จาก Siam Gadget\n"));

        // Each tap must start its own target. The promotion starts the hand-off for brand 101, the
        // blog row a browser view of its address, and a transaction row the transaction list.
        tap(rowWith(list, "Kinnaree Mall: 10% back this week"));
        assertEquals("101", started(LoadingActivity.class).getStringExtra("productId"));
        tap(rowWith(list, "How your points grow"));
        assertEquals(address("blog/points"), viewed());
        tap(rowWith(list, "ยินดีด้วย 🎉 คุณได้รับ Point จาก Siam Gadget"));
        started(TransactionListActivity.class);
    }

    @Test
    public void aRecycledTransactionRowWithoutValueShowsNone() {
        InboxAdapterKt adapter = new InboxAdapterKt(app(), item -> { });
        adapter.setInboxList(Arrays.asList(transaction("25.5"), transaction("0"), transaction("")));
        RecyclerView parent = new RecyclerView(app());
        parent.setLayoutManager(new LinearLayoutManager(app()));
        // A single holder is made for row 0's view type and then bound to each row in turn, so any
        // value left over from an earlier bind would show through.
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        TextView value = row.itemView.findViewById(R.id.tvValue);
        adapter.bindViewHolder(row, 0);
        assertEquals("25.50", value.getText().toString());
        // A value of "0" is shown as empty, not as 0.00.
        adapter.bindViewHolder(row, 1);
        assertEquals("", value.getText().toString());
        // Binding 25.5 again first means the empty value of row 2 must actively clear the 25.50
        // already in the view.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 2);
        assertEquals("", value.getText().toString());
    }

    /**
     * Only type, partner and value are set, and every other field keeps InboxModel's default.
     */
    private static InboxModel transaction(String value) {
        InboxModel message = new InboxModel();
        message.setType("Transaction");
        message.setPartner("Kinnaree Mall");
        message.setValue(value);
        return message;
    }
}
