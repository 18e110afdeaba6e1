/*
 * Collects small JSON usage reports, keeps them in preferences, and posts them as one batch once
 * enough report cycles have passed. recordEvent builds a report and appends it to the in-memory
 * list, and incrementCycles counts cycles; both persist after each change. sendReports posts only
 * when the count reaches the configured threshold and a device id and client are present. On
 * success it removes the sent reports and resets the count, persisting both, while on error
 * everything stays for a later attempt.
 */
package com.lorveria.metadata;

import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.helper.DateHelper;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.PreferenceStore;
import com.lorveria.metadata.config.ConfigProvider;
import com.lorveria.network.ApiClient;
import com.lorveria.network.callbacks.ApiCallback;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataReportManager {

    private Context m_context;
    private int m_reportCycles;
    private ArrayList<JSONObject> m_reports;


    public DataReportManager(Context context) {
        m_context = context;

        // The list and the cycle count are restored from the same preference keys that
        // persistReports and persistReportCycles write, so both survive a process restart.
        m_reports = PreferenceStore.get("spt_report_array", JSONObject[].class, context);
        LogManager.log("ReportManager", " ! ! ! ! ! Stored reports count ! ! ! ! ! ! !   -> " + m_reports.size(), LogManager.Level.DEBUG);
        m_reportCycles = PreferenceStore.getInt(m_context, "KEY_SPT_DATA_REPORT_CYCLES");
    }

    @Keep
    public enum ReportEventType {
        locations,
        visits,
        traces;

        public String stringRepresentation() {
            // Maps by ordinal, so the case numbers must follow the declaration order of the
            // constants; reordering the constants changes the strings returned.
            switch(ordinal()) {
                case 0:  return "locations";
                case 1:  return "visits";
                case 2:  return "traces";
            }
            return "!valid ServerAskType";
        }
    }


    /**
     * Store Data report in Array
     * @param dataReport DataReport
     */
    private void storeReport(JSONObject dataReport) {
        LogManager.log("ReportManager", "********** Store report ************", LogManager.Level.DEBUG);

        int storedItemsCount = m_reports.size();

        // The oldest entry is dropped only when the count already exceeds the configured maximum,
        // and at most one per call. With a maximum of 10 and 11 stored, one is removed and the new
        // one added, leaving 11.
        if (storedItemsCount > 0) {
            if (storedItemsCount > getMaxReports(m_context)) {
                m_reports.remove(0);
            }
        }

        m_reports.add(dataReport);
        persistReports();
    }


    private boolean shouldPostReports(Context context) {
        int maxCycle = ConfigProvider.Companion.getInstance(context).getDataReportConfig().getReportCycleThreshold();
        LogManager.log("ReportManager", " - shouldPostReports  : " + (m_reportCycles >= maxCycle) + " " + "(" + m_reportCycles + " / " + maxCycle + ")", LogManager.Level.DEBUG);
        // Example: with a threshold of 3, counts 0 to 2 return false and any count of 3 or more
        // returns true.
        return m_reportCycles >= maxCycle;
    }

    private int getMaxReports(Context context) {
        return ConfigProvider.Companion.getInstance(context).getDataReportConfig().getMaxStoredReports();
    }

    /**
     * Persist the stored reports
     */
    private void persistReports() {
        PreferenceStore.put(m_context, "spt_report_array", m_reports);
    }

    /**
     * Persist the cycle count
     */
    private void persistReportCycles() {
        PreferenceStore.putInt(m_context, "KEY_SPT_DATA_REPORT_CYCLES", m_reportCycles);
    }

    private JSONObject buildBatch() {
        JSONObject batch = new JSONObject();
        JSONArray reports = new JSONArray();
        for (JSONObject report : m_reports) {
            reports.put(report);
        }

        try {
            batch.put("batch", reports);
        } catch (JSONException exception) {
            String errorString = exception.toString();
            LogManager.error("ReportManager", "Error while getting dataReportsToSend: " + errorString);
        }

        return batch;
    }


    /**
     * Send the stored data reports once enough cycles have passed
     */
    public void sendReports(final Context context, final String deviceId, final ApiClient apiClient) {
        LogManager.log("ReportManager", "******** Send Reports Api ***********", LogManager.Level.DEBUG);

        if (!shouldPostReports(context) || deviceId == null || apiClient == null) {
            LogManager.log("ReportManager", " - gaid != null       : " + (deviceId != null), LogManager.Level.DEBUG);
            LogManager.log("ReportManager", " - apiManager != null : " + (apiClient != null), LogManager.Level.DEBUG);
            return;
        }

        // Then we send stored data reports
        if (m_reports == null || m_reports.size() == 0) {
            LogManager.log("ReportManager", "There are no Data Report to send right now", LogManager.Level.DEBUG);
            return;
        }

        JSONObject batchToSend = buildBatch();
        final ArrayList<JSONObject> sentReports = new ArrayList<>(m_reports);

        // The batch is built before the call, so only the reports it contains are cleared on
        // success; reports recorded while the request is in flight are kept.
        apiClient.post(m_context, batchToSend, new ApiCallback() {

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                // Removes the snapshotted entries from the live list, then persists the shortened
                // list so the stored copy matches memory.
                m_reports.removeAll(sentReports);
                flushReports(DataReportManager.this);


                // The reset must be persisted as well, or a restart would restore the old count
                // and the threshold check would still see it as reached.
                m_reportCycles = 0;
                flushReportCycles(DataReportManager.this);
            }

            @Override
            public void onError(Context context, CmpMetadata metadata) {
            }

        });
    }


    /**
     * Add a data report
     * @param sendDate              date when report was sent
     * @param eventType             Event Type
     * @param nbEvents              number of events
     * @param nbEventsWithoutConsent number of events without consent
     */
    public void recordEvent(Date sendDate, ReportEventType eventType, int nbEvents, int nbEventsWithoutConsent) {

        // Each report carries the formatted send date, the event type, both counts and a fixed SDK
        // version string. If a put fails, the partly filled object is still passed to storeReport.
        JSONObject dataReportRecord = new JSONObject();

        try {
            dataReportRecord.put("sendDate", DateHelper.serverDateFormat.format(sendDate));
            dataReportRecord.put("eventType", eventType);
            dataReportRecord.put("nbEvents", nbEvents);
            dataReportRecord.put("nbEventNoConsents", nbEventsWithoutConsent);
            dataReportRecord.put("sdkVersion", "2.5.32");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        storeReport(dataReportRecord);
    }

    public void incrementCycles() {
        m_reportCycles += 1;
        persistReportCycles();
    }


    /**
     * Sets the counter without persisting it, so flushReportCycles must also be called for the
     * value to be kept. It returns the value passed in.
     */
    public static int setReportCycles(DataReportManager dataReportManager, int reportCycles) {
        dataReportManager.m_reportCycles = reportCycles;
        return reportCycles;
    }

    /**
     * Returns the live field, not a new list, so changes made through it affect what is stored and
     * sent.
     */
    public static ArrayList getReports(DataReportManager dataReportManager) {
        return dataReportManager.m_reports;
    }

    public static void flushReports(DataReportManager dataReportManager) {
        dataReportManager.persistReports();
    }

    public static void flushReportCycles(DataReportManager dataReportManager) {
        dataReportManager.persistReportCycles();
    }
}
