/*
 * Marker interfaces that classify ad formats: banners are embedded, while interstitial and
 * rewarded ads are both fullscreen and external.
 */
package com.lib.ads.mediationlib.networks;

public interface IAdType
{
	interface Embedded extends IAdType
	{
	}

	interface Fullscreen extends IAdType
	{
	}

	interface External extends IAdType
	{
	}

	interface Banner extends Embedded
	{

		String CONFIG_KEY = "banner";
	}

	interface Interstitial extends Fullscreen, External
	{
		String CONFIG_KEY = "inter";
	}

	interface Rewarded extends Fullscreen, External
	{
		String CONFIG_KEY = "rewarded";
	}
}
