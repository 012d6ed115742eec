package ui.relaunch;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class RelaunchCountdownTimer extends CountDownTimer {
    public final RelaunchPremiumActivity activity;

    public RelaunchCountdownTimer(long millisInFuture, RelaunchPremiumActivity activity) {
        // Ticks once per second, and onFinish closes the activity.
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        RelaunchPremiumActivity activity = this.activity;
        TextView timerView = activity.h;
        // Nothing is drawn while activity.h is null, but the countdown keeps running.
        if (timerView != null) {
            Object[] values = new Object[3];
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Hours wrap at 24: 90,061,000 ms is 25 h 1 min 1 s and shows as 01:01:01.
            long hours = unit.toHours(millisUntilFinished) % 24;
            long totalMinutes = unit.toMinutes(millisUntilFinished);
            long perUnit = 60;
            long minutes = totalMinutes % perUnit;
            long seconds = unit.toSeconds(millisUntilFinished) % perUnit;
            values[0] = hours;
            values[1] = minutes;
            values[2] = seconds;
            timerView.setText(String.format("%02d:%02d:%02d", Arrays.copyOf(values, 3)));
        }
    }
}
