/*
 * STAND-IN for the Google Play billing service, which no package registry reachable here serves.
 * It holds only what BillingManager asks of the store: a product's price, whether it is owned and
 * a purchase flow. It answers unpaid: nothing is owned and a purchase flow ends without a
 * purchase. Only a test's own call to setOwned marks a product owned.
 */
package store;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayStoreClient {

	public interface PurchaseListener {
		void onPurchasesUpdated(String productId, boolean owned);
	}

	private static final String PRICE = "0,99 €";
	private static final Set<String> ownedProducts = new HashSet<String>();
	private static final List<PlayStoreClient> connections = new ArrayList<PlayStoreClient>();
	private final PurchaseListener listener;

	public PlayStoreClient(Context context, PurchaseListener listener) {
		this.listener = listener;
	}

	public void startConnection(Runnable onReady) {
		connections.add(this);
		onReady.run();
	}

	public void endConnection() {
		connections.remove(this);
	}

	/**
	 * productId is ignored and every product gets the same fixed price here, unlike the Play
	 * billing service, which reports each product's own price.
	 */
	public String getPrice(String productId) {
		return PRICE;
	}

	public boolean isOwned(String productId) {
		return ownedProducts.contains(productId);
	}

	/**
	 * The flow ends without a purchase: the listener hears the product's unchanged state.
	 */
	public void launchPurchaseFlow(Activity activity, String productId) {
		listener.onPurchasesUpdated(productId, isOwned(productId));
	}

	/**
	 * For tests only: the store reports the product owned or not to every open connection.
	 */
	public static void setOwned(String productId, boolean owned) {
		if (owned)
			ownedProducts.add(productId);
		else
			ownedProducts.remove(productId);
		for (PlayStoreClient connection : new ArrayList<PlayStoreClient>(connections))
			connection.listener.onPurchasesUpdated(productId, owned);
	}
}
