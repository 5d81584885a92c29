/* Stand-in for the JPush Android SDK (not served, native): JPushInterface.setAlias / setTags only record the last
 * alias and tags with their sequence numbers and log them; nothing is sent anywhere. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static volatile String lastAlias;
    public static volatile int lastAliasSequence;
    public static volatile Set<String> lastTags;
    public static volatile int lastTagsSequence;

    public static void setAlias(Context context, int sequence, String alias) {
        lastAlias = alias;
        lastAliasSequence = sequence;
        Log.i(TAG, "setAlias seq=" + sequence + " alias=" + alias);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        lastTags = tags == null ? null : new LinkedHashSet<>(tags);
        lastTagsSequence = sequence;
        Log.i(TAG, "setTags seq=" + sequence + " tags=" + tags);
    }
}
