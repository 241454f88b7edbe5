package com.calnedor.puzzlefortoddlersfree;

import android.content.Context;

import java.util.Properties;

/**
 * Decides whether the splash asks for a store review: from a number of starts on, a limited
 * number of times, and never once the game is reviewed.
 */
public class StoreRatingManager {

	private final Context context;
	private final String storeUrl;
	private final int minStarts;
	private final int maxShown;

	private StoreRatingManager(Context context, String storeUrl, int minStarts, int maxShown) {
		this.context = context;
		this.storeUrl = storeUrl;
		this.minStarts = minStarts;
		this.maxShown = maxShown;
	}

	public static StoreRatingManager create(Context context) throws BillingManager.ConfigLoadException {
		Properties config = BillingManager.loadConfig(context);
		return new StoreRatingManager(context, config.getProperty(BillingManager.storeKey("store_url")),
				Integer.parseInt(config.getProperty("rating.min_starts")),
				Integer.parseInt(config.getProperty("rating.max_shown")));
	}

	public boolean shouldShowRating() {
		return !PurchaseSettings.hasReviewed(context) && PurchaseSettings.getStartCount(context) >= minStarts
				&& PurchaseSettings.getReviewShownCount(context) < maxShown;
	}

	public String getStoreUrl() {
		return storeUrl;
	}
}
