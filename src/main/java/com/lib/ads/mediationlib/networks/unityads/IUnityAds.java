package com.lib.ads.mediationlib.networks.unityads;

import com.lib.ads.mediationlib.networks.INetwork;

public interface IUnityAds extends INetwork {
    String CONFIG_KEY = "UnityAds";
    /**
     * Interface fields are static, so this single state is shared by every Unity Ads class.
     */
    InitState state = new InitState();
}
