/*
 * Drives the product screen, its order sheet and the buy-now path against the test server held by
 * the base class, asserting on views, captured intents and the server's cart rows. Each test
 * starts a screen from an intent and waits for its asynchronous load. It then reads the next
 * started intent from the current activity's shadow and starts that screen itself, since
 * Robolectric records a startActivity call rather than following it. openOrder and cartOf are the
 * shared steps: the first reaches a good's order sheet, the second reads the server cart under its
 * lock.
 */
package com.rendanex.sy.activity.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.activity.order.OrderSubmitActivity;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.server.Data;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.common.keep.activity.LargePictureActivity;
import com.xin.common.keep.activity.WebViewActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.user.UserBeanUtils;
import com.xin.social.share.ShareActivity;
import com.xin.social.share.ShareData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Viewing a product, configuring it and adding it to the cart, and buying it now. */
public class GoodDetailOrderTest extends GoodsAppTest {

    /**
     * Blocks until the kind label shows the expected name, which is how the tests know the product
     * request has answered and bound. It returns the same activity so it can wrap a start or next
     * call.
     */
    private static GoodDetailActivity detailShown(GoodDetailActivity detail, String name) {
        TextView kind = detail.findViewById(R.id.detail_kind);
        waitFor(() -> name.equals(kind.getText().toString()));
        return detail;
    }

    @Test
    public void homeThemeShowsProductPhotosShareAndPrecautions() {
        MainActivity main = start(MainActivity.class);
        RecyclerView themes = main.findViewById(R.id.lrv);
        // The theme list fills asynchronously, so clicking before more than one item exists would
        // find no matching row and fail.
        waitFor(() -> themes.getAdapter().getItemCount() > 1);
        clickInRow(themes, "弥勒佛", 0);
        GoodDetailActivity detail = detailShown(next(main, GoodDetailActivity.class), "翡翠弥勒佛");
        assertEquals("30×20×6mm", text(detail, R.id.detail_size));
        assertTrue(pictureLoaded(detail.findViewById(R.id.detail_iv)));
        // header + 1 further photo + recommend tag + count row + 4 promotion goods
        RecyclerView list = detail.findViewById(R.id.lrv);
        // The item count comes straight from the adapter, so it holds before any layout; rows are
        // only bound when layout(list) runs later.
        assertEquals(8, list.getAdapter().getItemCount());

        // a good of the grid reuses this screen (SINGLE_TOP) and shows that good
        clickInRow(list, "翡翠观音", R.id.activity_search_item_iv_layout);
        // The grid tap is only recorded, not launched, so the test checks that SINGLE_TOP is the
        // sole flag and delivers the intent to this same activity's onNewIntent itself.
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, other.getFlags());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(detail, other);
        detailShown(detail, "翡翠观音");
        // The list is laid out again after the new good binds, so the photo row under the header
        // exists as a child before findViewById reaches it.
        layout(list);
        list.findViewById(R.id.iv).performClick(); // the second photo, the first row under the header
        Intent large = nextIntent(detail, LargePictureActivity.class);
        ArrayList<String> urls = large.getStringArrayListExtra(LargePictureActivity.ExtraImgUrls);
        // Index 1 in the URL list and 1 as the start position both point at the tapped second
        // photo, with the header photo at index 0.
        assertEquals(server.baseUrl() + "img/good104_2.png", urls.get(1));
        assertEquals(1, large.getIntExtra(LargePictureActivity.ExtraImgUrlsIndex, 0));
        // Starting the picture screen from the captured intent runs its setup with exactly these
        // extras.
        start(LargePictureActivity.class, large);

        detail.findViewById(R.id.detail_attention).performClick();
        WebViewActivity web = next(detail, WebViewActivity.class);
        assertEquals("注意事项", text(web, R.id.title_tv));

        detail.findViewById(R.id.title_right).performClick();
        // The more menu is a PopupWindow, not an activity, so it is found as the application
        // shadow's latest popup instead of a started intent.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.base_detail_share).performClick();
        ShareActivity share = next(detail, ShareActivity.class);
        ShareData data = (ShareData) share.getIntent().getSerializableExtra(ShareActivity.ExtraShareData);
        // The share URL ends in 104, the good shown after the new intent, so the share data must
        // follow the current good and not the first one.
        assertEquals("http://www.company.example/mall/mobile/productDetail/104", data.getShare_url());
        share.findViewById(R.id.xin_share_wx).performClick();
        assertEquals("未安装微信", lastToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void linkWithIdOpensProductAndWithoutIdCloses() {
        // A browsable VIEW link must resolve to the product screen through the manifest's intent
        // filter, with the good id in the id query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/mall/mobile/productDetail?id=101"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(GoodDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // The component is set explicitly after resolving because buildActivity needs a target
        // class, while the data URI still carries the id.
        link.setClassName(RuntimeEnvironment.getApplication(), GoodDetailActivity.class.getName());
        ActivityController<GoodDetailActivity> linked = Robolectric.buildActivity(GoodDetailActivity.class, link).setup();
        GoodDetailActivity detail = detailShown(linked.get(), "翡翠平安扣");
        detail.findViewById(R.id.title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.base_detail_share).performClick();
        ShareData data = (ShareData) shadowOf(detail).getNextStartedActivity().getSerializableExtra(ShareActivity.ExtraShareData);
        assertEquals("http://www.company.example/mall/mobile/productDetail/101", data.getShare_url());
        // a second link reaches the running screen: the view of 101 ends, that of 104 begins
        linked.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/mall/mobile/productDetail?id=104")));
        detailShown(detail, "翡翠观音");
        linked.pause().stop().destroy();
        // The last path segment of each event is cut off before matching, so "goods/create/101/x"
        // compares as "goods/create/101" and only the kind and good id must match.
        waitFor(() -> events().stream().map(e -> e.substring(0, e.lastIndexOf('/'))).collect(Collectors.toList())
                .containsAll(Arrays.asList("goods/create/101", "goods/destroy/101", "goods/create/104", "goods/destroy/104")));

        // This link uses the path form /productDetail/101 with no id query parameter, so the
        // screen reads no id and toasts and finishes synchronously.
        GoodDetailActivity noId = start(GoodDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.company.example/mall/mobile/productDetail/101"))
                .setClassName(RuntimeEnvironment.getApplication(), GoodDetailActivity.class.getName()));
        assertEquals("成品ID获取失败", lastToast());
        assertTrue(noId.isFinishing());

        // An id the server does not know still goes through the request, so the toast arrives
        // asynchronously and is waited for, unlike the one above.
        GoodDetailActivity unknown = start(GoodDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodDetailActivity.class).putExtra(GoodDetailActivity.ExtraGoodId, "999"));
        waitForToast("商品不存在");
        assertTrue(unknown.isFinishing());
    }

    /** The product screen as the goods lists open it, then its order button. */
    private static GoodOrderActivity openOrder(String goodId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra(GoodDetailActivity.ExtraGoodId, goodId);
        GoodDetailActivity detail = detailShown(start(GoodDetailActivity.class, intent), name);
        detail.findViewById(R.id.detail_order).performClick();
        GoodOrderActivity order = next(detail, GoodOrderActivity.class);
        // The sheet loads its own data, and only once the first line of its style text equals the
        // good name does it count as loaded.
        waitFor(() -> name.equals(text(order, R.id.goodorder_style_tv).split("\n")[0]));
        return order;
    }

    /** The cart rows of the user for the good. */
    private static List<Data.CartRow> cartOf(String userId, int goodId) {
        // The server data is read under its own monitor so the list is not read mid-change. The
        // filtered result is a new list, so callers use it outside the lock.
        synchronized (server.data()) {
            return server.data().cart.stream().filter(c -> c.userId.equals(userId) && c.goodId == goodId)
                    .collect(Collectors.toList());
        }
    }

    @Test
    public void wordAndQuantityThenAddToCartTwice() {
        String userId = login().getUserId();
        GoodOrderActivity order = openOrder("101", "翡翠平安扣");
        assertEquals("平安扣", text(order, R.id.goodorder_style));
        assertEquals("翡翠", text(order, R.id.goodorder_raw));
        assertEquals("CNY 30.00", text(order, R.id.goodorder_money));
        assertTrue(pictureLoaded(order.findViewById(R.id.goodorder_style_iv)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.goodorder_style_addition_word_layout).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.goodorder_style_addition_img_layout).getVisibility());
        ((EditText) order.findViewById(R.id.goodorder_styel_addition_text)).setText("平安");
        order.findViewById(R.id.add).performClick();
        // The quantity starts at 1 and add makes it 2, so the money doubles from 30.00 to 60.00,
        // and the cart row later shows num 2.
        assertEquals("CNY 60.00", text(order, R.id.goodorder_money));

        order.findViewById(R.id.goodorder_addshopcart).performClick();
        // Adding is asynchronous, so the success toast is awaited before the cart is read,
        // ensuring the row is already stored.
        waitForToast("加入购物车成功");
        List<Data.CartRow> cart = cartOf(userId, 101);
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).num);
        assertEquals("平安", cart.get(0).word);

        // A second add of the same good creates no second row; the server's answer raises a
        // dialog, which is awaited because it comes after the request.
        click(order.findViewById(R.id.goodorder_addshopcart));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("购物车已存在该商品", shadowOf(dialog).getMessage().toString());
        // The positive button starts the main screen with tab index 1 as an extra, and the cart
        // still holds one row for the good.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent toCart = shadowOf(order).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toCart.getComponent().getClassName());
        assertEquals(1, toCart.getIntExtra("MainActivity_ExtraDefaultIndex", 0));
        assertEquals(1, cartOf(userId, 101).size());

        // a quantity typed digit by digit keeps its digits in order
        EditText num = order.findViewById(R.id.num);
        num.getText().clear();
        // Each digit is inserted at the current cursor, so the cursor must move past the inserted
        // text for 1 then 0 to read 10 and not 01. The money becomes 10 × 30.00 = 300.00.
        num.getText().insert(num.getSelectionStart(), "1");
        num.getText().insert(num.getSelectionStart(), "0");
        assertEquals("10", num.getText().toString());
        assertEquals("CNY 300.00", text(order, R.id.goodorder_money));
    }

    @Test
    public void buyNowWithPhotoOpensOrderSubmitWithTheCartLine() throws Exception {
        login();
        GoodOrderActivity order = openOrder("102", "和田玉平安扣");
        // Good 102 shows the image layout for its addition where good 101 showed the word layout.
        assertEquals(View.VISIBLE, order.findViewById(R.id.goodorder_style_addition_img_layout).getVisibility());
        order.findViewById(R.id.goodorder_styel_addition_img).performClick();
        // The tap opened the picker for a result, and pickPicture answers it with a 120 by 160
        // PNG.
        pickPicture(order, png("face.png", 120, 160));
        // The Glide tag appears on the image view once the picked picture is bound, and submitting
        // waits for it.
        waitFor(() -> order.findViewById(R.id.goodorder_styel_addition_img).getTag(R.id.TagGlideImgId) != null);
        click(order.findViewById(R.id.submit));
        // Buy now both stores a cart row on the server and finishes the sheet, so the submit
        // intent is read once the sheet is finishing.
        waitFor(() -> order.isFinishing());
        Intent submit = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        ArrayList<ShopCardBean> lines = submit.getParcelableArrayListExtra("OrderSubmitActivity_ExtraShopCartList");
        assertEquals(1, lines.size());
        // The cart is read for user id "1", the user that login() signs in as elsewhere in these
        // tests.
        Data.CartRow row = cartOf("1", 102).get(0);
        assertEquals(row.id, lines.get(0).getId());
        // Type 15 here differs from the 16 that CartTest gives designer bundle rows.
        assertEquals(15, lines.get(0).getType());
        assertEquals(server.baseUrl() + "img/" + row.photoId, lines.get(0).getPhotoUrl());
        assertEquals(4500, lines.get(0).getPrice());
        assertEquals("102", lines.get(0).getCommonGoodsPojoList().get(0).getId());
        // The submit screen is started from the captured intent and laid out, so its row binds and
        // its picture load can be checked.
        OrderSubmitActivity shown = start(OrderSubmitActivity.class, submit);
        assertTrue(!shown.isFinishing());
        layout(shown.getWindow().getDecorView());
        assertTrue(pictureLoaded(shown.findViewById(R.id.order_item_iv)));
    }

    @Test
    public void goodOrderRules_stylePickReloadsRawsAddNeedsLoginAndStock() {
        // No login yet: the sheet's data loads without one, and only adding to the cart asks for
        // it further down.
        GoodOrderActivity order = openOrder("101", "翡翠平安扣");
        order.findViewById(R.id.goodorder_style).performClick();
        // The style picker is started for a result with ItemDataTagStyle as the request code.
        // After the pick, the sheet reloads, and the wait on 680.00 marks the new price.
        BottomSelectActivity styles = forResult(order, BottomSelectActivity.class, GoodOrderActivity.ItemDataTagStyle, null);
        clickInRow(styles.findViewById(R.id.xin_bottom_select_list), "观音", 0);
        back(order, styles);
        waitFor(() -> "CNY 680.00".equals(text(order, R.id.goodorder_money)));
        assertEquals("观音", text(order, R.id.goodorder_style));
        assertEquals("翡翠", text(order, R.id.goodorder_raw));
        assertTrue(text(order, R.id.goodorder_style_tv).startsWith("翡翠观音"));
        click(order.findViewById(R.id.goodorder_raw));
        BottomSelectActivity raws = forResult(order, BottomSelectActivity.class, GoodOrderActivity.ItemDataTagRawMaterial, null);
        clickInRow(raws.findViewById(R.id.xin_bottom_select_list), "和田玉", 0);
        back(order, raws);
        waitFor(() -> "CNY 520.00".equals(text(order, R.id.goodorder_money)));
        assertEquals("和田玉", text(order, R.id.goodorder_raw));

        // Without a login, adding opens the login screen for a result, which is read as the next
        // started activity for result.
        click(order.findViewById(R.id.goodorder_addshopcart));
        assertEquals("com.rendanex.sy.activity.user.UserLoadActivity",
                shadowOf(order).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login();
        GoodOrderActivity none = openOrder("103", "玛瑙平安扣");
        // Good 103 opens with quantity 0, so adding stops at once with the enter-quantity toast.
        assertEquals("0", ((EditText) none.findViewById(R.id.num)).getText().toString());
        none.findViewById(R.id.goodorder_addshopcart).performClick();
        assertEquals("请输入购买数量", lastToast());

        // a failed request says nothing of the login: the sheet shows the network error and closes
        HttpX.baseUrl = "http://127.0.0.1:1/";
        GoodOrderActivity offline = start(GoodOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodOrderActivity.class).putExtra(GoodDetailActivity.ExtraGoodId, "101"));
        waitFor(offline::isFinishing);
        assertEquals("网络请求出错", lastToast());
        assertNotNull(UserBeanUtils.getUserBean(offline));
    }
}
