// Stands in for Fabric (obfuscated b.a.a.a.e): i() tells whether crash reporting was started; the app never
// calls Fabric.with, so it never is.
package b.a.a.a;

public class e {
    public static boolean i() {
        return false;
    }
}
