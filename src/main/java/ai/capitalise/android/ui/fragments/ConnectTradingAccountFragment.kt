/*
 * Lets the user connect a trading account by entering an API key and secret, plus a sub-account
 * when the provider asks for one, and sends them to the server. `newInstance` puts the provider
 * object and any prefilled key and secret into the arguments, and `init` reads them back to build
 * the toolbar, inputs, help text, video and buttons. A local broadcast receiver fills the inputs
 * from QR-scan results. Every text change calls `setupSubmitButton` to gate the submit button.
 * Submitting calls `addExecuteProvider`, whose callback sets the progress, error and button state
 * according to the response status.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentBinanceConnectionBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.model.TradingAccountIntegrationCredentials
import ai.capitalise.android.model.api.ExecutionProvider
import ai.capitalise.android.model.api.LoginResponse
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity
import ai.capitalise.android.ui.view.MaterialButtonStyle
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.Logger
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.TooltipUtil
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.text.LineBreaker
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.integration.android.IntentIntegrator

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * Acts as its own click listener for the register, show-me-how, QR and submit buttons, and as the
 * toolbar right-icon listener.
 */
class ConnectTradingAccountFragment : BaseFragment(), View.OnClickListener, BaseFragment.OnToolbarRightIconClicked {
    /**
     * View binding, set in `onCreateView` and cleared in `onDestroyView`; every access uses `?.`
     * because network and broadcast callbacks can arrive after the view is gone.
     */
    private var binding: FragmentBinanceConnectionBinding? = null
    /**
     * Main-thread handler that exists only between `onResume` and `onPause`; the delayed step
     * after a successful connection is posted through it.
     */
    private var handler: Handler? = null
    /**
     * Receiver for scan results, registered from `init` and unregistered in `onDestroyView`.
     */
    private var myBroadCastReceiver: BroadcastReceiver? = null
    /**
     * Trading account passed in the arguments; it supplies the name, id, description texts, URLs
     * and extra credential fields used throughout.
     */
    private var provider: TradingAccount? = null
    /**
     * Gates the nested-scroll layout listener; the video completion handler and the show-me-how
     * click set it back to true.
     */
    private var changeNestedScrollEnabled = true
    /**
     * Last measured height of the app bar, kept up to date by a layout listener and read by the
     * nested-scroll listener.
     */
    private var appBarHeight = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentBinanceConnectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters through `LocalBroadcastManager`, matching how `registerScanResultsReceiver`
        // registered it; if the context is already gone the unregister call is skipped.
        myBroadCastReceiver?.let { receiver ->
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        }
        myBroadCastReceiver = null
        // Clearing the binding makes any later callback see null and do nothing to the views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A fresh handler each resume, because `onPause` discards the previous one.
        handler = Handler(Looper.getMainLooper())

        // The help video always starts hidden when the screen returns, so playback does not
        // continue after a pause.
        binding?.connectKeySecretAccountShowMeHowVideo?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Removing all callbacks drops a pending post-connection step, so the activity is not
        // asked to refresh the user while this fragment is paused.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    override fun init(view: View) {
        val bundle = arguments
        // A missing argument leaves `provider` null; the title then falls back to an empty name.
        provider =
            bundle?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
        setMaterialToolbar(
            binding?.connectKeySecretMaterialToolbar,
            String.format(
                resources.getString(R.string.account_connection_title),
                if (provider?.name != null) provider?.name else ""
            ),
            true,
            R.drawable.header_icon_24,
            0,
            null
        )
        // Replaces the navigation icon that `setMaterialToolbar` set with a close icon.
        binding?.connectKeySecretMaterialToolbar?.setNavigationIcon(R.drawable.vector_close)
        // Records the app bar's full height on each layout, so the scroll check below can compute
        // how far the bar can collapse.
        binding?.connectKeySecretAppbar?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            appBarHeight = binding?.connectKeySecretAppbar?.height ?: 0
        }
        // Turns nested scrolling on only when the content is taller than the room left once the
        // app bar collapses. Example: scroll view 1000, app bar 300, toolbar 56 gives a collapse
        // distance of 244 and room of 756; content of 700 disables nested scrolling and re-expands
        // the bar, while content of 900 enables it.
        binding?.connectKeySecretMainNestedScroll?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled) {
                val mainNestedScrollHeight = binding?.connectKeySecretMainNestedScroll?.measuredHeight ?: 0
                val connectKeySecretScrollableLayoutHeight =
                    binding?.connectKeySecretScrollableLayout?.measuredHeight ?: 0
                val appBarCollapsedHeight = binding?.connectKeySecretMaterialToolbar?.measuredHeight ?: 0
                val appBarExpandableScrollDistance = appBarHeight - appBarCollapsedHeight
                val nestedScrollShouldBeEnabled =
                    mainNestedScrollHeight - appBarExpandableScrollDistance < connectKeySecretScrollableLayoutHeight
                binding?.connectKeySecretMainNestedScroll?.isNestedScrollingEnabled = nestedScrollShouldBeEnabled
                if (!nestedScrollShouldBeEnabled) {
                    // Without re-expanding, a bar collapsed earlier would stay collapsed once
                    // scrolling is off, with no way to open it again.
                    binding?.connectKeySecretAppbar?.setExpanded(true, true)
                }
            }
        }
        binding?.connectKeySecretError?.visibility = View.GONE
        Typography.setTextStyleCaption(binding?.connectKeySecretError)
        Typography.setTextStyleOverline(binding?.connectKeySecretDontHaveAccount)

        // Prefilled credentials, present when this instance was created from a scan result while
        // the previous one was detached.
        val executorProviderKey = bundle?.getString("ai.capitalise.executorProviderKey")
        val executorProviderSecret = bundle?.getString("ai.capitalise.executorProviderSecret")

        Typography.setTextStyleButtonText(binding?.connectKeySecretAccountApiKey)
        binding?.connectKeySecretAccountApiKeyTextInputLayout?.hint = getString(R.string.api_key)
        binding?.connectKeySecretAccountApiKey?.run {
            // Trims leading and trailing characters at or below a space (spaces and control
            // characters), then puts the cursor at the end.
            setText(executorProviderKey?.trim { it <= ' ' })
            text?.let { setSelection(it.length) }
        }
        binding?.connectKeySecretAccountApiKey?.isLongClickable = true
        binding?.connectKeySecretAccountApiKey?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
                // Re-evaluates whether submit is allowed on every keystroke in the key field; the
                // secret field does the same.
                setupSubmitButton()
            }

            override fun afterTextChanged(editable: Editable) {}
        })


        Typography.setTextStyleButtonText(binding?.connectKeySecretAccountApiSecret)
        binding?.connectKeySecretAccountApiSecretTextInputLayout?.hint = getString(R.string.secret)
        binding?.connectKeySecretAccountApiSecret?.run {
            setText(executorProviderSecret?.trim { it <= ' ' })
            text?.let { setSelection(it.length) }
        }
        binding?.connectKeySecretAccountApiSecret?.isLongClickable = true
        binding?.connectKeySecretAccountApiSecret?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
                setupSubmitButton()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        Typography.setTextStyleSubtitle1(binding?.connectKeySecretInsertCredentials)
        Typography.setTextStyleBody2(binding?.connectKeySecretAccountConnectionText)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The simple break strategy exists only from API 29, so older devices keep their
            // default line breaking.
            binding?.connectKeySecretAccountConnectionText?.breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        }

        val registrationDescription = provider?.connectionDescription
        if (registrationDescription != null) {
            // The connection description may contain HTML; Jsoup parsing and `text()` keep only
            // its plain text.
            val doc = Jsoup.parse(registrationDescription)
            binding?.connectKeySecretAccountConnectionText?.text = doc.text()
        }
        Typography.setTextStyleButtonText(binding?.connectKeySecretRegisterAccount)
        // Fills the provider's name into the localized register label.
        binding?.connectKeySecretRegisterAccount?.text = String.format(getString(R.string.register_to_account), provider?.name)
        binding?.connectKeySecretRegisterAccount?.setOnClickListener(this)
        Typography.setTextStyleButtonText(binding?.connectKeySecretAccountShowMeHow)
        binding?.connectKeySecretAccountShowMeHow?.setOnClickListener(this)
        // The video address is built from the provider id, lowercased with `Locale.ROOT` so the
        // result does not depend on the device language.
        binding?.connectKeySecretAccountShowMeHowVideo?.setVideoURI(
            Uri.parse(
                "https://cdn.tradeapp.example/static/videos/ep-video-mobile-" +
                        provider?.id?.lowercase(Locale.ROOT) +
                        ".mp4",
            ),
        )
        binding?.connectKeySecretAccountShowMeHowVideo?.setOnCompletionListener(object :
            MediaPlayer.OnCompletionListener {
            // When playback ends, stops and hides the video so the layout shrinks back, and
            // re-arms the nested-scroll check.
            override fun onCompletion(mp: MediaPlayer) {
                changeNestedScrollEnabled = true
                binding?.connectKeySecretAccountShowMeHowVideo?.stopPlayback()
                binding?.connectKeySecretAccountShowMeHowVideo?.visibility = View.GONE
            }
        })

        Typography.setTextStyleButtonText((binding?.connectKeySecretAccountSubmitBtn))
        MaterialButtonStyle.applyButtonColorD((binding?.connectKeySecretAccountSubmitBtn))

        binding?.connectKeySecretAccountSubmitBtn?.setOnClickListener(this)
        // Sets the initial enabled state from whatever text was prefilled above.
        setupSubmitButton()
        Typography.setTextStyleButtonText((binding?.connectKeySecretAccountQrCodeBtn))
        // The QR button shows only when the provider explicitly enables QR connection; a null flag
        // hides it.
        binding?.connectKeySecretAccountQrCodeBtn?.visibility =
            (if (provider?.enableConnectionViaQrCode == true)
                View.VISIBLE else View.GONE)
        binding?.connectKeySecretAccountQrCodeBtn?.setOnClickListener(this)
        // Registered here so scan results that arrive while this view exists reach the inputs.
        registerScanResultsReceiver()

        //Check if the provider has extraIntegrationCredentials
        if (!provider?.extraIntegrationCredentials.isNullOrEmpty()) {
            // Only the first extra credential is examined, and the sub-account input is shown only
            // when its key is exactly "SubAccount".
            val theSubaccountObject = provider?.extraIntegrationCredentials?.get(0)
            if (theSubaccountObject != null && theSubaccountObject.key == "SubAccount") {
                binding?.connectKeySecretSubaccountLayout?.visibility = View.VISIBLE
                binding?.connectKeySecretSubaccountTextInputLayout?.hint = theSubaccountObject.placeholder

                binding?.connectKeySecretSubaccountEditText?.addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i2: Int,
                        i3: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i2: Int,
                        i3: Int,
                    ) {
                        // Input containing "/" shows the provider's invalid-input text as the
                        // field error; any other input clears the error.
                        val text = binding?.connectKeySecretSubaccountEditText?.text?.contains("/") == true
                        val error = if (text) theSubaccountObject.invalidInputDescription else null
                        binding?.connectKeySecretSubaccountTextInputLayout?.error = error
                        setupSubmitButton()
                    }

                    override fun afterTextChanged(editable: Editable) {}
                })

                // The question-mark icon appears only when there is tooltip text to show.
                binding?.connectKeySecretSubaccountQuestionMark?.visibility = if(theSubaccountObject.tooltipDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding?.connectKeySecretSubaccountQuestionMark?.setOnClickListener { view ->
                    showSubaccountTooltip(theSubaccountObject, this, view)
                }
                // With a sub-account field, the keyboard action on the secret moves to the next
                // field; otherwise it is "done". ASCII input is forced in both cases.
                binding?.connectKeySecretAccountApiSecret?.imeOptions = EditorInfo.IME_FLAG_FORCE_ASCII or EditorInfo.IME_ACTION_NEXT
            }else{
                binding?.connectKeySecretSubaccountLayout?.visibility = View.GONE
                binding?.connectKeySecretAccountApiSecret?.imeOptions = EditorInfo.IME_FLAG_FORCE_ASCII or EditorInfo.IME_ACTION_DONE
            }
        }else{
            binding?.connectKeySecretSubaccountLayout?.visibility = View.GONE
            binding?.connectKeySecretAccountApiSecret?.imeOptions = EditorInfo.IME_FLAG_FORCE_ASCII or EditorInfo.IME_ACTION_DONE
        }
    }

    private fun showSubaccountTooltip(
        tradingAccountIntegrationCredentials: TradingAccountIntegrationCredentials,
        function: View.OnClickListener,
        view: View,
    ) {
        // Shows nothing when the credential has no tooltip description; otherwise anchors the
        // tooltip above the question-mark icon using the app font.
        tradingAccountIntegrationCredentials.tooltipDescription?.let {
           binding!!.connectKeySecretSubaccountQuestionMark.let { it1 ->
                TooltipUtil.showTooltipAboveView(it1, it,
                    AppController.getInstance().font)
            }
        }
    }

    private fun setupSubmitButton() {
        // Enabled only if key and secret each have at least one character and the sub-account text
        // has no "/". Length counts spaces, so a key of only spaces enables the button, and the
        // click handler's trimmed check then ignores the tap.
        val keyCount = binding?.connectKeySecretAccountApiKey?.text?.length ?: 0
        val secretCount = binding?.connectKeySecretAccountApiSecret?.text?.length ?: 0
        val subaccountCommaCount = binding?.connectKeySecretSubaccountEditText?.text?.contains("/") == true
        binding?.connectKeySecretAccountSubmitBtn?.isEnabled = keyCount > 0 && secretCount > 0 && !subaccountCommaCount
    }

    private fun registerScanResultsReceiver() {
        try {
            // Handles scan broadcasts: it ignores them when detached from an activity or when
            // neither a key nor a secret extra is present.
            myBroadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context1: Context, intent: Intent) {
                    if (activity == null || intent.getStringExtra("ai.capitalise.executorProviderKey") == null && intent.getStringExtra(
                            "ai.capitalise.executorProviderSecret"
                        ) == null
                    ) return
                    val key: String?
                    val secret: String?
                    if (isAdded) {
                        key = intent.getStringExtra("ai.capitalise.executorProviderKey")
                        secret = intent.getStringExtra("ai.capitalise.executorProviderSecret")
                        binding?.connectKeySecretAccountApiKey?.run {
                            setText(key?.trim { it <= ' ' })
                            text?.let { setSelection(it.length) }
                        }
                        binding?.connectKeySecretAccountApiSecret?.run {
                            setText(secret?.trim { it <= ' ' })
                            text?.let { setSelection(it.length) }
                        }
                    } else {
                        (activity as BaseActivity?)?.openFragment(
                            newInstance(
                                provider, intent.getStringExtra("ai.capitalise.executorProviderKey"),
                                intent.getStringExtra("ai.capitalise.executorProviderSecret")
                            ), true, true, false
                        )
                    }
                }
            }
            // Registration fails quietly when there is no context; exceptions are logged and do
            // not stop `init`.
            try {
                val filter = IntentFilter()
                filter.addAction("ai.capitalise.scanBroadcastAction")
                context?.let {
                    LocalBroadcastManager.getInstance(it).registerReceiver(
                        myBroadCastReceiver!!, filter
                    )
                }
            } catch (e: Exception) {
                Logger.logError("StrategyDetailsFragmentTab1 myBroadCastReceiver ", e)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Starts a ZXing scan for QR codes only, with the first camera id, no beep and
            // orientation not locked; the result reaches this screen through the scan broadcast
            // handled above.
            R.id.connect_key_secret_account_qr_code_btn -> {
                val scanIntegrator = IntentIntegrator(activity)
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                scanIntegrator.setOrientationLocked(false)
                scanIntegrator.setCameraId(0)
                scanIntegrator.setBeepEnabled(false)
                scanIntegrator.initiateScan()
            }
            R.id.connect_key_secret_account_submit_btn -> {
                val key = binding?.connectKeySecretAccountApiKey?.text.toString()
                val secret = binding?.connectKeySecretAccountApiSecret?.text.toString()
                // Requires non-blank key and secret after trimming, but sends the untrimmed text;
                // the sub-account is sent as typed, or null when its field is absent.
                if (key.trim { it <= ' ' }.isNotEmpty() && secret.trim { it <= ' ' }.isNotEmpty()) {
                    val subaccount = binding?.connectKeySecretSubaccountEditText?.text?.toString()
                    // Disables the button and swaps its label for a progress spinner to block
                    // repeat submits; `showConnectAccountError`, the delayed success step or the
                    // missing-information branch restores them.
                    binding?.connectKeySecretAccountSubmitBtn?.isEnabled = false
                    addExecuteProvider(key, secret, subaccount)
                    KeyboardUtil.hideKeyboard(activity, binding?.connectKeySecretAccountApiSecret)
                    binding?.connectKeySecretAccountSubmitBtn?.text = ""
                    binding?.connectKeySecretAccountSubmitProgress?.visibility = View.VISIBLE
                }
            }

            // Toggles the help video: a second tap hides it and stops playback.
            R.id.connect_key_secret_account_show_me_how -> {
                changeNestedScrollEnabled = true
                if (binding?.connectKeySecretAccountShowMeHowVideo?.visibility == View.VISIBLE) {
                    binding?.connectKeySecretAccountShowMeHowVideo?.visibility = View.GONE
                    binding?.connectKeySecretAccountShowMeHowVideo?.stopPlayback()
                } else {
                    binding?.connectKeySecretAccountShowMeHowVideo?.visibility = View.VISIBLE
                    binding?.connectKeySecretAccountShowMeHowVideo?.viewTreeObserver?.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            // Runs once, after the video first lays out, to size it from its
                            // measured width; removing the listener first prevents resizing on
                            // every later layout.
                            override fun onGlobalLayout() {
                                binding?.connectKeySecretAccountShowMeHowVideo?.viewTreeObserver?.removeOnGlobalLayoutListener(
                                    this
                                )
                                val videoWidth =
                                    binding?.connectKeySecretAccountShowMeHowVideo?.measuredWidth
                                binding?.connectKeySecretAccountShowMeHowVideo?.layoutParams =
                                    videoWidth?.let {
                                        LinearLayout.LayoutParams(
                                            it,
                                            ((it * 3.3) / 4).toInt(),
                                        )
                                    }
                            }
                        },
                    )
                    binding?.connectKeySecretAccountShowMeHowVideo?.start()
                }
            }

            R.id.connect_key_secret_register_account -> {
                // Opens the provider's registration page in a browser and logs a Mixpanel event,
                // but only when a registration URL exists.
                if (provider != null && provider?.registrationUrl != null) {
                    MixpanelUtil.sendOpenTradingAccountLinkClickedEvent(MixpanelUtil.ConnectionTradingAccountType.KEY_SECRET)
                    val browse = Intent(Intent.ACTION_VIEW, Uri.parse(provider?.registrationUrl))
                    val packageManager = context?.packageManager
                    // Starts the browser only if some activity can handle the view intent,
                    // avoiding an `ActivityNotFoundException`.
                    if (packageManager != null && browse.resolveActivity(packageManager) != null) {
                        startActivity(browse)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Builds an `ExecutionProvider` holding the provider id and credentials, serializes it with
     * Gson into a JSON body, and POSTs it to the connect endpoint.
     */
    private fun addExecuteProvider(key: String?, secret: String?, subaccount: String?) {
        binding?.connectKeySecretError?.visibility = View.GONE
        val executionProvider = ExecutionProvider()
        executionProvider.executionProvider = provider?.id
        val executionCredentials: ExecutionProvider.ExecutionCredentials = ExecutionProvider.ExecutionCredentials()
        executionCredentials.ApiKey = key
        executionCredentials.SecretKey = secret
        executionCredentials.SubAccount = subaccount
        executionProvider.executionCredentials = executionCredentials
        // If the Gson output cannot be parsed into a `JSONObject`, the request goes out with an
        // empty object.
        var paramsJson = JSONObject()
        try {
            paramsJson = JSONObject(Gson().toJson(executionProvider))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        VolleyController.makeRequestJsonObject(
            Request.Method.POST, "https://glb-api.tradeapp.example/api/user/connect-execution-provider", 60000, paramsJson,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    // Re-enables the button as soon as any response arrives; the branches below
                    // restore the label and progress.
                    binding?.connectKeySecretAccountSubmitBtn?.isEnabled = true
                    val loginResponse = Gson().fromJson<LoginResponse>(
                        result.toString(),
                        object : TypeToken<LoginResponse>() {}.type,
                    )
                    if (loginResponse != null) {
                        // "Ok" marks the hosting `ConnectTradingAccountActivity` as connected and
                        // stores the provider id on `AppController`. After 300 ms it asks the
                        // activity to reload the user for this provider, then restores the button.
                        if (loginResponse.status == "Ok") {
                            if (activity != null) {
                                (activity as? ConnectTradingAccountActivity)?.isConnectedSuccessfully = true
                                // Clears any earlier pending step so only one post-connection
                                // refresh is queued.
                                handler?.removeCallbacksAndMessages(null)
                                AppController.getInstance().tradingAccountJustConnected = provider?.id
                                handler?.postDelayed(
                                    {
                                        (activity as BaseActivity?)?.getUserAfterConnectTradingAccount(
                                            provider?.id,
                                            true,
                                        )
                                        binding?.connectKeySecretAccountSubmitBtn?.isEnabled = true
                                        binding?.connectKeySecretAccountSubmitBtn?.text =
                                            getString(R.string.submit)
                                        binding?.connectKeySecretAccountSubmitProgress?.visibility =
                                            View.GONE
                                    },
                                    300L,
                                )
                            }
                        } else if (loginResponse.status == "InsufficientPermissions") {
                            // Each non-Ok status shows its own provider-supplied text; any status
                            // not listed falls to the invalid-data text.
                            showConnectAccountError(provider?.insufficientPermissionsDescription)
                        }else if (loginResponse.status == "MissingAccountInformation") {
                            // The missing-information message goes on the sub-account field itself
                            // rather than the general error line; it is posted to the view so it
                            // applies on the UI thread.
                            binding?.connectKeySecretSubaccountTextInputLayout?.post {
                                binding?.connectKeySecretSubaccountTextInputLayout?.error = provider?.missingAccountInformationDescription
                                binding?.connectKeySecretAccountSubmitBtn?.text = getString(R.string.submit)
                                binding?.connectKeySecretAccountSubmitProgress?.visibility = View.GONE
                            }
                        } else {
                            showConnectAccountError(provider?.invalidDataDescription)
                        }
                    }
                }

                override fun onError(result: VolleyError) {
                    // Network or server failures show a generic server error and restore the
                    // submit button.
                    showConnectAccountError(context?.resources?.getString(R.string.server_error))
                }
            },
        )
    }

    /**
     * Shows the given message under the form and puts the submit button back to its idle state; a
     * null text leaves the error line empty but still visible.
     */
    fun showConnectAccountError(text: String?) {
        binding?.connectKeySecretError?.text = text
        binding?.connectKeySecretError?.visibility = View.VISIBLE
        binding?.connectKeySecretAccountSubmitBtn?.isEnabled = true
        binding?.connectKeySecretAccountSubmitBtn?.text = getString(R.string.submit)
        binding?.connectKeySecretAccountSubmitProgress?.visibility = View.GONE
    }

    /**
     * The toolbar's right icon acts as back navigation.
     */
    override fun onToolbarRightIconClicked() {
        activity?.onBackPressed()
    }

    override fun onToolbarRightShareIconClicked() {}
    override fun broadcastReceivedStrategy(strategy: Strategy) {}
    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {}
    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {}

    companion object {
        /**
         * Packs the account and optional prefilled key and secret under the same argument keys
         * that `init` reads; any of them may be null.
         */
        fun newInstance(
            tradingAccount: TradingAccount?,
            key: String?,
            secret: String?,
        ): ConnectTradingAccountFragment {
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", tradingAccount)
            args.putString("ai.capitalise.executorProviderKey", key)
            args.putString("ai.capitalise.executorProviderSecret", secret)
            val fragment = ConnectTradingAccountFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
