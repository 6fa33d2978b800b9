package com.miretro.streammagic.utils

/** Keys for crash log variables */
object CrashLogKeys {
    /** unit API version */
    const val API = "API"

    /** user email */
    const val EMAIL = "EMAIL"

    /** product type */
    const val MODEL = "MODEL"

    /** product service pack */
    const val SERVICE_PACK = "SERVICE_PACK"

    /** user Uid */
    const val UID = "UID"

    /** unit serial number */
    const val UNIT_ID = "UNIT_ID"
}
