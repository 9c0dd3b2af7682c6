/*
 * Stand-in for the AppLovin MAX SDK: what initializeSdk answers with.
 */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
