/*
 * Covers the wallet reached from the my tab: its totals, the balance and cash-card histories,
 * withdrawing, topping up with a scanned cash card, and coupons by tab. Every test starts from
 * wallet(), which logs in and waits for the amounts to load. resetWallet runs before each test,
 * since all tests of the class share one server and a withdraw or top-up would otherwise shift the
 * amounts the next test expects. Server amounts are in hundredths, so 50000 shows as 500.00.
 */
package com.rendanex.sy.activity.my;

import static com.rendanex.sy.activity.my.MyTabAndScanTest.myTab;
import static com.rendanex.sy.activity.my.MyTabAndScanTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.xin.common.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The wallet, its histories, withdraw, cash-card top-up and coupons. */
public class WalletAndCouponsTest extends AppTest {

    /** The seeded wallet of user 1 again: tests of this class share one server. */
    @Before
    public void resetWallet() {
        // Balance 50000 and cash card 20000 show as 500.00 and 200.00; fund entries with id 5000
        // or more are removed, so each test sees the same history entries.
        synchronized (server.data()) {
            server.data().user("1").balance = 50000;
            server.data().user("1").cashCardBalance = 20000;
            server.data().fund.removeIf(f -> f.id >= 5000);
        }
    }

    /**
     * Opens the wallet from the my tab; the balance view's tag is set once the wallet data is in,
     * so waiting on it makes the amounts readable.
     */
    private MyWalletActivity wallet() {
        login();
        MainActivity main = myTab();
        click(main, R.id.my_wallet);
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        waitFor(() -> wallet.findViewById(R.id.my_wallet_balance).getTag() != null);
        return wallet;
    }

    /**
     * Checks that from asked for expected for a result, peeking so the request stays queued, then
     * takes the started activity through next.
     */
    private static <T extends Activity> T nextForResult(Activity from, Class<T> expected) {
        ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(expected.getName(), asked.intent.getComponent().getClassName());
        return next(from, expected);
    }

    @Test
    public void walletOverviewAndHistories() {
        MyWalletActivity wallet = wallet();
        assertEquals("500.00", text(wallet, R.id.my_wallet_balance));
        assertEquals("200.00", text(wallet, R.id.my_wallet_cash_card));
        assertEquals("2", text(wallet, R.id.my_wallet_coupon));

        click(wallet, R.id.my_wallet_balance2);
        BalanceListActivity balances = next(wallet, BalanceListActivity.class);
        RecyclerView rows = balances.findViewById(R.id.lrv);
        // The first balance row shows the balance after the entry, a withdrawal of 88.00, its type
        // and state, and its time.
        waitFor(() -> rows.getAdapter().getItemCount() >= 4);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("余额:500.00", text(first.itemView, R.id.wallet_balance_content));
        assertEquals("-88.00", text(first.itemView, R.id.wallet_balance_price));
        assertEquals("提现 交易完成", text(first.itemView, R.id.wallet_balance_state));
        assertEquals("2024-01-11 10:00", text(first.itemView, R.id.wallet_balance_date));

        click(wallet, R.id.my_wallet_cash_card_2);
        CashCardListActivity cards = next(wallet, CashCardListActivity.class);
        RecyclerView cardRows = cards.findViewById(R.id.lrv);
        waitFor(() -> cardRows.getAdapter().getItemCount() >= 1);
        assertEquals("现金卡:200.00", text(cardRows.findViewHolderForAdapterPosition(0).itemView, R.id.wallet_balance_content));
    }

    @Test
    public void withdrawWithinBalanceKeepsTheCard() {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.my_wallet_balance_withdraw);
        BalanceWithDrawActivity withdraw = nextForResult(wallet, BalanceWithDrawActivity.class);
        // Submitting with nothing filled in fails on the first missing field, the holder name.
        click(withdraw, R.id.wallet_submit);
        assertEquals("请输入持卡人姓名", lastToast());
        ((EditText) withdraw.findViewById(R.id.bankcard_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.bankcard_no)).setText("6222 0000 1111 2222");
        ((EditText) withdraw.findViewById(R.id.bankcard_bankname)).setText("工商银行");
        EditText money = withdraw.findViewById(R.id.wallet_withdraw_money);
        // 600 exceeds the 500.00 balance: the error line changes as the amount is typed, and
        // submit is refused with a toast.
        money.setText("600");
        assertEquals("金额已超过可提现金额", text(withdraw, R.id.wallet_balance_withdraw_error));
        click(withdraw, R.id.wallet_submit);
        assertEquals("提现余额已超限", lastToast());
        // 2.10 is accepted: the server balance falls from 50000 to 49790, and the card number is
        // saved with its spaces removed.
        money.setText("2.10");
        click(withdraw, R.id.wallet_submit);
        waitForToast("提现成功");
        synchronized (server.data()) {
            assertEquals(49790, server.data().user("1").balance);
        }
        assertEquals("6222000011112222", SPUtils.getString(withdraw, "BalanceWithDrawActivity_SpKeyBankNo"));
        // Back on the wallet the balance reloads to 497.90; reopening withdraw refills the holder
        // name and card number, the number grouped in fours again.
        back(wallet, withdraw);
        waitFor(() -> text(wallet, R.id.my_wallet_balance).equals("497.90"));

        click(wallet, R.id.my_wallet_balance_withdraw);
        BalanceWithDrawActivity again = nextForResult(wallet, BalanceWithDrawActivity.class);
        assertEquals("6222 0000 1111 2222", text(again, R.id.bankcard_no));
        assertEquals("张三", text(again, R.id.bankcard_name));
    }

    @Test
    public void topUpWithScannedCashCard() {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.my_wallet_cash_card_bind);
        CashCardBindActivity bind = nextForResult(wallet, CashCardBindActivity.class);
        // An empty card code is refused with a prompt before anything is sent.
        click(bind, R.id.submit);
        assertEquals("请输入", lastToast());
        click(bind, R.id.cashcard_bind_sao);
        // The scanned code fills the field, and topping up with it raises the cash card from
        // 200.00 to 300.00 once the wallet reloads.
        scan(bind, "8888000011112222");
        assertEquals("8888000011112222", text(bind, R.id.cashcard_bind_et));
        click(bind, R.id.submit);
        waitForToast("充值成功");
        back(wallet, bind);
        waitFor(() -> text(wallet, R.id.my_wallet_cash_card).equals("300.00"));
    }

    @Test
    public void couponTabsWithCount() {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.my_wallet_coupon);
        CouponListActivity coupons = next(wallet, CouponListActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.order_list_tablayout);
        // The unused tab title carries its count of 2 once loaded; the used tab title has no
        // count.
        waitFor(() -> "未使用(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("已使用", String.valueOf(tabs.getTabAt(1).getText()));
        // Fragments are taken from the fragment manager by index, relying on them being listed in
        // tab order; the expired tab's list fills only after its tab is selected.
        RecyclerView unused = coupons.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lrv);
        RecyclerView.ViewHolder row = unused.findViewHolderForAdapterPosition(0);
        assertEquals("满200元可用", text(row.itemView, R.id.coupon_item_purpose));
        tabs.getTabAt(2).select();
        RecyclerView expired = coupons.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.lrv);
        waitFor(() -> expired.getAdapter().getItemCount() > 0);
        assertEquals("满40元可用", text(expired.findViewHolderForAdapterPosition(0).itemView, R.id.coupon_item_purpose));
    }

    @Test
    public void withdrawAndTopUpChecksAndServerErrors() {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.my_wallet_balance_withdraw);
        BalanceWithDrawActivity withdraw = nextForResult(wallet, BalanceWithDrawActivity.class);
        // The limit line shows the full balance, and withdraw-all fills exactly that amount
        // without turning the line into an over-limit error.
        assertEquals("最大可提现:¥500.00", text(withdraw, R.id.wallet_balance_withdraw_error));
        click(withdraw, R.id.wallet_balance_withdraw_all);
        assertEquals("500.00", text(withdraw, R.id.wallet_withdraw_money));
        assertEquals("最大可提现:¥500.00", text(withdraw, R.id.wallet_balance_withdraw_error)); // the whole balance may go
        ((EditText) withdraw.findViewById(R.id.bankcard_name)).setText("张三");
        click(withdraw, R.id.wallet_submit);
        // With only a name given, the next missing field, the bank account, is reported.
        assertEquals("请输入银行帐号", lastToast());
        ((EditText) withdraw.findViewById(R.id.bankcard_no)).setText("6222000011112222");
        ((EditText) withdraw.findViewById(R.id.bankcard_bankname)).setText("工商银行");
        ((EditText) withdraw.findViewById(R.id.wallet_withdraw_money)).setText("0.001");
        // The amount field keeps two decimals, so 0.001 becomes 0.00 and submit is refused as not
        // above zero.
        assertEquals("0.00", text(withdraw, R.id.wallet_withdraw_money));
        click(withdraw, R.id.wallet_submit);
        assertEquals("提现金额须大于0", lastToast());

        click(wallet, R.id.my_wallet_cash_card_bind);
        CashCardBindActivity bind = nextForResult(wallet, CashCardBindActivity.class);
        EditText card = bind.findViewById(R.id.cashcard_bind_et);
        // A code the server rejects and a code already used each give the server's message, and
        // the bind screen stays open.
        card.setText("1234");
        click(bind, R.id.submit);
        waitForToast("卡密错误");
        card.setText("8888000055556666");
        click(bind, R.id.submit);
        waitForToast("该卡已被使用");
        assertFalse(bind.isFinishing());
    }
}
