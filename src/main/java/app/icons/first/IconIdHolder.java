/*
 * Exposes one integer resource id as a public compile-time constant.
 */
package app.icons.first;

public final class IconIdHolder {
    // Resource id.
    public static final int iconId = 2131230914;
}
