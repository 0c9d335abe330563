/*
 * AppLovin's configuration key and one InitState shared by every implementing class.
 */
package com.lib.ads.mediationlib.networks.applovin;

import com.lib.ads.mediationlib.networks.INetwork;

public interface IAppLovin extends INetwork {
    String CONFIG_KEY = "AppLovin";

    InitState state = new InitState();
}
