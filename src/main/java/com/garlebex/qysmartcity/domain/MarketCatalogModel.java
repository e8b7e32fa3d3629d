package com.garlebex.qysmartcity.domain;

/**
 * A market catalog entry, filled by Gson. No field of it is read anywhere.
 */
public class MarketCatalogModel {
}
