// Stand-in for androidx.core's notification builder, which the reachable registries don't serve.
// It holds only the members MainActivity.AlarmSync calls, each handed on to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class n_2 {

    private final Notification.Builder builder;

    public n_2(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Sets the content intent. */
    public n_2 d(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Sets auto-cancel. */
    public n_2 c(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Sets the small icon. */
    public n_2 g(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Sets the sound. */
    public n_2 h(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** Sets the vibration pattern. */
    public n_2 i(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /** Sets the light colour and its on and off times in milliseconds. */
    public n_2 f(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
