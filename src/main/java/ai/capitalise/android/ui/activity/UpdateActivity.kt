/*
 * Shows an update prompt that names the partner and sends the user to this app's store listing.
 * Leaving by the toolbar navigation or by back sets result code 1 for the caller, so both exits
 * look the same to it.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityUpdateBinding
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.themes.ThemeSingleton

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UpdateActivity : BaseActivity() {
    
    private lateinit var binding: ActivityUpdateBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses a fixed dark theme instead of the partner theme used on other screens.
        setTheme(R.style.DarkBlackTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        init()
    }

    override fun init() {
        
        setMaterialToolbar(
            binding.updateMaterialToolbar,
            getString(R.string.update_app),
            true, 0, 0, null
        )
        
        binding.updateMaterialToolbar.setNavigationOnClickListener {
            // This is the same result code as onBackPressed below, so the caller cannot tell the
            // two exits apart.
            setResult(1)
            finish()
        }
        
        window?.statusBarColor = ThemeSingleton.getInstance().getThemeColors(this).colorB
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        
        setTexts()
        
        binding.openPlayStoreImageView.setOnClickListener {
            openPlayStore()
        }
    }

    private fun setTexts() {
        Typography.setTextStyleHeadline6(binding.updateTitle)
        Typography.setTextStyleSubtitle1(binding.updateDescription)
        
        // The name comes from the intent extra when the extra is present; otherwise it falls back
        // to the partner name held by the app controller.
        val partnerName = if (intent.hasExtra("ai.capitalise.partnerName")) {
            intent.getStringExtra("ai.capitalise.partnerName")
        } else {
            AppController.getInstance().partnerName.toString()
        }
        
        // Each string resource is used as a format pattern, with the partner name as its only
        // argument.
        var str = resources.getString(R.string.update_to_continue)
        binding.updateTitle.text = String.format(str, partnerName)
        str = resources.getString(R.string.update_description)
        binding.updateDescription.text = String.format(str, partnerName)
    }
    
    private fun openPlayStore() {
        val packageName = packageName ?: ""
        try {
            // The market scheme opens the store app; if no activity handles it, the catch falls
            // back to the web listing for the same package.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
    
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(1)
        super.onBackPressed()
    }
}
