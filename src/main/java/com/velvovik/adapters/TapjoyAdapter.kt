/*
 * Connects the Tapjoy SDK to the mediation framework: it fills in the app ID, applies privacy
 * choices, then connects and reports readiness. initMain writes the GDPR, under-age and US-privacy
 * values into Tapjoy's privacy policy before connecting. If Tapjoy is already connected it reports
 * success at once; otherwise it calls Tapjoy.connect with this object as the listener, and the two
 * connect callbacks finish initialization.
 */
package com.velvovik.adapters

import android.content.Context

import com.velvovik.adapters.tapjoy.a_2
import com.velvovik.internal.mediation.h_2
import com.velvovik.internal.services.d_2
import com.velvovik.internal.services.k_2
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.g_2
import com.velvovik.mediation.i_2
import com.velvovik.mediation.bidding.c_2
import com.tapjoy.TJAdUnitActivity
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import com.tapjoy.TapjoyLog

import java.util.Hashtable

class TapjoyAdapter : MediationAdapter("Tapjoy"), TJConnectListener {

    override fun getNetworkClass() = TJAdUnitActivity::class

    override fun getAdapterVersion() = "13.1.2.1"
    override fun getRequiredVersion() = "13.0.1"
    override fun getVersionAndVerify(): String = Tapjoy.getVersion()
    override fun getVerifyError(): String? = if (getAppID().isEmpty()) "App Id is empty" else null

    override fun getIntegrationError(context: Context): String? {
        return if (lc.a_2.A0("AppLovin") || lc.a_2.A0("IronSource")) {
            null
        } else {
            "To increase your revenue from the Tapjoy,\nyou need to integrate at least one of networks: AppLovin, IronSource, Fyber"
        }
    }

    public override fun initBidding(itemId: Int, info: i_2, callback: h0.c_2): c_2 {
        return (info as h_2).d().c(info)
    }

    override fun prepareSettings(info: i_2) {
        // An app ID that is already set wins; if the "appId" setting is absent too, the ID stays
        // empty and getVerifyError reports it.
        if (getAppID().isEmpty()) {
            setAppID((info as h_2).d().optString("appId", ""))
        }
    }

    override fun initInterstitial(info: i_2): g_2 {
        val placement = (info as h_2).d().d("Id")
        return a_2(placement)
    }

    override fun initRewarded(info: i_2): g_2 {
        val placement = (info as h_2).d().f("Id")
        return a_2(placement)
    }

    override fun initMain() {

        // GDPR/CCPA Consent
        val consent = Tapjoy.getPrivacyPolicy()
        val gdpr = (getPrivacySettings() as k_2).a("Tapjoy")
        // Any GDPR answer, true or false, marks the user as subject to GDPR; with no answer, no
        // consent value is sent.
        consent.setSubjectToGDPR(gdpr != null)
        if (gdpr != null) {
            consent.setUserConsent(if (gdpr) "1" else "0")
        }
        val coppa = (getPrivacySettings() as k_2).b("Tapjoy")
        if (coppa != null) {
            consent.setBelowConsentAge(coppa)
        }
        // The IAB US Privacy string has Y in its third position when c("Tapjoy") is true, N when
        // false, and dashes when unknown.
        consent.setUSPrivacy(
            when ((getPrivacySettings() as k_2).c("Tapjoy")) {
                true -> "1YY-"
                false -> "1YN-"
                null -> "1---"
            }
        )

        // An existing connection is reused, so initMain never calls connect twice.
        if (Tapjoy.isConnected()) {
            onInitialized()
        } else {
            val context = (contextService as d_2).b()
            (contextService as d_2).a()?.let { activity ->
                Tapjoy.setActivity(activity)
            }
            val properties = Hashtable<String, String>()
            properties["TJC_OPTION_ENABLE_LOGGING"] = "false"
            if (getUserID().isNotEmpty()) {
                properties["TJC_OPTION_USER_ID"] = getUserID()
            }

            // Debug logging is switched off before every connect, whatever mode was set before.
            onDebugModeChanged(false)

            Tapjoy.connect(context, getAppID(), properties, this)
        }
    }

    override fun onDebugModeChanged(enabled: Boolean) {
        // Debugging
        Tapjoy.setDebugEnabled(enabled)
        TapjoyLog.setDebugEnabled(enabled)
    }

    // Tapjoy Listener

    override fun onConnectSuccess() {
        onInitialized()
    }

    override fun onConnectFailure() {
        // Failure still ends initialization, passing its reason to onInitialized.
        onInitialized("Failed to connect")
    }
}
