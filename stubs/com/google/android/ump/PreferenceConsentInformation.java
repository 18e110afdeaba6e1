// Stand-in for Google's UMP consent SDK (not served): consent state read from the IABTCF_* keys of the default preferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

final class PreferenceConsentInformation implements ConsentInformation {

    /** Google's CMP id, written with the other TCF keys as the SDK does. */
    private static final int CMP_SDK_ID = 300;

    private final SharedPreferences prefs;
    private boolean updated;

    PreferenceConsentInformation(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Unknown until an update ran. GDPR applies (IABTCF_gdprApplies = 1): required, as the SDK
     * keeps reporting it after the answer; otherwise not required.
     */
    @Override
    public int getConsentStatus() {
        if (!updated) {
            return ConsentStatus.UNKNOWN;
        }
        return gdprApplies() ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
    }

    /** Ads may be requested where consent is not required, or once a TC string was stored. */
    @Override
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED
                || (status == ConsentStatus.REQUIRED && prefs.contains("IABTCF_TCString"));
    }

    @Override
    public int getPrivacyOptionsRequirementStatus() {
        if (!updated) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return gdprApplies() ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    /** No server to ask: the stored TCF keys are the answer. Listeners run on the main thread. */
    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        prefs.edit()
                .putInt("IABTCF_CmpSdkID", CMP_SDK_ID)
                .putInt("IABTCF_gdprApplies", gdprApplies() ? 1 : 0)
                .apply();
        updated = true;
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    private boolean gdprApplies() {
        return prefs.getInt("IABTCF_gdprApplies", 0) == 1;
    }
}
