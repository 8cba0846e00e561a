/*
 * Static helpers for arithmetic, layout inflation and string building. The helpers that take a
 * StringBuilder append to it and return its whole contents, so the caller's builder is changed.
 * The concat and build helpers create new strings or builders, and the log helpers write a debug
 * line through Log.d.
 */
package app.util;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // Measures value from origin, scales the difference and shifts it by offset: value 6,
        // origin 2, scale 0.25 and offset 2 give 3. MathUtils.lerpFloat relies on this for
        // interpolation.
        return ((value - origin) * scale) + offset;
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The context comes from parent and root supplies layout params. Adapters pass
        // attachToRoot false because RecyclerView attaches item views itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String appendViewText(RecyclerView recyclerView, StringBuilder builder) {
        // Each object is written through string concatenation, so a null adapter or layout manager
        // appears as "null".
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String appendSimpleNames(Class<?> cls, StringBuilder builder, String str, String str2) {
        // The simple name is written twice, once before str and once before str2; Foo with "(" and
        // ")" gives Foo(Foo).
        builder.append(cls.getSimpleName());
        builder.append(str);

        builder.append(cls.getSimpleName());
        builder.append(str2);
        return builder.toString();
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendPair(StringBuilder builder, String str, String str2) {
        builder.append(str);
        builder.append(str2);
        return builder.toString();
    }

    public static String appendPosition(XmlPullParser xmlPullParser, StringBuilder builder, String str) {
        // getPositionDescription supplies the parser's current position as text for messages.
        builder.append(xmlPullParser.getPositionDescription());
        builder.append(str);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder buildStringInt(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StringBuilder buildStringIntInt(String str, int first, String str2, int second, String str3) {
        return new StringBuilder().append(str).append(first).append(str2).append(second).append(str3);
    }

    public static StringBuilder buildString(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static void logFragment(StringBuilder builder, Fragment fragment, String str) {
        builder.append(fragment);
        // The fragment stays appended to the caller's builder after logging under tag str.
        Log.d(str, builder.toString());
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * The message is str followed by i; str2 is the tag passed to Log.d.
     */
    public static void logInfo(String str, int i, String str2) {
        Log.d(str2, str + i);
    }

    public static void logBuilder(StringBuilder builder, String str, String str2) {
        builder.append(str);
        // str is appended to the caller's builder before the whole builder is logged under tag
        // str2.
        Log.d(str2, builder.toString());
    }
}
