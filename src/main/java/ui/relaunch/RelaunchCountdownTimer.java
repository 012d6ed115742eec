/*
 * Counts down to a deadline, writing the remaining time as HH:MM:SS into the activity's timer view
 * once a second. When time runs out, it closes the activity.
 */
package ui.relaunch;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity;

import java.util.concurrent.TimeUnit;

public final class RelaunchCountdownTimer extends CountDownTimer {
    public final RelaunchPremiumActivity activity;

    public RelaunchCountdownTimer(long millisInFuture, RelaunchPremiumActivity activity) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView timerView = activity.h;
        if (timerView != null) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Hours wrap at 24, so days are dropped: 90,061,000 ms (one day, one hour, one minute,
            // one second) shows 01:01:01.
            long hours = unit.toHours(millisUntilFinished) % 24;
            long minutes = unit.toMinutes(millisUntilFinished) % 60;
            long seconds = unit.toSeconds(millisUntilFinished) % 60;
            timerView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }
    }
}
