/*
 * Checks that numeric resource ids, which other tests here use as literals, still resolve to the
 * resource names given. If one of these numbers were reassigned, a call such as
 * getString(2132017616) would quietly return a different resource. It also checks that menuList
 * has the same id in this package's R class and in the com.decibelmeter.db.sound.volume.meter R
 * class.
 */
package obvino.com.decibelmeter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    @Test
    fun idsThatTheFirstCommitNamedByValueKeepThem() {
        val names = mapOf(
            2131558430 to "layout/activity_main",
            2131558504 to "layout/fragment_main_gauge",
            2131100529 to "color/mode_button_default",
            2131099735 to "color/mode_button_selected",
            2131231050 to "drawable/ic_full_screen_exit",
            2131231073 to "drawable/ic_full_screen",
            2131689476 to "menu/menu_main",
            2132017616 to "string/navigation_about_premium",
            2132017553 to "string/remove_ads_email_subject"
        )
        for ((id, name) in names) {
            assertEquals("obvino.com.decibelmeter:$name", context.resources.getResourceName(id))
        }
        assertEquals(R.id.menuList, com.decibelmeter.db.sound.volume.meter.R.id.menuList)
    }
}
