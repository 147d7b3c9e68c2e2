/*
 * Introduces e-sign connection for a trading account. It plays a guide video chosen by the account
 * id and has a button that opens the e-sign form. The account is read from the arguments set by
 * newInstance and kept in tradingAccount, which supplies the toolbar title and the video file and
 * is passed on to ConnectTradingAccountEsignFormFragment. The play button hides when playback
 * starts and shows again when the video ends, so the guide can be replayed.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.databinding.FragmentConnectTradingAccountEsignBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.MixpanelUtil

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Locale

class ConnectTradingAccountEsignFragment : BaseFragment(), BaseFragment.OnToolbarRightIconClicked {

    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private var _binding: FragmentConnectTradingAccountEsignBinding? = null
    /**
     * Throws if read after onDestroyView, for example from a video listener that fires late.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated before init runs, falling back to an empty TradingAccount, so init
     * and openEsignWebViewForm always see a value once the view exists.
     */
    private var tradingAccount: TradingAccount? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConnectTradingAccountEsignBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tradingAccount = arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
            ?: TradingAccount()

        setMaterialToolbar(
            binding.esignConnectionMaterialToolbar,
            String.format(
                resources.getString(R.string.account_connection_title),
                if (tradingAccount?.name == null) "" else tradingAccount?.name
            ),
            true,
            R.drawable.header_icon_24,
            0,
            null
        )
        binding.esignConnectionMaterialToolbar.setNavigationIcon(R.drawable.vector_close)

        init(view)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {
        // The video file is chosen by account id, lowercased with the root locale. For example,
        // id "ABC" gives ep-video-mobile-abc.mp4. A null id leaves the suffix empty. Lowercasing
        // with the root locale gives the same result whatever the device locale is.
        val videoURL = "https://cdn.tradeapp.example/static/videos/ep-video-mobile-${tradingAccount?.id?.lowercase(Locale.ROOT) ?: ""}.mp4"
        Typography.setTextStyleSubtitle1(binding.esignConnectionDescription)
        Typography.setTextStyleSubtitle2(binding.esignWatchGuide)
        Typography.setTextStyleButtonText(binding.esignLetsToIt)

        // Clips the video to the frame layout's outline.
        binding.esignVideoFrameLayout.clipToOutline = true

        // Only loads the source. Playback waits until the play button is pressed.
        binding.esignVideo.setVideoURI(Uri.parse(videoURL))
        // Seek slightly forward so a preview frame is shown before playback.
        binding.esignVideo.setOnPreparedListener {
            binding.esignVideo.seekTo(100)
        }
        // Showing the button again at the end lets the user replay the guide.
        binding.esignVideo.setOnCompletionListener {
            binding.playBtn.visibility = View.VISIBLE
        }
        // Starting playback, clearing the video background and hiding the button happen together,
        // so the button never overlaps a playing video.
        binding.playBtn.setOnClickListener {
            binding.esignVideo.start()
            binding.esignVideo.setBackgroundColor(Color.TRANSPARENT)
            binding.playBtn.visibility = View.GONE
        }
        binding.esignLetsToIt.setOnClickListener {
            openEsignWebViewForm()
        }
    }

    private fun openEsignWebViewForm() {
        // The analytics event is sent before navigation, tagged with the ESIGN connection type.
        MixpanelUtil.sendEsignLestsDoItClickedEvent(MixpanelUtil.ConnectionTradingAccountType.ESIGN.toString())
        // The form opens for the same account that was shown here, through the host activity's
        // openFragment.
        val fragment =
            ConnectTradingAccountEsignFormFragment.newInstance(tradingAccount)
        (activity as BaseActivity?)?.openFragment(fragment, true, true, false)
    }

    /**
     * These broadcast and share handlers are empty, so this screen ignores strategy updates and
     * share clicks.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
    }

    override fun onToolbarRightIconClicked() {
        // The toolbar's right icon closes this screen with a back press.
        activity?.onBackPressed()
    }

    override fun onToolbarRightShareIconClicked() {
    }


    companion object {
        @JvmStatic
        fun newInstance(account: TradingAccount?): ConnectTradingAccountEsignFragment {
            val fragment = ConnectTradingAccountEsignFragment()
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", account)
            fragment.arguments = args
            return fragment
        }
    }
}
