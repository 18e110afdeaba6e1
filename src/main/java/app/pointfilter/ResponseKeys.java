/*
 * Parses a JSON response into a list of BlockEntry objects, using field names assembled at runtime
 * from CharStrings pieces instead of literals. parseBlocks reads the root object, takes an array
 * from it under the items key, and for each element checks a fixed chain of fields; only elements
 * that have every field become entries. Several fields are read only to confirm that they exist
 * and convert, and their values are then dropped. Null comes back when the root is not an object
 * or lacks the array, while an array with no usable elements yields an empty holder.
 */
package app.pointfilter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import alarm.factory.CharStrings;
import alarm.factory.JsonUtils;

import app.util.StringJoiner;

import app.norvinex.BlockEntry;

import data.ListHolder;

import java.util.ArrayList;

public abstract class ResponseKeys {
    /**
     * Ten pieces; like every getter here, it builds a new string on each call.
     */
    public static final String getIdKey() {
        return CharStrings.a.w() + CharStrings.a.s() + CharStrings.a.g() +
                CharStrings.a.c() + CharStrings.a.f() + CharStrings.a.D() +
                CharStrings.a.B() + CharStrings.a.m() + CharStrings.a.k() +
                CharStrings.a.F();
    }

    /**
     * Eleven pieces whose first six match those of getCountKey, so take care to edit the two keys
     * apart.
     */
    public static final String getTimeKey() {
        return CharStrings.a.k() + CharStrings.a.e() + CharStrings.a.i() +
                CharStrings.a.l() + CharStrings.a.C() + CharStrings.a.f() +
                CharStrings.a.g() + CharStrings.a.c() + CharStrings.a.s() +
                CharStrings.a.b() + CharStrings.a.c();
    }

    /**
     * Two pieces, and unlike most keys it is fetched inside the parse loop, once per element.
     */
    public static final String getTypeKey() {
        return CharStrings.a.D() + CharStrings.a.m();
    }

    /**
     * Thirteen pieces that differ from getDetailKey only in the second and third; swapping them
     * would put the wrong double into BlockEntry without any error.
     */
    public static final String getLabelKey() {
        return CharStrings.a.z() + CharStrings.a.s() + CharStrings.a.F() +
                CharStrings.a.f() + CharStrings.a.w() + CharStrings.a.i() +
                CharStrings.a.B() + CharStrings.a.r() + CharStrings.a.D() +
                CharStrings.a.c() + CharStrings.a.a() + CharStrings.a.m() +
                CharStrings.a.k();
    }

    /**
     * Seventeen pieces, the longest key in this class.
     */
    public static final String getValueKey() {
        return CharStrings.a.l() + CharStrings.a.b() + CharStrings.a.k() +
                CharStrings.a.s() + CharStrings.a.c() + CharStrings.a.k() +
                CharStrings.a.m() + CharStrings.a.f() + CharStrings.a.s() +
                CharStrings.a.c() + CharStrings.a.f() + CharStrings.a.z() +
                CharStrings.a.D() + CharStrings.a.w() + CharStrings.a.w() +
                CharStrings.a.D() + CharStrings.a.g();
    }

    /**
     * Twelve pieces that differ from getStatusKey only in the second and third; both fields are
     * read as doubles, so a mix-up silently swaps values instead of failing.
     */
    public static final String getUnitKey() {
        return CharStrings.a.z() + CharStrings.a.s() + CharStrings.a.F() +
                CharStrings.a.f() + CharStrings.a.w() + CharStrings.a.s() +
                CharStrings.a.c() + CharStrings.a.D() + CharStrings.a.c() +
                CharStrings.a.a() + CharStrings.a.m() + CharStrings.a.k();
    }

    public static final String getSourceKey() {
        return CharStrings.a.r() + CharStrings.a.k() + CharStrings.a.i() +
                CharStrings.a.C() + CharStrings.a.s() + CharStrings.a.g() +
                CharStrings.a.C() + CharStrings.a.k() + CharStrings.a.g();
    }

    /**
     * Read as a double right after the unit key, and passed to BlockEntry in that position.
     */
    public static final String getStatusKey() {
        return CharStrings.a.z() + CharStrings.a.D() + CharStrings.a.B() +
                CharStrings.a.f() + CharStrings.a.w() + CharStrings.a.s() +
                CharStrings.a.c() + CharStrings.a.D() + CharStrings.a.c() +
                CharStrings.a.a() + CharStrings.a.m() + CharStrings.a.k();
    }

    // Items that lack any of the required fields are skipped.
    public static final ListHolder parseBlocks(String input) {
        // Gson's JsonParser.parseString throws JsonSyntaxException on malformed text, and nothing
        // here catches it; a null from JsonUtils.getJsonObject makes the whole method return null.
        JsonObject obj = JsonUtils.getJsonObject(JsonParser.parseString(input));
        if (obj == null) {
            return null;
        } else {
            JsonArray arr = JsonUtils.getJsonArray(
                    obj,
                    getItemsKey());
            if (arr != null) {
                // These keys are built once before the loop, since each getter concatenates its
                // pieces anew; getTypeKey and getExtraKey are still called once per element.
                String nameKey = getNameKey();
                String unitKey = getUnitKey();
                String statusKey = getStatusKey();
                String labelKey = getLabelKey();
                String detailKey = getDetailKey();
                String timeKey = getTimeKey();
                String countKey = getCountKey();
                String valueKey = getValueKey();

                // The range key is built inline from CharStrings static fields, with
                // StringJoiner.appendAll adding four of them in the middle; it is not built the
                // way getRangeKey builds its string.
                StringBuilder sb = new StringBuilder().append(CharStrings.w).append(CharStrings.r).append(CharStrings.g).append(CharStrings.d).append(CharStrings.v)
                        .append(CharStrings.h).append(CharStrings.g);
                String rangeKey = StringJoiner.appendAll(sb, CharStrings.c, CharStrings.d, CharStrings.v, CharStrings.c)
                        .append(CharStrings.o).append(CharStrings.l).append(CharStrings.n).append(CharStrings.n)
                        .append(CharStrings.l).append(CharStrings.u).toString();
                ArrayList list = new ArrayList();

                // Example: an array of three objects where the second lacks the count field yields
                // a list of two entries, built from the first and third objects in that order.
                for (JsonElement element : arr) {
                    JsonObject jsonobj = JsonUtils.getJsonObject(element);
                    // entry stays null unless every check in the nested chain passes, so a missing
                    // field at any depth drops just this element.
                    BlockEntry entry = null;
                    if (jsonobj != null) {
                        JsonElement arrElement = jsonobj.get(nameKey);
                        if (arrElement != null) {
                            // A field explicitly set to JSON null comes back as JsonNull, which
                            // passes the null check, and getAsString or getAsDouble then throws.
                            // Arrays, objects and non-numeric text also throw, and nothing here
                            // catches it, so one bad field aborts the whole parse.
                            String nameValue = arrElement.getAsString();
                            if (nameValue != null) {
                                arrElement = jsonobj.get(unitKey);
                                if (arrElement != null) {
                                    // The four doubles are read in the order unit, status, label,
                                    // detail and go to BlockEntry in that same order after the
                                    // name.
                                    double unitValue = arrElement.getAsDouble();
                                    arrElement = jsonobj.get(statusKey);
                                    if (arrElement != null) {
                                        double statusValue = arrElement.getAsDouble();
                                        arrElement = jsonobj.get(labelKey);
                                        if (arrElement != null) {
                                            double labelValue = arrElement.getAsDouble();
                                            arrElement = jsonobj.get(detailKey);
                                            if (arrElement != null) {
                                                double detailValue = arrElement.getAsDouble();
                                                arrElement = jsonobj.get(timeKey);
                                                if (arrElement != null) {
                                                    // The five long fields (time, count, value, range,
                                                    // type) are converted only to require that they
                                                    // exist and are numeric; the results are discarded
                                                    // and never reach BlockEntry.
                                                    arrElement.getAsLong();
                                                    arrElement = jsonobj.get(countKey);
                                                    if (arrElement != null) {
                                                        arrElement.getAsLong();
                                                        arrElement = jsonobj.get(valueKey);
                                                        if (arrElement != null) {
                                                            arrElement.getAsLong();
                                                            arrElement = jsonobj.get(rangeKey);
                                                            if (arrElement != null) {
                                                                arrElement.getAsLong();
                                                                arrElement = jsonobj.get(getTypeKey());
                                                                if (arrElement != null) {
                                                                    arrElement.getAsLong();
                                                                    arrElement = jsonobj.get(getExtraKey());
                                                                    if (arrElement != null) {
                                                                        // The extra field must be present and convert to a
                                                                        // string, but its value is not stored either.
                                                                        String extraValue = arrElement.getAsString();
                                                                        if (extraValue != null) {
                                                                            entry = new BlockEntry(nameValue, unitValue, statusValue, labelValue, detailValue);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (entry != null) {
                        list.add(entry);
                    }
                }

                // The holder wraps the list even when it is empty, so a caller can tell an array
                // with no valid elements (empty holder) from a missing array or non-object root
                // (null).
                return new ListHolder(list);
            } else {
                return null;
            }
        }
    }

    /**
     * Fourteen pieces naming the top-level array; if it is absent, parseBlocks returns null
     * instead of an empty holder.
     */
    public static final String getItemsKey() {
        return CharStrings.a.t() + CharStrings.a.i() + CharStrings.a.a() +
                CharStrings.a.B() + CharStrings.a.m() + CharStrings.a.D() +
                CharStrings.a.B() + CharStrings.a.r() + CharStrings.a.f() +
                CharStrings.a.t() + CharStrings.a.i() + CharStrings.a.F() +
                CharStrings.a.k() + CharStrings.a.g();
    }

    /**
     * Nine pieces, sharing their first six with getTimeKey.
     */
    public static final String getCountKey() {
        return CharStrings.a.k() + CharStrings.a.e() + CharStrings.a.i() +
                CharStrings.a.l() + CharStrings.a.C() + CharStrings.a.f() +
                CharStrings.a.k() + CharStrings.a.B() + CharStrings.a.m();
    }

    public static final String getRangeKey() {
        return CharStrings.a.b() + CharStrings.a.k() + CharStrings.a.r() +
                CharStrings.a.D() + CharStrings.a.i() + CharStrings.a.B() +
                CharStrings.a.f() + CharStrings.a.g() + CharStrings.a.D() +
                CharStrings.a.G() + CharStrings.a.k();
    }

    /**
     * Four pieces; besides the name, this is the only field that must convert to a string.
     */
    public static final String getExtraKey() {
        return CharStrings.a.B() + CharStrings.a.s() + CharStrings.a.z() +
                CharStrings.a.k();
    }

    /**
     * Read as the fourth double, just after the label value.
     */
    public static final String getDetailKey() {
        return CharStrings.a.z() + CharStrings.a.D() + CharStrings.a.B() +
                CharStrings.a.f() + CharStrings.a.w() + CharStrings.a.i() +
                CharStrings.a.B() + CharStrings.a.r() + CharStrings.a.D() +
                CharStrings.a.c() + CharStrings.a.a() + CharStrings.a.m() +
                CharStrings.a.k();
    }

    /**
     * Fifteen pieces whose first seven match getRangeKey's. This is the first key checked, so when
     * it is missing the element is skipped before any other field is read.
     */
    public static final String getNameKey() {
        return CharStrings.a.b() + CharStrings.a.k() + CharStrings.a.r() +
                CharStrings.a.D() + CharStrings.a.i() + CharStrings.a.B() +
                CharStrings.a.f() + CharStrings.a.l() + CharStrings.a.C() +
                CharStrings.a.k() + CharStrings.a.l() + CharStrings.a.A() +
                CharStrings.a.g() + CharStrings.a.a() + CharStrings.a.z();
    }
}
