// Stands in for the AppLovin MAX reward (com.applovin:applovin-sdk).
package com.applovin.mediation;

public interface MaxReward {
}
