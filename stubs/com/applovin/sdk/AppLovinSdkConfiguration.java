// Stands in for the AppLovin SDK configuration (com.applovin:applovin-sdk).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
