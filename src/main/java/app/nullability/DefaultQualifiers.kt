/*
 * Holds an EnumMap of default qualifiers whose key and value types are unspecified.
 */
package app.nullability

import java.util.EnumMap

class DefaultQualifiers(
    val defaultQualifiers: EnumMap<*, *>
) {
}
