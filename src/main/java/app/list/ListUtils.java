/*
 * Wraps exactly three values in an Object array and returns whatever f.a builds from it.
 */
package app.list;

import androidx.core.graphics.f;

import java.util.List;

public abstract class ListUtils {

    public static List listOf(Object value, Object member1, Object member2) {
        return f.a(new Object[]{value, member1, member2});
    }
}
