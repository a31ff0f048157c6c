/*
 * Holds a global and a migration JSR-305 report level plus per-annotation levels, with equality
 * based on the values of those three.
 */
package app.nullability

import delegates.LazyUtils
import collections.MapUtils
import functions.LevelLazyFactory

class Jsr305Settings(val globalLevel: ReportLevel,
                     val migrationLevel: ReportLevel?)
{

    val userDefinedLevels: Map<String, ReportLevel> = MapUtils.emptyMap()

    /**
     * True only when both levels are the IGNORE constant, compared by identity, so a null
     * migrationLevel makes it false.
     */
    val ignoresAll: Boolean = (this.globalLevel === ReportLevel.IGNORE &&
            this.migrationLevel === ReportLevel.IGNORE)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevels != other.userDefinedLevels) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        // A null migrationLevel contributes 0, and equal settings hash alike because equals
        // compares the same three fields.
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevels.hashCode()
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=$globalLevel, " +
                "migrationLevel=$migrationLevel, " + "userDefinedLevelForSpecificAnnotation=$userDefinedLevels" +
                ")"
    }

    /**
     * Built lazily through LevelLazyFactory with this instance, and left out of equals, hashCode
     * and toString.
     */
    private val lazyAnnotationLevels = LazyUtils.create(LevelLazyFactory(this, 21))

}
