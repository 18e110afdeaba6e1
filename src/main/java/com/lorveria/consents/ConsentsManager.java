/*
 * Tracks a user's consent state, taken from a stored IAB consent string and from a ConsentStorage,
 * and calls a callback when that state changes. The constructor caches four consent flags,
 * registers a listener on the default SharedPreferences, and loads or creates a ConsentRecord.
 * Preference changes go through PreferenceChangeHandler to the listener built by
 * createPreferenceListener. That listener recomputes one flag, compares it with the cached value
 * and calls the callback when they differ. Static helpers decode a consent string on every call.
 * Values set before initialisation wait in a static PreInitConsentValue until applyPreInitValues
 * writes them and clears it.
 */
package com.lorveria.consents;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.lorveria.device.CmpDeviceHelper;
import com.lorveria.helper.LogManager;
import com.lorveria.iab.ConsentStorage;
import com.lorveria.iab.ConsentStringDecoder;
import com.lorveria.iab.IabConsentReader;
import com.lorveria.iab.PreferenceChangeHandler;
import com.lorveria.iab.models.ConsentStringData;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentsManager {

    private final ConsentStorage consentStorage;
    private final PreferenceChangeCallback changeCallback;
    /**
     * Static, so one instance is shared by every ConsentsManager. getOrCreatePreInitValues creates
     * it lazily and applyPreInitValues sets it back to null.
     */
    private static PreInitConsentValue preInitValues;
    /**
     * Cached flags. The constructor seeds them, and only the preference listener updates them
     * later, comparing each with a freshly computed value.
     */
    private boolean storageConsent;
    private boolean adsConsent;
    private boolean measurementConsent;
    private boolean consentGiven;

    public PreferenceChangeHandler.PreferenceChangeListener consentChangeListener;
    /**
     * Kept in a field so it stays reachable while registered, because SharedPreferences holds its
     * change listeners weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPrefListener;
    public ConsentRecord cmpManager;

    public ConsentsManager(Context context, ConsentStorage consentStorage, PreferenceChangeCallback callback) {
        this.consentStorage = consentStorage;
        this.changeCallback = callback;
        // This must be assigned before any preference change arrives, because sharedPrefListener
        // reads the field each time it fires.
        consentChangeListener = createPreferenceListener();
        storageConsent = hasStorageConsent(context);

        // Seeded from hasAdsConsent, while onAdsConsentChanged later compares and stores a value
        // built from purpose-one legitimate interest and the stored geo media consent.
        adsConsent = hasAdsConsent(context);
        measurementConsent = hasIabConsent(context);
        consentGiven = consentStorage.getPersonalisationConsent(context);

        // This only builds sharedPrefListener. The next statement registers it, so swapping the
        // two would register a null listener.
        registerPreferenceListener(context);
        PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(sharedPrefListener);

        // load returns null when no record exists. In that case a new record is created and saved
        // at once, so cmpManager is never null afterwards.
        cmpManager = ConsentRecord.load(context);
        if (cmpManager == null) {
            cmpManager = new ConsentRecord();
            cmpManager.save(context);
        }

        // This overwrites the stored singlespot consent with the vendor 435 result from the
        // current consent string.
        refreshStoredConsent(context);
    }

    public interface PreferenceChangeCallback {
        void executeWhenPreferenceHasChanged(Context context);
    }

    /////////////////////////////////////////////////////////////////////////
    // pre-init
    /////////////////////////////////////////////////////////////////////////
    public static class PreInitConsentValue {
        @Keep
        public enum Value {
            /**
             * Unknown marks a value that was never set, and applyPreInitValues skips it. Once a
             * setter runs, the value is Yes or No and cannot go back to Unknown.
             */
            Unknown,
            No,
            Yes
        }

        Value geoMediaValue;
        Value geoDataValue;
        Value singlespotValue;

        public PreInitConsentValue() {
            geoMediaValue = Value.Unknown;
            geoDataValue = Value.Unknown;
            singlespotValue = Value.Unknown;
        }

        public void setGeoDataValue(boolean value) {
            geoDataValue = value ? Value.Yes : Value.No;
        }

        public void setGeoMediaValue(boolean value) {
            geoMediaValue = value ? Value.Yes : Value.No;
        }

        public void setSinglespotValue(boolean value) {
            singlespotValue = value ? Value.Yes : Value.No;
        }
    }

    public static PreInitConsentValue getOrCreatePreInitValues() {
        if (preInitValues == null) {
            preInitValues = new PreInitConsentValue();
        }
        return preInitValues;
    }

    /////////////////////////////////////////////////////////////////////////
    // getters on IAB consent strings
    /////////////////////////////////////////////////////////////////////////
    public static boolean isFeatureAllowed(int feature, String consentString) {
        // The string is decoded again on each call and nothing is cached, so several checks on one
        // string decode it several times.
        ConsentStringData consentData = ConsentStringDecoder.decode(consentString);
        return consentData.isFeatureAllowed(feature);
    }

    public static boolean isPurposeAllowed(int purpose, String consentString) {
        ConsentStringData consentData = ConsentStringDecoder.decode(consentString);
        return consentData.isPurposeAllowed(purpose);
    }

    public static boolean isSpecialFeatureAllowed(int specialFeature, String consentString) {
        ConsentStringData consentData = ConsentStringDecoder.decode(consentString);
        return consentData.isSpecialFeatureAllowed(specialFeature);
    }

    public static boolean isLegitimateInterestAllowed(int purpose, String consentString) {
        ConsentStringData consentData = ConsentStringDecoder.decode(consentString);
        return consentData.isLegitimateInterestAllowed(purpose);
    }

    public static boolean isVendorAllowed(int vendor, String consentString) {
        ConsentStringData consentData = ConsentStringDecoder.decode(consentString);
        return consentData.isVendorAllowed(vendor);
    }

    private static boolean hasSpecialVendorConsent(Context context){
        // Vendor 435 is checked against the consent string that IabConsentReader returns.
        return ConsentsManager.isVendorAllowed(435, new IabConsentReader().getConsentString(context));
    }


    /////////////////////////////////////////////////////////////////////////
    // consent checks
    /////////////////////////////////////////////////////////////////////////
    public static boolean hasStorageConsent(Context context) {
        // The consent string is read twice: here, and again inside hasSpecialVendorConsent.
        ConsentStringData consentData = ConsentStringDecoder.decode(new IabConsentReader().getConsentString(context));

        boolean vendorConsent = hasSpecialVendorConsent(context);

        // A version 2 string needs vendor 435 and purpose 1. Any other version needs the vendor
        // alone. For example, a v2 string that allows vendor 435 but denies purpose 1 gives false,
        // and the same vendor result under another version gives true.
        switch (consentData.getVersion()) {
            case 2:
                boolean purposeStorageConsent = consentData.isPurposeAllowed(1);
                return vendorConsent && purposeStorageConsent;
            default:
                return vendorConsent;
        }
    }

    public static boolean hasAdsConsent(Context context) {
        ConsentStringData consentData = ConsentStringDecoder.decode(new IabConsentReader().getConsentString(context));

        switch (consentData.getVersion()) {
            case 2: {
                boolean legitimateInterestConsent = consentData.isLegitimateInterestAllowed(1);
                boolean purpose3Consent = consentData.isPurposeAllowed(3);
                boolean purpose3Restricted = consentData.isPurposeRestricted(435, 3);
                boolean purpose4Consent = consentData.isPurposeAllowed(4);
                boolean purpose4Restricted = consentData.isPurposeRestricted(435, 4);
                boolean purpose7Consent = consentData.isPurposeAllowed(7);
                boolean purpose7Restricted = consentData.isPurposeRestricted(435, 7);

                // At least one of purposes 3, 4 and 7 must be consented and not restricted for
                // vendor 435. For example, purpose 3 consented but restricted plus purpose 4
                // consented and unrestricted gives true.
                boolean adsOperationActivatedByPurpose =
                        (purpose3Consent && !purpose3Restricted) ||
                        (purpose4Consent && !purpose4Restricted) ||
                        (purpose7Consent && !purpose7Restricted);

                // Purpose-one legitimate interest is required as well as the purpose check above.
                return legitimateInterestConsent && adsOperationActivatedByPurpose;
            }
            default:
                // other versions: fall back to the reader's stored value
                return new IabConsentReader().hasAdsConsent(context);
        }
    }

    public static boolean hasIabConsent(Context context) {
        IabConsentReader reader = new IabConsentReader();
        ConsentStringData consentData = ConsentStringDecoder.decode(reader.getConsentString(context));

        // The decoded check is used only for a version 2 string when GDPR applies. Every other
        // case returns the reader's stored personalisation value.
        if (consentData.getVersion() == 2 && reader.isGdprApplicable(context)) {
            boolean legitimateInterestConsent = consentData.isLegitimateInterestAllowed(1);
            boolean purposeConsent = consentData.isPurposeAllowed(9);
            boolean purposeOverride = consentData.isPurposeRestricted(435, 9);
            // This needs purpose-one legitimate interest and purpose 9 consent, with no vendor 435
            // restriction on purpose 9.
            return legitimateInterestConsent && purposeConsent && !purposeOverride;
        }
        // other versions: fall back to the reader's stored value
        return reader.hasPersonalisationConsent(context);
    }

    private boolean hasPurposeOneConsent(Context context) {
        return isLegitimateInterestAllowed(1,
                new IabConsentReader().getConsentString(context));
    }

    public boolean hasAnyConsent(Context context) {
        // Short-circuits, so hasAdsConsent and its second decode run only when hasIabConsent is
        // false.
        return hasIabConsent(context) || hasAdsConsent(context);
    }

    public ConsentStorage getConsentStorage() {
        return consentStorage;
    }

    // ======================= //
    // === cmp management === //
    // ======================== //

    public void applyGeoResponse(Context context, JSONObject responseBody) {
        // An empty object is the default, so the has() checks below return false when "consent" is
        // absent or unreadable and nothing is applied.
        JSONObject data = new JSONObject();

        if (responseBody.length() > 0 && responseBody.has("consent")) {
            try {
                data = responseBody.getJSONObject("consent");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String geoDataConsent = null;
        String geoMediaConsent = null;
        Boolean iabGeoDataConsent = null;

        // An exception stops the remaining reads. Keys after the failing one stay null and are
        // skipped below.
        try {
            geoDataConsent = data.has("SPTConsent_GeoData_Key") ? data.getString("SPTConsent_GeoData_Key") : null;
            geoMediaConsent = data.has("SPTConsent_GeoMedia_Key") ? data.getString("SPTConsent_GeoMedia_Key") : null;
            if (data.has("SPTConsent_IAB_GeoData")) {
                iabGeoDataConsent = data.getBoolean("SPTConsent_IAB_GeoData");
            }
        } catch (JSONException e) {
            LogManager.log("ConsentManager", "Could not updateGeoKeysFromDeviceResponse: " + e, LogManager.Level.ERROR);
        }

        if (geoDataConsent != null) {
            // The previous consent is read before the key is written. If it was true, it is
            // written back as true afterwards, so a true value survives the key update.
            boolean isRgpdHardcoded = consentStorage.getGeoDataConsent(context);
            consentStorage.setGeoDataKey(geoDataConsent, context);
            //keep hardcoded values
            if (isRgpdHardcoded) {
                consentStorage.setGeoDataConsent(Boolean.TRUE, context);
            }
        }

        if (geoMediaConsent != null) {
            // The same preservation as for geo data applies here to the geo media consent.
            boolean isMediaRgpdHardCoded = consentStorage.getGeoMediaConsent(context);
            consentStorage.setGeoMediaKey(geoMediaConsent, context);
            //keep hardcoded values
            if (isMediaRgpdHardCoded) {
                consentStorage.setGeoMediaConsent(Boolean.TRUE, context);
            }
        }

        if (iabGeoDataConsent != null) {
            // Written only when the response contained the key, so an absent key leaves the stored
            // value as it was.
            consentStorage.setIabGeoDataConsent(iabGeoDataConsent, context);
        }
    }

    public void setSinglespotConsent(Context context, boolean consented) {
        // A null context makes the call a no-op.
        if (context == null) {
            return;
        }

        boolean currentConsent = consentStorage.getSinglespotConsent(context);

        // Storage and the record are written only on an actual change. The record's date is the
        // current time in epoch milliseconds.
        if (currentConsent != consented) {
            LogManager.log("ConsentManager", "CmpManager setSinglespotConsent", LogManager.Level.DEBUG);
            consentStorage.setSinglespotConsent(consented, context);
            cmpManager.setLastUpdateDate(new Date().getTime());
            cmpManager.save(context);
        }
    }

    public void setConsentString(String consentString, Context context) {
        // A null or empty string is ignored, and the stored string and derived consent stay as
        // they were.
        if (consentString == null || consentString.isEmpty()) {
            return;
        }

        consentStorage.setConsentString(consentString, context);
        // Re-derives the singlespot consent from the string just stored.
        refreshStoredConsent(context);
    }

    public boolean isVendorAndPurposeOk(Context context) {
        // With data testing enabled in the config, every other check is bypassed and the result is
        // true.
        if (com.lorveria.metadata.config.ConfigManager.Companion.getInstance(context).getConfig().isDataTesting()) {
            LogManager.log("ConsentManager", "isConsentVendorAndPurposeOk : SPT_CONFIG_DATA_TESTING", LogManager.Level.DEBUG);
            return true;
        }

        boolean anyConsent = hasAnyConsent(context);

        boolean storageConsent = hasStorageConsent(context);

        // Storage consent is required, together with either IAB or ads consent.
        boolean isConsentVendorAndPurposeOk = anyConsent && storageConsent;

        return isConsentVendorAndPurposeOk;
    }

    public void refreshStoredConsent(Context context) {
        // Replaces the stored singlespot consent unconditionally, so a value set through
        // setSinglespotConsent is overwritten on the next refresh.
        consentStorage.setSinglespotConsent(hasSpecialVendorConsent(context), context);
    }

    public void applyPreInitValues(Context context) {
        // Each of the three values is applied only if it was set and the device is not used as a
        // CMP. Otherwise a log line is written and the value is dropped.
        if (preInitValues != null) {
            if (preInitValues.singlespotValue != PreInitConsentValue.Value.Unknown) {
                if (!CmpDeviceHelper.isUsedAsCmp(context)) {
                    setSinglespotConsent(context, preInitValues.singlespotValue == PreInitConsentValue.Value.Yes);
                } else {
                    Log.d("LorveRia", " - setSinglespotConsent can only be called if LorveRia is not used as CMP");
                }
            }

            if (preInitValues.geoDataValue != PreInitConsentValue.Value.Unknown) {
                if (!CmpDeviceHelper.isUsedAsCmp(context)) {
                    consentStorage.setGeoDataConsent(preInitValues.geoDataValue == PreInitConsentValue.Value.Yes, context);
                } else {
                    Log.d("LorveRia", " - setGeoDataConsent can only be called if LorveRia is not used as CMP");
                }
            }

            if (preInitValues.geoMediaValue != PreInitConsentValue.Value.Unknown) {
                if (!CmpDeviceHelper.isUsedAsCmp(context)) {
                    consentStorage.setGeoMediaConsent(preInitValues.geoMediaValue == PreInitConsentValue.Value.Yes, context);
                } else {
                    Log.d("LorveRia", " - setGeoMediaConsent can only be called if LorveRia is not used as CMP");
                }
            }

            // Cleared after one pass whatever happened above, so pre-init values are applied at
            // most once.
            preInitValues = null;
        }
    }

    private void registerPreferenceListener(Context context) {
        // Captures the constructor's context. Every change is forwarded with its key to
        // PreferenceChangeHandler, which chooses which listener method runs.
        sharedPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                PreferenceChangeHandler.handlePreferenceChange(context, s, consentChangeListener);
            }
        };
    }

    private PreferenceChangeHandler.PreferenceChangeListener createPreferenceListener() {
        return new PreferenceChangeHandler.PreferenceChangeListener() {
            @Override
            public void onStorageConsentChanged(Context context) {
                boolean consentmGivenFromCmp = hasStorageConsent(context);
                if (consentmGivenFromCmp != storageConsent) {
                    // The callback runs before the cached flag is updated, so it still sees the
                    // old storageConsent value.
                    changeCallback.executeWhenPreferenceHasChanged(context);
                    storageConsent = consentmGivenFromCmp;
                }
            }

            @Override
            public void onMeasurementConsentChanged(Context context, boolean havePersonalisationConsent) {
                // The measurement flag is purpose-one legitimate interest combined with the
                // personalisation value passed in.
                boolean singlespotConsent = hasPurposeOneConsent(context) && havePersonalisationConsent;
                if (singlespotConsent != measurementConsent) {
                    changeCallback.executeWhenPreferenceHasChanged(context);
                    measurementConsent = singlespotConsent;
                }
            }

            @Override
            public void onPersonalisationConsentChanged(Context context, boolean havePersonalisationConsent) {
                boolean singlespotConsent = hasPurposeOneConsent(context) && havePersonalisationConsent;
                if (singlespotConsent != consentGiven) {
                    // Unlike the other handlers, this one also persists the new value to storage
                    // before calling the callback.
                    consentStorage.setPersonalisationConsent(singlespotConsent, context);
                    changeCallback.executeWhenPreferenceHasChanged(context);
                    consentGiven = singlespotConsent;
                }
            }

            @Override
            public void onVendorConsentChanged(Context context) {
                boolean consentmGivenFromCmp = hasStorageConsent(context);
                // Compared against storageConsent, which only onStorageConsentChanged updates. No
                // change callback is made here.
                if (consentmGivenFromCmp != storageConsent) {
                    // This only writes storage and calls no callback. Because storageConsent is
                    // not updated here, the same difference triggers the write again on later
                    // calls.
                    consentStorage.setSinglespotConsent(consentmGivenFromCmp, context);
                }
            }

            @Override
            public void onOtherPreferenceChanged(Context context) {
                // Any other preference key triggers the callback unconditionally.
                changeCallback.executeWhenPreferenceHasChanged(context);
            }

            @Override
            public void onAdsConsentChanged(Context context) {
                // This uses the stored geo media consent rather than the decoded ads purposes that
                // hasAdsConsent checks.
                boolean hasAdsConsent = consentStorage.getGeoMediaConsent(context);
                boolean singlespotConsent = hasPurposeOneConsent(context) && hasAdsConsent;

                if (singlespotConsent != adsConsent) {
                    changeCallback.executeWhenPreferenceHasChanged(context);
                    adsConsent = singlespotConsent;
                }
            }
        };
    }
}
