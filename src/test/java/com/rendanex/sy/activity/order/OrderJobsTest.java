package com.rendanex.sy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.beans.OrderItemData;
import com.rendanex.sy.server.Data;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.common.keep.recycleview.BaseMultiItemEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class OrderJobsTest extends AppTest {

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
        waitFor(() -> rows(rv) > 0);
        return rv;
    }

    static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Position of the order's row of this type (1 header, 2 goods, 3 footer), or -1. */
    static int rowOf(RecyclerView rv, int orderId, int type) {
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            BaseMultiItemEntity e = (BaseMultiItemEntity) data.get(i);
            if (e.getItemType() == type && ((OrderItemData) e.getObject()).getId() == orderId) return i;
        }
        return -1;
    }

    static View view(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a footer button of the order and answers a confirm dialog, if one opens, with yes. */
    static void act(RecyclerView rv, int orderId, int button, String label) {
        TextView b = view(rv, rowOf(rv, orderId, 3)).findViewById(button);
        assertEquals(label, b.getText().toString());
        b.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void job21_listsOrdersByStateAndActsOnThem() {
        login();
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab3)).performClick();
        main.findViewById(R.id.order_list1).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        ViewPager pager = list.findViewById(R.id.order_list_viewpager);
        waitFor(() -> pager.getCurrentItem() == 1);
        RecyclerView unpaid = tab(list, 1);
        int footer = rowOf(unpaid, 1001, 3);
        assertEquals(3, rows(unpaid));
        assertEquals("共1件商品，总金额42.00", ((TextView) view(unpaid, footer).findViewById(R.id.order_item_total_price)).getText().toString());
        // pay opens the pay-type sheet with the order
        act(unpaid, 1001, R.id.order_operate_receiving, "支付订单");
        Intent pay = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BottomSelectActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1001", pay.getStringExtra("OrderDetailActivity_ExtraOrderID"));
        assertEquals(4200, pay.getIntExtra("OrderDetailActivity_ExtraNeedPayMoney", 0));
        // cancel
        act(unpaid, 1001, R.id.order_operate_express, "取消订单");
        waitFor(() -> rows(unpaid) == 0);
        assertEquals(-1, state(1001));
        // all orders: delete the cancelled one
        RecyclerView all = tab(list, 0);
        act(all, 1001, R.id.order_operate_express, "删除订单");
        waitFor(() -> rowOf(all, 1001, 1) < 0 && rows(all) > 0);
        assertEquals(-2, state(1001));
        // awaiting receipt: logistics, then confirm receipt
        RecyclerView shipped = tab(list, 5);
        act(shipped, 1005, R.id.order_operate_express, "查看物流");
        assertEquals("1005", next(list, OrderExpressInfoActivity.class).getIntent().getStringExtra("OrderDetailActivity_ExtraOrderID"));
        act(shipped, 1005, R.id.order_operate_receiving, "确认收货");
        waitFor(() -> rows(shipped) == 0);
        assertEquals(5, state(1005));
        // awaiting review: 1005 and 1006; review opens the evaluation
        RecyclerView review = tab(list, 6);
        waitFor(() -> rowOf(review, 1005, 1) >= 0 && rowOf(review, 1006, 1) >= 0);
        act(review, 1006, R.id.order_operate_receiving, "评价晒单");
        assertEquals("1006", next(list, OrderEvaluateActivity.class).getIntent().getStringExtra("OrderDetailActivity_ExtraOrderID"));
        // a tap on an order's header opens it
        view(review, rowOf(review, 1005, 1)).performClick();
        assertEquals("1005", next(list, OrderDetailActivity.class).getIntent().getStringExtra("OrderDetailActivity_ExtraOrderID"));
    }

    @Test
    public void job21_pagesThroughMoreThanTenOrders() {
        synchronized (server.data()) {
            for (int id = 1101; id <= 1103; id++) {
                Data.Order o = new Data.Order();
                o.id = id;
                o.orderNo = "SY20231201" + id;
                o.userId = "1";
                o.state = 6;
                o.createDate = "2023-12-01 10:00:0" + (id - 1100);
                o.delivery = server.data().addresses.get(0).copy();
                server.data().orders.add(o);
            }
        }
        login();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderListActivity.class);
        RecyclerView all = tab(start(OrderListActivity.class, intent), 0);
        waitFor(() -> rowOf(all, 1103, 1) >= 0);
        assertEquals(-1, rowOf(all, 1101, 1));
        view(all, rows(all) - 1);
        waitFor(() -> rowOf(all, 1101, 1) >= 0);
    }
}
