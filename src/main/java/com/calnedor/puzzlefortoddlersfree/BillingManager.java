package com.calnedor.puzzlefortoddlersfree;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import store.PlayStoreClient;

/**
 * The store connection for the one product that unlocks every puzzle. Once init has connected,
 * isReady is true, getPrice gives the store's price and the callback hears onGranted or onRevoked
 * each time the store tells whether the product is owned.
 */
public class BillingManager {

	public static abstract class BillingCallback {
		public abstract void onGranted();

		public abstract void onRevoked();
	}

	public static class ConfigLoadException extends Exception {
		public ConfigLoadException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	private static final String CONFIG_FILE = "store.properties";
	private static PlayStoreClient store;
	private static BillingCallback callback;
	private static String productId;
	private static String price;
	private static boolean ready;

	public static void init(Context context, BillingCallback billingCallback) {
		dispose();
		try {
			productId = loadConfig(context).getProperty(storeKey("unlock_product"));
		} catch (ConfigLoadException e) {
			e.printStackTrace();
			return;
		}
		callback = billingCallback;
		final PlayStoreClient client = new PlayStoreClient(context, new PlayStoreClient.PurchaseListener() {
			@Override
			public void onPurchasesUpdated(String product, boolean owned) {
				if (product.equals(productId))
					report(owned);
			}
		});
		store = client;
		client.startConnection(new Runnable() {
			@Override
			public void run() {
				price = client.getPrice(productId);
				ready = true;
				report(client.isOwned(productId));
			}
		});
	}

	public static boolean isReady() {
		return ready;
	}

	public static String getPrice() {
		return price;
	}

	public static void purchase(Activity activity) {
		store.launchPurchaseFlow(activity, productId);
	}

	public static void dispose() {
		if (store != null)
			store.endConnection();
		store = null;
		callback = null;
		ready = false;
	}

	private static void report(boolean owned) {
		if (callback == null)
			return;
		if (owned)
			callback.onGranted();
		else
			callback.onRevoked();
	}

	static Properties loadConfig(Context context) throws ConfigLoadException {
		Properties config = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			config.load(in);
		} catch (IOException e) {
			throw new ConfigLoadException("cannot read " + CONFIG_FILE, e);
		}
		return config;
	}

	/**
	 * The config key of the store the game is built for, e.g. "google.store_url".
	 */
	static String storeKey(String key) {
		return PurchaseSettings.getStore().prefix + "." + key;
	}
}
