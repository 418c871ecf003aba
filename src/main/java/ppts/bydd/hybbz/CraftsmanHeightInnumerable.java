/*
 * Static bridge through which script code sends JSON commands to the Android side. setActivity
 * stores the AppActivity and builds a table from handler names to numeric codes.
 * FrugalEscalatorBorrow parses a JSON string, looks its handler up in that table and switches on
 * the code. Depending on the code, it logs an event, reports a finished video, copies to the
 * clipboard, starts a purchase or opens a URL through the stored activity. Both fields are static
 * and shared, so setActivity must have run before any command arrives, or the lookup hits a null
 * table.
 */
package ppts.bydd.hybbz;

import java.util.HashMap;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CraftsmanHeightInnumerable {
    public static final String JS_CALLBACK = "CertainlyAliveFrugal";
    public static AppActivity activity;

    public static final String HANDLER_KEY = "handler";
    public static final String EXT_INFO_KEY = "extInfo";
    public static HashMap<String, Integer> actionCodes;


    /**
     * Builds a random string of the given length; random.nextInt(21) picks only among the first 21
     * characters of str, so later characters never appear, and a length of zero or less gives an
     * empty string.
     */
    public static String groupDepreciate(int length) {
        String str = "3aQYsyTiUbjtu4O1EPkgGzmqrlWfxpneZ9v2ICRwdKNF60D7XJhS1B8H";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(str.charAt(random.nextInt(21)));
        }
        return sb.toString();
    }

    /**
     * Must run before FrugalEscalatorBorrow, which reads actionCodes and calls through
     * activity. Calling it again replaces the action table.
     */
    public static void setActivity(AppActivity activity) {
        CraftsmanHeightInnumerable.activity = activity;

        // 初始化JS Bridge Action Code
        actionCodes = new HashMap<>();
        actionCodes.put("EndowDocumentCanon", 4);
        actionCodes.put("FascinationLessonFence", 11);
        actionCodes.put("BrillianceCucumberCushion", 31);
        actionCodes.put("playVideo", 33);
        actionCodes.put("GangsterFlameCrave", 54);
        actionCodes.put("EverlastingInconsistentValue", 78);
    }

    public static String FrugalEscalatorBorrow(String paramJson) {
        String result = "";
        if( paramJson == null || paramJson.isEmpty() ) { return result; }
        // From here on the input itself is returned, whether the action ran, the handler key is
        // absent, or a JSON error such as a missing field was caught; only an unknown handler name
        // returns an empty string.
        result = paramJson;
        try {
            JSONObject json = new JSONObject(paramJson);
            if (json.has(HANDLER_KEY)) {
                String action = json.getString(HANDLER_KEY);
                if( !actionCodes.containsKey(action) ) { return "";}
                switch (actionCodes.get(action)) {
                    case 4: {
                        AppActivity.logTrackEvent(json.getString("track_event"));
                        break;
                    }
                    case 11: {
                        // fromJson returns null for an unreadable track_event, and that null is
                        // passed on as is.
                        activity.logEvent(TrackEvent.fromJson(json));
                        break;
                    }
                    case 33:
                    {
                        activity.sendToJs("video_complated", "");
                        break;
                    }
                    case 31:
                    {
                        activity.copyToClipboard(json.getString("data"), false, null);
                        break;
                    }
                    case 54:
                    {
                        activity.purchase(json.getString("priceToId"), json.getString(EXT_INFO_KEY));
                        break;
                    }
                    case 78:
                    {
                        activity.openUrl(json.getString("url"));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
