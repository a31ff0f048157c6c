/*
 * Animates the run button's background through the full hue circle, and keeps the current color in
 * a shared holder.
 */
package app.monetization

import android.animation.ValueAnimator
import android.graphics.Color
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity
import kotlin.jvm.internal.Ref

class HueAnimationListener(val hsvValues: FloatArray, val runColor: Ref.IntRef, val activity: CustomizeMessageActivity):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // An animated fraction from 0 to 1 maps to a hue from 0 to 360; for example, 0.5 gives
        // 180. Saturation and value keep the caller's settings.
        hsvValues[0] = animation.animatedFraction * 360
        val color = Color.HSVToColor(hsvValues)
        // Storing the color in the shared IntRef lets the caller read the latest color outside the
        // animation.
        runColor.element = color
        activity.binding.runButton.setBackgroundColor(color)
    }
}
