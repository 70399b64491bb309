package com.rendanex.sy.activity.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import com.rendanex.sy.AppTest;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/** The goods, search and carving tests: tapping list rows, answering started screens, a picture to pick. */
public abstract class GoodsAppTest extends AppTest {

    /** Lays the view tree out on a tall phone screen so list rows get bound. */
    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The first TextView under root showing exactly text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows text (id 0), or the view id inside it. */
    protected static void clickInRow(ViewGroup list, String text, int id) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                return;
            }
        }
        fail("no row shows " + text);
    }

    /** Starts the screen parent asked a result of (checking its request code), with extras added. */
    protected static <T extends Activity> T forResult(Activity parent, Class<T> child, int requestCode, Intent extras) {
        ShadowActivity.IntentForResult asked = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(child.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        if (extras != null) asked.intent.putExtras(extras);
        return start(child, asked.intent);
    }

    /** Waits for Glide's load into the view to end: true when the picture came, not the error placeholder. */
    protected static boolean pictureLoaded(ImageView view) {
        Supplier<Request> load = () -> (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        waitFor(() -> load.get() != null && !load.get().isRunning());
        return load.get().isComplete();
    }

    /** Picks a picture in the picker parent opened (request 188) and hands the result back. */
    protected static void pickPicture(Activity parent, File png) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        back(parent, forResult(parent, PictureSelectorActivity.class, PictureConfig.CHOOSE_REQUEST,
                new Intent().putStringArrayListExtra(PictureSelectorActivity.EXTRA_STAND_IN_PATHS, paths)));
    }

    /** A PNG in the app's cache dir: white with a grey (120) block, w x h. */
    protected static File png(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(120, 120, 120));
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }
}
