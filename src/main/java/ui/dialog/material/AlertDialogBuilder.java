/*
 * Builds its whole layout in the constructor (a title text, a padded frame for the caller's view
 * and a right-aligned button row) and keeps the parts as fields that the setters fill in later.
 * Because setContentView is overridden to fill the frame, the constructor installs the root
 * through the superclass. A button click goes only to the listener set on that button; the dialog
 * adds no handling of its own.
 */
package ui.dialog.material;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a content view and a row of two buttons, negative then positive. Each
 * button runs its own listener, which dismisses the dialog when it is done.
 */
public class AlertDialogBuilder extends Dialog {
    private final TextView titleView;
    private final FrameLayout content;
    private final Button negativeButton;
    private final Button positiveButton;

    public AlertDialogBuilder(Context context) {
        super(context);
        // The title bar is dropped before any content is set, as the window requires; setTitle
        // writes into titleView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to whole pixels, for example 32 px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setPadding(padding, padding, padding, 0);
        content = new FrameLayout(context);
        content.setPadding(padding, padding, padding, padding);
        negativeButton = new Button(context);
        positiveButton = new Button(context);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView);
        root.addView(content);
        root.addView(buttons);
        // Calls the superclass directly, since this class's own setContentView would put the root
        // inside its own content frame.
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * Puts the view between the title and the buttons
     */
    @Override
    public void setContentView(View view) {
        // Clearing first makes a second call replace the earlier view rather than sit beside it.
        content.removeAllViews();
        content.addView(view);
    }
}
