/*
 * Serves as two callbacks over the same three constructor values and casts each value to the type
 * the called method needs. A call fails with ClassCastException if the stored values do not match
 * those types.
 */
package app.onboarding

import O.A_2
import O.n0_2
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import com.applovin.exoplayer2.h.j_2
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.p_2
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity

internal class InsetsListener(
    private val closeButton: Any,
    private val bottomView: Any,
    private val activity: Any
) : A_2, p_2.a_2<com.applovin.exoplayer2.a.b_2> {

    /**
     * Passes the three values and the listener, in this order, to a_2.U.
     */
    override fun invoke(listener: com.applovin.exoplayer2.a.b_2) {
        com.applovin.exoplayer2.a.a_2.U(
            closeButton as com.applovin.exoplayer2.a.b_2.a_2,
            bottomView as j_2,
            activity as m_2,
            listener
        )
    }

    override fun j(view: View, insets: n0_2): n0_2 {
        val closeButton = closeButton as View
        val bottomView = bottomView as View
        val activity: AppCompatActivity = activity as StartLikeProActivity
        // The inset's b value is added to a dimension resource to give the close button's top
        // margin. Its d value becomes the bottom view's bottom margin.
        val inset = insets.a.f(135)
        closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = activity.resources.getDimensionPixelSize(2131166223) + inset.b
        }

        bottomView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = inset.d
        }

        return n0_2.b
    }
}
