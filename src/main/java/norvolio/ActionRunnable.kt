/*
 * Runs one of eight jobs picked by whichAction, casting classInstance to the type that job needs.
 * The longest job, branch 2, fetches a font result, builds a typeface and metadata from the mapped
 * font file, and hands the outcome to a callback under a shared lock. Both its success and failure
 * paths call instance.b() afterwards. Other branches sync the drawer toggle, hide a progress bar,
 * pass the instance to a helper, or dispatch a PendingWork.
 */
package norvolio

import android.os.Trace
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.emoji2.text.l_2
import androidx.work.CoroutineWorker
import com.vungle.ads.r_2
import com.vungle.ads.t_2
import com.vungle.ads.`t_2$a`
import com.vungle.ads.internal.b_2
import com.vungle.ads.internal.`b_2$a`
import obvino.com.decibelmeter.screens.main.MainActivity
import obvino.com.decibelmeter.screens.main.MainGaugeFragment
import settingsactions.PendingWorkRunner
import tasks.PendingWork
import typeface.FontFiles
import typeface.TypefaceFactory

class ActionRunnable(private val classInstance: Any?, private val whichAction: Int) : Runnable {

    override fun run() {
        when(whichAction) {
            0 -> {
                val fragment = classInstance as MainGaugeFragment
                // A detached fragment has a null activity, which fails the is check, so nothing
                // runs.
                if (fragment.activity is MainActivity) {
                    val mainActivity: MainActivity = fragment.activity as MainActivity
                    if (mainActivity.actionBarDrawerToggle != null) {
                        mainActivity.actionBarDrawerToggle!!.syncState()
                    }
                }
            }
            1 -> {
                val progressBar = classInstance as ContentLoadingProgressBar
                // GONE also frees the bar's layout space, unlike INVISIBLE.
                progressBar.visibility = View.GONE
            }
            2 -> {
                val instance = classInstance as l_2.b_2
                synchronized(instance.d) {
                    // If h is null at the start, nothing is fetched and instance.b() is not
                    // called.
                    if (instance.h == null) {
                        return
                    }
                }
                try {
                    val result = instance.d()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        // Only takes the lock for this result code
                        synchronized(instance.d) {
                        }
                    }
                    // Any nonzero code, 2 included, reaches the catch block; e.g. code 1 reports
                    // "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    val metadataRepo: androidx.emoji2.text.n_2
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = instance.a
                        val typeface = TypefaceFactory.impl.createFromFonts(context, arrayOf(result), 0)
                        val buffer = FontFiles.mapFile(instance.a, result.uri)
                        // Either a missing typeface or an unmapped file aborts, and the message
                        // reaches the callback's failure path.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // Each inner finally closes its own section, so every beginSection is
                        // matched even when creation throws.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            metadataRepo = androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(instance.d) {
                        // h is read again under the lock rather than reused from the first check,
                        // so if it is null by now the repo is dropped.
                        val loaderCallback = instance.h
                        if (loaderCallback != null) {
                            loaderCallback.b(metadataRepo)
                        }
                    }
                    instance.b()
                } catch (throwable: Throwable) {
                    synchronized(instance.d) {
                        val loaderCallback = instance.h
                        if (loaderCallback != null) {
                            loaderCallback.a(throwable)
                        }
                    }
                    instance.b()
                }
            }
            3 -> {
                CoroutineWorker.a(classInstance as CoroutineWorker)
            }
            4 -> {
                r_2.b(classInstance as r_2)
            }
            5 -> {
                `t_2$a`.f(classInstance as t_2)
            }
            6 -> {
                `b_2$a`.a(classInstance as b_2)
            }
            else -> {
                // Any whichAction outside 0 to 6 lands here.
                val work = classInstance as PendingWork
                work.dispatcher.dispatch(PendingWorkRunner(work))
            }
        }
    }
}
