/*
 * Lets the user style one piece of text and hands it back to the caller as a PNG file. The size,
 * shadow, glow and alpha sliders, the font list, the style radios and the color pickers all change
 * the single TextView mainText directly. The shadow, color and size fields hold the values that
 * each change has to re-apply together. Four tab buttons show one option panel at a time. On done,
 * ProcessImageTask captures the view's drawing cache on the UI thread, writes it to external
 * storage in the background, sets the result with the file path under "image" and finishes, while
 * most interactions also pass through showAdThenProceed, which loads an interstitial ad and shows
 * it on every fifth call made while one is loaded.
 */
package com.support.photoeditor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.photo.editor.zombie.R;
import com.support.colorpicker.ColorPickerDialog;
import com.support.material.CheckBox;
import com.support.material.RadioButton;
import com.support.material.Slider;
import com.support.photoeditor.adapter.FontItem;
import com.support.photoeditor.adapter.FontListAdapter;
import com.support.photoeditor.utils.AdCounter;
import com.support.photoeditor.utils.AdHelper;
import com.support.photoeditor.utils.FontLoader;
import com.support.photoeditor.utils.Logger;
import com.support.photoeditor.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import views.HorizontalListView;

/**
 * Main Text Activity
 * Edit the text and add some effect and style
 */
public class TextActivity extends BaseActivity {
    /**
     * The only view the controls edit. Its drawing cache is what ProcessImageTask saves, so
     * whatever is drawn in it ends up in the PNG.
     */
    private TextView mainText;

    private ImageView doneImage;
    private ImageView cancelImage;

    /**
     * The four option panels. clickListener keeps exactly one of them visible, matching the one
     * tab button it marks as selected.
     */
    private LinearLayout sizeFrame;
    private LinearLayout effectFrame;
    private LinearLayout textColorFrame;
    private LinearLayout textStyleFrame;
    /**
     * Color swatches. A tap opens the matching picker, and the chosen color becomes the swatch's
     * background, so each swatch shows the current shadow, first or second color.
     */
    private FrameLayout shadowColorFrame;
    private FrameLayout color1Frame;
    private FrameLayout color2Frame;

    /**
     * These radios are made mutually exclusive by hand: each click handler checks its own button
     * and unchecks the other three.
     */
    private RadioButton normalRadio;
    private RadioButton italicRadio;
    private RadioButton boldRadio;
    private RadioButton boldItalicRadio;

    private CheckBox multicolorCheck;

    private LinearLayout editButton;
    private LinearLayout textSizeButton;
    private LinearLayout textStyleButton;
    private LinearLayout textEffectButton;
    private LinearLayout textColorButton;

    /**
     * The listeners below read the integer value for size, shadow offset and glow radius, and the
     * float position for alpha.
     */
    private Slider textSizeSlider;
    private Slider shadowSlider;
    private Slider glowSlider;
    private Slider alphaSlider;
    private HorizontalListView fontList;

    private FontListAdapter fontAdapter;
    /**
     * Filled by loadFonts in the order StringUtils.getFontNames returns. A click position in
     * fontList is used directly as an index into this list.
     */
    private ArrayList<FontItem> fontItems = new ArrayList<FontItem>();
    /**
     * Set by the glow slider and passed to setShadowLayer as the blur radius, so a larger value
     * spreads the shadow wider around the letters.
     */
    private float shadowRadius = 0F;
    /**
     * Set by the shadow slider and used as both dx and dy, so the shadow moves diagonally. For
     * example, a value of 4 shifts it 4 pixels right and 4 pixels down.
     */
    private float shadowOffset = 0F;

    /**
     * setShadowLayer replaces the whole shadow at once, so every change rebuilds it from all three
     * shadow fields. This way, moving one slider keeps the effect of the others.
     */
    private int shadowColor = Color.BLACK;
    /**
     * The first gradient stop, and the only color in single-color mode. It is applied through a
     * paint shader, which draws in place of the paint's plain color.
     */
    private int textColor = Color.BLACK;
    /**
     * The second gradient stop. It is stored even while multicolor is off, and is only drawn once
     * multicolorEnabled turns true.
     */
    private int gradientColor = Color.BLUE;
    /**
     * Chooses which gradient the color pickers rebuild after a color change.
     */
    private Boolean multicolorEnabled = false;

    /**
     * Starts at 18 and changes only when the size slider moves. showShadowColorPicker uses it to
     * restore the size after resetting the paint.
     */
    private int textSize = 18;
    /**
     * Empty means no font has been picked from the list. The style radios then pass a null
     * typeface, so the style applies to the default family.
     */
    private String fontName = "";
    /**
     * Shown just before an interstitial appears. It is dismissed by the ad callbacks, onResume,
     * the delayed show and the no-ad branch of showAdThenProceed.
     */
    private ProgressDialog loadingDialog;
    /**
     * Created in setupAds, then destroyed, paused and resumed along with the activity's lifecycle.
     */
    private AdView bannerAd;
    /**
     * Created once in setupAds. After an ad closes, onAdClosed requests the next one, so a loaded
     * ad can be ready for a later showAdThenProceed.
     */
    private InterstitialAd interstitialAd;
    // The text drawn on the UI thread before the save, written out by saveTextAsImage.
    private Bitmap textBitmap;

    /*
     * Once the Activity is first created, we initialize the view
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // initViews must run before setupAds. setupAds ends with showAdThenProceed, which
        // dismisses loadingDialog, and that dialog is created in initViews.
        initViews();
        setupAds();
        trackScreen("Zombies Editor:TextActivity");
    }

    /**
     * Initializing the UI View
     */
    private void initViews() {

        // Built first because the ad callbacks and showAdThenProceed may dismiss it at any point
        // after setupAds.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setTitle("Loading Ad");
        loadingDialog.setMessage("Please wait while loading advt.");
        mainText = (TextView) this.findViewById(R.id.txt_main);
        // Lets the drawing cache be built when the done task captures the view as a bitmap.
        mainText.setDrawingCacheEnabled(true);

        doneImage = (ImageView) this.findViewById(R.id.img_done);
        cancelImage = (ImageView) this.findViewById(R.id.img_cancel);

        sizeFrame = (LinearLayout) this.findViewById(R.id.frame_size);
        effectFrame = (LinearLayout) this.findViewById(R.id.frame_effect);
        textColorFrame = (LinearLayout) this.findViewById(R.id.frame_textcolor);
        textStyleFrame = (LinearLayout) this.findViewById(R.id.frame_text_style);
        shadowColorFrame = (FrameLayout) this.findViewById(R.id.frame_shadow_color);
        color1Frame = (FrameLayout) this.findViewById(R.id.frame_color_1);
        color2Frame = (FrameLayout) this.findViewById(R.id.frame_color_2);
        multicolorCheck = (CheckBox) this.findViewById(R.id.chk_multicolor);
        normalRadio = (RadioButton) this.findViewById(R.id.radio_normal);
        italicRadio = (RadioButton) this.findViewById(R.id.radio_italic);
        boldRadio = (RadioButton) this.findViewById(R.id.radio_bold);
        boldItalicRadio = (RadioButton) this.findViewById(R.id.radio_bold_italic);

        editButton = (LinearLayout) this.findViewById(R.id.lin_edit);
        textSizeButton = (LinearLayout) this.findViewById(R.id.lin_textsize);
        textColorButton = (LinearLayout) this.findViewById(R.id.lin_textcolor);
        textEffectButton = (LinearLayout) this.findViewById(R.id.lin_textEffect);
        textStyleButton = (LinearLayout) this.findViewById(R.id.lin_textStyle);

        textSizeSlider = (Slider)this.findViewById(R.id.slider_text_size);
        shadowSlider = (Slider)this.findViewById(R.id.slider_text_shadow);
        glowSlider = (Slider)this.findViewById(R.id.slider_text_glow);
        alphaSlider = (Slider)this.findViewById(R.id.slider_text_alpha);

        textSizeButton.setSelected(true);
        textSizeSlider.setValue(textSizeSlider.getValue(), true);

        // TextView.setTextSize(float) takes scaled pixels (sp), so a slider value of 24 gives 24sp
        // text.
        mainText.setTextSize(textSizeSlider.getValue());

        textSizeSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue) {
                // The slider value is the size in sp. It is kept in textSize so that
                // showShadowColorPicker can restore it after resetting the paint.
                textSize = newValue;
                mainText.setTextSize(newValue);
                mainText.invalidate();
            }
        });

        shadowSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue) {
                shadowOffset = newValue;

                // The new offset is applied to both axes together with the current glow radius and
                // color, so it combines with the earlier choices.
                mainText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
                mainText.invalidate();
            }
        });

        glowSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue) {
                shadowRadius = newValue;

                mainText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
                mainText.invalidate();
            }
        });

        alphaSlider.setValue(textSizeSlider.getValue(), false);
        mainText.setAlpha(mainText.getAlpha());
        alphaSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue) {
                // View.setAlpha works on a 0 to 1 scale, and the slider position is passed to it
                // as that fraction unchanged.
                mainText.setAlpha(newPosition);
                mainText.invalidate();
            }
        });

        // The tab buttons, the done and cancel icons and the three color swatches all share
        // clickListener, which switches on the view id.
        editButton.setOnClickListener(clickListener);
        textSizeButton.setOnClickListener(clickListener);
        textColorButton.setOnClickListener(clickListener);
        textEffectButton.setOnClickListener(clickListener);
        textStyleButton.setOnClickListener(clickListener);

        doneImage.setOnClickListener(clickListener);
        cancelImage.setOnClickListener(clickListener);

        textColorButton.setOnClickListener(clickListener);
        shadowColorFrame.setOnClickListener(clickListener);
        color1Frame.setOnClickListener(clickListener);
        color2Frame.setOnClickListener(clickListener);

        fontList = (HorizontalListView) findViewById(R.id.listView);
        fontAdapter = new FontListAdapter(getActivity());
        fontList.setAdapter(fontAdapter);

        // A failure while loading the typeface is only printed. fontName is assigned first, so it
        // can hold the new name even when the view kept its old font. The ad step runs either way.
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    fontName = fontItems.get(position).name;
                    mainText.setTypeface(FontLoader.getTypeface(getActivity(), fontItems.get(position).name));
                    mainText.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showAdThenProceed();
            }
        });

        // Runs after setAdapter, so the adapter that loadFonts fills is the one fontList shows.
        loadFonts();

        // Checking switches to the two-color gradient, and unchecking goes back to textColor
        // alone. The flag is stored first so that later color picks rebuild the same mode.
        multicolorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multicolorEnabled = isChecked;

                if (isChecked) {
                    applyTwoColorGradient();
                } else {
                    applySingleColorGradient();
                }
            }
        });

        // The two-argument setTypeface applies the style on top of the chosen typeface. Where the
        // font has no matching face, TextView fakes the bold weight or the italic slant on the
        // paint.
        normalRadio.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View view) {
                        try {
                            normalRadio.setChecked(true);
                            boldRadio.setChecked(false);
                            italicRadio.setChecked(false);
                            boldItalicRadio.setChecked(false);

                            if (StringUtils.isNotEmpty(fontName)) {
                                mainText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.NORMAL);
                            } else {
                                mainText.setTypeface(null, Typeface.NORMAL);
                            }
                            mainText.invalidate();

                            showAdThenProceed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        boldRadio.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View view) {

                        try {
                            normalRadio.setChecked(false);
                            boldRadio.setChecked(true);
                            italicRadio.setChecked(false);
                            boldItalicRadio.setChecked(false);

                            if (StringUtils.isNotEmpty(fontName)) {
                                mainText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.BOLD);
                            } else {
                                mainText.setTypeface(null, Typeface.BOLD);
                            }
                            mainText.invalidate();

                            showAdThenProceed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        italicRadio.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View view) {

                        try {
                            normalRadio.setChecked(false);
                            boldRadio.setChecked(false);
                            italicRadio.setChecked(true);
                            boldItalicRadio.setChecked(false);

                            if (StringUtils.isNotEmpty(fontName)) {
                                mainText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.ITALIC);
                            } else {
                                mainText.setTypeface(null, Typeface.ITALIC);
                            }
                            mainText.invalidate();

                            showAdThenProceed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        boldItalicRadio.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View view) {

                        try {
                            normalRadio.setChecked(false);
                            boldRadio.setChecked(false);
                            italicRadio.setChecked(false);
                            boldItalicRadio.setChecked(true);

                            if (StringUtils.isNotEmpty(fontName)) {
                                mainText.setTypeface(FontLoader.getTypeface(getActivity(), fontName), Typeface.BOLD_ITALIC);
                            } else {
                                mainText.setTypeface(null, Typeface.BOLD_ITALIC);
                            }
                            mainText.invalidate();

                            showAdThenProceed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Apply single color to the text
     */
    private void applySingleColorGradient() {

        try {
            // Both stops hold textColor, so the shader paints one flat color. Setting it as a
            // shader also replaces any earlier two-color shader, which setTextColor alone would
            // leave in place.
            int[] colors = new int[2];
            colors[0] = textColor;
            colors[1] = textColor;

            float[] position = new float[2];
            position[0] = 0;
            position[1] = 1;

            // The gradient runs vertically from y 0 to the view's height at the moment of the
            // call. It is not rebuilt when a later size change alters that height.
            Shader shader = new LinearGradient(0, 0, 0, mainText.getHeight(), colors, position, Shader.TileMode.REPEAT);
            Paint paint = mainText.getPaint();
            paint.setShader(shader);

            mainText.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply two color to the text
     */
    private void applyTwoColorGradient() {
        try {
            int[] colors = new int[2];
            colors[0] = textColor;
            colors[1] = gradientColor;

            float[] position = new float[2];
            position[0] = 0;
            position[1] = 1;

            // For example, with a view 120 pixels tall, rows at y 0 take textColor, rows at y 120
            // take gradientColor and rows at y 60 an even mix of the two. REPEAT starts the blend
            // again below 120.
            Shader shader = new LinearGradient(0, 0, 0, mainText.getHeight(), colors, position, Shader.TileMode.REPEAT);
            Paint paint = mainText.getPaint();
            paint.setShader(shader);

            mainText.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Load the list of font names and add them to the font list
     */
    private void loadFonts() {
        try {
            // This local list shadows the fontList field and holds only the font name strings.
            ArrayList<String> fontList = new ArrayList<String>();

            fontList.addAll(StringUtils.getFontNames(getActivity()));

            for (int i = 0; i < fontList.size(); i++) {
                // Each name becomes a FontItem whose name is what the click handler later passes
                // to FontLoader.getTypeface.
                FontItem item = new FontItem(fontList.get(i).toString(), "W");
                fontItems.add(item);
            }

            // Skipped if getFontNames throws, which leaves the adapter without items.
            fontAdapter.setItems(fontItems);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Custom Click listener to handle the text informations
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_edit:
                    try {
                        // Opens an input dialog prefilled with the current text, or with the
                        // R.string.publish_comment text when the view is empty. OK copies the
                        // input into mainText, and CANCEL leaves the text unchanged.
                        final EditText input = new EditText(getActivity());
                        input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        input.setText(StringUtils.isNotEmpty(mainText.getText().toString()) ? mainText.getText() : getString(R.string.publish_comment));
                        final ui.dialog.material.AlertDialogBuilder builder = new ui.dialog.material.AlertDialogBuilder(getActivity());
                        builder.setTitle(getString(R.string.AddText));

                        builder.setPositiveButton("OK", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mainText.setText(input.getText());
                                builder.dismiss();
                            }
                        });

                        builder.setNegativeButton("CANCEL", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        });

                        builder.setContentView(input);
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.lin_textsize:
                    // Each tab case shows its own panel, hides the other three and marks only its
                    // button as selected. It also counts as an interaction for showAdThenProceed.
                    sizeFrame.setVisibility(View.VISIBLE);
                    effectFrame.setVisibility(View.GONE);
                    textColorFrame.setVisibility(View.GONE);
                    textStyleFrame.setVisibility(View.GONE);

                    textSizeButton.setSelected(true);
                    textStyleButton.setSelected(false);
                    textEffectButton.setSelected(false);
                    textColorButton.setSelected(false);
                    showAdThenProceed();
                    break;

                case R.id.lin_textcolor:
                    sizeFrame.setVisibility(View.GONE);
                    effectFrame.setVisibility(View.GONE);
                    textColorFrame.setVisibility(View.VISIBLE);
                    textStyleFrame.setVisibility(View.GONE);

                    textSizeButton.setSelected(false);
                    textStyleButton.setSelected(false);
                    textEffectButton.setSelected(false);
                    textColorButton.setSelected(true);
                    showAdThenProceed();
                    break;

                case R.id.lin_textEffect:
                    sizeFrame.setVisibility(View.GONE);
                    effectFrame.setVisibility(View.VISIBLE);
                    textColorFrame.setVisibility(View.GONE);
                    textStyleFrame.setVisibility(View.GONE);

                    textSizeButton.setSelected(false);
                    textStyleButton.setSelected(false);
                    textEffectButton.setSelected(true);
                    textColorButton.setSelected(false);
                    showAdThenProceed();
                    break;

                case R.id.lin_textStyle:
                    sizeFrame.setVisibility(View.GONE);
                    effectFrame.setVisibility(View.GONE);
                    textColorFrame.setVisibility(View.GONE);
                    textStyleFrame.setVisibility(View.VISIBLE);

                    textSizeButton.setSelected(false);
                    textStyleButton.setSelected(true);
                    textEffectButton.setSelected(false);
                    textColorButton.setSelected(false);
                    showAdThenProceed();
                    break;

                case R.id.img_done:
                    // The text is trimmed first, so text made only of spaces counts as empty and
                    // shows the toast instead of saving.
                    if(StringUtils.isNotEmpty(mainText.getText().toString().trim())) {
                        // A new task instance is created each time, since an AsyncTask can execute
                        // only once.
                        new ProcessImageTask().execute();
                    } else {
                        StringUtils.showToast(getActivity(), "Please enter your text");
                    }

                    break;

                case R.id.img_cancel:
                    // Returns RESULT_CANCELED with an empty intent, so the caller receives no
                    // image path.
                    Intent output = new Intent();
                    setResult(RESULT_CANCELED, output);
                    finish();
                    break;

                case R.id.frame_shadow_color:
                    showShadowColorPicker();
                    break;

                case R.id.frame_color_1:
                    showTextColorPicker();
                    break;

                case R.id.frame_color_2:
                    showGradientColorPicker();
                    break;
            }
        }
    };

    /**
     * Save the text view as a bitmap in external storage and set the activity result
     */
    private void saveTextAsImage() {
        try {
            // Always the same file, temp.png at the root of external storage, so each save
            // overwrites the previous one.
            File f = new File(Environment.getExternalStorageDirectory(), "temp.png");

            FileOutputStream fo = new FileOutputStream(f);
            try {
                // Runs on the AsyncTask worker thread. The quality argument 100 is ignored for
                // PNG, which is lossless. A null textBitmap throws here and ends in the catch,
                // which cancels the result.
                textBitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
                fo.flush();
            } finally {
                // finally closes the stream even if compress or flush throws, before the outer
                // catch sets RESULT_CANCELED.
                fo.close();
            }

            Logger.log("filename", "==>" + f.getAbsolutePath());

            // On success the caller receives the absolute path in the "image" extra. onPostExecute
            // finishes the activity afterwards, so this is the result that gets delivered.
            if (StringUtils.isNotEmpty(f.getAbsolutePath()) && textBitmap != null) {
                Intent output = new Intent();
                output.putExtra("image", f.getAbsolutePath());
                setResult(RESULT_OK, output);
            } else {
                Intent output = new Intent();
                setResult(RESULT_CANCELED, output);
            }

            // The bitmap is released after it is written, so every save depends on a fresh capture
            // in onPreExecute.
            textBitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();
            Intent output = new Intent();
            setResult(RESULT_CANCELED, output);
        }
    }

    /**
     * Display the Color picker to choose the color of the text shadow
     */
    private void showShadowColorPicker() {
        // The dialog opens preset to the current shadowColor and passes the chosen color to
        // onColorSelected.
        final ColorPickerDialog colorDialog = new ColorPickerDialog(this, shadowColor, new ColorPickerDialog.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                try {
                    // reset() clears the whole paint. Size, color, the typeface with its style and
                    // the color gradient are therefore set again before the new shadow is applied
                    // last.
                    Typeface typeface = mainText.getTypeface();
                    Shader shader = mainText.getPaint().getShader();
                    mainText.getPaint().reset();
                    mainText.setTextSize(textSize);
                    mainText.setTextColor(textColor);
                    mainText.setTypeface(typeface);
                    mainText.getPaint().setShader(shader);

                    // Applied last, so the shadow is set on the rebuilt paint with the current
                    // glow radius and offset.
                    shadowColor = color;
                    shadowColorFrame.setBackgroundColor(shadowColor);
                    mainText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
                    mainText.invalidate();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        colorDialog.show();
    }

    /**
     * Display the color picker to choose the color of the text
     */
    private void showTextColorPicker() {
        final ColorPickerDialog colorDialog = new ColorPickerDialog(this, textColor, new ColorPickerDialog.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                try {
                    // The text color changes only through the gradient shader, and the pick is
                    // redrawn in whichever mode multicolorEnabled selects.
                    textColor = color;
                    color1Frame.setBackgroundColor(textColor);

                    if (multicolorEnabled) {
                        applyTwoColorGradient();
                    } else {
                        applySingleColorGradient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        colorDialog.show();
    }

    /**
     * Display the color picker to choose the second color of the text gradient
     */
    private void showGradientColorPicker() {
        final ColorPickerDialog colorDialog = new ColorPickerDialog(this, gradientColor, new ColorPickerDialog.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                try {

                    // With multicolor off, this rebuilds the single-color shader. The new color is
                    // kept and shows on the swatch, but not in the text until the checkbox is
                    // checked.
                    gradientColor = color;
                    color2Frame.setBackgroundColor(gradientColor);

                    if (multicolorEnabled) {
                        applyTwoColorGradient();
                    } else {
                        applySingleColorGradient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        colorDialog.show();
    }

    /**
     * Set up the banner and interstitial advertisements
     * The advertisement used is the Google Mobile Ads SDK
     */
    private void setupAds() {
        try {
            initAdSdk();

            // Create a banner ad. The ad size and ad unit ID are set before requesting an ad.
            final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
            // The banner is created in code and added to R.id.layout, and its load is requested
            // before it joins the layout.
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

            bannerAd.setAdSize(AdSize.SMART_BANNER);

            bannerAd.loadAd(AdHelper.adRequest);

            // Add the AdView to the view hierarchy.
            layout.addView(bannerAd);
            // Without a network the layout starts hidden. onAdLoaded below shows it again if a
            // banner arrives later.
            if (!StringUtils.isNetworkAvailable(getActivity())) {
                layout.setVisibility(View.GONE);
            }

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the ad is closed.
                }
            });

            try {
                // Created only when missing, so a repeated setupAds call keeps the same ad object.
                if (interstitialAd == null) {
                    interstitialAd = new InterstitialAd(getActivity());
                    interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.int_ad_unit_id));
                }

            } catch (Resources.NotFoundException rnfe) {
                rnfe.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Logger.log(getLocalClassName(), "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    Logger.log(getLocalClassName(), "onAdFailedToLoad=");

                    // Dismissed so that the loading dialog does not stay up when no ad can be
                    // shown.
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Logger.log(getLocalClassName(), "onAdOpened");


                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    Logger.log(getLocalClassName(), "onAdClosed");
                    // Requests the next interstitial as soon as one closes, so a later fifth call
                    // may find one already loaded.
                    loadInterstitialAd();
                }

                @Override
                public void onAdLeftApplication() {
                    Logger.log("PreviewActivity", "onAdLeftApplication");
                    super.onAdLeftApplication();
                }
            });

            // The interstitial was only just created and is not loaded yet, so this call takes the
            // else branch and starts the first load.
            showAdThenProceed();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialize the ad helper
     */
    private void initAdSdk() {
        AdHelper.init(getActivity());
    }

    /**
     * Destroy the banner advertisement when the activity is under destruction
     */
    @Override
    public void onDestroy() {
        try {
            if (bannerAd != null) {
                // Released before super.onDestroy, so the banner stops its work along with the
                // activity.
                bannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Pause banner advertisement when the activity stops
     */
    @Override
    public void onPause() {
        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Resume display banner advertisements when activity resumed
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Dismisses any loading dialog still up when the activity returns, for example after
            // an interstitial has covered it.
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bannerAd != null) {
                bannerAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Show the loaded interstitial ad on every fifth call, otherwise load it
     */
    private void showAdThenProceed() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {

                // AdCounter.count is a static field, so the count outlives this activity instance.
                // It rises only on calls made while an ad is loaded.
                AdCounter.count++;

                // For example, counts 1 to 4 do nothing, and counts 5 and 10 show the loading
                // dialog. After 500 ms that dialog is dismissed and interstitialAd.show() is called.
                if (AdCounter.count % 5 == 0) {
                    loadingDialog.show();
                    // A Handler built without arguments posts to the calling thread's looper.
                    // Since callers run on the UI thread, the dismiss and show run there after 500
                    // ms.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            interstitialAd.show();
                        }
                    }, 500);
                }
            } else {
                // No ad is ready, so the dialog is closed and a load is requested. Nothing is
                // shown on this call.
                try {
                    loadingDialog.dismiss();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                loadInterstitialAd();
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Load Interstitial ADs
     */
    private void loadInterstitialAd() {
        try {
            initAdSdk();
            // Skips the request while one is loading or already loaded, so repeated calls from
            // showAdThenProceed do not stack requests.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
                interstitialAd.loadAd(AdHelper.adRequest);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Draws the text, saves it off the main thread and then closes the activity. loadingProgress is
     * started in onPreExecute and dismissed on every end path: post-execute and both cancel
     * callbacks.
     */
    private class ProcessImageTask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress indicator before the view is captured.
            loadingProgress.run();
            // The view is drawn into its cache here on the UI thread; the worker only writes the
            // bitmap. The cache is enabled again so the bitmap can be built even if this ever
            // runs without initViews having enabled it.
            mainText.setDrawingCacheEnabled(true);
            mainText.buildDrawingCache();
            textBitmap = mainText.getDrawingCache();
            Logger.log("ProcessImageTask", "onPreExecute");
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // The return value is always false, and onPostExecute ignores it. The outcome travels
            // in the activity result that saveTextAsImage sets.
            Logger.log("ProcessImageTask", "doInBackground=false");

            saveTextAsImage();

            return false;
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
            Logger.log("ProcessImageTask", "onCancelled");

            // Cancelling only hides the progress, and the activity stays open.
            loadingProgress.dismiss();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            Logger.log("ProcessImageTask", "onPostExecute");
            loadingProgress.dismiss();
            // Finishing here, after doInBackground has returned, delivers the result that
            // saveTextAsImage set on the worker thread.
            finish();
        }

        @Override
        protected void onCancelled(Boolean result) {

            super.onCancelled(result);
            Logger.log("ProcessImageTask", "onCancelled arg");
            loadingProgress.dismiss();
        }
    }
}
