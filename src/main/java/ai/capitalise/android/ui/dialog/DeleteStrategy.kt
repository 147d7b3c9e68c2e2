/*
 * Confirms and then performs deletion of one strategy. createDialog shows a confirm dialog whose
 * positive button calls delete, which POSTs the id to the strategy/remove endpoint and reports the
 * outcome through DeleteStrategyListener.
 */
package ai.capitalise.android.ui.dialog

import ai.capitalise.android.R
import ai.capitalise.android.util.ConnectionUtil
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController
import android.content.Context
import android.content.DialogInterface
import com.android.volley.Request
import com.android.volley.VolleyError
import org.json.JSONException
import org.json.JSONObject

class DeleteStrategy(context: Context, id: String?, name: String?, private var isBacktest: Boolean = false, var deleteListener: DeleteStrategyListener?) {

    var context: Context = context
    var id: String? = id
    var name: String? = name

    /// Asks for confirmation before deleting
    public fun createDialog() {
        MaterialDialog.createAlertDialog(context, null, String.format(
                context.resources.getString(R.string.are_you_sure_you_want_to_delete_strategy),
                name), context.resources.getString(R.string.delete), context.resources.getString(R.string.cancel), DialogInterface.OnClickListener { _, _ -> delete() }, DialogInterface.OnClickListener { _, _ -> }).show()
    }

    /// On confirm
    private fun delete() {
        // A null or empty id returns silently, so neither listener method is called.
        if (id == null || id?.isEmpty()!!) return
        // The base URL is chosen from isBacktest, so backtest and live strategies are removed
        // through different bases.
        val apiPath = (ConnectionUtil.baseUrlAccordingToStrategyBacktestIndicator(isBacktest) + "strategy/remove")
        val jsonObject = JSONObject()
        try {
            // If put fails the exception is only logged and the request is still sent.
            jsonObject.put("strategyId", id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        VolleyController.makeRequestJsonObject(Request.Method.POST, apiPath, 60000, jsonObject, object : VolleyCallback {
            // Any successful response counts as deleted; the body is not inspected.
            override fun onSuccess(result: JSONObject) {
                    deleteListener?.strategyDeleted()
            }

            override fun onError(result: VolleyError) {
                    deleteListener?.strategyDeleteFailed()
            }
        })
    }

    interface DeleteStrategyListener {
        fun strategyDeleteFailed();
        fun strategyDeleted()
    }
}
