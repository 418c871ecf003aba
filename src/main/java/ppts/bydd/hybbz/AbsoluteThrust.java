package ppts.bydd.hybbz;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one tracking event with an "fb" part (name plus Bundle params) and an "af" part (name plus
 * map params), each with its own source tag.
 */
public class AbsoluteThrust {
    public static enum ImmoralGorgon {
        HONEST, APRIL, PEST, INSECT
    }

    public static String enterCorporal = "event";

    private String fbEvent = "";
    private Map<String, Object> afParams = new HashMap<>();

    private ImmoralGorgon fbSource = ImmoralGorgon.HONEST;
    private ImmoralGorgon afSource;

    private Bundle fbParams = new Bundle();
    private String afEvent = "";

    public AbsoluteThrust(String fbEvent, String afEvent, Bundle fbParams, Map<String, Object> afParams, ImmoralGorgon fbSource, ImmoralGorgon afSource) {
        this.afEvent = afEvent;
        this.afSource = afSource;
        this.fbEvent = fbEvent;
        this.fbParams = fbParams;
        this.afParams = afParams;
        this.fbSource = fbSource;
    }

    public Bundle getRostrumGrace() {
        return fbParams;
    }

    public String getstodgyRepairmen() {
        return fbEvent;
    }

    public String getSkinflintThroat() {
        return afEvent;
    }

    /**
     * Reads "track_event", which holds URL-encoded JSON text. Each of "fb" and "af" is optional;
     * an absent part keeps an empty name, empty params and source HONEST. Returns null if the
     * field is missing, the decoded text is not JSON, or a present part lacks "event" or "params".
     */
    public static AbsoluteThrust expire(JSONObject json) {
        try {
            ImmoralGorgon afSource = ImmoralGorgon.HONEST;
            ImmoralGorgon fbSource = ImmoralGorgon.HONEST;
            String fbEvent = "";
            String afEvent = "";
            Bundle fbParams = new Bundle();
            Map<String, Object> afParams = new HashMap<>();

            JSONObject params = new JSONObject(URLDecoder.decode(json.getString("track_event"), "UTF-8"));
            if (params.has("fb")) {
                JSONObject fb = params.getJSONObject("fb");
                fbEvent = fb.getString(enterCorporal);
                // Only fb_mobile_purchase is tagged PEST; every other fb event name is INSECT.
                if (fbEvent.equals("fb_mobile_purchase")) {
                    fbSource = ImmoralGorgon.PEST;
                } else {
                    fbSource = ImmoralGorgon.INSECT;
                }
                JSONObject p = fb.getJSONObject("params");
                Iterator<String> keys = p.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString turns non-string values into text, so every param is stored as a
                    // string.
                    fbParams.putString(key, p.getString(key));
                }
            }
            if (params.has("af")) {
                afSource = ImmoralGorgon.APRIL;
                JSONObject af = params.getJSONObject("af");
                afEvent = af.getString(enterCorporal);
                JSONObject p = af.getJSONObject("params");
                Iterator<String> keys = p.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    afParams.put(key, p.getString(key));
                }
            }
            return new AbsoluteThrust(fbEvent, afEvent, fbParams, afParams, fbSource, afSource);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Map<String, Object> getmercifulStuff() {
        return afParams;
    }

    public ImmoralGorgon getLandmarkAnyone() {
        return afSource;
    }

    public ImmoralGorgon getrequireRetire() {
        return fbSource;
    }

}
