// Stands in for the AppLovin MAX error (com.applovin:applovin-sdk).
package com.applovin.mediation;

public interface MaxError {
}
