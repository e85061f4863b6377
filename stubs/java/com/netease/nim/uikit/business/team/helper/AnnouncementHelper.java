// Stand-in for the IM UI kit's announcement helper over the team's announcement field.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.model.Announcement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The team's announcement field is a JSON array of {"creator", "content", "time"} entries, time in
 * seconds.
 */
public class AnnouncementHelper {
    private static final String JSON_KEY_TIME = "time";
    private static final String JSON_KEY_CREATOR = "creator";
    private static final String JSON_KEY_CONTENT = "content";

    /** The entry with the latest time, or null when the field has none. */
    public static Announcement getLatestAnnouncement(String teamId, String announce) {
        Announcement latest = null;
        try {
            JSONArray entries = new JSONArray(TextUtils.isEmpty(announce) ? "[]" : announce);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (latest == null || entry.optLong(JSON_KEY_TIME) >= latest.getTime()) {
                    latest = new Announcement(teamId, entry.optString(JSON_KEY_CREATOR),
                            entry.optString(JSON_KEY_CONTENT), entry.optLong(JSON_KEY_TIME));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return latest;
    }

    /** The field with a new entry of the current account, timed now; an unreadable field starts anew. */
    public static String makeAnnounceJson(String announce, String content) {
        JSONArray entries;
        try {
            entries = new JSONArray(TextUtils.isEmpty(announce) ? "[]" : announce);
        } catch (JSONException e) {
            entries = new JSONArray();
        }
        try {
            entries.put(new JSONObject().put(JSON_KEY_CREATOR, NimUIKit.getAccount()).put(JSON_KEY_CONTENT, content)
                    .put(JSON_KEY_TIME, System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            return announce;
        }
        return entries.toString();
    }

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
