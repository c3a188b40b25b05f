// Stands in for the AppLovin MAX ad (com.applovin:applovin-sdk).
package com.applovin.mediation;

public interface MaxAd {
}
