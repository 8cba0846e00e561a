/*
 * Static numeric helpers for animation: clamping, linear interpolation for float, int and double,
 * a range test, point addition, a key-path match step, and a floor modulo on truncated values. Of
 * these, only lerpFloat depends on another class, delegating to StringUtils.scaleAndOffset.
 */
package app.geom;

import android.graphics.PointF;

import app.util.StringUtils;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public class MathUtils {

    public static PointF scratchPoint = new PointF();

    public static float clamp(float value, float min, float max) {
        // min is applied last, so when min > max the result is min.
        return Math.max(min, Math.min(max, value));
    }

    public static float lerpFloat(float start, float end, float fraction) {
        // Computes (end − start) × fraction + start; start 2, end 6 and fraction 0.25 give 3. A
        // fraction outside 0–1 extrapolates.
        return StringUtils.scaleAndOffset(end, start, fraction, start);
    }

    public static int lerpInt(int start, int end, float fraction) {
        // The cast truncates toward zero: interpolating 0 to 5 at 0.5 gives 2.5, returned as 2.
        return (int) (((end - start) * fraction) + start);
    }

    public static double lerp(double start, double end, double fraction) {
        return ((end - start) * fraction) + start;
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    public static void collectIfMatch(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath current, KeyPathElementContent content) {
        // On a match, the content's name is added to current, and the resulting path, resolved to
        // content, is collected.
        if (keyPath.matches(content.getName(), depth)) {
            list.add(current.addKey(content.getName()).resolve(content));
        }
    }

    // Floor modulo of both operands truncated to int.
    public static int floorMod(float value, float divisor) {
        // Both operands are truncated first, so a divisor strictly between −1 and 1 becomes 0, and
        // the division throws ArithmeticException.
        int x = (int) value;
        int y = (int) divisor;
        int quotient = x / y;
        boolean sameSign = (x ^ y) >= 0;
        int remainder = x % y;
        // The truncating quotient drops one step when the signs differ and a remainder exists: 7
        // and −3 turn quotient −2 into −3, giving 7 − 9 = −2; −7 and 3 likewise give −3 and a
        // result of 2.
        return x - y * (!sameSign && remainder != 0 ? quotient - 1 : quotient);
    }
}
