package app.layer;

import app.anim.content.PropertyKey;

/**
 * A layer, as MathUtils.collectIfMatch uses it.
 */
public interface Layer {
    boolean matches(String name, int depth);

    Layer withName(String name);

    Layer resolve(PropertyKey propertyKey);
}
