/*
 * Fills a screen of partner-provided instructions, requirements and action buttons for connecting
 * a trading account, with the title built from a TradingAccount passed in the fragment arguments.
 * onCreateView inflates the view binding, onViewCreated sets the toolbar and then calls init,
 * which sets the text, styles and click handlers from the app-wide partner object. The buttons
 * open external links with ACTION_VIEW, show Intercom, or fall back to a WebViewActivity. A
 * one-time layout listener decides whether scrolling the content should collapse the app bar.
 * onDestroyView clears the binding and app bar reference.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentConnectTradingAccountExternalDocumentSignBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.ui.activity.WebViewActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.StringUtils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.google.android.material.appbar.AppBarLayout

import io.intercom.android.sdk.Intercom

class ConnectTradingAccountExternalDocumentSignFragment :
    BaseFragment(),
    BaseFragment.OnToolbarRightIconClicked {
    /**
     * Holds the binding only between onCreateView and onDestroyView; the binding getter below
     * throws if it is read outside that window.
     */
    private var _binding: FragmentConnectTradingAccountExternalDocumentSignBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding =
            FragmentConnectTradingAccountExternalDocumentSignBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the account stored by newInstance; if the argument is absent, an empty
        // TradingAccount is used so the title can still be built.
        val tradingAccount =
            arguments?.getSerializable(
                "ai.capitalise.executorProviderObject",
            ) as TradingAccount? ?: TradingAccount()
        // The title comes from a format resource filled with the account name, and a null name
        // gives an empty string in its place.
        setMaterialToolbar(
            binding.externalDocumentMaterialToolbar,
            String.format(
                resources.getString(R.string.account_connection_title),
                tradingAccount.name ?: "",
            ),
            true,
            R.drawable.header_icon_24,
            0,
            null,
        )
        // Runs after the toolbar is set up, so init works on a fully configured header.
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        appBarLayout = null
    }

    /**
     * Kept so the layout listener can expand the app bar; nulled in onDestroyView along with the
     * binding.
     */
    private var appBarLayout: AppBarLayout? = null
    private var appBarHeight = 0

    override fun init(view: View) {
        // Initial value only; the layout listener reads the measured height of the app bar before
        // using it as the app bar's full height.
        appBarHeight = binding.externalDocumentAppbar.height
        appBarLayout = binding.externalDocumentAppbar
        // The partner object supplies every text and link on this screen, so changing the content
        // means changing that object, not this layout code.
        val partner = AppController.getInstance().fullPartner
        binding.securedConnectionSubHeader.text = partner.securedConnectionSubHeader
        Typography.setTextStyleSubtitle1(binding.securedConnectionSubHeader)
        // Puts the partner name where the "{partner}" placeholder is; if the instructions are null
        // the view gets null text.
        binding.securedConnectionInstructionsText.text =
            partner.securedConnectionInstructions?.replace("{partner}", partner.name.toString())
        Typography.setTextStyleCaption(binding.securedConnectionInstructionsText)
        binding.openAccountButton.text =
            StringUtils.capitalizeEachWordInSentence(
                partner.securedConnectionOpenAccount,
            )
        Typography.setTextStyleButtonText(binding.openAccountButton)
        binding.openAccountButton.setOnClickListener {
            MixpanelUtil.sendOpenTradingAccountLinkClickedEvent(
                MixpanelUtil.ConnectionTradingAccountType.EXTERNAL_ESIGN,
            )
            // Any exception from starting the activity, such as no app able to handle the URI, is
            // swallowed, so the tap then has no visible effect.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(partner.externalSecuredConnectionOpenAccountLink)))
            } catch (_: Exception) {
            }
        }

        // The requirements are HTML, parsed in legacy mode and passed through stripUnderlines so
        // links keep their action without an underline; null requirements leave the text null.
        binding.securedConnectionRequirementsText.text =
            partner.securedConnectionRequirements?.let {
                stripUnderlines(
                    HtmlCompat.fromHtml(
                        it,
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                    ),
                )
            }
        // Without this movement method the URL spans would show but would not respond to taps.
        binding.securedConnectionRequirementsText.movementMethod =
            LinkMovementMethod.getInstance()
        Typography.setTextStyleCaption(binding.securedConnectionRequirementsText)

        binding.securedConnectionCreateButton.text =
            StringUtils.capitalizeEachWordInSentence(
                partner.securedConnectionCtaText,
            )
        binding.securedConnectionCreateButton.setOnClickListener {
            MixpanelUtil.sendEsignLestsDoItClickedEvent(MixpanelUtil.ConnectionTradingAccountType.EXTERNAL_ESIGN.toString())
            // Handled the same way as the open-account button: a failed launch is silently
            // ignored.
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(partner.securedConnectionCtaLink))
                )
            } catch (_: Exception) {
            }
        }
        Typography.setTextStyleButtonText(binding.securedConnectionCreateButton)

        binding.securedConnectionAlreadySentTitle.text =
            partner.securedConnectionAlreasySentTitle
        Typography.setTextStyleOverline(binding.securedConnectionAlreadySentTitle)

        binding.securedConnectionAlreadySentText.text =
            partner.securedConnectionAlreasySentText
        Typography.setTextStyleCaption(binding.securedConnectionAlreadySentText)

        binding.securedConnectionSupportText.text =
            partner.securedConnectionSupportText
        Typography.setTextStyleOverline(binding.securedConnectionSupportText)

        binding.securedConnectionSupportButton.text =
            StringUtils.capitalizeEachWordInSentence(
                partner.securedConnectionSupportCTA,
            )
        binding.securedConnectionSupportButton.setOnClickListener {
            // If Intercom fails to present for any reason, the support page opens in the in-app
            // web view instead.
            try {
                Intercom.client().present()
            } catch (e: Exception) {
                tryToOpenSupportUrl()
            }
        }

        // Once, after the first layout: enable nested scrolling only when the content
        // is taller than the visible area, otherwise keep the app bar expanded
        binding.mainNestedScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled) {
                // Example: scroll view 1000, app bar 300, toolbar 100 leaves 1000 - (300 - 100) =
                // 800 visible; content of 900 turns nested scrolling on, while content of 700
                // turns it off and expands the app bar with animation.
                val scrollViewHeight = binding.mainNestedScroll.measuredHeight
                val layoutHeight = binding.scrollableLayout.measuredHeight
                val materialToolbarHeight = binding.externalDocumentMaterialToolbar.measuredHeight
                // Reread here because the value taken in init was read before the app bar was laid
                // out.
                appBarHeight = binding.externalDocumentAppbar.measuredHeight
                val nestedScrollingEnabled =
                    scrollViewHeight - (appBarHeight - materialToolbarHeight) < layoutHeight
                binding.mainNestedScroll.isNestedScrollingEnabled = nestedScrollingEnabled
                if (!nestedScrollingEnabled) {
                    appBarLayout?.setExpanded(true, true)
                }
                // Clearing the flag makes the check run on the first layout pass only; later size
                // changes are not rechecked.
                changeNestedScrollEnabled = false
            }
        }
    }

    /**
     * Although declared after init, it is set at construction, so it is true when the listener
     * first fires.
     */
    private var changeNestedScrollEnabled = true

    private fun tryToOpenSupportUrl() {
        // Skips the fallback when the fragment is no longer attached to an activity.
        if (activity != null) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("ai.capitalise.webURL", "http://support.example")
            intent.putExtra("ai.capitalise.screenTitle", getString(R.string.support))
            activity?.startActivity(intent)
            // The web view slides up from the bottom, and the current screen gets no exit
            // animation.
            activity?.overridePendingTransition(R.anim.slide_in_from_bottom, 0)
        }
    }

    /**
     * The toolbar's right icon works as a back action on this screen.
     */
    override fun onToolbarRightIconClicked() {
        activity?.onBackPressed()
    }

    /**
     * Strategy, notification and activity broadcasts have no effect on this screen; the three
     * handlers are empty.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {}

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {}

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {}

    /**
     * Copies the text into a SpannableString and lays a NoUnderlineSpan over each URLSpan's range;
     * the URLSpans are kept, so the links still open.
     */
    private fun stripUnderlines(s: Spanned): Spannable {
        val s = SpannableString.valueOf(s)
        val spans = s.getSpans(0, s.length, URLSpan::class.java)
        for (span in spans) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            s.setSpan(ConnectTradingAccountAPIFixKeySecretConnectionFragment.NoUnderlineSpan(), start, end, 0)
        }
        return s
    }

    /**
     * Sharing is not offered here; the handler does nothing.
     */
    override fun onToolbarRightShareIconClicked() {}

    companion object {
        @JvmStatic
        fun newInstance(
            account: TradingAccount?,
            url: String?,
        ): ConnectTradingAccountExternalDocumentSignFragment {
            val fragment = ConnectTradingAccountExternalDocumentSignFragment()
            val args = Bundle()
            // Stored under the same key that onViewCreated reads; the URL goes under the web URL
            // key.
            args.putSerializable("ai.capitalise.executorProviderObject", account)
            args.putString("ai.capitalise.webURL", url)
            fragment.arguments = args
            return fragment
        }
    }
}
