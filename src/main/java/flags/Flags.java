/*
 * Offers one static method whose result is always true.
 */
package flags;

public abstract class Flags {

    public static boolean alwaysTrue() {
        return true;
    }
}
