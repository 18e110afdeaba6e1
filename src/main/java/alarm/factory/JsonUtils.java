package alarm.factory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Utility class for JSON operations.
 */
public abstract class JsonUtils {

  /**
   * A missing key and an explicit JSON null both give null; a non-primitive value may make
   * getAsString throw.
   */
  public static final String getString(JsonObject jsonObject, String key) {
    JsonElement element = jsonObject.has(key) ? jsonObject.get(key) : null;
    if (element instanceof JsonNull) {
      element = null;
    }
    return (element != null) ? element.getAsString() : null;
  }

  /**
   * A value that is not an array gives null instead of throwing.
   */
  public static final JsonArray getJsonArray(JsonObject jsonObject, String key) {
    JsonElement element = jsonObject.has(key) ? jsonObject.get(key) : null;
    if (element instanceof JsonNull) {
      element = null;
    }
    return (element != null && element.isJsonArray()) ? element.getAsJsonArray() : null;
  }

  /**
   * element must be non-null; non-objects give null.
   */
  public static final JsonObject getJsonObject(JsonElement element) {
    return element.isJsonObject() ? element.getAsJsonObject() : null;
  }

  /**
   * Non-numeric values make getAsInt throw rather than return null.
   */
  public static final Integer getInt(JsonObject jsonObject, String key) {
    JsonElement element = jsonObject.has(key) ? jsonObject.get(key) : null;
    if (element instanceof JsonNull) {
      element = null;
    }
    return (element != null) ? element.getAsInt() : null;
  }

  public static final Long getLong(JsonObject jsonObject, String key) {
    JsonElement element = jsonObject.has(key) ? jsonObject.get(key) : null;
    if (element instanceof JsonNull) {
      element = null;
    }
    return (element != null) ? element.getAsLong() : null;
  }
}
