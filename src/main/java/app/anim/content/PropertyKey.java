package app.anim.content;

/**
 * A named property, as MathUtils.collectIfMatch reads it.
 */
public interface PropertyKey {
    String getName();
}
