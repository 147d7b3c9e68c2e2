/*
 * Shows a page-not-found screen with a styled title, a description and one visible button. Tapping
 * the button clears the shared strategy state, sets the entry reference to "Other" and asks
 * MainActivity to start a wizard session in NORMAL mode. The screen ignores all three broadcast
 * callbacks.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentPageNotFoundBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.enums.WizardMode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class PageNotFoundFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = PageNotFoundFragment()
    }

    private var _binding: FragmentPageNotFoundBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPageNotFoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {

        binding.pageNotFoundTitle.text = getString(R.string.page_not_found_title)
        binding.pageNotFoundDescriptionText.text = getString(R.string.page_not_found_desc)

        Typography.setTextStyleBody2(binding.pageNotFoundTitle)
        Typography.setTextStyleBody2(binding.pageNotFoundDescriptionText)

        Typography.setTextStyleButtonText(binding.pageNotFoundButton)
        binding.pageNotFoundButton.visibility = View.VISIBLE
        // Runs only while attached. If the host is not MainActivity, the shared strategy state is
        // still cleared but no wizard starts.
        binding.pageNotFoundButton.setOnClickListener {
            if (activity != null) {
                AppController.getInstance().clearSharedStrategyObject(false)
                AppController.getInstance().enterLoadedRef = "Other"
                (activity as? MainActivity)?.startWizardSessionForStrategy(
                    null,
                    true,
                    WizardMode.NORMAL,
                    null,
                    true,
                    false
                )
            }
        }
    }

    /**
     * Broadcasts do not change this screen, so all three overrides are empty.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
    }
}
