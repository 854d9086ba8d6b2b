/*
 * Plain subclass of the platform ProgressBar with the two-argument constructor.
 */
package com.android.consumerapp.view

import android.content.Context
import android.util.AttributeSet

class ProgressBar(context: Context?, attrs: AttributeSet?) : android.widget.ProgressBar(context, attrs)
