/*
 * Shows the user's notifications as a paged list and keeps it current. When the view is created it
 * fetches the first page, and each time the adapter reports the bottom with a date, it fetches the
 * page for that timestamp. Each response is parsed with Gson into NotificationsResponse. The first
 * response creates the adapter, and later pages are appended through addNewNotifications.
 * Notifications that arrive by broadcast are put at the top unless their id is already in
 * appNotificationsIds, a list filled by both the fetch path and the broadcast path. After each
 * data change, changeNestedScrollEnabled makes the layout listener recompute nested scrolling
 * once.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.NotificationsAdapter
import ai.capitalise.android.databinding.FragmentNotificationsBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.api.NotificationsResponse
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.util.DateTimeParser
import ai.capitalise.android.util.enums.StrategyType
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Request
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

class NotificationsFragment: BaseFragment(), NotificationsAdapter.OnItemClickListener,
    NotificationsAdapter.OnBottomReachedListener {

    /**
     * Set to null in onDestroyView, and the getter is nullable, so network callbacks that finish
     * after the view is gone touch nothing through their safe calls.
     */
    private var _binding: FragmentNotificationsBinding? = null
    private val binding get() = _binding

    private var layoutManager: LinearLayoutManager? = null
    private var notificationsAdapter: NotificationsAdapter? = null
    /**
     * Last date passed to getNotifications from onBottomReached, so repeated bottom events for the
     * same date do not refetch the same page.
     */
    private var prevDate: String? = null
    /**
     * Receives broadcast notifications at index 0; after the first response it holds the first
     * page's list, the same reference passed to the adapter's constructor.
     */
    private var appNotifications: ArrayList<AppNotification>? = arrayListOf()
    /**
     * Ids of every notification loaded from the server or received by broadcast; the broadcast
     * path checks it to skip duplicates.
     */
    private val appNotificationsIds = mutableListOf<String?>()
    /**
     * When true, the next layout with a non-zero recycler height recomputes nested scrolling, then
     * clears the flag.
     */
    private var changeNestedScrollEnabled = true

    companion object {
        /**
         * Attaches an empty arguments bundle.
         */
        fun newInstance(): NotificationsFragment {
            val fragment = NotificationsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init(view)
        // A null date requests the first page.
        getNotifications(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {
        setMaterialToolbar(
            binding?.notificationsMaterialToolbar, getString(R.string.notifications),
            true,
            0,
            0,
            null
        )
        registerBroadcastReceiver()
        binding?.loaderGif?.let {
            Glide.with(view.context)
                .asGif()
                .load(ThemeSingleton.getInstance().getThemeImages(view.context).loader)
                .into(it)
        }
        binding?.loaderGif?.visibility = View.VISIBLE

        // Clearing the adapter makes the next populateNotifications call build a fresh one and
        // adopt its list as appNotifications.
        notificationsAdapter = null
        layoutManager = LinearLayoutManager(activity)
        binding?.notificationsRecycler?.layoutManager = layoutManager
        // Nested scrolling is enabled only when the content is taller than the space left beside
        // the app bar. For example, with a recycler of 1000 and an app bar of 200, a scroll range
        // of 1200 enables it (800 < 1200) and 600 disables it. The height check waits until the
        // recycler has been laid out.
        binding?.notificationsRecycler?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled) {
                if (binding?.notificationsRecycler != null && binding?.notificationsRecycler!!.height > 0) {
                    binding?.notificationsRecycler?.isNestedScrollingEnabled =
                        (binding?.notificationsRecycler?.height ?: 0) - (binding?.notificationsAppbar?.height
                                ?: 0)  < (binding?.notificationsRecycler?.computeVerticalScrollRange() ?: 0)
                    changeNestedScrollEnabled = false
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The receiver registered in init is released here, in onDetach rather than onDestroyView.
        unregisterBroadcastReceiver()
    }

    override fun broadcastReceivedStrategy(strategy: Strategy) {
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
    }

    /**
     * Ignored until the first page has created the adapter. If the user is already at the top,
     * scrolling to position 0 keeps the new item in view.
     */
    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification){
        val notifications = appNotifications
        if (notifications != null && notificationsAdapter != null) {
            if (!appNotificationsIds.contains(strategyNotification.notification?.id)) {
                appNotificationsIds.add(strategyNotification.notification?.id)
                notifications.add(0, strategyNotification)
                if (layoutManager?.findFirstVisibleItemPosition() == 0)
                    binding?.notificationsRecycler?.scrollToPosition(0)
                appNotifications = notifications
                changeNestedScrollEnabled = true;
                notificationsAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun getNotifications(date: String?) {
        binding?.loaderGif?.visibility = View.VISIBLE
        // A first-page request starts from an empty list. With a null date, the query carries the
        // text null, because Kotlin string concatenation renders a null String that way.
        if(date == null) {
            appNotifications = arrayListOf()
        }
        VolleyController.makeRequestJsonObject(
            Request.Method.GET,
            "https://glb-api.trading-app.example/api/notification?timestamp=" + date,
            60000,
            null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    // The read time is posted on every successful response, before the body is
                    // parsed and whatever it contains.
                    sendNotificationReadTimestamp()
                    val notificationsResponse = Gson().fromJson(
                        result.toString(),
                        object : TypeToken<NotificationsResponse>() {}.type
                    ) as NotificationsResponse?
                    if (notificationsResponse != null) {
                        // Set before populating so the layout pass for the new rows recomputes
                        // nested scrolling.
                        changeNestedScrollEnabled = true;
                        populateNotifications(notificationsResponse.notifications)
                        notificationsResponse.notifications?.forEach{
                            appNotificationsIds.add(it.notification?.id)
                        }
                    }
                    binding?.loaderGif?.visibility = View.GONE
                }

                override fun onError(result: VolleyError) {
                    (activity as MainActivity?)?.showAlert(
                        getString(R.string.server_error),
                        0,
                        R.drawable.alert_big
                    )
                    binding?.loaderGif?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * The recycler is shown when the page has items or an adapter is already attached. So a first
     * page of 0 items shows the empty state, while a later page of 0 items keeps the loaded rows
     * visible. A null list always shows the empty state, and on a first response it also leaves
     * appNotifications null, so broadcasts are then ignored.
     */
    private fun populateNotifications(notifications: ArrayList<AppNotification>?) {
        // Later pages are added to the first page's list, which stays the one new ones go into.
        if (notificationsAdapter == null) appNotifications = notifications
        if (notifications != null &&
            (notifications.size > 0 || binding?.notificationsRecycler?.adapter != null)
        ) {
            binding?.notificationsNoData?.root?.visibility =
                View.GONE
            binding?.notificationsRecycler?.visibility = View.VISIBLE
            if (notificationsAdapter == null) {
                notificationsAdapter = NotificationsAdapter(
                    notifications, this@NotificationsFragment,
                    this@NotificationsFragment
                )
                binding?.notificationsRecycler?.adapter = notificationsAdapter
            } else {
                notificationsAdapter?.addNewNotifications(notifications)
                notificationsAdapter?.notifyDataSetChanged()
            }
        } else {
            // Fills the empty-state layout with the theme's image and the notification-specific
            // title and text.
            binding?.notificationsNoData?.root?.findViewById<ImageView>(R.id.no_data_image)
                ?.setImageResource(
                    ThemeSingleton.getInstance()
                        .getThemeImages(binding?.notificationsNoData?.root?.context)
                        .notificaion_empty_state
                )
            binding?.notificationsNoData?.root?.findViewById<TextView>(R.id.no_data_title)
                ?.text = getString(R.string.no_notifications_title)
            binding?.notificationsNoData?.root?.findViewById<TextView>(R.id.no_data_text)
                ?.text = getString(R.string.no_notifications_text)
            binding?.notificationsNoData?.root?.visibility =
                View.VISIBLE
            binding?.notificationsRecycler?.visibility = View.GONE
        }
    }

    /**
     * Posts the current time, formatted by DateTimeParser, as the read timestamp, and ignores both
     * the result and any error. If adding the field throws, the request still goes out without it.
     */
    private fun sendNotificationReadTimestamp() {
        val body = JSONObject()
        try {
            body.put(
                "timestamp",
                DateTimeParser.parseDateToyyyyMMddTHHmmssZ(Date().time)
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://glb-api.trading-app.example/api/notification/update-read-notifications-time",
            0,
            body,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                }

                override fun onError(result: VolleyError) {
                }
            }
        )
    }

    /**
     * Acts only when the notification has a strategy id and the fragment is attached. It opens
     * that strategy's details and highlights the strategies tab.
     */
    override fun onItemClick(notification: AppNotification?) {
        if (notification?.strategyId != null && activity != null) {
            (activity as MainActivity?)?.openFragment(
                StrategyDetailsFragmentPager.newInstance(notification.strategyId, false, StrategyType.NORMAL, false),
                true, false,
                false
            )
            (activity as MainActivity?)?.markSelectedItem(R.id.navigation_strategies)
        }
    }

    /**
     * Skips a date equal to the last one requested. For example, two bottom events that both
     * report date X fetch once.
     */
    override fun onBottomReached(date: String?) {
        if (prevDate == null || prevDate != date) {
            getNotifications(date)
            prevDate = date
        }
    }
}
