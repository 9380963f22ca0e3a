/*
 * Checks MainActivity under Robolectric. On setup the WebView loads the urlApp string with
 * JavaScript, DOM storage, cache-first loading and a mobile Chrome user agent, the screen is kept
 * on, and the splash image hides after three seconds. Further tests cover which links the
 * WebViewClient hands to another app, back navigation, WebView teardown and logging that only
 * happens in debuggable builds. Each test gets a fresh activity built in the field initializers,
 * with the uptime read just before setup.
 */
package com.ZenbeZa.juegos.monopolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Read before setup so the splash delay can be measured from when the activity was built.
     */
    private final long created = SystemClock.uptimeMillis();
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final WebView webView = activity.findViewById(R.id.frag_web);
    private final ShadowWebView shadowWebView = shadowOf(webView);
    private final WebViewClient client = shadowWebView.getWebViewClient();

    @Test
    public void startLoadsTheAppAndHidesTheSplashAfterThreeSeconds() {
        assertEquals(activity.getString(R.string.urlApp), shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
        assertTrue(webView.getSettings().getUserAgentString().contains("Chrome/106.0.0.0 Mobile"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View splash = activity.findViewById(R.id.frag_main_splash_img);
        // Idles to 1 ms before the three-second mark and then 1 ms more, which pins the hide to
        // 3000 ms after creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void googleLinksOpenInAnotherAppOnlyWhenOneResolvesThem() {
        String url = "https://www.google.com/maps";
        // With no app resolving the link, the client loads it in the WebView itself and starts no
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        assertEquals(url, shadowWebView.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.maps";
        info.activityInfo.name = "Maps";
        String other = url + "?q=1";
        // Registers a resolver for exactly the ?q=1 URL, so only that link finds an app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(other)), info);
        assertTrue(client.shouldOverrideUrlLoading(webView, request(other)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(other, started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        // The resolved link was not loaded in the WebView, whose last URL is still the earlier
        // one.
        assertEquals(url, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void otherLinksStayInTheWebView() {
        // This URL contains google only in its query, yet it still loads in the WebView.
        String own = "https://exampleapp.example.com/login?next=google";
        assertTrue(client.shouldOverrideUrlLoading(webView, request(own)));
        assertEquals(own, shadowWebView.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertEquals("https://example.org/", shadowWebView.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInTheWebViewThenFinishes() {
        // Two history entries let the first back press go back in the WebView instead of
        // finishing.
        shadowWebView.pushEntryToHistory("https://exampleapp.example.com/");
        shadowWebView.pushEntryToHistory("https://exampleapp.example.com/board");
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Running the lifecycle to destroy must also destroy the WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowWebView.wasDestroyCalled());
    }

    @Test
    public void debugLoggingOnlyInDebuggableBuilds() {
        ShadowLog.clear();
        // Without the debuggable flag nothing is written under the caza tag.
        activity.logDebug("release");
        assertTrue(ShadowLog.getLogsForTag("caza").isEmpty());
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        activity.logException(new IllegalStateException("boom"));
        // The logged line starts with the calling class and method and ends with the exception
        // message after a newline.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("caza").get(0);
        assertEquals(Log.DEBUG, item.type);
        assertTrue(item.msg, item.msg.startsWith("com.ZenbeZa.juegos.monopolio.MainActivity.logException("));
        assertTrue(item.msg.endsWith("\nException -> boom"));
    }

    private static WebResourceRequest request(String url) {
        // Builds a WebResourceRequest as a dynamic proxy whose every method answers with the
        // parsed URL, so getUrl returns it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
