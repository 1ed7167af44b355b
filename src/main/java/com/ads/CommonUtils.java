package com.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzccn;
import com.google.android.gms.internal.ads.zzcct;
import com.google.android.gms.internal.ads.zzcmk;
import com.google.android.gms.internal.ads.zzgdw;


import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers that each fold a short arithmetic, string-building or logging sequence into one
 * call. None of them keep state.
 */
public class CommonUtils {

    // ==================== Arithmetic Helpers ====================

    /** Computes (value - base) * factor + offset. */
    public static float interpolate(float value, float base, float factor, float offset) {
        // Example: value 5, base 2, factor 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
        return (value - base) * factor + offset;
    }

    /** Sums four integers. */
    public static int sumOfFour(int a, int b, int c, int d) {
        // int addition wraps silently on overflow, so Integer.MAX_VALUE plus 1 gives
        // Integer.MIN_VALUE.
        return a + b + c + d;
    }

    /** Computes (str.hashCode() + hashParams) * multiplier. */
    public static int hashScaled(String str, int hashParams, int multiplier) {
        // A null str throws NullPointerException, and the product can wrap on overflow. Example:
        // "a" hashes to 97, so hashParams 3 and multiplier 31 give (97 + 3) * 31 = 3100.
        return (str.hashCode() + hashParams) * multiplier;
    }

    // ==================== Exception Helpers ====================

    /** Logs a message and throwable via zzccn, then returns a new RemoteException. */
    public static RemoteException createRemoteException(String message, Throwable t) {
        // The logging happens here, before the exception exists, so the message is recorded even
        // if the caller drops the return value.
        zzccn.zzg(message, t);
        // The returned exception carries neither the message nor the cause. Callers are expected
        // to throw it themselves.
        return new RemoteException();
    }

    // ==================== Layout / View Helpers ====================

    /** Inflates a layout resource from the given ViewGroup's context. */
    public static View inflateLayout(ViewGroup parent, int layoutRes, ViewGroup root, boolean attach) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutRes, root, attach);
    }

    // ==================== Parcel / IBinder Helpers ====================

    /** Reads an IBinder from Parcel, recycles the Parcel, returns an IObjectWrapper. */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        // The binder must be read before recycle, because a recycled Parcel's data can no longer
        // be relied on. Callers must not touch the parcel after this returns.
        IBinder binder = parcel.readStrongBinder();
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(binder);
        parcel.recycle();
        return wrapper;
    }

    // ==================== Object Pattern Helpers ====================

    /** Gets zzcct from zzcmk and passes it to zzgdw.zzb(). */
    public static zzcct resolveConfig(zzcmk zzcmkObj) {
        zzcct result = zzcmk.zzD(zzcmkObj).zzc();
        zzgdw.zzb(result);
        return result;
    }

    /** Returns valueB minus unitB.toSeconds(unitA.toMinutes(valueA)). */
    public static Long remainingSeconds(TimeUnit unitA, long valueA, TimeUnit unitB, long valueB) {
        // toMinutes truncates, and the minute count is then read as a count of unitB. Example:
        // SECONDS 150 becomes 2; with unitB MINUTES that is 120 s, so valueB 200 gives 80. The
        // result is in seconds only when unitB is MINUTES.
        return valueB - unitB.toSeconds(unitA.toMinutes(valueA));
    }

    // ==================== String Builder Helpers ====================

    /** Creates StringBuilder(capacity), appends str + number. */
    public static String buildPair(int capacity, String str, int number) {
        // capacity is only the starting size and the builder grows past it. A negative capacity
        // throws.
        return new StringBuilder(capacity).append(str).append(number).toString();
    }

    /** Creates StringBuilder(capacity), appends str + num + str2 + num2 (4 appends). */
    public static String buildQuint(int capacity, String str, int num, String str2, int num2) {
        return new StringBuilder(capacity).append(str).append(num).append(str2).append(num2).toString();
    }

    /** Creates StringBuilder(capacity), appends 3 strings. */
    public static String buildTriple(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    /** Appends RecyclerView.exceptionLabel() to existing builder, returns full string. */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // This mutates the caller's builder, so the label stays appended after return.
        // exceptionLabel() is package-private; its text is built from the public parts.
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    // ==================== String Concatenation Helpers ====================

    /** str + int concatenation. */
    public static String concatInt(String prefix, int num) {
        // A null prefix appears as "null" in the result.
        return prefix + num;
    }

    /** str + long concatenation. */
    public static String concatLong(String prefix, long num) {
        return prefix + num;
    }

    /** prefix + uri concatenation. */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /** prefix + fragment + suffix concatenation. */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str5, String str6, String str7) {
        return str5 + str6 + str7;
    }

    // ==================== StringBuilder Append Helpers ====================

    /** sb.append(int); sb.append(str); return sb.toString() */
    public static String appendIntThenString(StringBuilder sb, int method, String base) {
        // The int is appended in decimal before base. Example: builder "x", method 12, base "y"
        // gives "x12y".
        sb.append(method);
        sb.append(base);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String key) {
        sb.append(parser.getPositionDescription());
        sb.append(key);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        // A null initial is appended as the text "null".
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilderFromParts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    // ==================== ArrayList Helpers ====================

    /** Clears the given list and returns a new empty ArrayList. */
    public static ArrayList clearAndReturnNew(ArrayList list) {
        // The list passed in is emptied in place and the returned list is a separate instance.
        // Anyone holding the old list sees it empty.
        list.clear();
        return new ArrayList();
    }

    // ==================== Window / Resource Helpers ====================

    /** Sets a ColorDrawable as window background. */
    public static void setWindowColor(int savedColor, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(savedColor));
    }

    /** Sets the text color of the TextView to the given color resource of the activity. */
    public static void setTextColorFromResource(Context context, int colorRes, TextView textView) {
        // A colour id the activity's resources lack throws Resources.NotFoundException.
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    // ==================== Log Helpers ====================

    /** Appends the exception message to the builder and logs it at debug level. */
    public static void logValue(StringBuilder prefix, int value, String tag) {
        Log.e(tag, prefix.append(value).toString());
    }

    public static void logException(Exception e, StringBuilder prefix, String tag) {
        // prefix itself is appended to, so reusing one builder accumulates earlier messages. A
        // null message appears as "null".
        StringBuilder sb = prefix.append(e.getMessage());
        Log.d(tag, sb.toString());
    }

    /** Same as logException. */
    public static void logError(Exception e, StringBuilder prefix, String tag) {
        logException(e, prefix, tag);
    }

    /** Logs message + number at warning level under the given tag. */
    public static void logConcat(String message, int number, String tag) {
        // The tag is the last parameter here, not the first.
        Log.w(tag, message + number);
    }

    // ==================== SparseArray Helpers ====================

    /** Puts new Pair(str, str2) into the SparseArray at key i. */
    public static void putPair(String first, String second, SparseArray target, int key) {
        // put replaces whatever value is already stored at the same key.
        target.put(key, new Pair(first, second));
    }

    // ==================== Logger Helpers ====================

    /** Passes prefix + suffix to the logger. */
    public static void sendConcat(String prefix, String suffix, Logger logger) {
        logger.log(prefix + suffix);
    }

    public static int scaleDivideOffset(int amount, int time, int musicOffset, int onset) {
        // Multiplication runs before division, so truncation happens once. Example: 3 * 5 / 2 + 1
        // = 8. musicOffset 0 throws ArithmeticException, and the product can overflow.
        return amount * time / musicOffset + onset;
    }

    public static int lengthPlus(String str, int extra) {
        // String.valueOf turns null into "null", so a null str counts as length 4.
        return String.valueOf(str).length() + extra;
    }

    public static StringBuilder buildQuintCapacity(int methodBindReplace, String str2, int str3, String str4, int sbParam) {
        return new StringBuilder(methodBindReplace).append(str2).append(str3).append(str4).append(sbParam);
    }

    public static StringBuilder buildPairString(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * The report receives the combined text. The caller's builder keeps that text and a new empty
     * builder is returned.
     */
    public static StringBuilder appendAndCheck(StringBuilder sbParam, String str2, String str3) {
        sbParam.append(str2);
        sbParam.append(str3);
        MessageReporter.report(sbParam.toString());
        return new StringBuilder();
    }

    public static StringBuilder appendAndLog(StringBuilder part2, String numBits, String tag, String imagePath) {
        part2.append(numBits);
        Log.e(tag, part2.toString());
        // The caller's builder keeps the logged text. The returned builder is a new one, seeded
        // with imagePath.
        return new StringBuilder().append(imagePath);
    }

    public static void appendIntAndLog(StringBuilder part2, int numBits, String tag) {
        part2.append(numBits);
        Log.e(tag, part2.toString());
    }

    public static void appendFourVoid(StringBuilder sbParam, String str, String str2, String str3, String str4) {
        sbParam.append(str);
        sbParam.append(str2);
        sbParam.append(str3);
        sbParam.append(str4);
    }

    public static void appendAndLogError(StringBuilder sbParam, String suffix, String tag) {
        sbParam.append(suffix);
        Log.e(tag, sbParam.toString());
    }
}
