/*
 * Holds a volatile array of a_2 instances, initially empty, and one default a_2 built with 21, and
 * forwards four static calls to static methods of a_2.
 */
package sessions.holder;

import com.google.firebase.sessions.settings.a_2;

public abstract class Logger {
    public static volatile a_2[] instances = new a_2[0];
    public static final a_2 defaultInstance = new a_2(21);

    public static void resetAll() {
        a_2.c();
    }

    public static void refreshAll() {
        a_2.d();
    }

    public static void syncAll() {
        a_2.e();
    }

    public static void flushAll() {
        a_2.f();
    }
}
