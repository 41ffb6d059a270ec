/*
 * Horizontal scroll view that tells one registered listener when the scroll position comes within
 * a fixed pixel margin of either end, passing LEFT or RIGHT.
 */
package com.dranevo.taxi.client.widget.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener = null;
    /**
     * Margin in pixels: a position within this distance of an edge counts as reaching that edge.
     */
    final public int error = 50;

    // 定义的三个个成员二常量
    final public static int LEFT = 1;
    final public static int RIGHT = 2;
    final public static int CENTER = 3;

    public MyHorizontalScrollView(Context context) {

        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {

        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // LEFT is sent on every scroll event while x stays within the margin, so the listener can
        // get repeated calls, e.g. for x = 0, 20 and 50.
        if (x <= error) {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(LEFT);
            }
        }

        // The right edge counts as reached once visible width plus offset gets within the margin
        // of the content width; e.g. width 400 and range 1000 send RIGHT for x ≥ 550. When the
        // content is barely wider than the view, one event can send both LEFT and RIGHT.
        if (getWidth() + x >= computeHorizontalScrollRange() - error) {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(RIGHT);
            }
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(int direction);
    }
}
