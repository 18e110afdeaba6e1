/*
 * Models one publisher restriction on a purpose: a purpose name and id plus a restriction type
 * that is kept as an enum constant but set from its integer code. The nested enum fills a reverse
 * lookup from code to constant once, when the enum class loads, and setRestrictionType resolves
 * codes through that lookup.
 */
package com.lorveria.iab.models;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

public class PublisherRestriction{
    @Keep
    public enum PublisherRestrictionType {
        Restriction_NotAllowedByPublisher(0),
        Restriction_RequireConsent(1),
        Restriction_RequireLegitimateInterest(2),
        Restriction_Undefined(3);

        private int value;
        private static Map maps = new HashMap<>();

        private PublisherRestrictionType(int value) {
            this.value = value;
        }

        static {
            for (PublisherRestrictionType pageType : PublisherRestrictionType.values()) {
                maps.put(pageType.value, pageType);
            }
        }

        /**
         * Looks up the constant for an integer code. A code with no constant, such as 4, yields
         * null rather than throwing, so getRestrictionType can then return null.
         */
        public static PublisherRestrictionType valueOf(int value) {
            return (PublisherRestrictionType) maps.get(value);
        }

        public int getValue() {
            return value;
        }
    }

    private String purposeName;
    private int purposeId;
    private PublisherRestrictionType restrictionType;

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeId(int id) {
        purposeId = id;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setRestrictionType(int type) {
        restrictionType = PublisherRestrictionType.valueOf(type);
    }

    public PublisherRestrictionType getRestrictionType() {
        return restrictionType;
    }
}
