/*
 * Turns a JSON object into a CellConfig by reading one array and building an UpdateRequest from
 * each usable entry, with every key built from CharStrings pieces at call time. It returns null
 * both when the array is missing and when no entry survives, so callers get the same null for
 * either case.
 */
package cellconfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import error.failure.CellConfig;

import alarm.factory.CharStrings;
import alarm.factory.JsonUtils;

import app.util.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class CellConfigParser {

    public static final CellConfig parseCells(final JsonObject json) {
        final JsonArray arr = JsonUtils.getJsonArray(json, CharStrings.l + CharStrings.r + CharStrings.x + "4");
        if (arr == null) {
            return null;
        }
        // Keys are assembled from character pieces.
        final String firstNumberKey = CharStrings.l + CharStrings.r + CharStrings.c + CharStrings.u + CharStrings.q + CharStrings.w + CharStrings.t + CharStrings.f + CharStrings.h;
        final String secondNumberKey = CharStrings.y + CharStrings.h + CharStrings.l + CharStrings.j + CharStrings.k + CharStrings.v;
        final String firstTextKey = CharStrings.w + CharStrings.t + CharStrings.n;
        final String secondTextKey = CharStrings.t + CharStrings.h + CharStrings.j + CharStrings.h + CharStrings.z;
        List<UpdateRequest> list = new ArrayList<>();
        for (JsonElement cellElem : arr) {
            // Elements that are not objects become null here and are skipped below, so an array
            // with mixed element types does not fail.
            JsonObject cellJson = cellElem.isJsonObject() ? cellElem.getAsJsonObject() : null;
            UpdateRequest enc = null;
            if (cellJson != null) {
                Integer firstNumber = JsonUtils.getInt(cellJson, firstNumberKey);
                Integer secondNumber = JsonUtils.getInt(cellJson, secondNumberKey);
                // Both numbers are required, and an entry lacking either is dropped, while the two
                // text values are read and passed on with no check.
                if (firstNumber != null && secondNumber != null) {
                    String firstText = JsonUtils.getString(cellJson, firstTextKey);
                    String secondText = JsonUtils.getString(cellJson, secondTextKey);
                    enc = new UpdateRequest(firstNumber, secondNumber, firstText, secondText);
                }
            }
            if (enc != null) {
                list.add(enc);
            }
        }
        // An empty array, or one whose entries are all dropped, yields null instead of an empty
        // CellConfig.
        if (list.isEmpty()) {
            return null;
        }
        return new CellConfig(list);
    }
}
