/*
 * Holds three integer resource ids as public compile-time constants.
 */
package app.icons;

public final class MenuIconIds {
	// Resource ids.
	public static final int iconIdFirst = 2131230809;
	public static final int iconIdSecond = 2131230874;
	public static final int iconIdThird = 2131230918;
}
