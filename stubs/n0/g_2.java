// Stand-in for the Kotlin runtime's checks that the app.* helpers call; each hands on to
// kotlin-stdlib's kotlin.jvm.internal.Intrinsics.
package n0;

import kotlin.jvm.internal.Intrinsics;

public class g_2 {

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Refuses a null value. */
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Refuses a null value for the named parameter. */
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
