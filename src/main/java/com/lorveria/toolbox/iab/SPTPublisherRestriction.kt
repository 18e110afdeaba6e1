package com.lorveria.toolbox.iab

/**
 * A new instance has purpose 0, an undefined type and no vendors until its fields are set.
 */
class SPTPublisherRestriction {
    /**
     * The ID of the purpose that has the publisher restriction.
     */
    var purposeId = 0
    /**
     * The type of the restriction. This type is one of **Not Allowed**,
     * **Require Consent**, **Require Legitimate Interest**.
     */
    var restrictionType: PublisherRestrictionType = PublisherRestrictionType.RESTRICTION_UNDEFINED
    /**
     * The IAB Vendor IDs as defined by the Global Vendor List that are affected by this
     * restriction.
     */
    var parsedVendors: String? = null

    /**
     *  Types of restriction as defined by the iab documentation:
     *
     * **RESTRICTION_NOT_ALLOWED_BY_PUBLISHER**
     * When this TCF restriction is pushed to the Vendors, it indicates to them that they must not
     * be engaged to serve ads and that no personal information should be processed for their
     * execution.
     *
     * **RESTRICTION_REQUIRE_CONSENT**
     * When this restriction is pushed to supply-side platforms, it indicates that a transaction
     * may be conducted only for inventory for which any related transactions involving personal
     * information require a purpose's consent (as per the TCF).
     *
     * **RESTRICTION_REQUIRE_LEGITIMATE_INTEREST**
     * When this restriction is pushed to supply-side platforms, it indicates that a transaction
     * may be conducted only for inventory for which it may be established that the legal basis for
     * any related transactions involving personal information is legitimate interests (as per the
     * TCF).
     *
     * **RESTRICTION_UNDEFINED**
     * The restriction has not a defined publisher restriction type
     */
    enum class PublisherRestrictionType(val value: Int) {
        RESTRICTION_NOT_ALLOWED_BY_PUBLISHER(0), RESTRICTION_REQUIRE_CONSENT(1), RESTRICTION_REQUIRE_LEGITIMATE_INTEREST(
            2
        ),
        RESTRICTION_UNDEFINED(3);

        companion object {

            /**
             * Built once from every constant, keyed by its value; values must stay unique, since a
             * duplicate would let the later constant replace the earlier one.
             */
            private val map = values().associateBy(PublisherRestrictionType::value)
            /**
             * Unknown numbers, such as 7 or -1, yield RESTRICTION_UNDEFINED instead of null or an
             * exception. This overloads the String valueOf by parameter type.
             */
            fun valueOf(typeValue: Int) = map[typeValue] ?: RESTRICTION_UNDEFINED

        }
    }
}
