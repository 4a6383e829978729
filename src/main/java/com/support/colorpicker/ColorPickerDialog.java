package com.support.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A dialog that shows the current colour above a colour panel: the hue runs across, and each hue
 * runs from white at the top through the full colour in the middle to black at the bottom. A tap
 * on the panel picks the colour under the finger.
 */
public class ColorPickerDialog extends Dialog {

    public interface ColorListener {
        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, int color, final ColorListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        View current = new View(context);
        current.setBackgroundColor(color);

        View panel = new View(context) {
            private Bitmap colors;

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                int[] pixels = new int[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pixels[y * w + x] = colorAt((float) x / w, (float) y / h);
                    }
                }
                colors = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawBitmap(colors, 0, 0, null);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    listener.onColorSelected(colorAt(event.getX() / getWidth(), event.getY() / getHeight()));
                    dismiss();
                }
                return true;
            }
        };

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(current, new LinearLayout.LayoutParams((int) (280 * density), (int) (40 * density)));
        root.addView(panel, new LinearLayout.LayoutParams((int) (280 * density), (int) (200 * density)));
        setContentView(root);
    }

    /**
     * The colour at a point of the panel, given as fractions of its width and height
     */
    private static int colorAt(float across, float down) {
        float hue = Math.max(0, Math.min(1, across)) * 360;
        float shade = Math.max(0, Math.min(1, down)) * 2;
        return Color.HSVToColor(new float[]{hue, Math.min(1, shade), Math.min(1, 2 - shade)});
    }
}
