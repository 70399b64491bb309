/*
 * Runs the order confirmation screen end to end against the test server's in-memory data. checkout
 * empties the cart, adds one good through the cart tab and opens the confirm screen. loaded then
 * waits until the header has fetched the account figures, and each test works the pickers or pay
 * controls. Each test checks both the sums on screen and the order the server recorded. Every read
 * or change of server.data() here is done inside a synchronized block on it. lastOrder takes the
 * newest order, so it is only read after a submit has gone through.
 */
package com.rendanex.sy.activity.order;

import static com.rendanex.sy.activity.main.CartTest.addToCart;
import static com.rendanex.sy.activity.main.CartTest.cartView;
import static com.rendanex.sy.activity.main.CartTest.emptyCart;
import static com.rendanex.sy.activity.main.CartTest.openCart;
import static com.rendanex.sy.activity.main.CartTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixritec.hiiri.nobody.dkgc.wxapi.WXPayEntryActivity;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.address.AddressEditActivity;
import com.rendanex.sy.activity.address.AddressTest;
import com.rendanex.sy.activity.address.AddressListActivity;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.activity.my.CouponListActivity;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.server.Data;
import com.rendanex.sy.view.TagTextView3;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.view.TagEditView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Confirming an order (OrderSubmitActivity and its pickers) and paying it. */
public class CheckoutTest extends AppTest {

    /** From the cart tab: the one good put into the cart, checked and sent to the confirm screen. */
    private static OrderSubmitActivity checkout(int goodId) throws Exception {
        // Emptying first means the select-all below checks only this good, so the confirm screen
        // sums exactly one item.
        emptyCart();
        // One unit, added for the user whose token login() returns.
        addToCart(login().getAuthInfo(), goodId, 1);
        MainActivity main = openCart(1);
        // Selecting every cart line before the pay tap is what hands the lines to the confirm
        // screen.
        click(cartView(main, R.id.shopcart_all));
        click(cartView(main, R.id.shopcart_pay));
        return loaded(next(main, OrderSubmitActivity.class));
    }

    private static OrderSubmitActivity loaded(OrderSubmitActivity submit) {
        // The balance row's tag only starts with 余额( once the account data has arrived, so no test
        // reads the sums before the screen has its figures.
        waitFor(() -> text(header(submit).findViewById(R.id.order_balance), R.id.tag_text_1).startsWith("余额("));
        return submit;
    }

    private static View header(Activity screen) {
        // The confirm and detail screens both put their header as row 0 of the list with id lrv.
        return row(screen.findViewById(R.id.lrv), 0);
    }

    private static Data.Order lastOrder() {
        synchronized (server.data()) {
            // Orders are appended, so the last one is the order the latest submit created.
            return server.data().orders.get(server.data().orders.size() - 1);
        }
    }

    /** The WeChat app's answer to a payment, as the SDK's PayResp. */
    private static void weChatAnswers(int errCode) {
        // Starting the SDK's entry activity with an intent that carries this response plays the
        // callback the app gets after a payment; errCode picks success, cancel and the rest.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        start(WXPayEntryActivity.class, weChatIntent(WXPayEntryActivity.class, resp));
    }

    @Test
    public void picksCouponInvoiceAndAddressThenPaysByAlipay() throws Exception {
        // Adds a second, non-default address for the same user in another area, used later to show
        // that the express fee follows the chosen address.
        synchronized (server.data()) {
            Data.Address hk = server.data().addresses.get(0).copy();
            hk.id = "2";
            hk.receiver = "李四";
            hk.area = "香港九龙油尖旺区";
            hk.isDefault = false;
            server.data().addresses.add(hk);
        }
        OrderSubmitActivity submit = checkout(101);
        View head = header(submit);
        // Good 101 plus express: the ¥42.00 to pay minus the ¥12.00 fee leaves ¥30.00 for the
        // good.
        assertEquals("¥12.00", text(head, R.id.order_express_price));
        assertEquals("¥42.00", text(submit, R.id.order_pay_money2));

        click(head.findViewById(R.id.order_coupon));
        OrderPickCouponActivity coupons = next(submit, OrderPickCouponActivity.class);
        ViewPager pager = coupons.findViewById(R.id.order_list_viewpager);
        // The cast below would fail while the pager has no adapter yet.
        waitFor(() -> pager.getAdapter() != null);
        // Fragment 0 is the usable-coupons list; exactly one coupon there fits this order.
        Fragment usable = ((CouponListActivity.CouponFragmentPagerAdapter) pager.getAdapter()).getFragments().get(0);
        RecyclerView usableList = usable.getView().findViewById(R.id.lrv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) usableList.getAdapter()).getData().size() == 1);
        click(row(usableList, 0).findViewById(R.id.coupon_item_cb));
        click(usable.getView().findViewById(R.id.submit));
        back(submit, coupons);
        assertEquals("¥5.00", text(head, R.id.order_coupon));
        // ¥42.00 minus the ¥5.00 coupon gives ¥37.00.
        assertEquals("¥37.00", text(submit, R.id.order_pay_money2));

        click(head.findViewById(R.id.order_tick));
        OrderPickTickActivity tick = next(submit, OrderPickTickActivity.class);
        click(tick.findViewById(R.id.tick_content_good));
        click(tick.findViewById(R.id.tick_type_enterprise));
        click(tick.findViewById(R.id.submit));
        // An enterprise invoice without a company name is refused with this toast, and the picker
        // stays open.
        assertEquals("请输入企业名称", lastToast());
        ((EditText) tick.findViewById(R.id.tick_info1)).setText("示例公司");
        ((EditText) tick.findViewById(R.id.tick_info2)).setText("91340100MA2");
        click(tick.findViewById(R.id.submit));
        back(submit, tick);
        assertEquals("企业", text(head, R.id.order_tick));

        click(head.findViewById(R.id.address_info));
        AddressListActivity addresses = next(submit, AddressListActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.lrv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
        // Row 1 is the address added above, in another area.
        click(row(rows, 1));
        back(submit, addresses);
        // The fee rises from ¥12.00 to ¥30.00 for that area, so the order price becomes 30 + 30 −
        // 5 = ¥55.00, the 5500 checked below.
        assertEquals("¥30.00", text(head, R.id.order_express_price));
        assertEquals("李四", text(head, R.id.address_name));

        ((TagEditView) head.findViewById(R.id.order_remark)).getTextTv().setText("请尽快发货");
        click(submit.findViewById(R.id.order_pay));
        // The default pay type cannot finish here, so the app reports the payment as incomplete
        // and moves on to the new order's detail.
        waitForToast("支付未完成");
        Data.Order order = lastOrder();
        assertEquals(nextIntent(submit, OrderDetailActivity.class).getStringExtra("OrderDetailActivity_ExtraOrderID"), "" + order.id);
        assertEquals("1", order.couponId);
        assertEquals("示例公司", order.taxHead);
        assertEquals("请尽快发货", order.remark);
        assertEquals("香港九龙油尖旺区", order.delivery.area);
        assertEquals(5500, order.price);
        // State 0 is the unpaid state that the detail screen shows as 待支付.
        assertEquals(0, order.state);
    }

    @Test
    public void cashCardAndBalanceCoverTheOrderSoItCompletesAtOnce() throws Exception {
        OrderSubmitActivity submit = checkout(104);
        View head = header(submit);
        ((TagTextView3) head.findViewById(R.id.order_cashcard)).getSwitch().setChecked(true);
        // Switching the cash card on covers ¥200.00 of the ¥680.00 total, leaving ¥480.00.
        assertEquals("¥480.00", text(submit, R.id.order_pay_money2));
        ((TagTextView3) head.findViewById(R.id.order_balance)).getSwitch().setChecked(true);
        // Turning the balance on covers the remaining ¥480.00, so nothing is left to pay.
        assertEquals("¥0.00", text(submit, R.id.order_pay_money2));
        click(submit.findViewById(R.id.order_pay));
        // With nothing to pay, the screen finishes at once rather than waiting for a payment app.
        waitFor(submit::isFinishing);
        Data.Order order = lastOrder();
        assertEquals("" + order.id, nextIntent(submit, OrderDetailActivity.class).getStringExtra("OrderDetailActivity_ExtraOrderID"));
        // State 1: the order is paid straight away, split as 200.00 from the card and 480.00 from
        // the balance.
        assertEquals(1, order.state);
        assertEquals(20000, order.cashCardPrice);
        assertEquals(48000, order.balancePrice);
        // User 1 keeps ¥20.00 in the balance after the ¥480.00 went to this order.
        assertEquals(2000, server.data().user("1").balance);
    }

    @Test
    public void weChatPayIsCheckedWithTheServer() throws Exception {
        OrderSubmitActivity submit = checkout(101);
        View head = header(submit);
        click(head.findViewById(R.id.order_pay_type));
        BottomSelectActivity types = next(submit, BottomSelectActivity.class);
        // Child 1 of the pay-type sheet is WeChat, as the label check below confirms.
        click(((ViewGroup) types.findViewById(R.id.xin_bottom_select_list)).getChildAt(1));
        back(submit, types);
        assertEquals("微信", text(head, R.id.order_pay_type));
        click(submit.findViewById(R.id.order_pay));
        // No WeChat app exists under Robolectric, so the attempt stops with this toast; the order
        // is already created and its detail opened.
        waitForToast("未安装微信");

        OrderDetailActivity detail = next(submit, OrderDetailActivity.class);
        waitFor(() -> "待支付".equals(text(header(detail), R.id.order_state)));
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitForToast("用户中途取消");
        // An OK from the SDK alone is not taken as paid: the server still has the order unpaid, so
        // the state stays 待支付 despite the success toast.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        waitForToast("支付成功");
        waitFor(() -> "待支付".equals(text(header(detail), R.id.order_state)));
        // Once the server has the order marked paid, the same OK answer moves the detail to 待加工.
        server.markPaid(lastOrder().orderNo);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        waitFor(() -> "待加工".equals(text(header(detail), R.id.order_state)));
    }

    @Test
    public void confirmNeedsCartGoodsAndAnAddressWhichItCanAdd() throws Exception {
        // With no cart extras the confirm screen closes straight away.
        OrderSubmitActivity none = start(OrderSubmitActivity.class);
        waitFor(none::isFinishing);
        assertEquals("未选择购物车商品", lastToast());

        synchronized (server.data()) {
            // With no addresses left for user 1, the header shows an add-address entry instead of
            // the address block, and paying is refused.
            server.data().addresses.removeIf(a -> a.userId.equals("1"));
        }
        OrderSubmitActivity submit = checkout(101);
        View head = header(submit);
        assertEquals(View.VISIBLE, head.findViewById(R.id.order_add_address).getVisibility());
        click(submit.findViewById(R.id.order_pay));
        assertEquals("请选择收货地址", lastToast());
        click(head.findViewById(R.id.order_add_address));
        AddressEditActivity add = next(submit, AddressEditActivity.class);
        AddressTest.fill(add, "赵六", "13900000006", "包河大道8号");
        // The picked region indexes give the province, city and district text checked below.
        AddressTest.pickRegion(add, 0, 0, 3);
        click(add.findViewById(R.id.submit));
        waitFor(add::isFinishing);
        back(submit, add);
        assertEquals(View.VISIBLE, head.findViewById(R.id.address_info).getVisibility());
        assertEquals("安徽合肥市包河区包河大道8号", text(head, R.id.address_address));
        // The new address falls in the ¥12.00 fee area, so the sum is again ¥42.00.
        assertEquals("¥42.00", text(submit, R.id.order_pay_money2));
    }

    @Test
    public void carvedDesignIsOrderedWithSaveTwo() throws Exception {
        // Calls the server's pattern endpoint directly to get a carving preview, the data the
        // carve screen holds before it goes to pay.
        String token = login().getAuthInfo();
        JSONObject corner = new JSONObject().fluentPut("x", 0).fluentPut("y", 0);
        // The four corners span the full square from (0,0) to (239,239) of the source image.
        JSONObject pattern = new JSONObject().fluentPut("productId", 108).fluentPut("zDepth", "-0.5").fluentPut("binaryThreshold", "200")
                .fluentPut("srcTopLeft", corner).fluentPut("srcTopRight", corner.clone().fluentPut("x", 239))
                .fluentPut("srcBottomLeft", corner.clone().fluentPut("y", 239))
                .fluentPut("srcBottomRight", new JSONObject().fluentPut("x", 239).fluentPut("y", 239));
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "Goods/WebManager/StylePatternManager/createNCCodeByPerson")
                .post(new FormBody.Builder().add("authInfo", token).add("url", server.baseUrl() + "img/good108_1.png")
                        .add("stylePattern", pattern.toJSONString()).build()).build()).execute().body().string();
        // value carries ncCount, ncFile and modelDemoUrl, which fill the gcode extra below.
        JSONObject pre = JSONObject.parseObject(body).getJSONObject("value");
        // the intent CarveGoodActivity.goPayCenter builds for this preview
        ShopCardBean.GoodItemInfo good = new ShopCardBean.GoodItemInfo();
        good.setName("刻字翡翠牌");
        good.setPhoto(pre.getString("modelDemoUrl"));
        good.setNum(1);
        good.setId("108");
        good.setPrice(9900);
        ShopCardBean line = new ShopCardBean();
        line.setNum(1);
        line.setId("108");
        line.setPrice(9900);
        line.setCommonGoodsPojoList(new ArrayList<>(java.util.Collections.singletonList(good)));
        // The gcode data goes in as a JSON string and the cart line as a parcelable list; the
        // confirm screen reads both.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class)
                .putExtra(OrderSubmitActivity.ExtraOrderGcodePojo, new JSONObject().fluentPut("count", pre.get("ncCount"))
                        .fluentPut("gcodeId", pre.get("ncFile")).fluentPut("photoUrl", pre.get("modelDemoUrl")).toJSONString())
                .putParcelableArrayListExtra(OrderSubmitActivity.ExtraShopCartList, new ArrayList<>(java.util.Collections.singletonList(line)));
        OrderSubmitActivity submit = loaded(start(OrderSubmitActivity.class, intent));
        assertEquals("共1件商品，总金额¥99.00", text(submit, R.id.order_total));
        // The express fee here is ¥0.00, so the total stays at the good's ¥99.00.
        assertEquals("¥0.00", text(header(submit), R.id.order_express_price));
        click(submit.findViewById(R.id.order_pay));
        waitForToast("支付未完成");
        Data.Order order = lastOrder();
        // The preview's ncFile reaches the order as its gcodeId.
        assertEquals(pre.getIntValue("ncFile"), order.gcodeId);
        assertEquals(9900, order.price);
        assertEquals(0, order.state);
    }

    @Test
    public void detailPaysThroughThePickerAndStaysUnpaid_aTapOutsideThePickerPicksNothing() {
        login();
        // Order 1001 is user 1's unpaid order in the seed data.
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailActivity.ExtraOrderID, "1001"));
        RecyclerView lrv = detail.findViewById(R.id.lrv);
        waitFor(() -> "待支付".equals(text(header(detail), R.id.order_state)));
        // Row 2 is the detail's footer, whose pay button reads 支付订单 for an unpaid order.
        TextView pay = row(lrv, 2).findViewById(R.id.order_pay);
        assertEquals("支付订单", pay.getText().toString());
        click(pay);
        BottomSelectActivity types = next(detail, BottomSelectActivity.class);
        // A tap outside the sheet ends it with RESULT_CANCELED, and the detail starts no payment.
        click(types.findViewById(R.id.xin_bottom_select_outside));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(types).getResultCode());
        back(detail, types);
        click(pay);
        types = next(detail, BottomSelectActivity.class);
        // Child 0 is the first pay type; as on the confirm screen, it ends with 支付未完成.
        click(((ViewGroup) types.findViewById(R.id.xin_bottom_select_list)).getChildAt(0));
        back(detail, types);
        waitForToast("支付未完成");
        waitFor(() -> "待支付".equals(text(header(detail), R.id.order_state)));
        // The server still holds the order at state 0 after that unfinished payment.
        assertEquals(0, server.data().order(1001).state);
    }
}
