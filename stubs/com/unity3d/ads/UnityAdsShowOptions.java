/*
 * Stand-in for the Unity Ads SDK: the options of a show, none of which this app sets.
 */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
