package com.calnedor.puzzlefortoddlersfree;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The splash screen's promotion button and the panel of promoted games it opens. Whether it is on
 * and the store URIs of the promoted games come from the store config.
 */
public class PromotionUtils {

	/**
	 * The art of one promotion: its button and one icon per promoted game.
	 */
	public static class PromotionSpec {
		final int buttonRes;
		final int[] iconRes;

		PromotionSpec(int buttonRes, int... iconRes) {
			this.buttonRes = buttonRes;
			this.iconRes = iconRes;
		}

		public static PromotionSpec pick() {
			return new PromotionSpec(R.drawable.promotion_button, R.drawable.promotion_icon_1,
					R.drawable.promotion_icon_2);
		}
	}

	public static boolean isPromotionEnabled(Context context) {
		try {
			return Boolean.parseBoolean(BillingManager.loadConfig(context).getProperty("promotion.enabled"));
		} catch (BillingManager.ConfigLoadException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A square button at the bottom right, a quarter of the screen height.
	 */
	public static ImageButton createPromotionButton(Activity activity, PromotionSpec spec) {
		ImageButton button = new ImageButton(activity);
		GameUtils.setViewBackground(button, GameUtils.loadScaledDrawable(activity.getResources(), spec.buttonRes));
		int size = (int) (GameUtils.screenHeight * 0.25);
		int margin = (int) (GameUtils.screenHeight * 0.03);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
		params.setMargins(0, 0, margin, margin);
		button.setLayoutParams(params);
		return button;
	}

	/**
	 * Each icon carries its game's store URI as its tag; the layout wires the icons and the close
	 * button to the splash screen.
	 */
	public static FrameLayoutWithRecycleMethod createPromotionView(Activity activity, ViewGroup container,
			PromotionSpec spec) {
		FrameLayoutWithRecycleMethod view = (FrameLayoutWithRecycleMethod) activity.getLayoutInflater()
				.inflate(R.layout.promotion_view, container, false);
		Resources res = activity.getResources();
		String[] uris = new String[0];
		try {
			uris = BillingManager.loadConfig(activity).getProperty(BillingManager.storeKey("promotion_uris")).split(",");
		} catch (BillingManager.ConfigLoadException e) {
			e.printStackTrace();
		}
		ViewGroup icons = (ViewGroup) view.findViewById(R.id.promotion_icons);
		for (int i = 0; i < icons.getChildCount(); i++) {
			ImageButton icon = (ImageButton) icons.getChildAt(i);
			GameUtils.setViewBackground(icon, GameUtils.loadScaledDrawable(res, spec.iconRes[i]));
			if (i < uris.length)
				icon.setTag(uris[i]);
		}
		GameUtils.setViewBackground(view.findViewById(R.id.promotion_close_button),
				GameUtils.loadScaledDrawable(res, R.drawable.promotion_close));
		return view;
	}
}
