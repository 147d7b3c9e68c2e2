/*
 * Shows a list of trading accounts as tappable cards, marking the ones the current user has
 * already connected. Each row is bound from the account list and a cached copy of the user from
 * AppController. An account counts as connected when its id appears in that user's
 * executionProviders, and each tap hands the account to the OnItemClickListener. Call reloadData
 * after the app's user changes so the connected markers are worked out again.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.model.User
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

class TradingAccountsAdapter(
  private val data: List<TradingAccount>?,
  private val mOnItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<TradingAccountsAdapter.ViewHolder>() {
  /**
   * Snapshot of the app-wide user, read once here; binding keeps using it until reloadData reads
   * it again.
   */
  private var user: User? = AppController.getInstance().user

  /**
   * Reads the user again and rebinds every row, so the connected markers follow the latest
   * executionProviders.
   */
  fun reloadData() {
    user = AppController.getInstance().user
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trading_account, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val account = if (data != null) data[position] else null
    val providers = user?.executionProviders

    // Example: providers ["A","B"] with account id "B" shows the marker and the selected
    // background. A null user, null providers or an id not in the list takes the else branch.
    if (user != null && providers != null && providers.contains(account?.id)) {
      holder.itemTradingAccountConnected.visibility = View.VISIBLE
      holder.itemTradingAccountWrapper.setBackgroundResource(R.drawable.xml_trading_account_selected)
    } else {
      // INVISIBLE rather than GONE, so the row keeps the same size whether or not the account is
      // connected.
      holder.itemTradingAccountConnected.visibility = View.INVISIBLE
      holder.itemTradingAccountWrapper.setBackgroundResource(R.drawable.xml_trading_account_not_selected)
    }

    // The logo address is built from the lowercased account id, so each provider needs a matching
    // image on the server.
    Picasso.get().load("https://cdn.vendor.example/static/images/ep-logo-${account?.id?.lowercase()}.png")
      .into(holder.itemTradingAccountLogo)
  }

  override fun getItemCount(): Int {
    return if (data != null) data.size else 0
  }

  interface OnItemClickListener {
    fun onItemClick(tradingAccount: TradingAccount?)
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val itemTradingAccountWrapper: RelativeLayout = itemView.findViewById(R.id.item_trading_account_wrapper)
    val itemTradingAccountConnected: LinearLayout = itemView.findViewById(R.id.item_trading_account_connected)
    val itemTradingAccountLogo: ImageView = itemView.findViewById(R.id.item_trading_account_logo)

    init {
      itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      // layoutPosition is the row's position as it is drawn now, which is the index into data at
      // the time of the tap.
      mOnItemClickListener.onItemClick(data!![layoutPosition])
    }
  }
}
