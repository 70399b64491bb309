/*
 * Covers asking for refunds and following them from the order detail screen. The app opens some
 * screens for a result: the goods picker, the reason sheet, the photo picker and the logistics
 * input. opened runs each of these by taking the intent the parent asked for and starting it
 * directly with any reply extras, before the test goes back to the parent. Orders come from the
 * server's seed data or from OrderTest.addOrder. Tests check what the screens show and the refund
 * records found under the server.data() lock.
 */
package com.rendanex.sy.activity.order;

import static com.rendanex.sy.activity.order.OrderTest.detailOf;
import static com.rendanex.sy.activity.order.OrderTest.rows;
import static com.rendanex.sy.activity.order.OrderTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.chat.ChatDesignerActivity;
import com.rendanex.sy.server.Data;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class RefundTest extends AppTest {

    /** Starts the screen parent started for a result, with these extras added. */
    static <T extends Activity> T opened(Activity parent, Class<T> screen, Intent extras) {
        // Fails unless the parent's latest for-result start was this screen.
        Intent asked = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        // Copying the asked intent keeps the parent's extras, and extras adds whatever the test
        // feeds in.
        return start(screen, new Intent(asked).putExtras(extras));
    }

    static ArrayList<String> pngs(int n) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "refund" + i + ".png");
            // Each file is a blank 8x8 RGB image in the app's cache dir; n files add n rows to the
            // refund list.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
            paths.add(f.getPath());
        }
        return paths;
    }

    @Test
    public void appliesForARefundWithGoodsReasonRemarkAndPhotos() throws Exception {
        login();
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailOf(1006));
        RecyclerView items = detail.findViewById(R.id.lrv);
        // Order 1006 has two goods lines.
        waitFor(() -> rows(items) == 2);
        view(items, 1).findViewById(R.id.refund_good).performClick();
        OrderRefundActivity refund = next(detail, OrderRefundActivity.class);
        RecyclerView rv = refund.findViewById(R.id.lrv);
        // Four rows, with only the tapped item picked.
        waitFor(() -> rows(rv) == 4);
        // the estimate is the item's share after the coupon: 6000 * 13800 / 14800
        assertEquals("¥55.94", text(view(rv, 2), R.id.refund_price));
        // goods: none picked is refused, then both
        view(rv, 0).findViewById(R.id.pick_good).performClick();
        OrderRefundPickGoodActivity pick = opened(refund, OrderRefundPickGoodActivity.class, new Intent());
        RecyclerView goods = pick.findViewById(R.id.lrv);
        assertEquals(2, rows(goods));
        // Row 0 starts out picked, so this tap unpicks it and the submit below is refused for
        // picking nothing.
        view(goods, 0).performClick();
        pick.findViewById(R.id.title_right).performClick();
        assertEquals("请选择要退款的商品", lastToast());
        view(goods, 0).performClick();
        view(goods, 1).performClick();
        pick.findViewById(R.id.title_right).performClick();
        back(refund, pick);
        // Picking both goods adds a row: 4 becomes 5.
        assertEquals(5, rows(rv));
        // reason
        View data = view(rv, 3);
        // With both goods picked, the estimate is the whole ¥138.00 paid, and the reason defaults
        // to 质量问题.
        assertEquals("¥138.00", text(data, R.id.refund_price));
        assertEquals("质量问题", text(data, R.id.refund_rease));
        ((TagTextView) data.findViewById(R.id.refund_rease)).getTextTv().performClick();
        // Child 4 of the reason sheet becomes the refund text checked below.
        BottomSelectActivity reasons = opened(refund, BottomSelectActivity.class, new Intent());
        ((ViewGroup) reasons.findViewById(R.id.xin_bottom_select_list)).getChildAt(4).performClick();
        back(refund, reasons);
        // remark and two photos
        data = view(rv, 3);
        ((TagEditView) data.findViewById(R.id.refund_remark)).getTextTv().setText("盒子有划痕");
        data.findViewById(R.id.pick_img).performClick();
        PictureSelectorActivity picker = opened(refund, PictureSelectorActivity.class,
                new Intent().putStringArrayListExtra(PictureSelectorActivity.EXTRA_STAND_IN_PATHS, pngs(2)));
        back(refund, picker);
        // Two photos add two rows: 5 becomes 7.
        assertEquals(7, rows(rv));
        refund.findViewById(R.id.submit).performClick();
        waitForToast("退款申请成功");
        assertTrue(refund.isFinishing());
        synchronized (server.data()) {
            List<Data.Refund> made = server.data().order(1006).items.get(0).refunds;
            assertEquals(1, made.size());
            Data.Refund f = made.get(0);
            assertEquals("七天无理由退货", f.text);
            assertEquals("盒子有划痕", f.remarks);
            assertEquals(2, server.data().albums.get(f.albumId).size());
            // Both items carry one refund under the same refund number, and its album holds the
            // two photos.
            assertEquals(f.refundNo, server.data().order(1006).items.get(1).refunds.get(0).refundNo);
        }
        // back on the order, its rows show the refund
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(detail);
        // Calling onResume by hand makes the detail reload as it would on return; position 2, the
        // second goods row, then reads 退款审核中.
        waitFor(() -> "退款审核中".equals(text(view(items, 2), R.id.refund_good)));
    }

    @Test
    public void refusesOrdersThatCannotBeRefundedAndTellsWhereTheMoneyGoes() {
        login();
        // Order 1003's state does not allow a refund, so the screen toasts and closes.
        OrderRefundActivity refund = start(OrderRefundActivity.class, refundOf(1003));
        waitForToast("该订单状态不能申请退款");
        assertTrue(refund.isFinishing());
        // paid partly from the balance: the refund goes to the balance
        RecyclerView rv = start(OrderRefundActivity.class, refundOf(1002)).findViewById(R.id.lrv);
        // Order 1002 was paid partly from the balance: three rows, and the note says the money
        // goes back to the balance.
        waitFor(() -> rows(rv) == 3);
        View data = view(rv, 1);
        assertEquals("¥680.00", text(data, R.id.refund_price));
        assertEquals("将退款至帐户余额,以实际到帐金额为准", text(data, R.id.refund_price2));
        start(OrderRefundActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderRefundActivity.class));
        // Without an order id, the refund screen gives the same 未找到订单ID toast as the detail
        // screen.
        assertEquals("未找到订单ID", lastToast());
    }

    @Test
    public void followsARefundAndSendsTheReturnParcel() {
        login();
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailOf(1004));
        RecyclerView items = detail.findViewById(R.id.lrv);
        waitFor(() -> rows(items) == 1);
        view(items, 1).findViewById(R.id.refund_good).performClick();
        OrderRefundDetailActivity refund = next(detail, OrderRefundDetailActivity.class);
        RecyclerView rv = refund.findViewById(R.id.lrv);
        waitFor(() -> rows(rv) == 1);
        View head = view(rv, 0);
        // Refund R202401050001 of order 1004 has been agreed, so the head shows the seller's
        // return contact and the submit button asks for the parcel's logistics.
        assertEquals("卖家已同意你的退款申请，请尽快退货给卖家", text(head, R.id.refund_state));
        // The return contact arrives after the refund itself, hence the wait.
        waitFor(() -> "收货人:示例商家".equals(text(head, R.id.name)));
        assertEquals("0551-12345678", text(head, R.id.tel));
        View foot = view(rv, 2);
        assertEquals("不想要了", text(foot, R.id.fefund_reason));
        assertEquals("¥176.00", text(foot, R.id.fefund_money));
        // The refund covers two units for ¥176.00.
        assertEquals("2", text(foot, R.id.fefund_num));
        assertEquals("R202401050001", text(foot, R.id.fefund_no));
        // the return parcel: both fields are required
        TextView submit = refund.findViewById(R.id.submit);
        assertEquals("填写物流信息", submit.getText().toString());
        submit.performClick();
        // The company name is checked before the number, one toast at a time.
        OrderRefundInputLogisticsActivity input = opened(refund, OrderRefundInputLogisticsActivity.class, new Intent());
        input.findViewById(R.id.title_right).performClick();
        assertEquals("请输入快递公司名称", lastToast());
        ((TagEditView) input.findViewById(R.id.logistics_name)).getTextTv().setText("顺丰速运");
        input.findViewById(R.id.title_right).performClick();
        assertEquals("请输入快递单号", lastToast());
        ((TagEditView) input.findViewById(R.id.logistics_no)).getTextTv().setText("SF000111222");
        input.findViewById(R.id.title_right).performClick();
        waitForToast("提交成功");
        back(refund, input);
        // Once the parcel is sent, the state text changes and the logistics button is hidden.
        waitFor(() -> text(view(rv, 0), R.id.refund_state).startsWith("卖家正在审核中"));
        assertEquals(View.GONE, submit.getVisibility());
        synchronized (server.data()) {
            Data.Refund f = server.data().refunds("R202401050001").get(0);
            // The refund moves to state 4 with the tracking number stored.
            assertEquals(4, f.state);
            assertEquals("SF000111222", f.expressNo);
        }
        // customer service about this refund
        refund.findViewById(R.id.title_right).performClick();
        JSONObject about = JSON.parseObject(nextIntent(refund, ChatDesignerActivity.class)
                .getStringExtra("ChatDesignerActivity_ExtraViewGoodInfo"));
        assertEquals("3", about.getString("type"));
        assertEquals("R202401050001", about.getString("id"));
    }

    @Test
    public void showsARefundedAmountAndClosesOnAnUnknownItem() {
        login();
        // A refund that has been paid back shows the amount and hides the return-address block.
        RecyclerView rv = start(OrderRefundDetailActivity.class, refundDetail("R202401100001", "10091")).findViewById(R.id.lrv);
        waitFor(() -> rows(rv) == 1);
        View head = view(rv, 0);
        assertEquals(View.VISIBLE, head.findViewById(R.id.refund_money_layout).getVisibility());
        assertEquals("已退回¥88.00至余额，请至余额请查收", text(head, R.id.refund_money_tag));
        assertEquals(View.GONE, head.findViewById(R.id.refund_location_layout).getVisibility());
        // An item id that does not belong to the refund gives a data error, and the screen closes.
        OrderRefundDetailActivity other = start(OrderRefundDetailActivity.class, refundDetail("R202401100001", "99"));
        waitForToast("网络数据出错");
        assertTrue(other.isFinishing());
    }

    @Test
    public void designBundleIsRefundedOnceFromItsLastRow() {
        // One item of good 104 in state 3, turned into a design bundle (typeFlag 16) of goods 104
        // and 201.
        OrderTest.addOrder(1106, 3, 104);
        synchronized (server.data()) {
            Data.Item it = server.data().order(1106).items.get(0);
            it.typeFlag = "16";
            it.bundle = new ArrayList<>(Arrays.asList(104, 201));
        }
        login();
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailOf(1106));
        RecyclerView items = detail.findViewById(R.id.lrv);
        // The bundle shows as two goods rows for one item, and the footer counts 1 item.
        waitFor(() -> rows(items) == 2);
        // The refund button is hidden on the first bundle row and shown only on the last.
        assertEquals(View.GONE, view(items, 1).findViewById(R.id.refund_good).getVisibility());
        assertEquals("共 1 件商品,实付款:¥680.00", text(view(items, 3), R.id.order_pay_money));
        // Tapping the last row's button refunds the whole item.
        view(items, 2).findViewById(R.id.refund_good).performClick();
        OrderRefundActivity refund = next(detail, OrderRefundActivity.class);
        RecyclerView rv = refund.findViewById(R.id.lrv);
        waitFor(() -> rows(rv) == 4);
        refund.findViewById(R.id.submit).performClick();
        waitForToast("退款申请成功");
        synchronized (server.data()) {
            List<Data.Refund> made = server.data().order(1106).items.get(0).refunds;
            assertEquals(1, made.size());
            // The full ¥680.00 paid is refunded, with the default reason and no photos, so there
            // is no album.
            assertEquals(68000, made.get(0).amount);
            assertEquals("质量问题", made.get(0).text);
            assertEquals(null, made.get(0).albumId);
        }
    }

    /**
     * Builds the refund screen's intent with the order id as a string extra.
     */
    static Intent refundOf(int orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderRefundActivity.class)
                .putExtra(OrderRefundActivity.ExtraOrderID, String.valueOf(orderId));
    }

    /**
     * Opens a refund's detail by refund number and order item id, both strings.
     */
    static Intent refundDetail(String refundNo, String itemId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderRefundDetailActivity.class)
                .putExtra(OrderRefundDetailActivity.ExtraRefundId, refundNo)
                .putExtra(OrderRefundDetailActivity.ExtraOrderItemId, itemId);
    }
}
