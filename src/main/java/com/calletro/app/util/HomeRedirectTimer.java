/*
 * Counts down from the time given to the constructor; ticks do nothing. When it finishes, it
 * starts HomeScreenActivity. Nothing happens until a caller invokes start().
 */
package com.calletro.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.calletro.app.activities.HomeScreenActivity;

public class HomeRedirectTimer extends CountDownTimer {
    private Context context;

    public HomeRedirectTimer(Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Intent intent = new Intent(context, HomeScreenActivity.class);
        // CLEAR_TOP removes any activities above an existing home screen instance. NEW_TASK allows
        // the start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
