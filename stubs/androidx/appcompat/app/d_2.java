// Stand-in for the class of androidx.appcompat that the adapter touches to see that the library is there.
package androidx.appcompat.app;

public class d_2 {
    public static int n;
}
