/*
 * Holds a dotted numeric version string and, on construction, rejects null or anything other than
 * digits separated by single dots. Versions compare numerically part by part, with missing
 * trailing parts counted as zero, and equals and hashCode follow that comparison.
 */
package ai.capitalise.android.util

class Version @Throws(IllegalArgumentException::class) constructor(version: String?) : Comparable<Version?> {
    private val version: String

    init {
        if (version == null) throw IllegalArgumentException("Version can not be null")
        if (!versionPattern.matches(version)) throw IllegalArgumentException("Invalid version format")
        this.version = version
    }

    override fun compareTo(other: Version?): Int{
        // A non-null version sorts after null.
        if (other == null) return 1
        // Parts compare as integers, so '1.10' beats '1.9' and '1.2' equals '1.2.0'. A part too
        // large for Int makes toInt throw NumberFormatException.
        val thisParts: Array<String> = get().split("\\.".toRegex()).toTypedArray()
        val thatParts: Array<String> = other.get().split("\\.".toRegex()).toTypedArray()
        val length = Math.max(thisParts.size, thatParts.size)
        for (i in 0 until length) {
            val thisPart: Int = if (i < thisParts.size) thisParts[i].toInt() else 0
            val thatPart: Int = if (i < thatParts.size) thatParts[i].toInt() else 0
            if (thisPart < thatPart) return -1
            if (thisPart > thatPart) return 1
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        return if (javaClass != other.javaClass) false else compareTo(other as Version) == 0
    }

    /**
     * '1.0.0' and '01' both reduce to the list ['1'], so versions that compare equal share a hash.
     */
    override fun hashCode(): Int {
        // Leading zeros and trailing zero parts are ignored, matching compareTo.
        return version.split(".").map { it.trimStart('0') }.dropLastWhile { it.isEmpty() }.hashCode()
    }

    fun get(): String {
        return version
    }

    companion object {
        private val versionPattern = Regex("[0-9]+(\\.[0-9]+)*")
    }
}
