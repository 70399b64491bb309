/*
 * Exercises the carving screens: the carving list reached from the home theme, and
 * CarveGoodActivity. That activity takes a good id and a mode as extras (0 for words, 1 for a
 * portrait), checks depth and threshold, produces a preview and hands the design to order
 * submission. tag reads the URL an image view was last loaded from; it stays null until a load
 * happens, so waits poll it. The order checks read the started submit intent and its JSON extras.
 */
package com.rendanex.sy.activity.carve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodsAppTest;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.activity.order.OrderSubmitActivity;
import com.rendanex.sy.beans.ShopCardBean;
import com.xin.view.CheckableSingleLayout;
import com.xin.view.TagEditView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Carving goods by category, and designing a carving and ordering it. */
public class CarveGoodsTest extends GoodsAppTest {

    private static Object tag(View view) {
        return view.getTag(R.id.TagGlideImgId);
    }

    private static CarveGoodActivity openCarve(String goodId, int type) {
        CarveGoodActivity carve = start(CarveGoodActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarveGoodActivity.class)
                .putExtra(CarveGoodActivity.ExtraGoodId, goodId).putExtra(CarveGoodActivity.ExtraGoodType, type));
        // The screen counts as ready once the product photo has loaded.
        waitFor(() -> tag(carve.findViewById(R.id.good_iv)) != null);
        return carve;
    }

    private static void setDepthAndThreshold(CarveGoodActivity carve, String depth, String threshold) {
        ((TagEditView) carve.findViewById(R.id.good_deep)).getTextTv().setText(depth);
        ((TagEditView) carve.findViewById(R.id.good_black_friction)).getTextTv().setText(threshold);
    }

    @Test
    public void carveThemeListsWordThenPortraitGoods() {
        MainActivity main = start(MainActivity.class);
        RecyclerView themes = main.findViewById(R.id.lrv);
        waitFor(() -> themes.getAdapter().getItemCount() > 1);
        clickInRow(themes, "智能雕刻", 0);
        CarveGoodListActivity carveList = next(main, CarveGoodListActivity.class);
        RecyclerView list = carveList.findViewById(R.id.lrv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Four carving goods come back unfiltered; tapping pine_img narrows the list to three.
        waitFor(() -> adapter.getData().size() == 4);
        layout(list);
        assertNotNull(find(list, "刻字翡翠牌"));
        assertNotNull(find(list, "刻字玛瑙牌"));

        list.findViewById(R.id.pine_img).performClick();
        waitFor(() -> adapter.getData().size() == 3);
        clickInRow(list, "人像和田玉牌", R.id.activity_search_item_iv_layout);
        // The carving screen's intent is only inspected, not started.
        Intent carve = shadowOf(carveList).getNextStartedActivity();
        assertEquals(CarveGoodActivity.class.getName(), carve.getComponent().getClassName());
        // The portrait row opens good 109 in mode 1.
        assertEquals("109", carve.getStringExtra(CarveGoodActivity.ExtraGoodId));
        assertEquals(1, carve.getIntExtra(CarveGoodActivity.ExtraGoodType, 0));
    }

    @Test
    public void portraitUploadFilterBackgroundPreviewAndOrder() throws Exception {
        login();
        CarveGoodActivity carve = openCarve("109", 1);
        // The product photo's URL is built from the server's base URL.
        assertEquals(server.baseUrl() + "img/good109_1.png", tag(carve.findViewById(R.id.good_iv)));
        carve.findViewById(R.id.img_backgroud).performClick();
        // Backgrounds are refused until a portrait is uploaded.
        assertEquals("请先上传人像图片", lastToast());

        carve.findViewById(R.id.good_up_iv).performClick();
        pickPicture(carve, png("portrait.png", 240, 320));
        ImageView img1 = carve.findViewById(R.id.img1);
        // img1 and img3 get their renderings after the upload; plain keeps img1's URL so the later
        // re-render can be detected.
        waitFor(() -> tag(carve.findViewById(R.id.img3)) != null && tag(img1) != null);
        String plain = (String) tag(img1);

        carve.findViewById(R.id.img_backgroud).performClick();
        // The picker is started for a result; back hands the chosen colour to carve.
        CarvePickImgBgActivity bg = forResult(carve, CarvePickImgBgActivity.class, 565, null);
        bg.findViewById(R.id.item_red).performClick();
        back(carve, bg);
        assertEquals("红色", text(carve, R.id.img_backgroud));
        // A new background re-renders img1, so its URL changes.
        waitFor(() -> !plain.equals(tag(img1)));

        CheckableSingleLayout choice = carve.findViewById(R.id.img_layout);
        click(carve.findViewById(R.id.img2_layout)); // the edge sketch
        assertEquals(R.id.img2_layout, choice.getCheckId());
        // Both values lie inside the ranges that the word-mode test checks: depth 0 to 1,
        // threshold 30 to 200.
        setDepthAndThreshold(carve, "0.5", "150");
        click(carve.findViewById(R.id.do_pre));
        // The preview replaces the product photo with an image whose URL contains img/demo.
        waitFor(() -> String.valueOf(tag(carve.findViewById(R.id.good_iv))).contains("img/demo"));

        click(carve.findViewById(R.id.do_pay));
        Intent submit = shadowOf(carve).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        JSONObject gcode = JSONObject.parseObject(submit.getStringExtra("OrderSubmitActivity_ExtraOrderGcodePojo"));
        // The order carries a non-zero count and a gcodeId, and the server holds a file named nc,
        // then that id, then .nc (for id 7, nc7.nc).
        assertTrue(gcode.getIntValue("count") > 0);
        synchronized (server.data()) {
            assertNotNull(server.data().files.get("nc" + gcode.getIntValue("gcodeId") + ".nc"));
        }
        // The ordered photo is the previewed image.
        assertEquals(tag(carve.findViewById(R.id.good_iv)), gcode.getString("photoUrl"));
        ArrayList<ShopCardBean> lines = submit.getParcelableArrayListExtra("OrderSubmitActivity_ExtraShopCartList");
        assertEquals("109", lines.get(0).getId());
        // The cart line is good 109 at an int price of 19900.
        assertEquals(19900, lines.get(0).getPrice());
        // Starting the submit screen checks that it opens with these extras.
        start(OrderSubmitActivity.class, submit);
    }

    @Test
    public void carveRules_wordModeChecksInputsAndEmptyCarving() throws Exception {
        login();
        CarveGoodActivity carve = openCarve("108", 0);
        assertEquals("上传文字图片", text(carve, R.id.good_iv_tag));
        // Word mode hides the background button.
        assertEquals(View.GONE, carve.findViewById(R.id.img_backgroud).getVisibility());
        View preview = carve.findViewById(R.id.do_pre);
        // Each row holds a depth, a threshold and the expected toast. Checks run in order, so only
        // the first wrong field is named, and valid values without an uploaded picture fail last.
        String[][] wrong = {{"", "100", "请输入深度"}, {"2", "100", "深度范围0-1"}, {"0.5", "", "请输入黑化系数"},
                {"0.5", "10", "黑化系数范围30-200"}, {"0.5", "100", "请选择预览图"}};
        for (String[] w : wrong) {
            setDepthAndThreshold(carve, w[0], w[1]);
            click(preview);
            assertEquals(w[2], lastToast());
        }
        click(carve.findViewById(R.id.do_pay));
        // Paying needs a preview first.
        assertEquals("请生成预览图", lastToast());

        click(carve.findViewById(R.id.good_up_iv));
        pickPicture(carve, png("word.png", 300, 100));
        waitFor(() -> tag(carve.findViewById(R.id.good_up_iv)) != null);
        setDepthAndThreshold(carve, "0.5", "30");
        click(preview);
        // At threshold 30 the uploaded picture leaves nothing to carve, and the preview is refused
        // with a toast.
        waitForToast("图片中没有可雕刻的内容");
        setDepthAndThreshold(carve, "0.5", "200");
        ImageView shown = carve.findViewById(R.id.good_iv);
        waitFor(() -> shown.getDrawable() != null);
        // The photo shown before the preview is kept, so the change can be checked by identity.
        Drawable product = shown.getDrawable();
        click(preview);
        waitFor(() -> shown.getDrawable() != product); // the preview replaces the product photo
        click(carve.findViewById(R.id.do_pay));
        Intent submit = shadowOf(carve).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertTrue(JSONObject.parseObject(submit.getStringExtra("OrderSubmitActivity_ExtraOrderGcodePojo"))
                .getString("photoUrl").contains("img/demo"));
    }
}
