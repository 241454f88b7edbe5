/*
 * Exposes one integer resource id as a public compile-time constant.
 */
package app.icons.second;

public final class IconIdHolderSecond {
    // Resource id.
    public static final int iconId = 2131230917;
}
