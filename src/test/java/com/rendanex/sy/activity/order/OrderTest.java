/*
 * Tests the order list and order detail screens against the test server. Static helpers find an
 * order's rows in a multi-item list, wait until those rows are bound and tap their footer buttons;
 * RefundTest reuses rows, view and detailOf. A list keeps each order as header, goods and footer
 * entries of one adapter, so rowOf finds orders by item type and id rather than by fixed position.
 * Positions shift as orders are cancelled, deleted or paged in. addOrder and state read or change
 * server.data() under its lock, and tests add their orders before any screen loads.
 */
package com.rendanex.sy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.chat.ChatDesignerActivity;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.beans.OrderItemData;
import com.rendanex.sy.server.Data;
import com.rendanex.sy.view.TagTextView2;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.common.keep.recycleview.BaseMultiItemEntity;
import com.xin.view.TagTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class OrderTest extends AppTest {

    /**
     * Reads the state the server holds now, which may differ from what a list still shows.
     */
    static int state(int orderId) {
        synchronized (server.data()) {
            return server.data().order(orderId).state;
        }
    }

    /** The list of the order list's tab, once it shows rows. */
    static RecyclerView tab(OrderListActivity list, int index) {
        ViewPager pager = list.findViewById(R.id.order_list_viewpager);
        pager.setCurrentItem(index);
        RecyclerView rv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.lrv);
        // Waits for at least one row, so a tab whose orders have all left would time out here.
        waitFor(() -> rows(rv) > 0);
        return rv;
    }

    static int rows(RecyclerView rv) {
        // Counts the adapter's data only; header and footer views added outside the data are not
        // counted, which is why a detail with two goods gives 2.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Position of the order's row of this type (1 header, 2 goods, 3 footer), or -1. */
    static int rowOf(RecyclerView rv, int orderId, int type) {
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // A linear scan; the first entry with both the wanted type and order id wins.
        for (int i = 0; i < data.size(); i++) {
            BaseMultiItemEntity e = (BaseMultiItemEntity) data.get(i);
            if (e.getItemType() == type && ((OrderItemData) e.getObject()).getId() == orderId) return i;
        }
        return -1;
    }

    /** The state the list shows for the order (its reload may still be on the way). */
    static int shownState(RecyclerView rv, int orderId) {
        int pos = rowOf(rv, orderId, 3);
        // MIN_VALUE stands for a missing footer, a value no order state takes, so a wait for −1
        // (cancelled) cannot pass while the order is absent.
        return pos < 0 ? Integer.MIN_VALUE
                : ((OrderItemData) ((BaseMultiItemEntity) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(pos)).getObject()).getOrderState();
    }

    static View view(RecyclerView rv, int pos) {
        // Scrolling first makes the list bind a holder for a position off screen; the wait covers
        // the layout pass that follows.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a footer button of the order and answers a confirm dialog, if one opens, with yes. */
    static void act(RecyclerView rv, int orderId, int button, String label) {
        // The label check fails the test before the tap if the order is not in the state whose
        // action is expected.
        TextView b = view(rv, rowOf(rv, orderId, 3)).findViewById(button);
        assertEquals(label, b.getText().toString());
        b.performClick();
        // Only a dialog still on screen is answered, so a dialog closed by an earlier action is
        // not clicked again.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsOrdersByStateAndActsOnThem() {
        login();
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab3)).performClick();
        // On the main screen's third tab, order_list1 opens the order list on its unpaid tab.
        main.findViewById(R.id.order_list1).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        ViewPager pager = list.findViewById(R.id.order_list_viewpager);
        waitFor(() -> pager.getCurrentItem() == 1);
        RecyclerView unpaid = tab(list, 1);
        // Three rows: the header, goods and footer of 1001, the only unpaid order.
        assertEquals(3, rows(unpaid));
        assertEquals("共1件商品，总金额42.00", text(view(unpaid, rowOf(unpaid, 1001, 3)), R.id.order_item_total_price));
        // pay opens the pay-type sheet with the order
        act(unpaid, 1001, R.id.order_operate_receiving, "支付订单");
        Intent pay = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BottomSelectActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1001", pay.getStringExtra("OrderDetailActivity_ExtraOrderID"));
        // The amount is passed in cents: ¥42.00 is 4200.
        assertEquals(4200, pay.getIntExtra("OrderDetailActivity_ExtraNeedPayMoney", 0));
        // cancel
        act(unpaid, 1001, R.id.order_operate_express, "取消订单");
        // Cancelling reloads the tab without the order, and the server holds it at −1.
        waitFor(() -> rows(unpaid) == 0);
        assertEquals(-1, state(1001));
        // all orders: delete the cancelled one
        RecyclerView all = tab(list, 0);
        // The all tab may still show the old state until its reload arrives, so the wait holds
        // back the lookup of the delete button.
        waitFor(() -> shownState(all, 1001) == -1);
        act(all, 1001, R.id.order_operate_express, "删除订单");
        // Requiring rows > 0 keeps the wait from passing on an emptied list before the remaining
        // orders are back.
        waitFor(() -> rowOf(all, 1001, 1) < 0 && rows(all) > 0);
        assertEquals(-2, state(1001));
        // awaiting receipt: logistics, then confirm receipt
        RecyclerView shipped = tab(list, 5);
        act(shipped, 1005, R.id.order_operate_express, "查看物流");
        assertEquals("1005", next(list, OrderExpressInfoActivity.class).getIntent().getStringExtra("OrderDetailActivity_ExtraOrderID"));
        // Confirming receipt moves 1005 to state 5 and out of this tab.
        act(shipped, 1005, R.id.order_operate_receiving, "确认收货");
        waitFor(() -> rowOf(shipped, 1005, 1) < 0);
        assertEquals(5, state(1005));
        // awaiting review: 1005 and 1006; review opens the evaluation
        RecyclerView review = tab(list, 6);
        // Both orders must be present before acting, since the tab can show rows before its reload
        // is complete.
        waitFor(() -> rowOf(review, 1005, 1) >= 0 && rowOf(review, 1006, 1) >= 0);
        act(review, 1006, R.id.order_operate_receiving, "评价晒单");
        assertEquals("1006", next(list, OrderEvaluateActivity.class).getIntent().getStringExtra("OrderDetailActivity_ExtraOrderID"));
        // a tap on an order's header opens it
        view(review, rowOf(review, 1005, 1)).performClick();
        assertEquals("1005", next(list, OrderDetailActivity.class).getIntent().getStringExtra("OrderDetailActivity_ExtraOrderID"));
    }

    @Test
    public void pagesThroughMoreThanTenOrders() {
        // Three more orders of user 1, each in state 6 with good 101, so the user has more than
        // ten orders.
        for (int id = 1101; id <= 1103; id++) addOrder(id, 6, 101);
        login();
        RecyclerView all = tab(start(OrderListActivity.class), 0);
        waitFor(() -> rowOf(all, 1103, 1) >= 0);
        // After the first load 1103 is listed but 1101 is not.
        assertEquals(-1, rowOf(all, 1101, 1));
        // Scrolling to the last row loads the next page, which brings 1101 in.
        view(all, rows(all) - 1);
        waitFor(() -> rowOf(all, 1101, 1) >= 0);
    }

    @Test
    public void showsOneOrderWithItsActionsRefundsAndService() {
        login();
        OrderListActivity list = start(OrderListActivity.class);
        RecyclerView all = tab(list, 0);
        view(all, rowOf(all, 1006, 1)).performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        RecyclerView rv = detail.findViewById(R.id.lrv);
        // Two data rows for the two goods lines; the header sits at position 0 and the footer at
        // position 3.
        waitFor(() -> rows(rv) == 2);
        View head = view(rv, 0);
        assertEquals("待评价", text(head, R.id.order_state));
        assertEquals("SY202401061006", text(head, R.id.order_no));
        View foot = view(rv, 3);
        assertEquals("-¥10.00", text(foot, R.id.order_coupon));
        // Three items, with ¥10.00 off from the coupon, and ¥138.00 paid.
        assertEquals("共 3 件商品,实付款:¥138.00", text(foot, R.id.order_pay_money));
        // a goods row opens its good
        view(rv, 1).findViewById(R.id.order_item_layout).performClick();
        assertEquals("101", next(detail, GoodDetailActivity.class).getIntent().getStringExtra(GoodDetailActivity.ExtraGoodId));
        // a refund per item
        TextView refund = view(rv, 1).findViewById(R.id.refund_good);
        assertEquals("申请退款", refund.getText().toString());
        refund.performClick();
        Intent intent = next(detail, OrderRefundActivity.class).getIntent();
        assertEquals("1006", intent.getStringExtra(OrderRefundActivity.ExtraOrderID));
        // The selected id is the order item's id, 10061, not the good's id 101.
        assertEquals("10061", intent.getStringExtra(OrderRefundActivity.ExtraSelectGoodId));
        // the review action
        TextView review = view(rv, 3).findViewById(R.id.order_pay);
        assertEquals("评价晒单", review.getText().toString());
        review.performClick();
        next(detail, OrderEvaluateActivity.class);
        // customer service about this order
        detail.findViewById(R.id.title_right).performClick();
        JSONObject about = JSON.parseObject(nextIntent(detail, ChatDesignerActivity.class)
                .getStringExtra("ChatDesignerActivity_ExtraViewGoodInfo"));
        // Type 2 marks the chat context as an order, while RefundTest sees type 3 for a refund.
        assertEquals("2", about.getString("type"));
        assertEquals("1006", about.getString("id"));
    }

    @Test
    public void existingRefundOpensItsDetailAndDeletedOrderIsGone() {
        login();
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailOf(1004));
        RecyclerView rv = detail.findViewById(R.id.lrv);
        // One goods line, so position 1 is that line and position 2 the footer.
        waitFor(() -> rows(rv) == 1);
        TextView refund = view(rv, 1).findViewById(R.id.refund_good);
        assertEquals("退款审核中", refund.getText().toString());
        refund.performClick();
        Intent intent = next(detail, OrderRefundDetailActivity.class).getIntent();
        // An item with a refund in progress opens that refund's detail, passing the refund number
        // and the item id.
        assertEquals("R202401050001", intent.getStringExtra("OrderRefundDetailActivity_ExtraRefundId"));
        assertEquals("10041", intent.getStringExtra("OrderRefundDetailActivity_ExtraOrderItemId"));
        // a cancelled order: delete it from its detail
        OrderDetailActivity cancelled = start(OrderDetailActivity.class, detailOf(1008));
        RecyclerView rv2 = cancelled.findViewById(R.id.lrv);
        waitFor(() -> rows(rv2) == 1);
        TextView delete = view(rv2, 2).findViewById(R.id.order_cancel);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        // Delete asks for confirmation first; answering yes deletes the order on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload after the delete finds no order, which shows this toast.
        waitForToast("订单不存在");
        assertEquals(-2, state(1008));
        // no order id
        start(OrderDetailActivity.class);
        assertEquals("未找到订单ID", lastToast());
    }

    @Test
    public void showsTheShipmentAndCopiesTheTrackingNumber() {
        // An order in state 4 with good 102, whose footer offers 查看物流.
        addOrder(1104, 4, 102);
        login();
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailOf(1104));
        RecyclerView rv = detail.findViewById(R.id.lrv);
        waitFor(() -> rows(rv) == 1);
        TextView express = view(rv, 2).findViewById(R.id.order_cancel);
        assertEquals("查看物流", express.getText().toString());
        express.performClick();
        OrderExpressInfoActivity info = next(detail, OrderExpressInfoActivity.class);
        TagTextView company = info.findViewById(R.id.express_company);
        waitFor(() -> "圆通速递".equals(company.getTextTv().getText().toString()));
        TagTextView2 no = info.findViewById(R.id.express_no);
        // The tag puts a label before the number, hence endsWith.
        assertTrue(no.getTagTv().getText().toString().endsWith("YT1104"));
        // Tapping the number copies only the bare tracking number to the clipboard.
        no.getTextTv().performClick();
        assertEquals("复制成功", lastToast());
        ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YT1104", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reviewsAnOrderWithStarsAndWords() {
        // Order 1105, in state 5, gets a second item, good 104 at its listed price, so the review
        // screen lists two goods.
        addOrder(1105, 5, 101);
        synchronized (server.data()) {
            Data.Order o = server.data().order(1105);
            Data.Item it = new Data.Item();
            it.id = 11052;
            it.goodId = 104;
            it.num = 1;
            it.price = server.data().good(104).price;
            o.items.add(it);
        }
        login();
        OrderEvaluateActivity failed = start(OrderEvaluateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderEvaluateActivity.class).putExtra(OrderDetailActivity.ExtraOrderID, "999"));
        // An unknown order id ends the load with a toast; with no order, the send button leaves
        // the screen open.
        waitFor(() -> lastToast() != null);
        failed.findViewById(R.id.title_right).performClick(); // no order: nothing to send
        assertTrue(!failed.isFinishing());

        OrderDetailActivity detail = start(OrderDetailActivity.class, detailOf(1105));
        RecyclerView rv = detail.findViewById(R.id.lrv);
        // Two goods, so the footer holding the review button sits at position 3.
        waitFor(() -> rows(rv) == 2);
        view(rv, 3).findViewById(R.id.order_pay).performClick();
        OrderEvaluateActivity evaluate = next(detail, OrderEvaluateActivity.class);
        RecyclerView goods = evaluate.findViewById(R.id.lrv);
        // Two goods rows; the express rating row follows at position 2.
        waitFor(() -> rows(goods) == 2);
        // In the first goods row, star child 2 gives grade 3, and its words end up in
        // evaluations[1].
        View row = view(goods, 0);
        assertEquals("翡翠平安扣", text(row, R.id.order_item_name));
        ((ViewGroup) row.findViewById(R.id.order_item_rb)).getChildAt(2).performClick();
        ((EditText) row.findViewById(R.id.order_item_et)).setText("很满意");
        // the row's view, recycled for the second goods, takes its words alone
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = goods.getAdapter();
        RecyclerView.ViewHolder recycled = goods.findViewHolderForAdapterPosition(0);
        // If the edit text kept writing to the item it was bound to first, 一般 would overwrite 很满意
        // in evaluations[1].
        adapter.bindViewHolder(recycled, 1);
        ((EditText) recycled.itemView.findViewById(R.id.order_item_et)).setText("一般");
        ((ViewGroup) view(goods, 2).findViewById(R.id.order_evaluate_express_rb)).getChildAt(3).performClick();
        // Express star child 3 gives the grade 4 checked in evaluations[0].
        evaluate.findViewById(R.id.title_right).performClick();
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());
        synchronized (server.data()) {
            Data.Order o = server.data().order(1105);
            // A reviewed order moves to state 6.
            assertEquals(6, o.state);
            // evaluations[0] is the express rating, of type 17; then comes one entry per goods
            // line, in list order.
            assertEquals(4f, o.evaluations.get(0).getFloatValue("grade"), 0);
            assertEquals("17", o.evaluations.get(0).getString("type"));
            assertEquals(3f, o.evaluations.get(1).getFloatValue("grade"), 0);
            assertEquals("很满意", o.evaluations.get(1).getString("descInfo"));
            assertEquals("一般", o.evaluations.get(2).getString("descInfo"));
        }
    }

    /**
     * The detail screen takes the order id as a string extra.
     */
    static Intent detailOf(int orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.ExtraOrderID, String.valueOf(orderId));
    }

    /** An order of user 1 in this state, with one of this good, for a test of its own. */
    static void addOrder(int id, int state, int goodId) {
        synchronized (server.data()) {
            Data.Order o = new Data.Order();
            o.id = id;
            // The order number and tracking number embed the id, so tests can assert them, as with
            // YT1104 in the shipment test.
            o.orderNo = "SY20231201" + id;
            o.userId = "1";
            o.state = state;
            o.createDate = "2023-12-01 10:00:00";
            // Delivery copies the first seeded address.
            o.delivery = server.data().addresses.get(0).copy();
            o.express = "圆通速递";
            o.trackingNo = "YT" + id;
            Data.Item it = new Data.Item();
            // The item id is id*10+1, so order 1104 gives item 11041.
            it.id = id * 10 + 1;
            it.goodId = goodId;
            it.num = 1;
            // The price in cents is copied from the good into the item, goodsPrice and price, so
            // one unit is the whole order.
            it.price = o.goodsPrice = o.price = server.data().good(goodId).price;
            o.items.add(it);
            server.data().orders.add(o);
        }
    }
}
