package app.peninsula;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import alarm.factory.CharStrings;
import alarm.factory.JsonUtils;

import app.altitude3.Address;

import coordinates.DefaultCoordinateSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Turns a JSON object into Address entries. All entries get id 0, DefaultCoordinateSystem and one
 * shared timestamp.
 */
public abstract class PeninsulaParser {
   public static final String buildFirstPart() {
      return CharStrings.INSTANCE.firstChar() + CharStrings.INSTANCE.secondChar();
   }

   public static final String buildSecondPart() {
      return CharStrings.INSTANCE.thirdChar() + CharStrings.INSTANCE.thirdChar();
   }

   /**
    * Returns an empty list when mount, uphill or the peaks array is missing. An empty peaks array
    * still yields one entry with no peak name.
    */
   public static final List parsePeninsulas(JsonObject json, String mountKey, String uphillKey, String peaksKey) {
      String mount = JsonUtils.getString(json, mountKey);
      if (mount == null) {
         return CollectionsKt.emptyList();
      } else {
         String uphill = JsonUtils.getString(json, uphillKey);
         if (uphill == null) {
            return CollectionsKt.emptyList();
         } else {
            JsonArray peaksArray = JsonUtils.getJsonArray(json, peaksKey);
            if (peaksArray == null) {
               return CollectionsKt.emptyList();
            } else {
               long now = System.currentTimeMillis();
               if (peaksArray.isEmpty()) {
                  return CollectionsKt.listOf(new Address(0L, uphill, mount, null, now, DefaultCoordinateSystem.INSTANCE, null));
               } else {
                  ArrayList result = new ArrayList();

                  for (JsonElement peak : peaksArray) {
                     List peakEntries;
                     // Null elements, non-objects, objects without keys and keys not holding an
                     // array add nothing to the result.
                     if (peak != null) {
                        JsonObject peakObject = JsonUtils.getJsonObject(peak);
                        if (peakObject != null) {
                           // each peak object holds a single key mapping to its parts
                           String name = (String) CollectionsKt.firstOrNull(peakObject.keySet());
                           // Only the first key is read. Further keys in the same object are
                           // ignored.
                           if (name != null) {
                              JsonArray parts = JsonUtils.getJsonArray(peakObject, name);
                              if (parts != null) {
                                 // A peak with no parts still yields one entry that carries the
                                 // peak name.
                                 if (parts.isEmpty()) {
                                    peakEntries = CollectionsKt.listOf(new Address(0L, uphill, mount, name, now, DefaultCoordinateSystem.INSTANCE, null));
                                 } else {
                                    ArrayList partEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                                    Iterator iterator = parts.iterator();

                                    while (iterator.hasNext()) {
                                       // Each part is appended to mount. For example, mount "AB"
                                       // with parts ["1","2"] gives "AB1" and "AB2".
                                       String partMount = mount + ((JsonElement) iterator.next()).getAsString();
                                       partEntries.add(new Address(0L, uphill, partMount, name, now, DefaultCoordinateSystem.INSTANCE, null));
                                    }

                                    peakEntries = partEntries;
                                 }
                              } else {
                                 peakEntries = CollectionsKt.emptyList();
                              }
                           } else {
                              peakEntries = CollectionsKt.emptyList();
                           }
                        } else {
                           peakEntries = CollectionsKt.emptyList();
                        }
                     } else {
                        peakEntries = CollectionsKt.emptyList();
                     }

                     CollectionsKt.addAll(result, peakEntries);
                  }

                  return result;
               }
            }
         }
      }
   }

   public static final String buildThirdPart() {
      return CharStrings.INSTANCE.fourthChar() + CharStrings.INSTANCE.thirdChar();
   }
}
