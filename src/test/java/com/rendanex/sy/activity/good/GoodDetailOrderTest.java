package com.rendanex.sy.activity.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.xin.common.keep.activity.LargePictureActivity;
import com.xin.common.keep.activity.WebViewActivity;
import com.xin.social.share.ShareActivity;
import com.xin.social.share.ShareData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Jobs 13 and 5 (view a product), 14 (configure and add to cart) and 15 (buy now). */
public class GoodDetailOrderTest extends AppTest {

    private static GoodDetailActivity detailShown(GoodDetailActivity detail, String name) {
        TextView kind = detail.findViewById(R.id.detail_kind);
        waitFor(() -> name.equals(kind.getText().toString()));
        return detail;
    }

    @Test
    public void job13_homeThemeShowsProductPhotosShareAndPrecautions() {
        MainActivity main = start(MainActivity.class);
        RecyclerView themes = main.findViewById(R.id.lrv);
        waitFor(() -> themes.getAdapter().getItemCount() > 1);
        Views.clickInRow(themes, "弥勒佛", 0);
        GoodDetailActivity detail = detailShown(next(main, GoodDetailActivity.class), "翡翠弥勒佛");
        assertEquals("30×20×6mm", ((TextView) detail.findViewById(R.id.detail_size)).getText().toString());
        // header + 1 further photo + recommend tag + count row + 4 promotion goods
        RecyclerView list = detail.findViewById(R.id.lrv);
        assertEquals(8, list.getAdapter().getItemCount());

        detail.findViewById(R.id.detail_iv).performClick();
        Intent large = shadowOf(detail).getNextStartedActivity();
        assertEquals(LargePictureActivity.class.getName(), large.getComponent().getClassName());
        ArrayList<String> urls = large.getStringArrayListExtra(LargePictureActivity.ExtraImgUrls);
        assertEquals(server.baseUrl() + "img/good106_2.png", urls.get(1));
        start(LargePictureActivity.class, large);

        detail.findViewById(R.id.detail_attention).performClick();
        WebViewActivity web = next(detail, WebViewActivity.class);
        assertEquals("注意事项", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());

        detail.findViewById(R.id.title_right).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.base_detail_share).performClick();
        ShareActivity share = next(detail, ShareActivity.class);
        ShareData data = (ShareData) share.getIntent().getSerializableExtra(ShareActivity.ExtraShareData);
        assertEquals("http://www.company.example/mall/mobile/productDetail/106", data.getShare_url());
        share.findViewById(R.id.xin_share_wx).performClick();
        assertEquals("未安装微信", lastToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void job5_linkWithIdOpensProductAndWithoutIdCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/mall/mobile/productDetail?id=101"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(GoodDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        link.setClassName(RuntimeEnvironment.getApplication(), GoodDetailActivity.class.getName());
        detailShown(start(GoodDetailActivity.class, link), "翡翠平安扣");

        GoodDetailActivity noId = start(GoodDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.company.example/mall/mobile/productDetail/101"))
                .setClassName(RuntimeEnvironment.getApplication(), GoodDetailActivity.class.getName()));
        assertEquals("成品ID获取失败", lastToast());
        assertTrue(noId.isFinishing());
    }
}
