/*
 * Drives the launcher's TextActivity under Robolectric through its tabs, sliders, dialogs and
 * buttons, then checks the results on the main text view, the result intent, the dialogs and the
 * ad counter. Each test starts from a fresh activity built by launch. The tests act through a few
 * helpers: click and tap send input and then run the main looper so that posted work completes,
 * find searches a dialog's view tree, and pickRed chooses red in the colour picker. Assertions
 * read state straight from views, from Robolectric shadows of framework objects, or from pixels
 * drawn into a bitmap.
 */
package com.support.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.photo.editor.zombie.R;
import com.support.colorpicker.ColorPickerDialog;
import com.support.material.RadioButton;
import com.support.material.Slider;
import com.support.photoeditor.adapter.FontItem;
import com.support.photoeditor.utils.AdCounter;
import com.support.photoeditor.utils.FontLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.function.Predicate;

import views.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private Intent launchIntent;
    private TextActivity activity;
    private TextView mainText;

    @Before
    public void launch() {
        // The counter is a public static field that counted clicks raise; zeroing it here lets the
        // ad test count from 0.
        AdCounter.count = 0;
        Context context = RuntimeEnvironment.getApplication();
        launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup takes the activity through create, start and resume, and the idle that follows
        // runs any work it posted to the main looper.
        activity = Robolectric.buildActivity(TextActivity.class, launchIntent).setup().get();
        idle();
        mainText = activity.findViewById(R.id.txt_main);
    }

    @Test
    public void opensWithTheSizeSettingsTheFontsAndTheBanner() throws Exception {
        // The launch intent must name TextActivity, so opening the app lands on this screen.
        assertEquals(TextActivity.class.getName(), launchIntent.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_size).getVisibility());
        for (int frame : new int[]{R.id.frame_text_style, R.id.frame_effect, R.id.frame_textcolor}) {
            assertEquals(View.GONE, activity.findViewById(frame).getVisibility());
        }
        assertTrue(activity.findViewById(R.id.lin_textsize).isSelected());
        HorizontalListView fonts = activity.findViewById(R.id.listView);
        String[] fontFiles = activity.getAssets().list("fonts");
        assertTrue(fontFiles.length > 1);
        assertEquals(fontFiles.length, fonts.getAdapter().getCount());
        // The ad banner must be the first child of the container with id layout.
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout)).getChildAt(0) instanceof AdView);
        // trackScreen writes through Logger, so the screen name is looked for in Robolectric's
        // captured log.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Zombies Editor:TextActivity")));
    }

    @Test
    public void editDialogPutsTheInputOnTheTextOnlyOnOk() {
        click(R.id.lin_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = find(dialog, v -> v instanceof EditText);
        // The input starts with the text view's current text, and Cancel must close the dialog
        // without touching that text.
        assertEquals("Text", input.getText().toString());
        input.setText("Hello");
        this.<Button>find(dialog, v -> v instanceof Button && ((Button) v).getText().equals("CANCEL")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Text", mainText.getText().toString());

        click(R.id.lin_edit);
        dialog = ShadowDialog.getLatestDialog();
        this.<EditText>find(dialog, v -> v instanceof EditText).setText("Hello");
        this.<Button>find(dialog, v -> v instanceof Button && ((Button) v).getText().equals("OK")).performClick();
        assertEquals("Hello", mainText.getText().toString());

        // With the text empty, the input must start with the publish_comment string instead.
        mainText.setText("");
        click(R.id.lin_edit);
        input = find(ShadowDialog.getLatestDialog(), v -> v instanceof EditText);
        assertEquals(activity.getString(R.string.publish_comment), input.getText().toString());
    }

    @Test
    public void eachTabShowsOnlyItsFrameAndSelectsOnlyItself() {
        int[][] tabs = {{R.id.lin_textStyle, R.id.frame_text_style}, {R.id.lin_textEffect, R.id.frame_effect},
                {R.id.lin_textcolor, R.id.frame_textcolor}, {R.id.lin_textsize, R.id.frame_size}};
        for (int[] tab : tabs) {
            click(tab[0]);
            for (int[] other : tabs) {
                // Compares array identity, so exactly the clicked tab is selected and only its
                // frame is visible.
                assertEquals(other == tab, activity.findViewById(other[0]).isSelected());
                assertEquals(other == tab ? View.VISIBLE : View.GONE, activity.findViewById(other[1]).getVisibility());
            }
        }
    }

    @Test
    public void tappingTheSizeSliderSetsTheTextSizeInSp() {
        Slider size = activity.findViewById(R.id.slider_text_size);
        // The middle of the view is position 0.5 on the track, since (w/2 - r) / (w - 2r) = 0.5
        // for any thumb radius r; 40 sp is therefore what the activity must set for the value
        // halfway along the slider's range.
        tap(size, size.getWidth() / 2f, size.getHeight() / 2f);
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, activity.getResources().getDisplayMetrics());
        assertEquals(expected, mainText.getTextSize(), 0.01);
    }

    @Test
    public void tappingAFontSetsItOnTheText() {
        click(R.id.lin_textStyle);
        HorizontalListView fonts = activity.findViewById(R.id.listView);
        View second = fonts.getChildAt(1);
        // One pixel inside the second child's left edge lands on item 1 in the list's tap hit
        // test.
        tap(fonts, second.getLeft() + 1, second.getHeight() / 2f);
        FontItem item = (FontItem) fonts.getAdapter().getItem(1);
        assertSame(FontLoader.getTypeface(activity, item.name), mainText.getTypeface());
    }

    @Test
    public void styleRadiosAreExclusiveAndSetTheirStyleOnTheDefaultOrPickedFont() {
        int[] radios = {R.id.radio_normal, R.id.radio_bold, R.id.radio_italic, R.id.radio_bold_italic};
        int[] styles = {Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC};
        HorizontalListView fonts = activity.findViewById(R.id.listView);
        // For each radio, from last to first, only the clicked one may be checked and the text
        // must take its style.
        for (int i = radios.length - 1; i >= 0; i--) {
            click(radios[i]);
            for (int radio : radios) {
                assertEquals(radio == radios[i], ((RadioButton) activity.findViewById(radio)).isChecked());
            }
            assertEquals(styles[i], mainText.getTypefaceStyle());
        }
        // Choosing font 0 and then italic must give exactly the Typeface that Typeface.create
        // returns for that font and style.
        fonts.performItemClick(null, 0, 0);
        click(R.id.radio_italic);
        Typeface font = FontLoader.getTypeface(activity, ((FontItem) fonts.getAdapter().getItem(0)).name);
        assertSame(Typeface.create(font, Typeface.ITALIC), mainText.getTypeface());
    }

    @Test
    public void shadowAndGlowSlidersAndShadowColourReachTheShadowLayer() {
        ((Slider) activity.findViewById(R.id.slider_text_shadow)).setValue(5, false);
        ((Slider) activity.findViewById(R.id.slider_text_glow)).setValue(10, false);
        // A shadow value of 5 must become both offsets, and a glow of 10 the blur radius.
        assertEquals(5, mainText.getShadowDx(), 0);
        assertEquals(5, mainText.getShadowDy(), 0);
        assertEquals(10, mainText.getShadowRadius(), 0);

        click(R.id.chk_multicolor);
        click(R.id.radio_bold);
        Shader gradient = mainText.getPaint().getShader();
        click(R.id.frame_shadow_color);
        pickRed();
        // Picking a shadow colour must keep the gradient shader, the bold style and the blur
        // radius already set.
        assertSame(gradient, mainText.getPaint().getShader());
        assertEquals(Typeface.BOLD, mainText.getTypefaceStyle());
        assertEquals(Color.RED, mainText.getShadowColor());
        assertEquals(10, mainText.getShadowRadius(), 0);
        assertEquals(Color.RED, swatchColor(R.id.frame_shadow_color));
    }

    @Test
    public void alphaSliderSetsTheTextAlpha() {
        ((Slider) activity.findViewById(R.id.slider_text_alpha)).setValue(0.25f, false);
        // A slider value of 0.25 must come out unchanged as the view's alpha.
        assertEquals(0.25f, mainText.getAlpha(), 0.001);
    }

    @Test
    public void coloursFillTheTextSolidOrAsATwoColourGradient() {
        click(R.id.frame_color_1);
        pickRed();
        assertEquals(Color.RED, swatchColor(R.id.frame_color_1));
        // With a single colour, the topmost and bottommost opaque pixels are both that colour.
        int[] solid = topAndBottomTextColours();
        assertEquals(Color.RED, solid[0]);
        assertEquals(Color.RED, solid[1]);

        click(R.id.chk_multicolor);
        int[] gradient = topAndBottomTextColours();
        // With the box checked the fill becomes a gradient, so the top pixel must be redder and
        // the bottom one bluer.
        assertNotEquals(gradient[0], gradient[1]);
        assertTrue(Color.red(gradient[0]) > Color.red(gradient[1]));
        assertTrue(Color.blue(gradient[0]) < Color.blue(gradient[1]));

        click(R.id.frame_color_2);
        pickRed();
        assertEquals(Color.RED, swatchColor(R.id.frame_color_2));
        click(R.id.chk_multicolor);
        // Once colour 2 is also red and the box is clicked again, the bottom pixel must be red.
        assertEquals(Color.RED, topAndBottomTextColours()[1]);
    }

    @Test
    public void doneSavesTheTextAsAPngAndReturnsItsPath() throws Exception {
        click(R.id.img_done);
        // Polls up to 100 times, 20 ms apart (about 2 s in all), running queued main-looper work
        // each time, until the activity is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("image");
        assertTrue(new File(path).isFile());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // The saved PNG must have exactly the pixel size of the text view.
        assertEquals(mainText.getWidth(), saved.getWidth());
        assertEquals(mainText.getHeight(), saved.getHeight());
    }

    @Test
    public void doneWithBlankTextShowsAToastAndSavesNothing() {
        // Deleting the file first means that its absence afterwards shows nothing was written.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.png");
        file.delete();
        // Two spaces must count as blank text.
        mainText.setText("  ");
        click(R.id.img_done);
        assertEquals("Please enter your text", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelFinishesWithResultCanceled() {
        click(R.id.img_cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyFifthCountedActionShowsTheInterstitialWhichLoadsAgainOnceClosed() {
        // Four counted clicks only raise the counter.
        for (int i = 0; i < 4; i++) {
            click(R.id.lin_textsize);
        }
        assertEquals(4, AdCounter.count);
        // The fifth counted click must first show a progress dialog.
        click(R.id.lin_textStyle);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());

        // After 500 ms of looper time the progress dialog must be gone and a different dialog, the
        // interstitial, must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(loading.isShowing());
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotSame(loading, interstitial);
        assertTrue(interstitial.isShowing());

        interstitial.dismiss();
        idle();
        click(R.id.lin_textEffect);
        // Counting goes on after the interstitial closes: one more click makes 6, so the counter
        // is not reset at 5.
        assertEquals(6, AdCounter.count);
    }

    @Test
    public void bannerContainerIsHiddenOfflineUntilTheBannerLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the next activity start offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // create alone, without start or resume, leaves the state right after onCreate, when the
        // container must be hidden.
        ActivityController<TextActivity> offline = Robolectric.buildActivity(TextActivity.class).create();
        View container = offline.get().findViewById(R.id.layout);
        assertEquals(View.GONE, container.getVisibility());
        idle();
        // Running the queued work lets the banner load, after which the container must be visible
        // again.
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tap(View view, float x, float y) {
        // Sends down at time 0 and up at time 10 at the same point, so gesture detectors see a
        // single tap and views that act on ACTION_UP react; idle then runs any work the tap
        // posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the middle of the left edge of the colour picker's panel, where the colour is red. */
    private void pickRed() {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        // The current-colour view is 40 dp high against the panel's 200 dp, and the decor view is
        // a ViewGroup, so the height test and the non-ViewGroup test together pick the panel.
        View panel = find(picker, v -> v.getHeight() > 100 && !(v instanceof ViewGroup));
        // At x 0 and half height, colorAt gives hue 0, saturation min(1, 1) = 1 and value min(1, 2
        // - 1) = 1, which is pure red; the up event picks that colour and closes the picker.
        tap(panel, 0, panel.getHeight() / 2f);
        assertFalse(picker.isShowing());
    }

    private int swatchColor(int id) {
        // The swatch needs a plain ColorDrawable background, or the cast fails.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** The colours of the topmost and the bottommost opaque pixels of the drawn text. */
    private int[] topAndBottomTextColours() {
        Bitmap bitmap = Bitmap.createBitmap(mainText.getWidth(), mainText.getHeight(), Bitmap.Config.ARGB_8888);
        mainText.draw(new Canvas(bitmap));
        int[] colours = new int[2];
        boolean found = false;
        // Scans rows from top to bottom and each row from left to right: the first fully opaque
        // pixel fills colours[0], and each later one overwrites colours[1], which ends as the last
        // opaque pixel of the lowest row that has one.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 255) {
                    if (!found) {
                        colours[0] = pixel;
                    }
                    colours[1] = pixel;
                    found = true;
                }
            }
        }
        assertTrue(found);
        return colours;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(Dialog dialog, Predicate<View> match) {
        // The cast is unchecked, so a match of the wrong type fails with ClassCastException where
        // the caller assigns it.
        return (T) find(dialog.getWindow().getDecorView(), match);
    }

    private static View find(View view, Predicate<View> match) {
        // Searches depth-first, testing a parent before its children, and returns the first match
        // or null.
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
