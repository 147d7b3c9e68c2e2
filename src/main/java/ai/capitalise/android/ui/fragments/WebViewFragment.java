/*
 * Shows web content in a fragment: either a page loaded from a URL, or a TradingView chart built
 * from an asset code, interval, timezone and studies. newInstance packs these values into the
 * arguments bundle. onCreateView starts the loader animation and then calls init, which reads the
 * arguments into fields, sets up the toolbar and configures the WebView with a client that routes
 * link taps and handles load errors. onCreateView can pick what to load only after init has run,
 * because init assigns the WebView, scroll view and close icon fields. The url field is shared
 * with the client callbacks, which may replace it with the PartnerDiscoverURL address for the
 * theme partner.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.ui.activity.MainActivity;
import ai.capitalise.android.ui.activity.WebViewActivity;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.enums.PartnerDiscoverURL;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomContent;
import io.intercom.android.sdk.helpcenter.api.HelpCenterArticleSearchResult;
import io.intercom.android.sdk.helpcenter.api.SearchRequestCallback;

import java.util.List;

public class WebViewFragment extends BaseFragment implements BaseFragment.OnToolbarRightIconClicked {

    private WebView webView;
    private NestedScrollView nestedScrollView;
    /**
     * Starts as the webURL argument; for "-for-platform" pages it can later hold the fallback
     * PartnerDiscoverURL address, both in onCreateView and in the error callbacks.
     */
    private String url;
    private String screenTitle;
    private String assetCode;
    private String timezone;
    private String resolution;
    /**
     * Inserted into the chart script without quotes, so it must already be a JavaScript value such
     * as an array literal.
     */
    private String studies;
    /**
     * Bound to the page's JavaScript under the name "app" in init, so page scripts can call its
     * annotated methods as app.ExitWebView(...).
     */
    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Called from the web page; currently does nothing */
        @JavascriptInterface
        public void ExitWebView(int toastMsg) {
        }
    }
    //Contains webview close icon
    private ImageView webview_close_icon;
    /**
     * Assigned in onCreateView before init, because the WebViewClient callbacks and onPause change
     * its visibility.
     */
    private ImageView loaderGif;

    /**
     * The keys written here must match the keys init reads back; a null argument is stored as null
     * and later skips the branches that need that value.
     */
    public static WebViewFragment newInstance(String screenTitle, String webURL, String asset,String timezone,String resolution, String studies) {

        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("ai.capitalise.screenTitle", screenTitle);
        args.putString("ai.capitalise.webURL", webURL);
        args.putString("ai.capitalise.asset", asset);
        args.putString("ai.capitalise.timezone", timezone);
        args.putString("ai.capitalise.resolution", resolution);
        args.putString("ai.capitalise.studies", studies);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The disclaimer row is inflated here but is only attached to the layout if
        // setupDisclaimerItemView runs.
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        View disclaimerItemView = inflater.inflate(R.layout.item_disclaimer, container, false);

        loaderGif = view.findViewById(R.id.loader_gif);
        if (getContext() != null) {
            // The loader GIF is chosen by the current theme; it stays unloaded if the fragment has
            // no context yet.
            Glide.with(getContext())
                    .asGif()
                    .load(Integer.valueOf(ThemeSingleton.getInstance().getThemeImages(getContext()).getLoader()))
                    .into(loaderGif);
        }

        // Must run before any use of webView, nestedScrollView or webview_close_icon below, since
        // those fields and url, assetCode, timezone and resolution are only assigned inside init.
        init(view);

        if (getActivity() != null) {
            // This changes the host activity's window, so it resizes when the keyboard opens and
            // page inputs stay visible.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Allow mixed http/https content in the webview
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Only one content source is used, checked in this order: a non-empty URL wins, then an
        // asset with timezone and resolution, then an asset alone; if none applies, the WebView
        // loads nothing.
        if (url != null && !url.isEmpty()) {
            if(url.contains("-for-platform")){
                // show loader
                loaderGif.setVisibility(View.VISIBLE);
                // The address is swapped only when it fails either URL check and the theme partner
                // name matches a PartnerDiscoverURL entry; for example, "abc-for-platform" is not
                // a valid URL, so a matching partner's entry is used instead.
                if ((!URLUtil.isValidUrl(url)
                        || !Patterns.WEB_URL.matcher(url).matches())
                        && containsDiscoverPartner(String.valueOf(AppController.getInstance().getThemePartnerName()))) {
                    // PartnerDiscoverURL.valueOf is safe here only because containsDiscoverPartner
                    // has just confirmed that an entry with this exact name exists; otherwise
                    // valueOf would throw IllegalArgumentException.
                    url = String.valueOf(PartnerDiscoverURL.valueOf(String.valueOf(AppController.getInstance().getThemePartnerName())));
                }
                // Once the user has dismissed the disclaimer, the stored flag keeps it hidden on
                // later visits.
                if(!PreferencesManager.isDiscoverDisclaimerDismissed()){
                    setupDisclaimerItemView(view,disclaimerItemView);
                }
            }
            webView.loadUrl(url);
            // The close icon is hidden for URL pages; toolbar navigation and canGoBack handle
            // leaving them instead.
            webview_close_icon.setVisibility(View.GONE);
        } else if (assetCode != null && !assetCode.isEmpty()
                && timezone != null && !timezone.isEmpty()
                && resolution != null && !resolution.isEmpty()) {
            // The format arguments fill symbol, interval, timezone and studies in that order; a
            // null value becomes the text "null". The container_id in the options must equal the
            // div id, or the widget has nowhere to draw.
            String htmlData = String.format("<!-- TradingView Widget BEGIN -->\n" +
                    "<div class=\"tradingview-widget-container\">\n" +
                    "  <div id=\"tradingview_c69a8\"></div>\n" +
                    "  <script type=\"text/javascript\" src=\"https://s3.tradingview.com/tv.js\"></script>\n" +
                    "  <script type=\"text/javascript\">\n" +
                    "  new TradingView.widget(\n" +
                    "  {\n" +
                    "  \"autosize\": true,\n" +
                    "  \"symbol\": \"%s\",\n" +
                    "  \"interval\": \"%s\",\n" +
                    "  \"timezone\": \"%s\",\n" +
                    "  \"theme\": \"Dark\",\n" +
                    "  \"style\": \"1\",\n" +
                    "  \"locale\": \"en\",\n" +
                    "  \"toolbar_bg\": \"#f1f3f6\",\n" +
                    "  \"studies\": %s,\n" +
                    "  \"enable_publishing\": false,\n" +
                    "  \"allow_symbol_change\": true,\n" +
                    "  \"save_image\": false,\n" +
                    "  \"container_id\": \"tradingview_c69a8\"\n" +
                    "}\n" +
                    "  );\n" +
                    "  </script>\n" +
                    "</div>\n" +
                    "<!-- TradingView Widget END -->", assetCode, resolution, timezone, studies);
            // Enable the wide viewport and overview mode so the widget fits the screen
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // The scroll view is made to fill its parent, so this chart takes the whole screen.
            ViewGroup.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            nestedScrollView.setLayoutParams(layoutParams);

            // With a null base URL, the page still loads tv.js because the script tag uses an
            // absolute https address.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            webview_close_icon.setVisibility(View.VISIBLE);
            // Closing this full-screen chart puts the activity back into portrait before finishing
            // it, so the next screen does not open in the chart's orientation.
            webview_close_icon.setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getActivity().finish();
                }
            });
        } else if (assetCode != null && !assetCode.isEmpty()) {
            // Same widget markup as the branch above, with the same argument order; here timezone
            // and resolution may be null or empty and are inserted as they are.
            String htmlData = String.format("<!-- TradingView Widget BEGIN -->\n" +
                    "<div class=\"tradingview-widget-container\">\n" +
                    "  <div id=\"tradingview_c69a8\"></div>\n" +
                    "  <script type=\"text/javascript\" src=\"https://s3.tradingview.com/tv.js\"></script>\n" +
                    "  <script type=\"text/javascript\">\n" +
                    "  new TradingView.widget(\n" +
                    "  {\n" +
                    "  \"autosize\": true,\n" +
                    "  \"symbol\": \"%s\",\n" +
                    "  \"interval\": \"%s\",\n" +
                    "  \"timezone\": \"%s\",\n" +
                    "  \"theme\": \"Dark\",\n" +
                    "  \"style\": \"1\",\n" +
                    "  \"locale\": \"en\",\n" +
                    "  \"toolbar_bg\": \"#f1f3f6\",\n" +
                    "  \"studies\": %s,\n" +
                    "  \"enable_publishing\": false,\n" +
                    "  \"allow_symbol_change\": true,\n" +
                    "  \"save_image\": false,\n" +
                    "  \"container_id\": \"tradingview_c69a8\"\n" +
                    "}\n" +
                    "  );\n" +
                    "  </script>\n" +
                    "</div>\n" +
                    "<!-- TradingView Widget END -->", assetCode, resolution, timezone, studies);
            // Enable the wide viewport and overview mode so the widget fits the screen
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            webview_close_icon.setVisibility(View.VISIBLE);
            webview_close_icon.setOnClickListener(v -> {
                // Unlike the full-screen branch, closing here goes back through the activity's
                // normal back handling instead of finishing it.
                if (getActivity() != null) getActivity().onBackPressed();
            });
        }
        return view;
    }

    @Override
    @JavascriptInterface
    public void init(View view) {
        // A fragment created without newInstance has no bundle, so every field stays null and only
        // the toolbar and WebView setup below run.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("ai.capitalise.webURL");
            screenTitle = bundle.getString("ai.capitalise.screenTitle");
            assetCode = bundle.getString("ai.capitalise.asset");
            timezone = bundle.getString("ai.capitalise.timezone");
            resolution = bundle.getString("ai.capitalise.resolution");
            studies = bundle.getString("ai.capitalise.studies");
        }
        if (screenTitle != null) {
            MaterialToolbar toolbar = view.findViewById(R.id.material_toolbar);
            // Terms and privacy titles are matched ignoring case and get a close icon in place of
            // the default navigation icon; support and discover are matched case-sensitively.
            if (screenTitle.equalsIgnoreCase(getString(R.string.terms_and_conditions_title))
                    || screenTitle.equalsIgnoreCase(getString(R.string.privacy_policy))) {
                setMaterialToolbar(toolbar, screenTitle, true, 0, 0, null);
                toolbar.setNavigationIcon(R.drawable.vector_close);
            }else if(screenTitle.equals(getString(R.string.support)) || screenTitle.equals(getString(R.string.discover))){
                // For support or discover, the boolean flag passed to setMaterialToolbar is false
                // whenever the URL contains "for-platform" and true otherwise.
                setMaterialToolbar(toolbar, screenTitle, !url.contains("for-platform"), 0, 0, null);
            }else {
                setMaterialToolbar(toolbar, screenTitle, true, 0, 0, null);
            }
        } else {
            // With no title argument, the toolbar is hidden.
            hideToolbar(view);
        }
        nestedScrollView = view.findViewById(R.id.web_view_nested_scroll);
        webView = view.findViewById(R.id.webview);
        webview_close_icon = view.findViewById(R.id.webview_close_icon);
        // A transparent background lets the fragment layout show through until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "app");
        // JavaScript is required both by the TradingView widget script and by the page-side "app"
        // interface.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // LOAD_DEFAULT uses cached resources when cache headers allow and fetches from the network
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The fallback applies only to "-for-platform" pages whose theme partner name
                // matches a PartnerDiscoverURL entry. The url field is updated as well, so later
                // checks see the replacement address.
                if(url != null && url.contains("-for-platform")){
                    if(containsDiscoverPartner(String.valueOf(AppController.getInstance().getThemePartnerName()))){
                        url = String.valueOf(PartnerDiscoverURL.valueOf(String.valueOf(AppController.getInstance().getThemePartnerName())));
                        view.loadUrl(url);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame HTTP errors trigger the fallback, so a failing image or script
                // inside a working page does not replace it.
                if(request.isForMainFrame() && url != null && url.contains("-for-platform")){
                    if(containsDiscoverPartner(String.valueOf(AppController.getInstance().getThemePartnerName()))){
                        url = String.valueOf(PartnerDiscoverURL.valueOf(String.valueOf(AppController.getInstance().getThemePartnerName())));
                        view.loadUrl(url);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loader is hidden as soon as navigation starts, not when the page finishes;
                // the url parameter here shadows the field.
                loaderGif.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("wizard?template=")) {
                    // Template links open the wizard only when the host is MainActivity; in any
                    // other activity the tap does nothing.
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        loaderGif.setVisibility(View.VISIBLE);
                        // The reference is recorded before the wizard opens, so it is already set
                        // when the wizard starts.
                        AppController.getInstance().setEnterLoadedRef("Strategy templates");
                        ((MainActivity) getActivity()).openWizardWithTemplate(url);
                    }
                } else if (url.contains("support.capitalise.ai")) {
                    // For example, .../articles/123-title gives splitURL[1] = "123-title". That
                    // text is the search query. The article opens, by the matching result's id,
                    // only if a result's id appears within it. No match, an
                    // empty list, an error or a failure opens the URL in WebViewActivity instead.
                    final String[] splitURL = url.split("articles/");
                    if (splitURL.length > 1) {
                        Intercom.client().searchHelpCenter(splitURL[1], new SearchRequestCallback() {
                            @Override
                            public void onComplete(List<HelpCenterArticleSearchResult> list) {
                                if (!list.isEmpty()) {
                                    for (HelpCenterArticleSearchResult result : list) {
                                        if (splitURL[1].contains(result.getArticleId())) {
                                            Intercom.client().presentContent(new IntercomContent.Article(result.getArticleId()));
                                            return;
                                        }
                                    }
                                    openUrlInWebViewActivity(url);
                                } else {
                                    openUrlInWebViewActivity(url);
                                }
                            }

                            @Override
                            public void onError(int i) {
                                openUrlInWebViewActivity(url);
                            }

                            @Override
                            public void onFailure() {
                                openUrlInWebViewActivity(url);
                            }
                        });
                    } else {
                        openUrlInWebViewActivity(url);
                    }
                } else if (url.contains("capitalise.ai")) {
                    openUrlInWebViewActivity(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    private void addStatusBarPaddingToMainlayout(@NonNull View view) {
    }

    /**
     * Starts a separate WebViewActivity titled with the discover string, passing the URL under the
     * same key that init reads; nothing happens if the fragment is detached.
     */
    private void openUrlInWebViewActivity(String url) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("ai.capitalise.webURL", url);
            intent.putExtra("ai.capitalise.screenTitle", getResources().getString(R.string.discover));
            startActivity(intent);
        }
    }
    /**
     * Compares the given name against each entry's name() exactly, including case. Because callers
     * pass String.valueOf of the partner name, a null name arrives as the text "null" and not as
     * null.
     */
    private boolean containsDiscoverPartner(String themePartnerName) {
        if(themePartnerName != null && !themePartnerName.isEmpty()){
            for(PartnerDiscoverURL enumItem : PartnerDiscoverURL.getEntries()){
                if(enumItem.name().equals(themePartnerName)){
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onToolbarRightIconClicked() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
            // Passing 0 as the enter animation and a slide-out as the exit animation makes this
            // screen slide down as it leaves.
            getActivity().overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }

    /**
     * Also performs the step: it returns true only after moving the page back one history entry,
     * and false, with no change, when there is no history or no WebView yet.
     */
    public boolean canGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
    private void setupDisclaimerItemView(@NonNull View rootView,@NonNull View disclaimerItemView){
      if(disclaimerItemView != null && rootView!=null){

          // The frame in the fragment layout holds the disclaimer; it is made visible only at the
          // end of this method.
          FrameLayout disclaimerItemHeaderParentLayout = rootView.findViewById(R.id.disclaimerItemLayout);

          LinearLayout disclaimerItemhHeaderLayout = disclaimerItemView.findViewById(R.id.disclaimer_item_layout);
          View disclaimerExpandView = disclaimerItemView.findViewById(R.id.disclaimer_full_arrow);
          TextView disclaimerDescView = disclaimerItemView.findViewById(R.id.disclaimer_description);
          TextView dismissTextView = disclaimerItemView.findViewById(R.id.disclaimer_dismiss);
          TextView disclaimerFullDescriptionTextView = disclaimerItemView.findViewById(R.id.disclaimer_description_long);
          FullPartner fullParter = AppController.getInstance().getFullPartner();
          // Without a partner, or with empty disclaimer strings, the texts from the item layout
          // stay as they are.
          if(fullParter != null){
              if((fullParter.getExamplesDisclaimerShort() != null) &&
                      !fullParter.getExamplesDisclaimerShort().isEmpty()){
                  disclaimerDescView.setText(fullParter.getExamplesDisclaimerShort());
              }
              if((fullParter.getExamplesDisclaimerFull() != null) &&
                      !fullParter.getExamplesDisclaimerFull().isEmpty()){
                  // The full disclaimer is parsed as HTML, so its tags become styled text and are
                  // not shown literally.
                  disclaimerFullDescriptionTextView.setText(HtmlCompat
                          .fromHtml(fullParter.getExamplesDisclaimerFull(),HtmlCompat.FROM_HTML_MODE_LEGACY));
              }
          }
          disclaimerItemhHeaderLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The rotation is read from the current state before the visibility is toggled:
                  // expanding turns the arrow to 180 degrees, and collapsing turns it back to 0.
                  disclaimerExpandView.setRotation(disclaimerFullDescriptionTextView.getVisibility() == View.VISIBLE ? 0 : 180);
                  disclaimerFullDescriptionTextView.setVisibility(disclaimerFullDescriptionTextView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
              }
          });
          dismissTextView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  disclaimerItemHeaderParentLayout.setVisibility(View.GONE);
                  // The dismissal is stored so the check in onCreateView skips this disclaimer on
                  // later openings.
                  PreferencesManager.putDiscoverDisclaimerDismissed();
              }
          });

          disclaimerItemHeaderParentLayout.setVisibility(View.VISIBLE);
          // The inner row is taken out of the inflated item and attached to the frame in the
          // fragment layout.
          disclaimerItemHeaderParentLayout.addView(disclaimerItemhHeaderLayout);
      }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loader so it is not still showing when the user comes back after the wizard or
        // another screen has opened.
        loaderGif.setVisibility(View.GONE);
    }

    /**
     * This screen takes no action on strategy broadcasts; the overrides exist to meet the base
     * class contract.
     */
    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivityModel) {

    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification appNotification) {

    }

    @Override
    public void broadcastReceivedStrategy(Strategy strategy) {

    }
    @Override
    public void onToolbarRightShareIconClicked() {

    }
}
