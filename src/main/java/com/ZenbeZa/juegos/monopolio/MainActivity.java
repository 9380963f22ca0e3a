/*
 * Shows a web page in a WebView behind a splash image and schedules hourly broadcasts that may
 * post a notification. onCreate loads the layout, configures the WebView, loads the URL from the
 * urlApp string resource, registers the repeating alarm for the nested AlarmSync receiver and
 * hides the splash after three seconds. The back button walks the WebView history before leaving
 * the activity. AlarmSync keeps a timestamp in shared preferences, and in non-debuggable builds it
 * notifies only when that timestamp is more than twelve hours old.
 */
package com.ZenbeZa.juegos.monopolio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

public class MainActivity extends AppCompatActivity {

    private WebView webView;

    public static boolean isDebuggable(Context context) {
        // The debuggable flag gates logDebug output and lets isResting skip its rest window.
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    private void hideSplash() {
        findViewById(R.id.frag_main_splash_img).setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webview) {

        webview.getSettings().setSaveFormData(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setDrawingCacheEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);

        // Every navigation goes through handleUrl, which always returns true, so the page opens
        // either in this WebView or in an external app.
        WebViewClient wc = new WebViewClient(){
            private boolean handleUrl(String url) {
                // A URL containing "google" but not "exampleapp" goes to any app that can view it,
                // started in a new task. If no app resolves it, or starting one throws, the URL
                // loads in the WebView. A URL containing both strings stays in the WebView.
                if(!url.contains("exampleapp") && url.contains("google")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            webview.loadUrl(url);
                        }
                        return true;
                    } catch (Exception e) {
                        logException(e);
                    }
                }
                webview.loadUrl(url);
                return true;
            }

            // Both overloads are overridden so that older and newer platform releases both reach
            // handleUrl.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        };
        webview.setWebViewClient(wc);

        // Third-party cookie control only exists from API 21, so older releases just enable
        // cookies globally.
        if(Build.VERSION.SDK_INT >= 21)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        else
            CookieManager.getInstance().setAcceptCookie(true);
        webview.setFocusable(true);
        webview.setFocusableInTouchMode(true);

        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE +") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Mobile Safari/537.36");
        // Cached resources are served even when stale, and the network is used only on a cache
        // miss.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        String urlApp = webview.getContext().getResources().getString(R.string.urlApp);
        webview.loadUrl(urlApp);
    }

    public void logDebug(String str) {
        if (isDebuggable(this)) {
            // Frame 1 of a new stack trace is the method that called logDebug, so each log line
            // starts with the caller's location.
            Log.d("caza",  new Exception().getStackTrace()[1].toString() + "\n" + str);
        }
    }

    public void logException(Throwable th) {

        // The message is logged only in debuggable builds. Afterwards the method requests garbage
        // collection and finalization around a 100 ms pause, and an interrupted pause is ignored.
        logDebug( "Exception -> "+ th.getMessage() );

        try {
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            System.gc();
            Thread.sleep(100);
            System.runFinalization();
        } catch (InterruptedException e) { }
    }

    /**
     * Returns whether the WebView had history to go back to. onBackPressed falls back to the
     * default behaviour only when it did not.
     */
    boolean goBackIfPossible() {
        boolean backed = false;
        if(webView.canGoBack()) {
            webView.goBack();
            backed = true;
        }
        return backed;
    }

    @Override
    public void onBackPressed() {
        boolean backed = goBackIfPossible();
        if(!backed)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        webView = findViewById(R.id.frag_web);
        configureWebView(webView);

        // An hourly inexact alarm sends AlarmSync its broadcasts; the receiver keeps its own rest window.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmSync.class), 0);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, alarmIntent);

        try {
            // hideSplash runs on the main thread after 3000 ms. If posting it fails, the splash is
            // hidden at once so it does not cover the page.
            new Handler().postDelayed(this::hideSplash, 3000);
        } catch (Exception e) {
            logException(e);
            findViewById(R.id.frag_main_splash_img).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        if(webView != null)
            webView.destroy();

        super.onDestroy();
    }

    /**
     * Receives the hourly alarm and posts a notification only when isResting reports that the rest
     * window has passed.
     */
    public static class AlarmSync extends BroadcastReceiver {

        private void showNotification(Context context) {

            // The fixed id means each new notification replaces the previous one instead of adding
            // another.
            int NOTIFICATION_ID = 1;

            try {
                //Preparando Intent
                Intent resultadoIntent = new Intent(context, MainActivity.class);
                resultadoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tapping the notification opens MainActivity in a new task, and setAutoCancel
                // removes the notification on tap.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultadoIntent, 0);

                //Preparando sonido
                Uri sonidoNotificacion = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // The pattern follows the platform's wait, vibrate, pause order: wait 1000 ms,
                // vibrate 500 ms, then pause 100 ms.
                long[] patron = new long[3];
                patron[0]=1000;
                patron[1]=500;
                patron[2]=100;

                //Creando Notificación
                NotificationCompat.Builder mBuilder =  new NotificationCompat.Builder(context);
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
                mBuilder.setSound(sonidoNotificacion);
                mBuilder.setVibrate(patron);
                mBuilder.setLights(Color.GREEN, 1, 0);

                //Lanzando notificación
                NotificationManager mNotifyMgr = getNotificationManager(context);
                if(mNotifyMgr != null) {
                    mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
                }
            } catch (Exception e) {
            }
        }

        /**
         * Cached on the receiver instance so that later calls reuse the looked-up service.
         */
        private NotificationManager notificationManager;

        public NotificationManager getNotificationManager( Context context ) {

            if ( notificationManager == null )
                notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            while ( notificationManager == null ) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) { }
            }
            return notificationManager;
        }

        /**
         * The stored timestamp marks the last notification. For example, a timestamp 11 hours old
         * gives dif = 39,600,000 ms, which is within 43,200,000, so the receiver is resting. At 13
         * hours old the timestamp is reset to now and false is returned.
         */
        public boolean isResting(Context context){

            boolean isResting = false;
            SharedPreferences prefs = context.getSharedPreferences("com.zebapp", MODE_PRIVATE);
            long timeCurrent = System.currentTimeMillis();
            long time = prefs.getLong("com.zebapp.descanso", 0);

            // With no timestamp stored yet, the first call records the current time and reports
            // resting, so the first alarm never notifies.
            if(time == 0) {
                prefs.edit().putLong("com.zebapp.descanso", System.currentTimeMillis()).apply();
                return true;
            }

            // Returns before the timestamp is updated, so debuggable builds notify on every alarm
            // after the first.
            if(isDebuggable(context))
                return false;

            long dif = timeCurrent - time;
            if(dif <= (12 * 60 * 60 * 1000))
                isResting = true;
            if(!isResting) {
                prefs.edit().putLong("com.zebapp.descanso", System.currentTimeMillis()).apply();
            }

            return isResting;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isResting(context)) {
                showNotification(context);
            }
        }
    }
}
