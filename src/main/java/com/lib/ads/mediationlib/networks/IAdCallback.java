/*
 * Callbacks that report each lifecycle event of an ad, naming the UnifiedAd concerned; a load
 * failure also carries an INetwork.Error.
 */
package com.lib.ads.mediationlib.networks;

public interface IAdCallback {
  void onAdLoaded(UnifiedAd unifiedAd);

  void onAdFailedToLoad(UnifiedAd unifiedAd, INetwork.Error error);

  void onAdOpened(UnifiedAd unifiedAd);

  void onAdClicked(UnifiedAd unifiedAd);

  void onAdLeftApplication(UnifiedAd unifiedAd);

  void onAdClosed(UnifiedAd unifiedAd);

  void onAdExpired(UnifiedAd unifiedAd);
}
