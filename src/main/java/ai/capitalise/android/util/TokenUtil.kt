/*
 * Reads the tokenResult flag from a redirect URL into the app-wide tokenResponse on AppController.
 */
package ai.capitalise.android.util

import ai.capitalise.android.application.AppController

object TokenUtil {
    fun parseTokenResultFromRedirectUrl(redirectUrl: String?) {
        if ((redirectUrl != null) && redirectUrl.contains("tokenResult=")) {
            // These are substring checks, and true or 1 is tested before false or 0; any other
            // value sets null. A URL without 'tokenResult=' leaves the previous value unchanged.
            if ((redirectUrl.contains("tokenResult=true") || redirectUrl.contains("tokenResult=1"))) {
                AppController.getInstance().tokenResponse = true
            } else if ((redirectUrl.contains("tokenResult=false") || redirectUrl.contains("tokenResult=0"))) {
                AppController.getInstance().tokenResponse = false
            } else {
                AppController.getInstance().tokenResponse = null
            }
        }
    }
}
