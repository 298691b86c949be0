/*
 * Converts dates to and from fixed text patterns with SimpleDateFormat. formatTimeToNumber renders
 * a Date as a 14-digit yyyyMMddHHmmss string. The three birthday helpers parse a dd-MM-yyyy string
 * and reformat a single field of it.
 */
package online.drasavel.sdk.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateTimeUtilsSDK {

    private const val TIME_DATE_FORMAT = "yyyyMMddHHmmss"

    /**
     * Each field is zero-padded, so the time 9:05:03 gives the trailing digits 090503. A new
     * formatter is built on each call.
     */
    fun formatTimeToNumber(date: Date): String {
        return SimpleDateFormat(TIME_DATE_FORMAT).format(date.time);
    }

    /**
     * A null or unparsable input returns an empty string. SimpleDateFormat is lenient by default,
     * so an out-of-range day such as 32 rolls into the next month instead of failing.
     */
    fun getYearFromBirthDay(date: String?): String {
        return if (date == null) ""
        else {
            val sdfTime = SimpleDateFormat("dd-MM-yyyy");
            try {
                val parse = sdfTime.parse(date)
                return SimpleDateFormat("yyyy").format(parse ?: "")
            } catch (parseException: ParseException) {
            }

            return ""
        }
    }

    /**
     * Uses the same parsing and fallbacks as getYearFromBirthDay and returns the two-digit month,
     * for example "03" for March.
     */
    fun getMonthFromBirthDay(date: String?): String {
        return if (date == null) ""
        else {
            val sdfTime = SimpleDateFormat("dd-MM-yyyy");
            try {
                val parse = sdfTime.parse(date)
                return SimpleDateFormat("MM").format(parse ?: "")
            } catch (parseException: ParseException) {
            }

            return ""
        }
    }

    /**
     * Uses the same parsing and fallbacks as getYearFromBirthDay and returns the two-digit day of
     * the month, zero-padded.
     */
    fun getDayFromBirthDay(date: String?): String {
        return if (date == null) ""
        else {
            val sdfTime = SimpleDateFormat("dd-MM-yyyy");
            try {
                val parse = sdfTime.parse(date)
                return SimpleDateFormat("dd").format(parse ?: "")
            } catch (parseException: ParseException) {
            }

            return ""
        }
    }
}
