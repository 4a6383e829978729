/*
 * Builds one child per adapter item on every layout pass and places the children edge to edge from
 * the left, shifted left by scrollOffset. onLayout and the gesture listener share scrollOffset and
 * contentWidth: a layout pass sets contentWidth to the summed child widths and clamps the offset,
 * while a drag moves the existing children by the change in offset without a new layout. A change
 * reported by the adapter requests a layout, which rebuilds every child.
 */
package views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its items out in one row and scrolls sideways when they don't fit
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left, kept between 0 and contentWidth minus the view's width, or at
     * 0 when the content is narrower than the view.
     */
    private int scrollOffset;
    private int contentWidth;
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the view receive the move and up events of the same
                // gesture; returning false would cut them off.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left. With content 500 px wide in a
                // 300 px view at offset 150, distanceX 80 gives min(200, 230) = 200, so every
                // child moves 50 px left.
                int offset = Math.max(0, Math.min(contentWidth - getWidth(), scrollOffset + (int) distanceX));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).offsetLeftAndRight(scrollOffset - offset);
                }
                scrollOffset = offset;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The child index equals the adapter position because onLayout adds children
                    // in adapter order from 0; a tap that hits no child returns false.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every pass discards all children and asks the adapter for fresh views, passing null so
        // that none is reused.
        removeAllViewsInLayout();
        int height = bottom - top;
        int x = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, height), true);
            // The width is left unbounded so each item takes its natural width, while the height
            // is forced to the view's own.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
        // Re-clamps after the content width changes; for example, content shrinking to 250 px in a
        // 300 px view brings any offset back to 0.
        scrollOffset = Math.max(0, Math.min(contentWidth - (right - left), scrollOffset));
        x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }
}
