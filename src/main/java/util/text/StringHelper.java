package util.text;

import android.util.Log;

import b.p.a.D;

import org.xmlpull.v1.XmlPullParser;

// String building and logging helpers.
public class StringHelper {

    /* Concatenate a string and value. */
    public static String concatObject(String base, Object value) {
        // A null value is appended as the text "null" rather than failing.
        return base + value;
    }

    /* Concatenate a string, value and a string. */
    public static String concatWrapped(String left, Object value, String right) {
        return left + value + right;
    }

    /* Concatenate two strings. */
    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * A null argument appends the four characters "null", so the builder is never empty in that
     * case.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /* Append the l() value of the given object to a supplied StringBuilder */
    public static String appendLabel(D app, StringBuilder sb) {
        sb.append(app.l());
        return sb.toString();
    }

    /**
     * A null s counts as "null", so sumLength(null, 3) is 7 and sumLength("abc", 2) is 5.
     */
    public static int sumLength(Object s, int start) {
        return String.valueOf(s).length() + start;
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String end) {
        sb.append(parser.getPositionDescription());
        sb.append(end);
        return sb.toString();
    }

    /**
     * tag is the last parameter but is passed to Log.v first.
     */
    public static void logVerbose(String prefix, Object msg, String tag) {
        Log.v(tag, prefix + msg);
    }

}
