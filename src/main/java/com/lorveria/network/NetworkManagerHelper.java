/*
 * Supplies the pieces used to build and send API requests with OkHttp: enums for request kinds and
 * HTTP methods, builders for relative URLs and headers, a body applier and an interceptor that
 * gzips uploads. A request type is mapped to a method with toMethodType and to a path with
 * buildRelativeUrl. applyBody then attaches the JSON as a POST or PUT body or as GET query
 * parameters. GzipRequestInterceptor acts later in the OkHttp chain and compresses bodies bound
 * for the data-stream URLs, and validateUrls rejects base URLs that equal their forbidden values.
 */
package com.lorveria.network;

import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.helper.HashHelper;
import com.lorveria.helper.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManagerHelper {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    @Keep
    public enum HTTPMethodType {
        None, Post, Put, Get
    }

    @Keep
    public enum HTTPRequestType {
        PostDevice,
        PutDevice,
        GetDevice,
        PostConsents,
        PostConsentWithId,
        PostConsent,
        DataReport
    }

    @Keep
    public enum DataIngestType {
        locations,
        visits,
        traces,
        errors
    }


    /**
     * PutDevice and GetDevice map to None, so applyBody attaches neither a body nor query
     * parameters for them; every other listed type maps to Post.
     */
    public static HTTPMethodType toMethodType(HTTPRequestType httpRequestType) {
        HTTPMethodType type;

        switch (httpRequestType) {
            case PostDevice:      type = HTTPMethodType.Post; break;
            case PutDevice:       type = HTTPMethodType.None; break;
            case GetDevice:       type = HTTPMethodType.None; break;
            case DataReport:      type = HTTPMethodType.Post; break;
            case PostConsents:    type = HTTPMethodType.Post; break;
            case PostConsentWithId:   type = HTTPMethodType.Post; break;
            case PostConsent:     type = HTTPMethodType.Post; break;
            default:                  type = HTTPMethodType.None; break;
        }
        return type;
    }

    /**
     * The three listed relative URLs get one fixed prefix and every other URL gets the other. The
     * URL is appended with no separator, so "visits" produces the prefix immediately followed by
     * "visits".
     */
    public static String errorMessageForUrl(String relativeUrl) {
        LogManager.log("NetworkManagerHelper", "Notify Error on relative Url: " + relativeUrl + " with message: ", LogManager.Level.DEBUG);
        String errorMessage;
        switch (relativeUrl) {
            case "locations" : errorMessage = "Error API Pulsar" + relativeUrl; break;
            case "visits"    : errorMessage = "Error API Pulsar" + relativeUrl; break;
            case "devices_errors"    : errorMessage = "Error API Pulsar" + relativeUrl; break;
            default          : errorMessage = "Error API Examplesoft" + relativeUrl; break;
        }
        return errorMessage;
    }

    public static String buildRelativeUrl(String deviceId, HTTPRequestType httpRequestType, String[] metadata) {

        String urlSuffix = null;
        // An empty device id leaves the result null. Otherwise, for example, id "abc" with
        // DataReport gives "devices/abc/reports", and PostConsentWithId with metadata {"7"} gives
        // "devices/abc/consents/7"; only that type reads metadata[0].
        if (deviceId.length() > 0) {
            urlSuffix = "devices/" + deviceId;

            switch (httpRequestType) {
                case PostDevice:
                case PutDevice:
                case GetDevice:
                    urlSuffix +=  "";
                    break;
                case DataReport:
                    urlSuffix += "/reports";
                    break;
                case PostConsents:
                    urlSuffix += "/consents";
                    break;
                case PostConsentWithId:
                    urlSuffix += "/consents/" + metadata[0];
                    break;
                case PostConsent:
                    urlSuffix += "/consent";
                    break;
                default:
                    break;
            }
        }

        return urlSuffix;
    }

    public static String bodyToString(final RequestBody body) throws IOException {
        return readBody(body);
    }

    public static Map<String, String> buildHeaders(Context context, String hash, String key, String iso) {
        // The token is the HashHelper hash of hash, ISO code and key joined with slashes plus a
        // trailing slash; for example, inputs "h", "FR" and "k" hash the string "h/FR/k/".
        String authToken = HashHelper.hash(hash + "/" + iso + "/" + key + "/");

        Map<String, String> headers = new HashMap<>();

        headers.put("Accept", "application/json");
        headers.put("Authorization", "Token token="+ authToken);

        headers.put("X-Api-Key", key );

        // Send the application package ID
        if (context != null) {
            headers.put("X-Bundle-Identifier", context.getPackageName());
        }

        return headers;
    }

    public static MediaType getJsonMediaType() {
        return JSON_MEDIA_TYPE;
    }

    public static JSONObject buildErrorJson(String urlParameter, int httpResponseCode, IOException error) {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("url", urlParameter);
            errorJson.put("status_code", httpResponseCode);

            // A null exception still produces a complete error object, with this placeholder
            // stored under "response".
            String errorMessage = "no error message received";
            if (error != null) {
                errorMessage = error.toString();
            }
            errorJson.put("response", errorMessage);

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return errorJson;
    }


    public static class GzipRequestInterceptor implements Interceptor {

        public static byte[] gzip(String input) throws IOException {

            ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length());
            OutputStream os = new GZIPOutputStream(bos);

            os.write(input.getBytes());
            // The gzip stream must be closed before the byte array is read: closing writes the
            // remaining compressed data and the gzip trailer, and without them the bytes would be
            // incomplete.
            os.close();
            byte[] compressed = bos.toByteArray();
            bos.close();

            return compressed;
        }

        @Override public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            String urlString = request.url().toString();

            // Passes the request through untouched when it has no body, when it already has a
            // Content-Encoding, or when its URL does not start with the 19-character data-stream
            // prefix that substring compares against.
            if ((request.body() == null) ||
                    request.header("Content-Encoding") != null ||
                    urlString.equals("") ||
                    (!urlString.substring(0,19).equals("https://data-stream"))) {
                return chain.proceed(request);
            }

            // The body is read fully into a UTF-8 string, compressed, and replaced by a new body
            // of JSON media type, so the content type of the original body is not carried over.
            String rawData = bodyToString(request.body());
            byte[] jsonAsByte = gzip(rawData);

            RequestBody newBody = RequestBody.create(getJsonMediaType(), jsonAsByte);

            // Setting Content-Encoding here also means that a second pass through this interceptor
            // skips the request instead of compressing it twice.
            Request.Builder requestBuilder = request.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .removeHeader("Accept-Encoding")
                    .method(request.method(), newBody);

            Request newBodyRequest = requestBuilder.build();
            return chain.proceed(newBodyRequest);
        }
    }


    public static void applyBody(Request.Builder requestBuilder, String siteId, JSONObject json, HTTPMethodType methodType) {

        RequestBody requestBody = null;
        String jsonString = null;
        // If toString throws, only a warning is logged and requestBody stays null, so the POST and
        // PUT cases below attach nothing.
        if (json != null) {
            try {
                jsonString = json.toString();
            }
            catch (Exception exception) {
                LogManager.warn("NetworkManagerHelper", "Couldn't use toString() on parameters while building the request");
            }

            if (jsonString != null) {
                requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonString);
            }
        }

        switch (methodType) {
            case None:
                break;

            case Post:
                if (requestBody != null) {
                    requestBuilder.post(requestBody);

                }
                break;

            case Put:
                if (requestBody != null) {
                    requestBuilder.put(requestBody);
                }
                break;

            // For GET, each JSON key becomes a query parameter on siteId, which must parse as a
            // full URL; for example, {"a":"1"} appends "?a=1". If siteId cannot be parsed, the
            // builder's URL is left unchanged.
            case Get:
                if (json != null) {
                    Iterator<String> iter = json.keys();

                    HttpUrl httpUrl = HttpUrl.parse(siteId);
                    if (httpUrl == null) {
                       break;
                    }

                    HttpUrl.Builder httpBuilder = httpUrl.newBuilder();

                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            if (json.has(key)) {
                                // A key whose value getString rejects is skipped after its stack
                                // trace is printed, and the remaining keys are still added.
                                String value = json.getString(key);
                                httpBuilder.addQueryParameter(key, value);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // This replaces any URL set earlier on the builder with siteId plus the query
                    // parameters.
                    requestBuilder.url(httpBuilder.build());
                }
                break;
        }
    }

    private static String readBody(RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        // writeTo streams the body into an okio buffer, which is then decoded as UTF-8;
        // bodyToString delegates to this method.
        body.writeTo(buffer);
        String request = buffer.readUtf8();
        return request;
    }

    /**
     * Throws on the first match, so a primary URL equal to its forbidden value fails before the
     * secondary URL is checked.
     */
    public static void validateUrls() {
        if (ApiUrls.primaryUrl.equals(ApiUrls.forbiddenPrimaryUrl)) {
            throw new RuntimeException("Wrong URLs");
        }
        if (ApiUrls.secondaryUrl.equals(ApiUrls.forbiddenSecondaryUrl)) {
            throw new RuntimeException("Wrong URLs");
        }
    }
}
