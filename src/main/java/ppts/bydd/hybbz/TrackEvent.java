/*
 * Holds one analytics event split for two targets, an fb part with a Bundle of parameters and an
 * af part with a map, each tagged with a Source value. fromJson is the parser here: it URL-decodes
 * the track_event string of the given JSON, parses the result as JSON and fills each part only if
 * its key is present. On any JSON or decoding error it prints the trace and returns null.
 */
package ppts.bydd.hybbz;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent {
    public static enum Source {
        HONEST, APRIL, PEST, INSECT
    }

    public static String eventKey = "event";

    private String fbEvent = "";
    private Map<String, Object> afParams = new HashMap<>();

    private Source fbSource = Source.HONEST;
    private Source afSource;

    private Bundle fbParams = new Bundle();
    private String afEvent = "";

    public TrackEvent(String fbEvent, String afEvent, Bundle fbParams, Map<String, Object> afParams, Source fbSource, Source afSource) {
        this.afEvent = afEvent;
        this.afSource = afSource;
        this.fbEvent = fbEvent;
        this.fbParams = fbParams;
        this.afParams = afParams;
        this.fbSource = fbSource;
    }

    public Bundle getFbParams() {
        return fbParams;
    }

    public String getFbEvent() {
        return fbEvent;
    }

    public String getAfEvent() {
        return afEvent;
    }

    public static TrackEvent fromJson(JSONObject json) {
        try {
            // These defaults stand when a part is absent: empty event names, empty parameters and
            // Source HONEST for both sources.
            Source afSource = Source.HONEST;
            Source fbSource = Source.HONEST;
            String fbEvent = "";
            String afEvent = "";
            Bundle fbParams = new Bundle();
            Map<String, Object> afParams = new HashMap<>();

            JSONObject params = new JSONObject(URLDecoder.decode(json.getString("track_event"), "UTF-8"));
            if (params.has("fb")) {
                JSONObject fb = params.getJSONObject("fb");
                fbEvent = fb.getString(eventKey);
                // fb_mobile_purchase gets PEST and any other fb event gets INSECT, so fbSource
                // separates purchase events from the rest.
                if (fbEvent.equals("fb_mobile_purchase")) {
                    fbSource = Source.PEST;
                } else {
                    fbSource = Source.INSECT;
                }
                // Every parameter value is read with getString, so numbers are stored as their
                // text; a missing params object or event key throws and makes the whole call
                // return null.
                JSONObject p = fb.getJSONObject("params");
                Iterator<String> keys = p.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    fbParams.putString(key, p.getString(key));
                }
            }
            if (params.has("af")) {
                // The af source becomes APRIL as soon as the af key exists, whatever the event
                // name.
                afSource = Source.APRIL;
                JSONObject af = params.getJSONObject("af");
                afEvent = af.getString(eventKey);
                JSONObject p = af.getJSONObject("params");
                Iterator<String> keys = p.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    afParams.put(key, p.getString(key));
                }
            }
            return new TrackEvent(fbEvent, afEvent, fbParams, afParams, fbSource, afSource);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Map<String, Object> getAfParams() {
        return afParams;
    }

    public Source getAfSource() {
        return afSource;
    }

    public Source getFbSource() {
        return fbSource;
    }

}
