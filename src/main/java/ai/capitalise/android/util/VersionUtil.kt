/*
 * Decides whether the installed app version counts as unsupported under a partner's settings: it
 * does if it is below minVersion or appears in invalidVersions. The installed version name comes
 * from PackageManager and is wrapped in Version for the numeric comparison.
 */
package ai.capitalise.android.util

import ai.capitalise.android.model.FullPartner
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class VersionUtil {
    companion object {
        fun isInvalidVersion(fullPartner: FullPartner?, context: Context): Boolean {
            val minVersion: String? = fullPartner?.minVersion
            // Stays false unless a check below sets it; a null partner skips both checks.
            var invalidVersion = false
            val invalidVersions = fullPartner?.invalidVersions

            try {
                val manager: PackageManager = context.packageManager
                val info: PackageInfo? = manager.getPackageInfo(
                    context.packageName, 0
                )

                // A null or malformed version here, or a malformed minVersion, throws. The catch then returns
                // false without checking invalidVersions.
                val version = Version(info?.versionName)
                ///Logic for Minimum version available
                if (minVersion != null) {
                    val minVersionParts: Version = Version(minVersion)
                    // compareTo only returns -1, 0 or 1, so -1 means older: an installed '2.3.1'
                    // against a minimum of '2.4' is marked invalid.
                    if(version.compareTo(minVersionParts) == -1){
                        invalidVersion = true
                    }
                }
                ///Logic for Invalid version
                if (invalidVersions != null) {
                    for (v in invalidVersions) {
                        // Listed versions match by exact string rather than by Version comparison,
                        // so '1.2' does not match an installed '1.2.0'.
                        if (v == version.get()) {
                            invalidVersion = true
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            return invalidVersion
        }
    }
}
