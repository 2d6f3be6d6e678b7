/*
 * Callback that the address form fires when an address is considered complete.
 */
package net.melrelia.android.views;

public interface AddressCompletedListener {

    void onAddressCompleted();

}
