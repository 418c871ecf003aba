/*
 * Robolectric tests launch the manifest's launcher activity before each test. They then drive the
 * bridge entry CraftsmanHeightInnumerable.FrugalEscalatorBorrow with JSON requests. Effects are
 * checked through Robolectric shadows and through the log lines that the logger, AppsFlyer and
 * JS-bridge stubs write under their own tags. Helpers build requests whose track_event is
 * URL-encoded, and they unpack the JSON in the last script sent to JS.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import ppts.bydd.hybbz.TrackEvent;
import ppts.bydd.hybbz.CraftsmanHeightInnumerable;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    /** Starts the manifest's launcher activity, as Android does. */
    static AppActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the full create-start-resume sequence, so onCreate has registered the
        // activity and the GameView holds focus. The cast fails if the manifest's launcher is not
        // AppActivity.
        return (AppActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        activity = launch();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Returns null when nothing was logged under the tag, which lets tests assert that a
        // logger was never called.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static String call(String json) {
        return CraftsmanHeightInnumerable.FrugalEscalatorBorrow(json);
    }

    private static String withTrackEvent(String handler, String event) {
        // For handler "H" and event {"af":1}, this gives
        // {"handler":"H","track_event":"%7B%22af%22%3A1%7D"}, the encoded form that
        // TrackEvent.fromJson decodes.
        return "{\"handler\":\"" + handler + "\",\"track_event\":\"" + URLEncoder.encode(event, StandardCharsets.UTF_8) + "\"}";
    }

    private static TrackEvent fromJson(String event) throws Exception {
        // The handler is left empty, because fromJson reads only track_event.
        return TrackEvent.fromJson(new JSONObject(withTrackEvent("", event)));
    }

    /** What the game's JS receives from the last script: the JSON inside the string literal. */
    private static JSONObject toJs() throws Exception {
        String script = lastLog("Cocos2dxJavascriptJavaBridge");
        String literal = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        // For window.F("{\"data\":\"\"}"); the text between the first "(" and the last ")" is a
        // quoted literal. Wrapping it as {"s":literal} lets JSONObject undo the escapes, and the
        // inner string is then parsed as JSON. This works because the script's escapes are also
        // valid JSON escapes.
        return new JSONObject(new JSONObject("{\"s\":" + literal + "}").getString("s"));
    }

    private void pressBack() {
        // Both down and up are sent. GameView handles the down, and the view stub consumes the up,
        // so the activity does not finish on back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startsRegisteredWithFocusedGameView() {
        assertSame(activity, CraftsmanHeightInnumerable.activity);
        assertTrue(activity.getWindow().getDecorView().findFocus() instanceof GameView);
    }

    @Test
    public void backKeyAsksThenEndsTheProcess() throws InterruptedException {
        // The first press only shows the prompt. A second press within 1998 ms ends the process,
        // which ShadowProcess records without really killing it, so the test goes on.
        pressBack();
        assertEquals("Click again to exit the Game", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        pressBack();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // After sleeping 1998 ms, lastBackPressTime + 1998 <= now holds, so the third press shows
        // a second toast instead of exiting.
        Thread.sleep(1998);
        pressBack();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void dispatchReturnsEmptyOrEchoesInput() {
        // The dispatcher answers "" for null, empty or unknown-handler input. It echoes the input
        // when there is no handler, when the text is not JSON, and for playVideo.
        assertEquals("", call(null));
        assertEquals("", call(""));
        assertEquals("", call("{\"handler\":\"nothing\"}"));
        assertEquals("{\"a\":1}", call("{\"a\":1}"));
        assertEquals("not json", call("not json"));
        assertEquals("{\"handler\":\"playVideo\"}", call("{\"handler\":\"playVideo\"}"));
    }

    @Test
    public void rawTrackEventReachesBothLoggers() {
        // The numeric 9 is stored in the Bundle as the string "9", but both toString forms print
        // it as 9.
        call(withTrackEvent("EndowDocumentCanon", "{\"fb\":{\"event\":\"fb_mobile_purchase\",\"params\":{\"value\":9}},"
                + "\"af\":{\"event\":\"af_purchase\",\"params\":{\"revenue\":9}}}"));
        assertEquals("fb_mobile_purchase Bundle[{value=9}]", lastLog("AppEventsLogger"));
        assertEquals("af_purchase {revenue=9}", lastLog("AppsFlyerLib"));
    }

    @Test
    public void trackEventSendsPresentPartsAndIgnoresUnreadable() {
        call(withTrackEvent("FascinationLessonFence", "{\"af\":{\"event\":\"af_login\",\"params\":{}}}"));
        assertEquals("af_login {}", lastLog("AppsFlyerLib"));
        // With only an af part, fbSource stays HONEST, so the Facebook logger is never called.
        assertNull(lastLog("AppEventsLogger"));
        // "{bad" makes fromJson return null, so neither logger runs and the AppsFlyer log count
        // stays at 1.
        call(withTrackEvent("FascinationLessonFence", "{bad"));
        assertEquals(1, ShadowLog.getLogsForTag("AppsFlyerLib").size());
        assertNull(lastLog("AppEventsLogger"));
    }

    @Test
    public void fromJsonTagsPartsAndRejectsUnreadable() throws Exception {
        TrackEvent purchase = fromJson("{\"fb\":{\"event\":\"fb_mobile_purchase\",\"params\":{\"n\":1}}}");
        assertEquals(TrackEvent.Source.PEST, purchase.getFbSource());
        assertEquals("1", purchase.getFbParams().getString("n"));
        assertEquals(TrackEvent.Source.HONEST, purchase.getAfSource());
        assertEquals("", purchase.getAfEvent());
        assertTrue(purchase.getAfParams().isEmpty());
        TrackEvent other = fromJson("{\"fb\":{\"event\":\"level\",\"params\":{}},\"af\":{\"event\":\"a\",\"params\":{}}}");
        assertEquals(TrackEvent.Source.INSECT, other.getFbSource());
        assertEquals(TrackEvent.Source.APRIL, other.getAfSource());
        // An empty object has no track_event, so getString throws JSONException and fromJson
        // returns null.
        assertNull(TrackEvent.fromJson(new JSONObject()));
        assertNull(fromJson("not json"));
        // A present part without "event", or without "params" as in the next line, also gives
        // null.
        assertNull(fromJson("{\"fb\":{\"params\":{}}}"));
        assertNull(fromJson("{\"af\":{\"event\":\"a\"}}"));
    }

    @Test
    public void playVideoTellsTheJs() {
        call("{\"handler\":\"playVideo\"}");
        assertEquals("window.CertainlyAliveFrugal(\"{\\\"handler\\\":\\\"video_complated\\\",\\\"data\\\":\\\"\\\"}\");",
                lastLog("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void copiesDataToTheClipboard() {
        call("{\"handler\":\"BrillianceCucumberCushion\",\"data\":\"code 42\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void opensLinkInTheBrowser() {
        call("{\"handler\":\"EverlastingInconsistentValue\",\"url\":\"https://example.com/a\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());
    }

    @Test
    public void unpaidPurchaseTellsTheJsRechargeFail() throws Exception {
        // The billing stub answers USER_CANCELED at once. The fresh PayResult has no earlier
        // payload, so data is "".
        call("{\"handler\":\"GangsterFlameCrave\",\"priceToId\":\"gems_1\",\"extInfo\":\"x\"}");
        assertEquals("recharge_fail", toJs().getString("handler"));
        assertEquals("", toJs().getString("data"));
    }

    @Test
    public void paidPurchaseTellsTheJsOrderAndExtInfo() throws Exception {
        // The purchase is fed in directly with a Purchase built from store JSON, because the stub
        // never reports OK by itself.
        activity.purchase("gems_1", "a\"b");
        activity.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\"}", "")));
        assertEquals("CommercialMatterCompatible", toJs().getString("handler"));
        // The quote in extInfo survives PayResult's escaping, the JS literal and the JSON layer as
        // a single quote.
        assertEquals("GPA.1|a\"b", toJs().getString("data"));
        // This second purchase fails through the stub, yet data still shows the earlier order,
        // because fail() keeps the payload.
        activity.purchase("gems_1", "c");
        assertEquals("recharge_fail", toJs().getString("handler"));
        assertEquals("GPA.1|a\"b", toJs().getString("data"));
    }
}
