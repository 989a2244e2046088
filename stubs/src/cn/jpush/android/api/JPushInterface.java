// Stand-in for the JPush SDK: keeps the alias, the tags and the stopped state in the app's
// SharedPreferences, where the getters read them back.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A null alias clears it. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (alias == null) {
            prefs(context).edit().remove("alias").apply();
        } else {
            prefs(context).edit().putString("alias", alias).apply();
        }
    }

    /** Null tags clear them. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        if (tags == null) {
            prefs(context).edit().remove("tags").apply();
        } else {
            prefs(context).edit().putStringSet("tags", new HashSet<String>(tags)).apply();
        }
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static String getAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    public static Set<String> getTags(Context context) {
        return prefs(context).getStringSet("tags", null);
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }
}
