package app.billing;

import com.android.billingclient.api.ProductDetailsResponseListener;

/**
 * Receives the product details asked for when billing is set up (the remove-ads product).
 */
public interface BillingResponseListener extends ProductDetailsResponseListener {
}
