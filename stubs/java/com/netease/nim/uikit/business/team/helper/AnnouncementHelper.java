// Stand-in for the IM UI kit's announcement helper over the team's announcement field.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The team's announcement field is a JSON array of {"creator", "content", "time"} entries, time in
 * seconds.
 */
public class AnnouncementHelper {
    private static final String JSON_KEY_TIME = "time";

    /** The field without the entries of this time; an empty or unreadable field comes back as it is. */
    public static String deleteAnnounceByTime(String announce, long time) {
        if (TextUtils.isEmpty(announce)) {
            return announce;
        }
        try {
            JSONArray entries = new JSONArray(announce);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry.optLong(JSON_KEY_TIME) != time) {
                    kept.put(entry);
                }
            }
            return kept.toString();
        } catch (JSONException e) {
            return announce;
        }
    }
}
