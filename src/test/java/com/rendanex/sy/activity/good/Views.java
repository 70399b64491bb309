package com.rendanex.sy.activity.good;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finding and tapping views of laid-out screens and lists in the goods tests. */
public final class Views {

    private Views() {
    }

    /** Lays the view tree out on a tall phone screen so list rows get bound. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The first TextView under root showing exactly text, or null. */
    public static TextView find(View root, String text) {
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

    /** Lays root out and taps the view with id inside the list row (a child of list) that shows text. */
    public static void clickInRow(ViewGroup list, String text, int id) {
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
}
