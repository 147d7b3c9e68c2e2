/*
 * Lists the partner's trading accounts and routes a tapped account either to a disconnect screen
 * or to the connect screen that fits its integration type. The view is inflated once and reused.
 * Each onResume reloads the list from the partner held by the application controller and rewrites
 * the heading text, creating the adapter on the first pass. An account counts as connected when
 * the current user's execution provider ids contain its id, and that check drives both the heading
 * and the click routing.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.TradingAccountsAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.TradingAccount;
import ai.capitalise.android.model.User;
import ai.capitalise.android.ui.activity.BaseActivity;
import ai.capitalise.android.util.MixpanelUtil;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

public class TradingAccountsFragment extends BaseFragment implements TradingAccountsAdapter.OnItemClickListener {
	/**
	 * Cached inflated view, non-null after the first onCreateView, so later calls return it
	 * without running init again.
	 */
	View view;
	private RecyclerView trading_accounts_recycler;
	private TradingAccountsAdapter adapter;
	private TextView trading_accounts_text;

	public static TradingAccountsFragment newInstance(ArrayList<String> executionProviders) {
		TradingAccountsFragment fragment = new TradingAccountsFragment();
		Bundle args = new Bundle();
		// Provider ids are passed as a Serializable ArrayList argument.
		args.putSerializable("ai.capitalise.executorProviders", executionProviders);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_trading_accounts, container, false);
			init(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from a connect or disconnect screen refreshes the
		// list and the heading.
		populateTradingAccounts(AppController.getInstance().getFullPartner().getExecutionProviders());
	}

	@Override
	public void init(View v) {
		setMaterialToolbar((MaterialToolbar) v.findViewById(R.id.material_toolbar), getString(R.string.connect_trading_account), true, R.drawable.header_icon_24, 0, null);

		trading_accounts_recycler = v.findViewById(R.id.trading_accounts_recycler);
		trading_accounts_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Turning off change animations stops rows from cross-fading when an item is rebound.
		if (trading_accounts_recycler.getItemAnimator() != null) {
			((SimpleItemAnimator) trading_accounts_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
		}
		trading_accounts_text = v.findViewById(R.id.trading_accounts_text);


	}

	private void populateTradingAccounts(List<TradingAccount> allExecutionProviders) {
		// On later calls the adapter is only asked to reloadData; the list passed in is then used
		// only for the heading below.
		if (adapter != null) {
			adapter.reloadData();
		} else {
			trading_accounts_recycler.setVisibility(View.VISIBLE);
			adapter = new TradingAccountsAdapter(allExecutionProviders, this);
			trading_accounts_recycler.setAdapter(adapter);
		}

		// Set layout and text according to number of executors
		User user = AppController.getInstance().getUser_2();
		// The connected or authorize message with start gravity appears only for exactly one
		// provider and a known user; an empty list, several providers or no user gives the centred
		// authorize message. When that single provider's id is in the user's list, its name fills
		// the format string.
		if(user != null && allExecutionProviders.size() == 1){
			trading_accounts_text.setText(user.getExecutionProviders() != null && user.getExecutionProviders().contains(allExecutionProviders.get(0).getId()) ?
					String.format(getResources().getString(R.string.your_execution_account_is_connected), allExecutionProviders.get(0).getName())
					: getResources().getString(R.string.authorize_capitalise_to_send_orders));
			trading_accounts_text.setGravity(Gravity.START);
		}else{
			trading_accounts_text.setText(getResources().getString(R.string.authorize_capitalise_to_send_orders));
			trading_accounts_text.setGravity(Gravity.CENTER);
		}
	}

	@Override
	public void onItemClick(TradingAccount tradingAccount) {
		User user = AppController.getInstance().getUser_2();
		// Without a user or an attached activity the tap does nothing.
		if (user != null && getActivity() != null) {
			List<String> connectedIds = user.getExecutionProviders();
			if (connectedIds != null && connectedIds.contains(tradingAccount.getId())) {
				((BaseActivity) getActivity()).openFragment(DisconnectTradingAccountFragment.newInstance(tradingAccount.getName(), tradingAccount.getId()), true, true, false);
			} else {
				Fragment connectTradingAccountFragment = getConnectionFragmentAccordingToIntegrationType(tradingAccount, user);
				((BaseActivity) getActivity()).openFragment(connectTradingAccountFragment, true, true, false);
			}
		}
	}

	/**
	 * Return the connection fragment according to the integration type.
	 * @param tradingAccount (TradingAccount Object)
	 * @param user (User Object)
	 * @return Connection Fragment of this respective account
	 */
	private Fragment getConnectionFragmentAccordingToIntegrationType(TradingAccount tradingAccount, User user) {
		Fragment fragment = null;
		// A missing type becomes an empty string so the case-insensitive comparisons below can
		// run.
		String integrationType = tradingAccount.getIntegrationType() != null ? tradingAccount.getIntegrationType() : "";
		if (integrationType.equalsIgnoreCase(TradingAccount.IntegrationType.INTEGRATION_TYPE_EXTERNAL_DOCUMENT.toString())) {
			MixpanelUtil.Companion.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.EXTERNAL_ESIGN.toString());
			fragment = ConnectTradingAccountExternalDocumentSignFragment.newInstance(tradingAccount, "");
		} else if (integrationType.equalsIgnoreCase(TradingAccount.IntegrationType.INTEGRATION_TYPE_DOCUMENT.toString())) {
			// Signing state is read from the user's execution state map under the account id plus
			// a suffix, so id abc gives key abc_DocumentSigned; only a Boolean true counts as
			// signed, and anything else opens the signing form.
			Object isDocumentSigned = user.getExecutionState().get(String.format("%s_DocumentSigned", tradingAccount.getId()));
			if (isDocumentSigned instanceof Boolean && ((Boolean) isDocumentSigned)) {
				MixpanelUtil.Companion.sendEsignFormProcessingScreenLoadedEvent(MixpanelUtil.SelectProviderOpenedFrom.SELECT_PROVIDER.toString());
				fragment = ConnectTradingAccountEsignFormProcessingFragment.newInstance(tradingAccount, null, MixpanelUtil.SelectProviderOpenedFrom.SELECT_PROVIDER.toString());
			} else {
				MixpanelUtil.Companion.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.ESIGN.toString());
				fragment = ConnectTradingAccountEsignFragment.newInstance(tradingAccount);
			}
		} else if (integrationType.equalsIgnoreCase(TradingAccount.IntegrationType.INTEGRATION_TYPE_LOGIN.toString()) && AppController.getInstance().getFullPartner().getName() != null && !AppController.getInstance().getFullPartner().getName().equals("Eqonex")) {
			MixpanelUtil.Companion.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.PARTNER_LOGIN_CREDENTIALS.toString());
			fragment = ConnectTradingAccountAPIFixConnectionFragment.Companion.newInstance(tradingAccount);
		} else if (integrationType.equalsIgnoreCase(TradingAccount.IntegrationType.INTEGRATION_TYPE_KEY_SECRET.toString()) && AppController.getInstance().getFullPartner().getName() != null && (AppController.getInstance().getFullPartner().getName().equals("Eqonex") || AppController.getInstance().getFullPartner().getName().equals("Apifiny"))){
			MixpanelUtil.Companion.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.KEY_SECRET.toString());
			fragment = ConnectTradingAccountAPIFixKeySecretConnectionFragment.Companion.newInstance(tradingAccount);
		} else {
			MixpanelUtil.Companion.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.KEY_SECRET.toString());
			fragment = ConnectTradingAccountFragment.Companion.newInstance(tradingAccount, null, null);
		}
		return fragment;
	}

	/**
	 * Strategy broadcasts need no handling on this screen.
	 */
	@Override
	public void broadcastReceivedStrategy(Strategy strategy) {

	}

	@Override
	public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivity) {

	}

	@Override
	public void broadcastReceivedStrategyNotification(AppNotification strategyHitState) {

	}

}
