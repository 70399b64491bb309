/*
 * Tests the third main tab, which shows the user, the balance and the order badges, together with
 * its QR scan flow. myTab opens that tab, scan answers the scanner request a screen made with
 * chosen text, and badge reads a badge view's count. A logged-in user sees data loaded from the
 * test server. A scanned shop code, either JSON with an id or a URL with ShopID, joins that shop,
 * while other text opens a result screen that copies it.
 */
package com.rendanex.sy.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.activity.user.UserLoadActivity;
import com.xin.common.keep.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The my tab and scanning a QR code. */
public class MyTabAndScanTest extends AppTest {

    /**
     * Starts MainActivity and selects its third tab button.
     */
    public static MainActivity myTab() {
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab3)).performClick();
        return main;
    }

    /** Starts the scanner `host` asked for, "scans" text and hands the result back as the system would. */
    static void scan(Activity host, String text) {
        // The host must have asked for CaptureActivity for a result; that start is also popped
        // from the plain started list so later getNextStartedActivity checks see only what the
        // scan leads to.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(host).getNextStartedActivity();
        // The scanner is started from a copy of the asked intent with ExtraStandInText set to
        // text, and its ok button ends it so back can hand the result to host.
        CaptureActivity capture = start(CaptureActivity.class,
                new Intent(asked.intent).putExtra(CaptureActivity.ExtraStandInText, text));
        capture.findViewById(R.id.xin_capture_ok).performClick();
        back(host, capture);
    }

    static int badge(MainActivity main, int id) {
        // The count a badge view keeps in its private num field.
        return ReflectionHelpers.getField(main.findViewById(id), "num");
    }

    @Test
    public void myTabShowsUserBalanceAndOrderBadges() {
        login();
        MainActivity main = myTab();
        TextView name = main.findViewById(R.id.my_user_name);
        TextView balance = main.findViewById(R.id.my_balance);
        // Waits for the name with the member level on a second line, the balance tag 50000 and the
        // order badges; the tag holds hundredths, so showing it yields 500.00, and hiding it again
        // masks it as *.
        waitFor(() -> name.getText().toString().equals("测试用户\n黄金会员") && Integer.valueOf(50000).equals(balance.getTag())
                && badge(main, R.id.order_list2) > 0);
        assertEquals(1, badge(main, R.id.order_list1));
        assertEquals(2, badge(main, R.id.order_list2));
        assertEquals(1, badge(main, R.id.order_list3));
        assertEquals(1, badge(main, R.id.order_list4));
        Switch show = main.findViewById(R.id.my_show_balance);
        assertTrue(show.isEnabled());
        show.performClick();
        assertEquals("500.00", balance.getText().toString());
        show.performClick();
        assertEquals("*", balance.getText().toString());
    }

    @Test
    public void loggedOutOffersLoginAndShowsTheUserAfterIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((RadioButton) main.findViewById(R.id.main_tab3)).performClick();
        TextView name = main.findViewById(R.id.my_user_name);
        assertEquals("点击登录", name.getText().toString());
        assertFalse(main.findViewById(R.id.my_show_balance).isEnabled());
        click(main, R.id.my_user_name);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserLoadActivity.class.getName(), login.intent.getComponent().getClassName());
        // Tapping the name asks for login for a result with extra for set to 11; the wallet entry
        // also asks for login while logged out.
        assertEquals(11, login.intent.getIntExtra("for", 0));
        click(main, R.id.my_wallet);
        assertEquals(UserLoadActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        login();
        // Pausing and resuming after login makes the tab reload the user and enable the balance
        // switch.
        controller.pause().resume();
        waitFor(() -> name.getText().toString().startsWith("测试用户"));
        assertTrue(main.findViewById(R.id.my_show_balance).isEnabled());
    }

    @Test
    public void shopCodeJoinsShopAndShowsItsCoupons() {
        login();
        MainActivity main = myTab();
        click(main, R.id.my_user_sao);
        // A JSON code with id 1 joins shop 1: the shop screen opens once the server answers, its
        // tag names the shop and two coupons, and user 1's shop list on the server gains shop 1.
        scan(main, "{\"id\":1,\"shopName\":\"示例珠宝店\"}");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        QrScanResultShopActivity shop = next(main, QrScanResultShopActivity.class);
        TextView tag = shop.findViewById(R.id.scan_shop_tag);
        waitFor(() -> tag.getText().length() > 0);
        assertEquals("你已绑定为示例珠宝店的店铺会员，并获得以下2张优惠券", tag.getText().toString());
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.scan_shop_list)).getAdapter().getItemCount());
        synchronized (server.data()) {
            assertTrue(server.data().user("1").shops.contains(1));
        }
    }

    @Test
    public void otherTextIsShownAndCopied() {
        login();
        MainActivity main = myTab();
        click(main, R.id.my_user_sao);
        scan(main, "hello 123");
        // Text that is not a shop code opens the plain result screen, which shows it and puts it
        // on the clipboard.
        QrScanResultActivity result = next(main, QrScanResultActivity.class);
        assertEquals("hello 123", text(result, R.id.scan_result));
        ClipboardManager clip = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello 123", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scanRules() {
        login();
        MainActivity main = myTab();
        click(main, R.id.my_user_sao);
        // The URL form is read from its ShopID and shopname parameters, here joining shop 2 with
        // one coupon.
        scan(main, "https://shop.example/join?ShopID=2&shopname=玉缘工作室");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        QrScanResultShopActivity shop = next(main, QrScanResultShopActivity.class);
        TextView tag = shop.findViewById(R.id.scan_shop_tag);
        waitFor(() -> tag.getText().length() > 0);
        assertEquals("你已绑定为玉缘工作室的店铺会员，并获得以下1张优惠券", tag.getText().toString());
        // the same shop again: the server's message and no screen
        click(main, R.id.my_user_sao);
        // Scanning shop 2 again gives only the server's already-a-member toast and opens no
        // screen.
        scan(main, "{\"id\":2}");
        waitForToast("已是该店铺会员");
        // nothing read: nothing shown
        click(main, R.id.my_user_sao);
        scan(main, "");
        // Running the main looper first lets any delayed start happen before checking that none
        // did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
