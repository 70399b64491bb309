/*
 * Builds its five star ImageViews in code, all the same pixel size with a gap between them, and
 * routes every rating display through setStar. A star's click first redraws the row through
 * setStar and then reports that star's 1-based value to whichever listener was last set. Callers
 * can also call setStar directly with any float, which only redraws and never notifies.
 */
package com.rendanex.sy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rendanex.sy.R;

/**
 * Five stars in a row; tapping star i sets the rating to i + 1 and tells the listener.
 */
public class RatingBar extends LinearLayout {

    private static final int StarCount = 5;

    private final ImageView[] stars = new ImageView[StarCount];
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 22 dp converted to pixels; at density 2.0 this is 44 px per star, and the gap below is
        // 11 px.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        int gap = size / 4;
        for (int i = 0; i < StarCount; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(size, size);
            // Only the last star has no right margin, so the row ends flush with its last star.
            params.rightMargin = i < StarCount - 1 ? gap : 0;
            // Captures a per-star copy of the loop index, so the first star reports 1 and the
            // fifth reports 5.
            final int rating = i + 1;
            star.setOnClickListener(v -> {
                // The stars are redrawn before the listener runs, so the listener already sees the
                // new rating.
                setStar(rating);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(rating);
                }
            });
            addView(star, params);
            stars[i] = star;
        }
        // Starts with every star off until a rating is set.
        setStar(0);
    }

    /** Shows the rating as whole stars, rounded up and kept within 0..5. */
    public void setStar(float star) {
        // Clamps to 0..5 and then rounds up: 2.3 gives 3 stars, -1 gives 0 and 7 gives 5.
        int on = (int) Math.ceil(Math.max(0, Math.min(StarCount, star)));
        for (int i = 0; i < StarCount; i++) {
            stars[i].setImageResource(i < on ? R.drawable.xin_star_on : R.drawable.xin_star_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
