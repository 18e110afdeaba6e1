package com.lorveria.toolbox

import androidx.annotation.Keep

/**
 *
 *  This Class represent the complete list of ids that you can set.
 *
 * @property email the user's email
 * @property emailHash  the user's emailHash
 * @property phone the user's phone
 * @property id5UniversalID the user's id5UniversalID
 * */
@Keep
data class SPTExtraIds(var email: String? = null,
                       var emailHash: String? = null,
                       var phone: String? = null,
                       var id5UniversalID: String? = null)
