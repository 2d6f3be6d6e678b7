// Stands in for the Shopify Buy SDK's Shop: its name and the country codes it ships to.
package com.shopify.buy.model;

import java.util.List;

/**
 * No getName here, unlike the SDK's Shop.
 */
public class Shop {
    private final String name;
    private final List<String> shipsToCountries;

    public Shop(String name, List<String> shipsToCountries) {
        this.name = name;
        this.shipsToCountries = shipsToCountries;
    }

    public List<String> getShipsToCountries() { return shipsToCountries; }
}
