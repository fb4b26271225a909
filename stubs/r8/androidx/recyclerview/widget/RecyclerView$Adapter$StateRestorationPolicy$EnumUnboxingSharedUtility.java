/*
 * Stand-in for an R8-only synthetic class (no library has it): the shared table of unboxed enum
 * values 1..3 that com.android.tools.r8.RecordTag reads.
 */
package androidx.recyclerview.widget;

public final class RecyclerView$Adapter$StateRestorationPolicy$EnumUnboxingSharedUtility {
    public static final int[] $VALUES = {1, 2, 3};

    private RecyclerView$Adapter$StateRestorationPolicy$EnumUnboxingSharedUtility() {
    }
}
