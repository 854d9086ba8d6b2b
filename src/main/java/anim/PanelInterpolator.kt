package anim

import android.view.animation.DecelerateInterpolator

/** Slows the alert details card down as it slides into place. */
class PanelInterpolator : DecelerateInterpolator()
