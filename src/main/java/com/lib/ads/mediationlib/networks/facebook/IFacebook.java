/*
 * Config key plus one InitState, implicitly static, shared by implementors.
 */
package com.lib.ads.mediationlib.networks.facebook;

import com.lib.ads.mediationlib.networks.INetwork;

public interface IFacebook extends INetwork {
    String CONFIG_KEY = "Facebook";
    InitState state = new InitState();
}
