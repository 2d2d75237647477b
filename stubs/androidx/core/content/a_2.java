// Stand-in for the class of androidx.core that the adapter touches to see that the library is there.
package androidx.core.content;

public class a_2 {
    public static int c;
}
