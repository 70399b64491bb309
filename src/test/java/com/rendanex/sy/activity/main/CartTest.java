/*
 * Tests the cart tab of the main screen and the group screen against the test server's data. Cart
 * rows are seeded either over HTTP through the add endpoint or written straight into the shared
 * Data under its lock. Before each test, user "1"'s rows are removed. The static helpers are
 * public so other tests can seed and open the cart the same way. openCart switches to the cart tab
 * and waits for the adapter to hold the expected row count, and row lays a list out and returns
 * the bound view at a position so taps reach real rows.
 */
package com.rendanex.sy.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.order.OrderSubmitActivity;
import com.rendanex.sy.activity.shopcart.ShopCardGroupActivity;
import com.rendanex.sy.activity.user.UserLoadActivity;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.server.Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The cart tab (ShopCartFragment) and a cart group (ShopCardGroupActivity). */
public class CartTest extends AppTest {

    /** Puts a good into the logged-in user's cart through the server's own add endpoint. */
    public static void addToCart(String token, int goodId, int num) throws Exception {
        // Posts the form fields authInfo, finishProductId and num. The response is closed unread,
        // so a failed add shows only later, as a wrong row count.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "Order/AndroidClient/CartManager/add")
                .post(new FormBody.Builder().add("authInfo", token).add("finishProductId", "" + goodId)
                        .add("num", "" + num).build()).build()).execute().close();
    }

    /** A designer bundle row (type 16) of the given goods in user 1's cart. */
    public static void addBundle(String id, Integer... goods) {
        // Bundle rows are written into the server data directly under its lock, with user 1 and
        // the word fixed. The goods are copied into a new ArrayList, so the row does not share the
        // varargs array.
        synchronized (server.data()) {
            Data.CartRow row = new Data.CartRow();
            row.id = id;
            row.userId = "1";
            row.type = 16;
            row.num = 1;
            row.word = "平安";
            row.bundle = new ArrayList<>(Arrays.asList(goods));
            server.data().cart.add(row);
        }
    }

    @Before
    public void startWithAnEmptyCart() {
        // Runs before each test and removes only user 1's rows, so counts start at zero for that
        // user while other users' rows stay.
        emptyCart();
    }

    public static void emptyCart() {
        synchronized (server.data()) {
            server.data().cart.removeIf(c -> c.userId.equals("1"));
        }
    }

    private static int cartSize() {
        synchronized (server.data()) {
            return (int) server.data().cart.stream().filter(c -> c.userId.equals("1")).count();
        }
    }

    public static View cartView(MainActivity main, int id) {
        // The cart tab is a fragment, so the fragment manager is searched for a ShopCartFragment.
        // If the tab was never created, the helper fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no cart tab");
    }

    /** The laid-out row at an adapter position. */
    public static View row(RecyclerView list, int position) {
        // Lays the list out 4000 px tall because a RecyclerView binds only rows inside its
        // laid-out height; a position beyond it would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static MainActivity openCart(int rows) {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_tab2));
        RecyclerView list = (RecyclerView) cartView(main, R.id.lrv);
        // The adapter's data size is awaited rather than the child count, since the data arrives
        // asynchronously before any layout.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        return main;
    }

    private static String money(MainActivity main) {
        return ((TextView) cartView(main, R.id.shopcart_money)).getText().toString();
    }

    @Test
    public void cartListsSelectsChangesDeletesOpensGroupAndChecksOut() throws Exception {
        String token = login().getAuthInfo();
        addToCart(token, 101, 1);
        addToCart(token, 107, 2);
        MainActivity main = openCart(2);
        RecyclerView list = (RecyclerView) cartView(main, R.id.lrv);
        View first = row(list, 0);
        // Row 0 is good 107, the later add, at 88.00 each.
        assertEquals("和田玉如意", text(first, R.id.shopcart_item_name));
        assertEquals("¥88.00", text(first, R.id.shopcart_item_price));
        assertEquals(View.VISIBLE, cartView(main, R.id.bottom_layout).getVisibility());

        click(first.findViewById(R.id.shopcart_item_rb));
        // Selecting only that row totals 2 × 88.00 = 176.00; add then raises it to 3, both on
        // screen (264.00) and in the server row.
        assertEquals("¥176.00", money(main));
        click(row(list, 0).findViewById(R.id.shopcart_item_num).findViewById(R.id.add));
        waitFor(() -> "¥264.00".equals(money(main)));
        synchronized (server.data()) {
            assertEquals(3, server.data().cart.stream().filter(c -> c.goodId == 107).findFirst().get().num);
        }
        click(cartView(main, R.id.shopcart_all));
        // Select-all adds row 1 at 30.00: 264.00 + 30.00 = 294.00.
        assertEquals("¥294.00", money(main));

        click(row(list, 1).findViewById(R.id.shopcart_item_iv));
        ShopCardGroupActivity group = next(main, ShopCardGroupActivity.class);
        assertEquals("¥30.00", text(group, R.id.shopcart_money));
        RecyclerView goods = group.findViewById(R.id.lrv);
        // Row 1 of the group list is good 101, and tapping it starts the product screen with the
        // id as a string extra.
        click(row(goods, 1));
        Intent detail = shadowOf(group).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("GoodDetailActivity_ExtraGoodId"));

        click(cartView(main, R.id.shopcart_pay));
        Intent submit = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        List<ShopCardBean> picked = submit.getParcelableArrayListExtra(OrderSubmitActivity.ExtraShopCartList);
        assertEquals(2, picked.size());

        // Select-all now clears every selection, so only row 1 is selected and deleted. Afterwards
        // the total is 0.00 because no selected row remains.
        click(cartView(main, R.id.shopcart_all));
        click(row(list, 1).findViewById(R.id.shopcart_item_rb));
        click(cartView(main, R.id.shopcart_del));
        waitForToast("删除成功");
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(1, cartSize());
        assertEquals("¥0.00", money(main));
    }

    @Test
    public void loggedOutAsksToLogInAndDesignerBundlesAreOrderedAlone() throws Exception {
        // The main screen is built without a login, so the cart list's first row is the empty
        // view.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        click(main.findViewById(R.id.main_tab2));
        RecyclerView list = (RecyclerView) cartView(main, R.id.lrv);
        View empty = row(list, 0);
        assertEquals("点击登录", text(empty, R.id.empty_tv));
        // Earlier starts are cleared so that the next intent read is the one from tapping the
        // empty row.
        shadowOf(main).clearNextStartedActivities();
        click(((ViewGroup) empty).getChildAt(0));
        assertEquals(UserLoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        addToCart(login().getAuthInfo(), 101, 1);
        addBundle("901", 104, 201);
        addBundle("902", 201);
        // Pausing and resuming reloads the cart after the seeding, giving three rows: the added
        // good and both bundles.
        c.pause().resume();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        View single = row(list, 0);
        assertEquals("礼盒包装", text(single, R.id.shopcart_item_name));
        assertEquals(View.INVISIBLE, single.findViewById(R.id.shopcart_item_num).getVisibility());
        View group = row(list, 1);
        // Row 1 shows two pictures and hides the third, matching the two goods of bundle 901.
        assertEquals(View.VISIBLE, group.findViewById(R.id.img2).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.img3).getVisibility());

        click(cartView(main, R.id.shopcart_pay));
        assertEquals("请选择购物车商品", lastToast());
        click(group.findViewById(R.id.shopcart_item_rb));
        click(row(list, 2).findViewById(R.id.shopcart_item_rb));
        click(cartView(main, R.id.shopcart_pay));
        // A bundle selected together with another row is refused with a toast. With row 2
        // deselected, the bundle alone goes to order submission.
        assertEquals("设计师加入购物车的商品，需单独下单", lastToast());
        click(row(list, 2).findViewById(R.id.shopcart_item_rb));
        click(cartView(main, R.id.shopcart_pay));
        OrderSubmitActivity submit = next(main, OrderSubmitActivity.class);
        TextView total = submit.findViewById(R.id.order_total);
        // The submit screen loads its lines asynchronously, so its total is awaited rather than
        // read at once.
        waitFor(() -> total.getText().toString().equals("共1件商品，总金额¥680.00"));
        // the first good's row, rebound to the last good, which carries the bundle's word, shows it
        RecyclerView lines = submit.findViewById(R.id.lrv);
        View line = row(lines, 1);
        assertEquals(View.GONE, line.findViewById(R.id.process_layout).getVisibility());
        // bindViewHolder rebinds the laid-out holder to position 2 directly, so the last good's
        // word layout is checked without scrolling.
        lines.getAdapter().bindViewHolder(lines.getChildViewHolder(line), 2);
        assertEquals(View.VISIBLE, line.findViewById(R.id.process_layout).getVisibility());
        assertEquals("平安", text(line, R.id.process_tv));

        click(row(list, 1).findViewById(R.id.img1));
        ShopCardGroupActivity sheet = next(main, ShopCardGroupActivity.class);
        RecyclerView goods = sheet.findViewById(R.id.lrv);
        // The group sheet opened from the bundle's first picture holds the two bundled goods, and
        // its row 3 shows the bundle's word.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        assertEquals("平安", text(row(goods, 3), R.id.activity_shopcard_group_process_require_tv));
    }
}
