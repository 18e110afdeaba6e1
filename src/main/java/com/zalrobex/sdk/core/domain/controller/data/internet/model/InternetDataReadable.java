/*
 * Read-only view of one internet usage record (id, date, SIM state, network, NR state, connection
 * type, bytes received and sent), plus a Gson serializer that turns a record into a flat JSON
 * object. The serializer calls the getters directly and writes connection type, network type,
 * coverage and NR state as their codes.
 */
package com.zalrobex.sdk.core.domain.controller.data.internet.model;

import com.zalrobex.utils.date.WeplanDate;
import com.zalrobex.weplansdk.ConnectionType;
import com.zalrobex.weplansdk.Network;
import com.zalrobex.weplansdk.NrState;
import com.zalrobex.weplansdk.SimState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public interface InternetDataReadable {
    int getId();

    WeplanDate getDate();

    SimState getSimState();

    Network getNetwork();

    NrState getNrState();

    ConnectionType getConnectionType();

    long getBytesIn();

    long getBytesOut();

    final class Serializer implements JsonSerializer<InternetDataReadable> {

        @Override
        public JsonElement serialize(InternetDataReadable src, Type typeOfSrc, JsonSerializationContext context) {
            // A null record gives null rather than an empty object.
            if (src == null) return null;

            final JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("id", src.getId());
            jsonObject.addProperty("bytesIn", src.getBytesIn());
            jsonObject.addProperty("bytesOut", src.getBytesOut());
            // The connection type, network, coverage, NR state and date are used without null
            // checks, so a null one throws NullPointerException; the SIM state is not written at
            // all.
            jsonObject.addProperty("connectionType", src.getConnectionType().getTypeCode());
            jsonObject.addProperty("networkType", src.getNetwork().getNetworkTypeCode());
            jsonObject.addProperty("datetime", src.getDate().getMillis());
            jsonObject.addProperty("networkCoverage", src.getNetwork().getCoverage().getCoverageCode());
            jsonObject.addProperty("nrState", src.getNrState().getStateCode());

            return jsonObject;
        }
    }
}
