/*
 * Shows one WebViewFragment full screen, for either a web address or a bundled asset with its
 * timezone, resolution and studies extras, all read from the launching Intent. Asset content is
 * locked to landscape unless the caller was already in landscape. A portrait configuration
 * received here closes the screen through onBackPressed. While resumed it calls getUser with an
 * interacting=true query every 10000 ms, and onPause sends one interacting=false call and stops
 * that loop.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.ui.fragments.WebViewFragment
import ai.capitalise.android.util.themes.ThemeSingleton
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

class WebViewActivity : BaseActivity() {

    private var handler: Handler? = null
    private var fromLandscape: Boolean = false
    private var getUserHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the partner theme applies to the layout
        // inflated next.
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        init()
    }

    override fun init() {

        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorA)

        fromLandscape = intent.getBooleanExtra("ai.capitalise.fromLandscape", false)
        val screenTitle = intent.getStringExtra("ai.capitalise.screenTitle")
        val webURL = intent.getStringExtra("ai.capitalise.webURL")
        val assetDest = intent.getStringExtra("ai.capitalise.asset")
        val timezone = intent.getStringExtra("ai.capitalise.timezone")
        val resolution = intent.getStringExtra("ai.capitalise.resolution")
        val studies = intent.getStringExtra("ai.capitalise.studies")

        hideToolbar()
        // A web address takes precedence over an asset; with neither extra no fragment is opened
        // and the wrapper stays empty.
        if (webURL != null) {
            val webViewFragment = WebViewFragment.newInstance(screenTitle, webURL, null, null, null, null)
            openFragment(webViewFragment)
        } else if (assetDest != null) {
            val webViewFragment = WebViewFragment.newInstance(null, null, assetDest, timezone, resolution, studies)
            openFragment(webViewFragment)
            // Launched from landscape, the sensor may rotate the screen freely; otherwise it is
            // locked to landscape.
            this.requestedOrientation = if (fromLandscape) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears any earlier loop first so repeated resumes never run two polling chains at once.
        getUserHandler?.removeCallbacksAndMessages(null)
        if (AppController.getInstance().user != null) {
            getUser(this, false, false, "?interacting=true", false, null)
            getUserHandler = Handler(Looper.getMainLooper())
            // The runnable reposts itself after each call, so polling continues until onPause
            // removes the callbacks.
            getUserHandler?.postDelayed(object : Runnable {
                override fun run() {
                    getUser(this@WebViewActivity, false, false, "?interacting=true", false, null)
                    getUserHandler?.postDelayed(this, 10000)
                }
            }, 10000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    fun openFragment(fragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment != null) transaction.replace(R.id.webview_fragments_wrapper, fragment)
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // but the swap may then be lost on restore; a null fragment commits an empty transaction.
        transaction.commitAllowingStateLoss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onBackPressed()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        if (AppController.getInstance().user != null) {
            getUser(this, false, false, "?interacting=false", false, null)
        }
        getUserHandler?.removeCallbacksAndMessages(null)
        super.onPause()
    }
}
