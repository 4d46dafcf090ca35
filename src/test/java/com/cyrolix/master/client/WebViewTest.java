/*
 * Opens pages through WebViewOpener from a plain Activity, builds CommonWebViewActivity from the
 * intent that was started, and inspects its WebView through Robolectric's ShadowWebView. The tests
 * check the loaded URL and the user agent, that a non-http link starts nothing, that the wxx
 * JavaScript interface sets the title bar, and how the back and close buttons use the page
 * history. The from field keeps the opening activity so that a test can open further links from
 * it.
 */
package com.cyrolix.master.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrolix.master.client.utils.WebViewOpener;
import com.cyrolix.master.client.webview.CommonWebViewActivity;
import com.cyrolix.master.client.webview.cache.WXXJavascriptInterface;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.config.UrlConfig;

/** An H5 page in the app's WebView screen, its title from the JS bridge, back and close. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private Activity from;

    /** Opens a page the way the app does and returns the screen it lands on. */
    private CommonWebViewActivity open(String path) {
        // A bare Activity is enough to launch from, since only the intent it starts is needed.
        from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewOpener.INSTANCE.openPage(from, path);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not start activities itself, so the recorded intent is turned into a
        // real screen here.
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(CommonWebViewActivity page) {
        // The screen's getWebView() exposes the platform WebView through getView(), and that is
        // what the shadow needs.
        return shadowOf((WebView) page.getWebView().getView());
    }

    @Test
    public void opensThePageWithTheAppUserAgentAndTakesTheTitleFromTheBridge() {
        CommonWebViewActivity page = open("/protocol/2008101053uacth8");

        // The relative path is joined to UrlConfig.baseUrl, so it opens under the app's own host.
        assertEquals(UrlConfig.baseUrl + "/protocol/2008101053uacth8", web(page).getLastLoadedUrl());
        String ua = page.getWebView().getSettings().getUserAgentString();
        // The string is passed as the failure message so that the whole user agent shows when the
        // check fails.
        assertTrue(ua, ua.contains(" Language/zh_CN WptMessenger/1.0.0 jzgVersion/1.0.0 wptpk/jzg Channel/"));
        WebViewOpener.INSTANCE.openUrl(from, "tel:10086", false);
        // open() already took the earlier intent, so a null here can only mean the tel: link
        // started nothing.
        assertNull("only http links open", shadowOf(from).getNextStartedActivity());

        WXXJavascriptInterface wxx = (WXXJavascriptInterface) web(page).getJavascriptInterface("wxx");
        TextView title = page.findViewById(R.id.tvTopTitle);
        // The title reaches the bar only after the main looper is idled.
        wxx.title("鉴定详情");
        ShadowLooper.idleMainLooper();
        assertEquals("鉴定详情", title.getText().toString());
        // An empty title falls back to 鉴真阁.
        wxx.title("");
        ShadowLooper.idleMainLooper();
        assertEquals("鉴真阁", title.getText().toString());
    }

    /** The page has followed one link: two entries in its history. */
    private CommonWebViewActivity openWithHistory() {
        CommonWebViewActivity page = open("/protocol/a");
        // Robolectric's WebView keeps no history of its own, and these two entries give it a page
        // to go back to.
        web(page).pushEntryToHistory(UrlConfig.baseUrl + "/protocol/a");
        web(page).pushEntryToHistory(UrlConfig.baseUrl + "/protocol/b");
        return page;
    }

    @Test
    public void backWalksThePageHistoryThenFinishes() {
        CommonWebViewActivity page = openWithHistory();
        View back = page.findViewById(R.id.llTopBack);

        back.performClick();
        // The first press with history calls goBack and does not finish.
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        back.performClick();
        // After goBack the shadow can no longer go back, so the second press finishes the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeShowsOnceThePageHasHistoryAndFinishesAtOnce() {
        CommonWebViewActivity page = openWithHistory();
        // Makes the next loadUrl fire the WebViewClient's start and finish callbacks, which drive
        // the close button.
        web(page).performSuccessfulPageLoadClientCallbacks();
        page.getWebView().loadUrl(UrlConfig.baseUrl + "/protocol/b");
        ShadowLooper.idleMainLooper();
        // the close button is updated 200 ms after the page finished loading
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        TextView close = page.findViewById(R.id.tvTopClose);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        // Close finishes at once without walking back through the history.
        assertEquals(0, web(page).getGoBackInvocations());
        assertTrue(page.isFinishing());
    }
}
