/*
 * Hosts the cocos2d-x game view and gives the game's JS side native services: tracking events for
 * Facebook and AppsFlyer, clipboard copies, opening links and in-app purchases. onCreate passes
 * the activity to CraftsmanHeightInnumerable.setActivity, and the static logTrackEvent reads it
 * back through CraftsmanHeightInnumerable.activity. purchase stores extInfo and launches the
 * billing flow. The answer arrives in onPurchasesUpdated, which fills the one shared PayResult and
 * hands its status and payload to sendToJs on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import ppts.bydd.hybbz.TrackEvent;
import ppts.bydd.hybbz.CraftsmanHeightInnumerable;
import ppts.bydd.hybbz.PayResult;

public class AppActivity extends Cocos2dxActivity implements PurchasesUpdatedListener {
    /**
     * One instance serves every purchase, and fail() keeps the old payload, so a failure after a
     * success reports the earlier "orderId|extInfo" again.
     */
    private final PayResult payResult = new PayResult();
    private BillingClient billingClient;
    /**
     * Written by purchase and read by onPurchasesUpdated, so each result is paired with the
     * extInfo of the latest purchase call.
     */
    private String extInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that static callers such as logTrackEvent can reach this instance.
        CraftsmanHeightInnumerable.setActivity(this);
        // This activity is the listener, so every billing result lands in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new GameView(this);
    }

    /**
     * Takes track_event still URL-encoded and logs it through the activity the bridge holds.
     */
    public static void logTrackEvent(String trackEvent) {
        // fromJson reads only the "track_event" key and URL-decodes it itself, so the raw text is
        // placed under that key unchanged.
        JSONObject json = new JSONObject(Collections.singletonMap("track_event", trackEvent));
        // If the event cannot be read, fromJson returns null, and logEvent ignores it.
        CraftsmanHeightInnumerable.activity.logEvent(TrackEvent.fromJson(json));
    }

    /**
     * Sends the fb part to Facebook and the af part to AppsFlyer; an absent part or a null event
     * sends nothing.
     */
    public void logEvent(TrackEvent event) {
        if (event == null) {
            return;
        }
        // fromJson sets PEST or INSECT only when an "fb" part is present, so HONEST means there is
        // nothing to send.
        if (event.getFbSource() != TrackEvent.Source.HONEST) {
            AppEventsLogger.newLogger(this).logEvent(event.getFbEvent(), event.getFbParams());
        }
        if (event.getAfSource() == TrackEvent.Source.APRIL) {
            AppsFlyerLib.getInstance().logEvent(this, event.getAfEvent(), event.getAfParams());
        }
    }

    /**
     * Calls the game's JS with {"handler":event,"data":data}; data goes in as given.
     */
    public void sendToJs(final String event, final String data) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // With event "recharge_fail" and data "", the script is
                // window.<callback>("{\"handler\":\"recharge_fail\",\"data\":\"\"}"); that is,
                // JSON inside a JS string literal. A quote in data must already arrive as \\\" to
                // survive both layers, and PayResult.success does this for extInfo.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.%s(\"{\\\"%s\\\":\\\"%s\\\",\\\"data\\\":\\\"%s\\\"}\");",
                        CraftsmanHeightInnumerable.JS_CALLBACK, CraftsmanHeightInnumerable.HANDLER_KEY, event, data));
            }
        });
    }

    /**
     * Copies data as plain text under label; sensitive marks the clip so the system hides it.
     */
    public void copyToClipboard(String data, boolean sensitive, String label) {
        ClipData clip = ClipData.newPlainText(label, data);
        PersistableBundle extras = new PersistableBundle();
        extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, sensitive);
        clip.getDescription().setExtras(extras);
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(clip);
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void purchase(String priceToId, String extInfo) {
        // Stored before launching, because the result can arrive while launchBillingFlow is still
        // running.
        this.extInfo = extInfo;
        // priceToId is used directly as the SKU of a one-time in-app product.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(priceToId).setType(BillingClient.SkuType.INAPP).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            // Only the first purchase's order id is reported, as "orderId|extInfo".
            payResult.success(purchases.get(0).getOrderId(), extInfo);
        } else {
            // Any other code, such as USER_CANCELED, is reported as a failure.
            payResult.fail();
        }
        sendToJs(payResult.getStatus(), payResult.getPayload());
    }
}
