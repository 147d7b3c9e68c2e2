/*
 * Shows the settings for one notification category and saves the user's choices to the server. The
 * arguments set by newInstance decide which section is visible and which id the mobile and email
 * switches act on. Each switch change edits the cached user's disabledNotifications map (channel
 * key to list of ids) or its promotionalEmailAccepted flag. updatePersonalDetails then posts a
 * snapshot of that user, and on success the host activity reloads the user. When the fragment is
 * destroyed, the push-messaging library is set up again from the partner's settings.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentSettingsNotificationsEditBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.PersonalDetails
import ai.capitalise.android.model.SettingsNotificationEdit
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.User
import ai.capitalise.android.receivers.OneSignalNotificationOpenedHandler
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.dialog.MaterialDialog
import ai.capitalise.android.util.enums.SettingsNotificationType
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.onesignal.OneSignal

import org.json.JSONObject

class SettingsNotificationsEditFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentSettingsNotificationsEditBinding? = null
    private val binding: FragmentSettingsNotificationsEditBinding get() = _binding!!
    /**
     * type picks the visible section ("system" or "updatePromotion"); id is the value added to or
     * removed from the disabledNotifications lists.
     */
    private var type: String? = null
    private var name: String? = null
    var id: String? = null
    /**
     * The result callback is empty, so a denied permission leaves the switch and the saved setting
     * unchanged.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsNotificationsEditBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before init, so the launcher exists when the switch listeners call it; the
        // Activity Result API also requires registration before the fragment reaches STARTED.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {
        type = arguments?.getString("settingsNotificationType")
        name = arguments?.getString("settingsNotificationName")
        id = arguments?.getString("settingsNotificationId")

        setMaterialToolbar(binding.settingsNotificationEditMaterialToolbar, name, true, 0, 0, null)

        // A non-empty type other than the two known values leaves both sections at their layout
        // defaults; a null or empty type hides both.
        if (!type.isNullOrEmpty()) {
            if (type == "system") {
                binding.systemNotificationWrapper.visibility = View.VISIBLE
                binding.promotionsNotificationWrapper.visibility = View.GONE
            } else if (type == "updatePromotion") {
                binding.systemNotificationWrapper.visibility = View.GONE
                binding.promotionsNotificationWrapper.visibility = View.VISIBLE
            }
        } else {
            binding.systemNotificationWrapper.visibility = View.GONE
            binding.promotionsNotificationWrapper.visibility = View.GONE
        }

        // A channel row is shown only when the partner lists that channel, and a null list hides
        // both rows.
        val types = AppController.getInstance().fullPartner.userNotificationMediaTypes
        binding.mobileLayout.visibility = if (types != null && types.contains(SettingsNotificationType.MOBILE.toString())) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.emailLayout.visibility = if (types != null && types.contains(SettingsNotificationType.EMAIL.toString())) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Both switches are wired even when their rows are hidden.
        setupSwitchComponent(binding.mobileToggle, SettingsNotificationType.MOBILE.toString())
        setupSwitchComponent(binding.emailToggle, SettingsNotificationType.EMAIL.toString())
        setupPromotions(AppController.getInstance().user_2)
    }

    /**
     * With the map holding id "42" under the email channel's key and id "42", the email switch
     * starts off and the mobile switch starts on. The user read here is the object that every
     * later toggle of this switch mutates and posts.
     */
    private fun setupSwitchComponent(switchComponent: SwitchMaterial?, settingsType: String) {
        val user = AppController.getInstance().user_2
        val disabledNotifications: Map<String, ArrayList<String>> = if (user?.disabledNotifications != null) {
            user.disabledNotifications!!
        } else {
            HashMap<String, ArrayList<String>>()
        }
        // A null id, a missing channel key or an id absent from that channel's list all count as
        // enabled.
        switchComponent?.isChecked = id == null || !disabledNotifications.containsKey(settingsType)
                || !disabledNotifications[settingsType].orEmpty().contains(id)

        // With no user or no id, flipping the switch changes only the UI and nothing is saved.
        switchComponent?.setOnCheckedChangeListener { _, isChecked ->
            if (user != null && id != null) {
                if (isChecked) {
                    // Android 13+ needs the runtime permission to post notifications
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null) {
                        // The permission is requested only when settingsType equals the
                        // R.string.mobile text. The save below runs without waiting for the
                        // permission result.
                        if (settingsType == context?.getString(R.string.mobile)) {
                            if (context == null || ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                requestPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                        }
                    }
                    // Enabling a channel removes the id from its disabled list, and disabling adds
                    // it.
                    removeDisabledNotification(id!!, settingsType, user)
                } else {
                    addDisabledNotification(id!!, settingsType, user)
                }
            }
        }
    }

    /**
     * Switching promotions on saves at once, but with a null user nothing is saved. Switching off
     * goes through a confirmation dialog first.
     */
    private fun setupPromotions(user: User?) {
        binding.promotionsToggle.isChecked = user != null && user.promotionalEmailAccepted
        binding.promotionsToggle.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                openNotificationsEditConfirmationDialog()
            } else if (user != null) {
                user.promotionalEmailAccepted = true
                updatePersonalDetails(user)
            }
        }
    }

    /**
     * yesClicked separates confirmation from any other way the dialog closes. When the dialog is
     * not confirmed, the toggle is checked again, which fires the promotions listener with true
     * and, for a non-null user, posts promotionalEmailAccepted = true.
     */
    private fun openNotificationsEditConfirmationDialog() {
        var yesClicked = false
        val dialog = MaterialDialog.createAlertDialog(
            requireContext(),
            null,
            resources.getString(R.string.are_you_sure_you_want_to_stop_receiving_news),
            resources.getString(R.string.yes_i_am_sure),
            resources.getString(R.string.cancel),
            { dialog, _ ->
                var user = AppController.getInstance().user_2
                // A freshly created User is posted with the flag cleared but is not stored in
                // AppController.
                if (user == null) {
                    user = User()
                }
                user.promotionalEmailAccepted = false
                updatePersonalDetails(user)
                yesClicked = true
            },
            { dialog, _ ->
                binding.promotionsToggle.isChecked = true
            },
        ).apply {
            setOnDismissListener {
                if (!yesClicked) {
                    binding.promotionsToggle.isChecked = true
                }
            }
        }
        // With cancelling off, back presses and outside touches do not close the dialog, so only
        // the two buttons dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Copies the user's map, appends id to the list for type (creating the list when absent),
     * stores the map back on the user and posts it. For example, an empty map with id "7" becomes
     * a map with that type's key holding ["7"].
     */
    private fun addDisabledNotification(id: String, type: String, user: User?) {
        var map: MutableMap<String, ArrayList<String>>? = null
        if (user?.disabledNotifications != null) {
            map = user.disabledNotifications!!.toMutableMap()
        } else {
            map = HashMap()
        }
        var value = ArrayList<String>()
        if (map[type] != null) {
            value = map[type]!!
        }

        value.add(id)
        map[type] = value
        if (user != null) {
            user.disabledNotifications = map
        }
        updatePersonalDetails(user)
    }

    /**
     * Removes id from the list under type when it is present, then stores the map back and posts
     * it. For example, ["7","9"] minus "7" leaves ["9"]; removing the last id keeps the key with
     * an empty list, and an empty or absent map is saved as empty.
     */
    private fun removeDisabledNotification(id: String, type: String, user: User?) {
        var map: MutableMap<String, ArrayList<String>>? = null
        if (user?.disabledNotifications != null) {
            map = user.disabledNotifications!!.toMutableMap()
        } else {
            map = HashMap<String, ArrayList<String>>()
        }

        // With an empty map there is no list to edit, so this step is skipped.
        if (map != null && !map.isNullOrEmpty()) {
            var value = map[type] as ArrayList<String>?
            if (value != null && value.contains(id)) {
                value.remove(id)
            }
            if (value != null) {
                map[type] = value
            }
        }
        if (user != null) {
            user.disabledNotifications = map
        }

        updatePersonalDetails(user)
    }

    /**
     * A null user sends no request. Otherwise the user's fields are copied into PersonalDetails
     * and serialised with Gson into the request body.
     */
    private fun updatePersonalDetails(user: User?) {
        if (user != null) {
            val details = PersonalDetails()
            details.email = user.email
            details.fullName = user.firstName
            details.timeZone = user.timezone
            details.disabledNotifications = user.disabledNotifications
            details.promotionalEmail = user.promotionalEmailAccepted
            var json: JSONObject
            try {
                json = JSONObject(Gson().toJson(details, PersonalDetails::class.java))
            } catch (e: Exception) {
                // If serialisation fails, an empty JSON object is posted instead.
                json = JSONObject()
            }

            VolleyController.makeRequestJsonObject(
                Request.Method.POST,
                "https://api.example/api/user/update-personal-details",
                0,
                json,
                object : VolleyCallback {
                    // On success the host activity refetches the user so that the cached copy
                    // matches the server; any exception from that is swallowed.
                    override fun onSuccess(result: JSONObject) {
                        try {
                            // The activity may be gone or of another type by the time the response
                            // arrives.
                            if (activity is BaseActivity) {
                                (activity as BaseActivity).getUser(context, false, false, null, false, null)
                            }
                        } catch (ignore: Exception) {
                        }
                    }

                    // On failure the error is only logged, and the local user keeps the unsent
                    // change.
                    override fun onError(result: VolleyError) {
                        Log.d(TAG, "" + result.localizedMessage)
                    }
                }
            )
        }
    }

    /**
     * These broadcast hooks do nothing on this screen.
     */
    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {}
    override fun broadcastReceivedStrategy(strategy: Strategy) {}
    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {}
    /**
     * Runs only while a context is attached. It clears the shown notifications, initialises
     * OneSignal again, applies the partner's app id when there is one, installs the
     * notification-opened handler, sets unsubscribing when system notifications are off, keeps
     * push enabled with disablePush(false), and initialises Firebase.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            OneSignal.clearOneSignalNotifications()
            OneSignal.initWithContext(it)
            val fullPartner = AppController.getInstance().fullPartner
            if (fullPartner != null) {
                fullPartner.userNotificationAppId?.let { appId ->
                    OneSignal.setAppId(appId)
                }
            }
            val handler = OneSignalNotificationOpenedHandler(it)
            OneSignal.setNotificationOpenedHandler(handler)
            OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
            OneSignal.disablePush(false)
            FirebaseApp.initializeApp(it)
        }
    }

    companion object {
        private const val TAG = "NotificationsEdit"
        /**
         * The argument keys here must match the ones init reads.
         */
        fun newInstance(settingsNotificationEdit: SettingsNotificationEdit): SettingsNotificationsEditFragment {
            val fragment = SettingsNotificationsEditFragment()
            val args = Bundle().apply {
                putString("settingsNotificationType", settingsNotificationEdit.type)
                putString("settingsNotificationName", settingsNotificationEdit.name)
                putString("settingsNotificationId", settingsNotificationEdit.id)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
