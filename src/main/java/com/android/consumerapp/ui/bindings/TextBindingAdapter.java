/*
 * Static adapters that bind text, fonts, icons and backgrounds. Several names share one
 * implementation: every start-icon setter ends in setDrawable, and both background setters end in
 * setBackground.
 */
package com.android.consumerapp.ui.bindings;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.util.BindingAdapters;

/**
 * Text, font, icon and background setters the binding classes call; each hands on to the
 * data-binding library's adapters or to the app's font adapter. Icons go to the start or end side.
 */
public class TextBindingAdapter {

    /**
     * The library's setText skips the update when the text is unchanged, so rebinding the same
     * text does not reset the cursor.
     */
    public static void setText(TextView view, CharSequence text) { TextViewBindingAdapter.setText(view, text); }

    public static void setTextViewText(TextView view, String text) { TextViewBindingAdapter.setText(view, text); }

    public static void setTextViewFont(TextView view, String type) { BindingAdapters.setTextViewFont(view, type); }

    public static void setEditTextFont(EditText view, String type) { BindingAdapters.setEditTextFont(view, type); }

    /**
     * Only the relative start drawable is replaced, at intrinsic bounds; top, end and bottom
     * drawables stay, and null removes the icon.
     */
    public static void setDrawable(TextView view, Drawable drawable) { TextViewBindingAdapter.setDrawableStart(view, drawable); }

    public static void setTextDrawable(TextView view, Drawable drawable) { setDrawable(view, drawable); }

    public static void setTextViewStartIcon(TextView view, Drawable drawable) { setDrawable(view, drawable); }

    public static void setEditTextStartIcon(EditText view, Drawable drawable) { setDrawable(view, drawable); }

    /**
     * Works as the start case does, on the end side.
     */
    public static void setEditTextEndIcon(EditText view, Drawable drawable) { TextViewBindingAdapter.setDrawableEnd(view, drawable); }

    /**
     * Sets the background drawable; null removes it.
     */
    public static void setBackground(View view, Drawable drawable) { ViewBindingAdapter.setBackground(view, drawable); }

    public static void setEditTextBackground(EditText view, Drawable drawable) { setBackground(view, drawable); }
}
