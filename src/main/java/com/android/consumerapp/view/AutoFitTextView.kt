/*
 * Turns on uniform auto-sizing with the default limits, which scale the text between 12sp and
 * 112sp in 1px steps to fill the bounds.
 */
package com.android.consumerapp.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A text view whose text size shrinks to fit its bounds (uniform auto-size).
 */
class AutoFitTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }
}
