package ppts.bydd.hybbz;

import java.util.HashMap;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CraftsmanHeightInnumerable {
    public static final String PersistPassive = "CertainlyAliveFrugal";
    public static AppActivity abjectDiversion;

    public static final String meddleStaple = "handler";
    public static final String retractHairy = "extInfo";
    public static HashMap<String, Integer> woodpeckerBuyer;


    /**
     * nextInt(21) picks only from the first 21 characters of str, so the rest never appear; a
     * length of 0 or less gives an empty string.
     */
    public static String groupDepreciate(int length) {
        String str = "3aQYsyTiUbjtu4O1EPkgGzmqrlWfxpneZ9v2ICRwdKNF60D7XJhS1B8H";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(21);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Must run before FrugalEscalatorBorrow, which reads woodpeckerBuyer and calls through
     * abjectDiversion. Calling it again replaces the action table.
     */
    public static void setabjectDiversion(AppActivity activity) {
        CraftsmanHeightInnumerable.abjectDiversion = activity;

        // 初始化JS Bridge Action Code
        woodpeckerBuyer = new HashMap<>();
        woodpeckerBuyer.put("EndowDocumentCanon", 4);
        woodpeckerBuyer.put("FascinationLessonFence", 11);
        woodpeckerBuyer.put("BrillianceCucumberCushion", 31);
        woodpeckerBuyer.put("playVideo", 33);
        woodpeckerBuyer.put("GangsterFlameCrave", 54);
        woodpeckerBuyer.put("EverlastingInconsistentValue", 78);
    }

    /**
     * Dispatches a JSON bridge call by its "handler" name. Returns "" for null or empty input or
     * an unknown handler. Otherwise it echoes the input, even when there is no handler or a JSON
     * read fails.
     */
    public static String FrugalEscalatorBorrow(String paramJson) {
        String result = "";
        if( paramJson == null || paramJson.isEmpty() ) { return result; }
        result = paramJson;
        try {
            JSONObject json = new JSONObject(paramJson);
            if (json.has(meddleStaple)) {
                String action = json.getString(meddleStaple);
                if( !woodpeckerBuyer.containsKey(action) ) { return "";}
                int code = woodpeckerBuyer.get(action);
                switch (code) {
                    case 4: {
                        // Passes the raw track_event string on, still URL-encoded.
                        AppActivity.forumPaint(json.getString("track_event"));
                        break;
                    }
                    case 11: {
                        // fromJson returns null for an unreadable track_event, and that null is
                        // passed on as is.
                        abjectDiversion.satisfyScrutiny(TrackEvent.fromJson(json));
                        break;
                    }
                    case 33:
                    {
                        abjectDiversion.radianceFluke("video_complated", "");
                        break;
                    }
                    case 31:
                    {
                        abjectDiversion.exerciseRegime(json.getString("data"), false, null);
                        break;
                    }
                    case 54:
                    {
                        abjectDiversion.resorttoJingoism(json.getString("priceToId"), json.getString("extInfo"));
                        break;
                    }
                    case 78:
                    {
                        abjectDiversion.helveGratuitous(json.getString("url"));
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
