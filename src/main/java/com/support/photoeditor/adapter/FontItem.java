package com.support.photoeditor.adapter;

/**
 * A font of the font list: its file name under assets/fonts and the sample text shown in it
 */
public class FontItem {
    public String name;
    public String sample;

    public FontItem(String name, String sample) {
        this.name = name;
        this.sample = sample;
    }
}
