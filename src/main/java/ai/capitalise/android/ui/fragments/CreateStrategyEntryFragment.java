/*
 * Runs one page of a strategy-building wizard: the user types an entry or exit sentence into an
 * EditText, and a remote wizard service returns the parsed sentence, suggested next words and
 * suggestion categories. Each text change goes through the text watcher, which posts either a
 * plain wizard request (postInput) or, while one word is being edited, an edit request (postEdit).
 * Each successful response replaces inputResponse and is drawn back into the EditText and the
 * adapters. The two request models, strategyWizardRequestModel and editRequestModel, are changed
 * in place and reused for every call. Sentences are also copied into the AppController singleton
 * so the other page can read them, and shouldNotPostInputOnTextWatcher must be set before each
 * programmatic text change so the watcher skips it.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.AttributesSuggestionsAdapter;
import ai.capitalise.android.adapter.HorizontalSuggestionsAdapter;
import ai.capitalise.android.adapter.SuggestionsAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.wizard.Attribute;
import ai.capitalise.android.model.wizard.Categories;
import ai.capitalise.android.model.wizard.CreateStrategyRequestModel;
import ai.capitalise.android.model.wizard.EditRequestModel;
import ai.capitalise.android.model.wizard.NextWords;
import ai.capitalise.android.model.wizard.RunStrategyRequestModel;
import ai.capitalise.android.model.wizard.SentenceWord;
import ai.capitalise.android.model.wizard.WizardInput;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.ui.view.CustomTypefaceSpan;
import ai.capitalise.android.ui.view.WebhookAttributes;
import ai.capitalise.android.util.ColorUtil;
import ai.capitalise.android.util.CreateStrategyUtil;
import ai.capitalise.android.util.FontUtil;
import ai.capitalise.android.util.KeyboardUtil;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.enums.WizardMode;
import ai.capitalise.android.util.enums.WizardStrategyMode;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The fragment is the listener for all three adapters: suggestion clicks, reaching the bottom of
 * the list, category clicks, attribute clicks and keyboard requests all come back here. Each
 * adapter is built with this instance passed as its listener.
 */
public class CreateStrategyEntryFragment extends BaseFragment implements SuggestionsAdapter.OnItemClickListener,
        SuggestionsAdapter.OnBottomReachedListener,
        HorizontalSuggestionsAdapter.OnItemClickListener,
        AttributesSuggestionsAdapter.OnAttributeClickListener,
        AttributesSuggestionsAdapter.OnKeyboardVisibilityChangedListener {

    private static final String TAG = "StrategyEntry";
    /**
     * Bundle keys that newInstance writes and onCreateView reads back.
     */
    private static final String IS_EXIT_KEY = "isExit";
    private static final String IS_CLONE_STRATEGY = "isCloneStrategy";
    private static final String WIZARD_MODE = "wizard_mode";
    /**
     * Tag passed with wizard and edit requests and given to cancelAll before each new request, so
     * an older pending request with this tag does not deliver a stale response.
     */
    private static final String WIZARD_REQUEST_TAG = "wizard";
    /**
     * Endpoint for plain wizard requests sent by postInput; the edit endpoint below receives only
     * the requests built by postEdit.
     */
    private static final String STRATEGY_WIZARD_URL = "https://service.example/api/strategywizard";
    private static final String STRATEGY_WIZARD_EDIT_URL = "https://service.example/api/strategywizard/edit";
    /**
     * The vertical list shows next-word suggestions, or attributes while attributes are being
     * chosen; the horizontal list shows categories used for sorting.
     */
    private RecyclerView suggestions_recyclerView, suggestions_horizontal_recyclerView;
    private LinearLayoutManager horizontalLayoutManagaer, verticalLayoutManagaer;
    /**
     * entry_editText_getHeight is used only for measurement in calculateItemsDimensions: its text
     * size and padding give the minimum entry height.
     */
    private EditText entry_editText, entry_editText_getHeight;
    private TextView entry_description_textview, suggestion_description_textView, next_button;
    private RelativeLayout create_strategy_main_wrapper;
    private RelativeLayout item_test_layout;
    private RelativeLayout entry_scroll_relative_layout;
    private SuggestionsAdapter suggestionsAdapter;
    private HorizontalSuggestionsAdapter horizontalSuggestionsAdapter;
    private AttributesSuggestionsAdapter attributesSuggestionsAdapter;
    /**
     * Request body for the plain wizard endpoint, mutated before each postInput and kept between
     * calls; one-shot fields such as command and grab-only are cleared after use.
     */
    private CreateStrategyRequestModel strategyWizardRequestModel;
    private RelativeLayout bottomLayout, suggestions_horizontal_relative_layout;
    private View disable_selection_view;
    /**
     * Request body for the edit endpoint; its edit word index selects the word in inputResponse's
     * sentence that the edit UI reads.
     */
    private EditRequestModel editRequestModel;
    private WebhookAttributes web_hook_attributes;
    private WizardMode wizardMode;
    private WizardStrategyMode wizardStrategyMode;
    private LinearLayout horizontal_suggestions_arrow_layout, horizontal_suggestions_back_arrow_layout;
    /**
     * Styled text of the words the service has already accepted, rebuilt from each response's
     * sentence; pending input typed after it is appended separately. Null when no words are
     * accepted.
     */
    private SpannableStringBuilder correctSentence;
    /**
     * Latest parsed service response, null until the first successful request. When
     * getEditFinished() is false, the page is editing the word at editRequestModel's edit word
     * index.
     */
    private WizardInput inputResponse = null;
    /**
     * isExit picks the exit page instead of the entry page; hasCalculatedDimensions makes the
     * height calculation run once per keyboard broadcast cycle; isStartOfEntry makes the
     * start-typing event fire once; isDelete marks a text change that inserted no characters.
     */
    private boolean isExit = false, hasCalculatedDimensions = false, isStartOfEntry = true, isDelete;
    /**
     * entryMaxHeight stays 0 until the keyboard height is known. In REPLICATE mode,
     * replicateNextFragmentCounter counts how many responses still advance the wizard on their
     * own; it starts at 1.
     */
    private int entryMaxHeight = 0, replicateNextFragmentCounter = 1;
    /**
     * input mirrors the last response's input and is returned by getInput.
     * sentenceAfterEditableWord holds the text that follows the word under edit and is null when
     * no edit has been captured.
     */
    private String input = "", sentenceAfterEditableWord;
    /**
     * One-shot skip flag for the text watcher: the watcher resets it to false when it skips a
     * change, so it must be set again before every programmatic clear or append.
     */
    private boolean shouldNotPostInputOnTextWatcher = false;
    /**
     * Created in onResume and set to null in onPause, so delayed work posted on them only runs
     * while the fragment is resumed.
     */
    private Handler mHandler, backSpaceHandler;
    /**
     * Text and tag of the next button; the OK tag means the button commits the chosen attributes
     * instead of moving to the next page.
     */
    private static final String NEXT_BUTTON_OK = "OK";
    private static final String NEXT_BUTTON_NEXT = "Next";
    /**
     * Character offset where the word under edit begins, set by startEditing and read by
     * getEditedInputFromSentence; setSentenceAfterInputChanged resets it to 0.
     */
    private int startIndex;

    public CreateStrategyEntryFragment() {
    }

    /**
     * Builds the fragment with its page type and wizard mode stored as arguments, so they are
     * restored with the fragment instead of being passed to a constructor.
     */
    public static CreateStrategyEntryFragment newInstance(boolean isExit, boolean isCloneStrategy, WizardMode wizardMode) {
        CreateStrategyEntryFragment createStrategyEntryFragment = new CreateStrategyEntryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_EXIT_KEY, isExit);
        bundle.putBoolean(IS_CLONE_STRATEGY, isCloneStrategy);
        bundle.putSerializable(WIZARD_MODE, wizardMode);
        createStrategyEntryFragment.setArguments(bundle);
        return createStrategyEntryFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_strategy_entry, container, false);
        // With no arguments the fragment acts as the entry page.
        isExit = getArguments() != null && getArguments().getBoolean(IS_EXIT_KEY);
        if (getArguments() != null) {
            wizardMode = (WizardMode) getArguments().getSerializable(WIZARD_MODE);
            // The wizard mode is turned into the strategy mode that postInput attaches to every
            // plain request.
            wizardStrategyMode = getWizardStrategyMode(wizardMode);
        }
        // The request models must exist before init, because the listeners wired in init post
        // requests through them.
        setupInitialStrategyObjects();
        init(view);
        if (!isExit) {
            // The entry page asks for its first suggestions right away with empty input; the exit
            // page waits for postExitInputWithEnterSentence, which also sends the entry sentence.
            postInput("", false, false, null);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter filter = new IntentFilter();
        // Local broadcast carrying keyboard visibility and height, handled by keyboardReceiver; it
        // is registered here and unregistered in onDetach.
        filter.addAction("keyboardBroadcastAction");
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(keyboardReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler = new Handler();
        backSpaceHandler = new Handler();

        if (getActivity() != null) {
            // Only the page currently shown in the activity's view pager reacts: page 0 for the
            // entry fragment, page 1 for the exit fragment.
            if ((((CreateStrategyActivity) getActivity()).getViewPager().getCurrentItem() == 0 && !isExit) ||
                    (((CreateStrategyActivity) getActivity()).getViewPager().getCurrentItem() == 1 && isExit)) {
                // A response that is still in edit mode resumes the edit with the cursor restored;
                // otherwise the normal focus rules in resume apply.
                if (inputResponse != null && !inputResponse.getEditFinished()) {
                    resumeWhenEditing();
                } else {
                    resume();

                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeHandlersCallBacksAndMessages();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (keyboardReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keyboardReceiver);
        }
        removeHandlersCallBacksAndMessages();
        unregisterBroadcastReceiver();
    }

    private void resumeWhenEditing() {
        // While the attribute list is shown, focus goes to that list instead of the EditText, so
        // the keyboard types into the attribute fields.
        if (suggestions_recyclerView != null && suggestions_recyclerView.getAdapter() != null && suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter) {
            suggestions_recyclerView.clearFocus();
            suggestions_recyclerView.requestFocus();
            if (getActivity() != null) {
                KeyboardUtil.showKeyboard(getActivity());
            }
        } else {
            // The cursor is put back on the word under edit: the whole word is selected when the
            // typed input still equals it, otherwise the cursor sits after the typed part.
            // Example: word at offsets 10 to 15 and input "abc" gives cursor 13; out-of-range
            // cases fall back to the end of the text.
            SentenceWord sentenceWord = inputResponse.getSentence().get(editRequestModel.getEditWordIndex());
            if (sentenceWord.getText().equals(inputResponse.getInput()) && sentenceWord.getUpperIndex() <= entry_editText.getText().length()) {
                entry_editText.setSelection(sentenceWord.getLowerIndex(), sentenceWord.getUpperIndex());
            } else if (inputResponse.getInput().length() <= entry_editText.getText().length()) {
                entry_editText.setSelection(sentenceWord.getLowerIndex() + inputResponse.getInput().length());
            } else {
                entry_editText.setSelection(entry_editText.getText().length());
            }
        }
        // The keyboard is requested again after 500 ms, after the fragment's views have settled.
        mHandler.postDelayed(() -> {
            if (getActivity() != null) {
                KeyboardUtil.showKeyboard(getActivity());
            }
        }, 500);
    }

    private void resume() {
        // Outside CreateStrategyActivity the template dialog is treated as open, which keeps the
        // EditText disabled.
        boolean isOkUseAsTemplateDialog;
        if (getActivity() instanceof CreateStrategyActivity) {
            isOkUseAsTemplateDialog = ((CreateStrategyActivity) getActivity()).getUseAsTemplateDialogOpened();
        } else {
            isOkUseAsTemplateDialog = true;
        }
        // The EditText is enabled and focused only outside REPLICATE mode and only while the
        // template dialog is closed; otherwise it stays disabled, and when the dialog is open the
        // wrapper is shown anyway.
        if (CreateStrategyActivity.mode != WizardMode.REPLICATE && !isOkUseAsTemplateDialog) {
            if (entry_editText != null) {
                entry_editText.clearFocus();
                entry_editText.requestFocus();
                KeyboardUtil.showKeyboard(getActivity(), entry_editText);
            }
            // Focus and keyboard are applied once now and again after 500 ms; the delayed pass
            // also makes the entry page's EditText focusable.
            mHandler.postDelayed(() -> {
                if (!isExit) {
                    setEntryEditTextFocusable(true);
                }
                if (getActivity() != null) {
                    KeyboardUtil.showKeyboard(getActivity());
                    KeyboardUtil.showKeyboard(getActivity(), entry_editText);
                }
            }, 500);
        } else {
            setEntryEditTextFocusable(false);
            if (isOkUseAsTemplateDialog) {
                create_strategy_main_wrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops every pending delayed task on both handlers, so none of them touches views after the
     * fragment pauses or detaches.
     */
    private void removeHandlersCallBacksAndMessages() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (backSpaceHandler != null) {
            backSpaceHandler.removeCallbacksAndMessages(null);
            backSpaceHandler = null;
        }
    }

    /**
     * Both request models start from the sentences already stored in the shared strategy object,
     * with empty lists used when these are null; the strategy type string tells the service which
     * page is asking.
     */
    private void setupInitialStrategyObjects() {
        String strategyType = isExit ? "Exit" : "Enter";
        strategyWizardRequestModel = new CreateStrategyRequestModel(
                strategyType,
                AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords(),
                AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords(),
                false,
                input,
                null,
                0,
                30,
                null,
                true,
                null,
                null);
        // The edit model carries the same sentences; its edit word index is set by startEditing
        // before any response puts the page into edit mode.
        editRequestModel = new EditRequestModel(
                -1,
                true,
                strategyType,
                AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords(),
                AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords(),
                false,
                input,
                null,
                0,
                30,
                null,
                null);
    }

    @Override
    public void init(View view) {
        registerBroadcastReceiver();
        // Views are looked up first because the setup calls at the end of init use them.
        entry_editText = (EditText) view.findViewById(R.id.entry_editText);
        entry_editText_getHeight = view.findViewById(R.id.entry_editText_getHeight);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view_edit_text);
        entry_scroll_relative_layout = (RelativeLayout) view.findViewById(R.id.entry_scroll_relative_layout);
        item_test_layout = (RelativeLayout) view.findViewById(R.id.item_test_layout);
        entry_description_textview = (TextView) view.findViewById(R.id.entry_description_textview);
        create_strategy_main_wrapper = (RelativeLayout) view.findViewById(R.id.create_strategy_main_wrapper);

        // Do not animate the parent hierarchy on layout transitions of create_strategy_main_wrapper
        create_strategy_main_wrapper.getLayoutTransition().setAnimateParentHierarchy(false);

        // Hidden until the keyboard height is received in keyboardReceiver and entryMaxHeight is calculated
        create_strategy_main_wrapper.setVisibility(View.INVISIBLE);

        suggestion_description_textView = (TextView) view.findViewById(R.id.suggestion_description_textView);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayout);
        disable_selection_view = view.findViewById(R.id.disable_selection_in_editing_mode_view);
        next_button = (TextView) view.findViewById(R.id.next_button);
        suggestions_horizontal_recyclerView = (RecyclerView) view.findViewById(R.id.suggestions_horizontal_recyclerView);
        suggestions_recyclerView = (RecyclerView) view.findViewById(R.id.suggestions_recyclerView);
        suggestions_horizontal_relative_layout = (RelativeLayout) view.findViewById(R.id.suggestions_horizontal_relative_layout);
        horizontal_suggestions_arrow_layout = (LinearLayout) view.findViewById(R.id.horizontal_suggestions_arrow_layout);
        horizontal_suggestions_back_arrow_layout = (LinearLayout) view.findViewById(R.id.horizontal_suggestions_back_arrow_layout);
        web_hook_attributes = (WebhookAttributes) view.findViewById(R.id.web_hook_attributes);
        // The webhook attribute panel starts hidden and is shown only by showWebHook.
        web_hook_attributes.setVisibility(View.GONE);

        // Both adapters start empty and are filled from each response in
        // setRecyclerViewAdaptersDataBasedOnResponse.
        horizontalSuggestionsAdapter = new HorizontalSuggestionsAdapter(new ArrayList<>(), CreateStrategyEntryFragment.this);
        horizontalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontalLayoutManagaer.setSmoothScrollbarEnabled(true);
        suggestions_horizontal_recyclerView.setLayoutManager(horizontalLayoutManagaer);
        suggestions_horizontal_recyclerView.setAdapter(horizontalSuggestionsAdapter);
        suggestionsAdapter = new SuggestionsAdapter(getActivity(), new ArrayList<>(), this, null, this);
        verticalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        suggestions_recyclerView.setLayoutManager(verticalLayoutManagaer);
        suggestions_recyclerView.setAdapter(suggestionsAdapter);

        // Once entryMaxHeight is known, the scroll view's height parameter is capped at it
        // whenever a layout pass makes it taller; before that it stays WRAP_CONTENT.
        scrollView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = entryMaxHeight != 0 && v.getHeight() > entryMaxHeight ? entryMaxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        });

        // populateSentenceDataIfAvailable runs before setupEntryEdittext adds the text watcher, so
        // its setText calls do not post requests.
        populateSentenceDataIfAvailable();
        setupEntryEdittext();
        setupNextButton();
        setupHorizontalSuggestionsLayout();
    }

    /**
     * Fills the EditText from sentences stored in the shared strategy object, so returning to the
     * page shows the words already chosen. With no stored words the entry page shows an
     * empty-state description and the exit page stays hidden.
     */
    private void populateSentenceDataIfAvailable() {
        RunStrategyRequestModel strategyObject = AppController.getInstance().getStrategySharedObject();
        if (isExit) {
            setupSkipExit();
            if (strategyObject.getExitAlgorithmWords() == null || strategyObject.getExitAlgorithmWords().isEmpty()) {
                create_strategy_main_wrapper.setVisibility(View.INVISIBLE);
            } else if (strategyObject.getExitAlgorithmWords() != null && !strategyObject.getExitAlgorithmWords().isEmpty()) {
                // setupCorrectSentenceIndexes assigns each word its character offsets and returns
                // the plain text; setTextAppearance then styles that text with the given small and
                // title sizes and the bold and regular fonts.
                correctSentence = CreateStrategyUtil.setTextAppearance(setupCorrectSentenceIndexes(strategyObject.getExitAlgorithmWords()), strategyObject.getExitAlgorithmWords(),
                        (int) getResources().getDimension(R.dimen.default_text_extra_small),
                        (int) getResources().getDimension(R.dimen.default_text_title),
                        FontUtil.getInstance().getBold(), FontUtil.getInstance().getRegular(), getContext());
                entry_editText.setText(correctSentence);
                entry_description_textview.setVisibility(View.GONE);
            }
        } else {
            if (strategyObject.getEnterAlgorithmWords() != null && !strategyObject.getEnterAlgorithmWords().isEmpty()) {
                correctSentence = CreateStrategyUtil.setTextAppearance(setupCorrectSentenceIndexes(strategyObject.getEnterAlgorithmWords()), strategyObject.getEnterAlgorithmWords(),
                        (int) getResources().getDimension(R.dimen.default_text_extra_small),
                        (int) getResources().getDimension(R.dimen.default_text_title),
                        FontUtil.getInstance().getBold(), FontUtil.getInstance().getRegular(), getContext());
                entry_editText.setText(correctSentence);
            } else {
                entry_description_textview.setText(getString(R.string.wizard_entry_empty_desc));
            }
        }
    }

    private void setupEntryEdittext() {

        // The overlay shown during editing covers the rest of the screen; tapping it ends the
        // current word or attribute edit.
        disable_selection_view.setOnClickListener(view -> finishEditingOfWordOrAttributes());

        boolean isOkUseAsTemplateDialog;
        if (getActivity() instanceof CreateStrategyActivity) {
            isOkUseAsTemplateDialog = ((CreateStrategyActivity) getActivity()).getUseAsTemplateDialogOpened();
        } else {
            isOkUseAsTemplateDialog = true;
        }


        // entry_editText is made focusable here only if mode is not REPLICATE and the template dialog is not open,
        // otherwise setActionsBasedOnResponse() makes it focusable once replicateNextFragmentCounter is used up
        if (CreateStrategyActivity.mode != WizardMode.REPLICATE && !isOkUseAsTemplateDialog) {
            setEntryEditTextFocusable(true);
            entry_editText.requestFocus();
        }


        // The watcher is added only after any initial setText, so prefilled text is not posted.
        entry_editText.addTextChangedListener(inputTextWatcher);
        entry_editText.setHorizontallyScrolling(false);
        // Long press and the text-selection action mode are blocked: onCreateActionMode returning
        // false stops the cut/copy/paste bar, so the text changes only by typing and through the
        // wizard's own rewrites.
        entry_editText.setLongClickable(false);
        entry_editText.setMaxLines(Integer.MAX_VALUE);
        entry_editText.setOnLongClickListener(v -> true);
        entry_editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // The key listener returns true to consume a key. For backspace, the key is consumed only
        // in edit mode with the cursor at or before the start of the word under edit. Example:
        // word starting at 10, cursor at 10 is consumed, cursor at 12 deletes normally.
        entry_editText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // Blocks deleting past the start of the word being edited
                return !(inputResponse == null || inputResponse.getEditFinished() || inputResponse.getSentence().get(editRequestModel.getEditWordIndex()).getLowerIndex() < entry_editText.getSelectionEnd());
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                postInput("", false, false, null);
                return true;
            }
            return false;
        });
        // A tap outside edit mode starts editing the word under the cursor; with no response yet,
        // or while already editing, the cursor is sent to the end.
        entry_editText.setOnClickListener(view -> {
            if (inputResponse != null && inputResponse.getEditFinished()) {
                startEditing();
            } else {
                entry_editText.setSelection(entry_editText.getText().toString().length());
            }
        });
        // When the EditText gains focus while attributes are being edited, focus is handed to the
        // attribute list.
        entry_editText.setOnFocusChangeListener((view, b) -> {
            if (b && inputResponse != null && !inputResponse.getEditFinished() && suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter) {
                suggestions_recyclerView.requestFocus();
            }
        });
        // IME Done ends an edit in progress, commits open attributes, or forces the first
        // suggested word with ForceSelect; it always returns true so the IME's default action does
        // not run.
        entry_editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (inputResponse != null && !inputResponse.getEditFinished()) {
                    editingForcedFinish();
                } else if (inputResponse != null) {
                    if (suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter || web_hook_attributes.getVisibility() == View.VISIBLE) {
                        getSelectedAttributes();
                    } else if (inputResponse.getNextWords().size() > 0) {
                        strategyWizardRequestModel.setCommand("ForceSelect");
                        postInput(inputResponse.getNextWords().get(0).getText(), false, false, null);
                    }
                }
            }
            return true;
        });
    }

    private void setupNextButton() {
        // The button starts disabled and greyed; setUpNextButton and setNextButton enable it from
        // later responses.
        next_button.setBackground(AppCompatResources.getDrawable(next_button.getContext(), R.drawable.xml_rectangle_button_color_j));
        next_button.setEnabled(false);
        next_button.setTextColor(ThemeSingleton.getInstance().getThemeColors(next_button.getContext()).getColorM());
        next_button.setOnClickListener(view -> {
            // With the OK tag the button commits the chosen attributes; otherwise it tries to move
            // on to the next page.
            if (next_button.getTag() != null && next_button.getTag().equals(NEXT_BUTTON_OK)) {
                chooseSelectedAttributes();
            } else {
                checkIfSentenceIsOk();
            }
        });
    }

    /**
     * The arrow buttons page through the category row. Forward scrolls to the item after the last
     * fully visible one, for example to index 4 when index 3 is the last fully visible item of 10.
     * The forward arrow's visibility is checked again after 100 ms, once the scroll has moved the
     * items.
     */
    private void setupHorizontalSuggestionsLayout() {
        horizontal_suggestions_arrow_layout.setOnClickListener(v -> {
            if (horizontalSuggestionsAdapter != null && horizontalSuggestionsAdapter.getData() != null) {
                int nextPosition = horizontalLayoutManagaer.findLastCompletelyVisibleItemPosition() + 1;
                int itemCount = horizontalSuggestionsAdapter.getData().size();
                if (nextPosition < itemCount) {
                    horizontalLayoutManagaer.scrollToPositionWithOffset(nextPosition, 0);
                    horizontal_suggestions_back_arrow_layout.setVisibility(View.VISIBLE);
                    int finalItemCount = itemCount;
                    mHandler.postDelayed(() -> {
                        horizontal_suggestions_arrow_layout.setVisibility(finalItemCount > horizontalLayoutManagaer.findLastCompletelyVisibleItemPosition() + 1 ? View.VISIBLE : View.INVISIBLE);
                    }, 100);
                } else {
                    horizontal_suggestions_arrow_layout.setVisibility(View.INVISIBLE);
                    horizontal_suggestions_back_arrow_layout.setVisibility(horizontalLayoutManagaer.findFirstCompletelyVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        horizontal_suggestions_back_arrow_layout.setVisibility(View.GONE);
        horizontal_suggestions_back_arrow_layout.setOnClickListener(v -> {
            if (horizontalSuggestionsAdapter != null && horizontalSuggestionsAdapter.getData() != null) {
                // Back moves by the visible span: first fully visible 6 and last 9 gives 6 - (9 -
                // 6) = 3. A result of 0 or less jumps to the start and hides the back arrow.
                int nextPosition = horizontalLayoutManagaer.findFirstCompletelyVisibleItemPosition() - (horizontalLayoutManagaer.findLastCompletelyVisibleItemPosition() - horizontalLayoutManagaer.findFirstCompletelyVisibleItemPosition());
                int itemCount = horizontalSuggestionsAdapter.getData().size();
                if (nextPosition > 0) {
                    horizontalLayoutManagaer.scrollToPositionWithOffset(nextPosition, 0);
                } else {
                    horizontalLayoutManagaer.scrollToPositionWithOffset(0, 0);
                    horizontal_suggestions_back_arrow_layout.setVisibility(View.GONE);
                }
                int finalItemCount = itemCount;
                mHandler.postDelayed(() -> {
                    horizontal_suggestions_arrow_layout.setVisibility(finalItemCount > horizontalLayoutManagaer.findLastCompletelyVisibleItemPosition() + 1 ? View.VISIBLE : View.INVISIBLE);
                }, 100);
            }
        });
        // On every scroll the back arrow shows only when the first item is not fully visible, and
        // the forward arrow hides once the last item is fully visible.
        suggestions_horizontal_recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int itemCount = horizontalSuggestionsAdapter.getData().size();
            horizontal_suggestions_back_arrow_layout.setVisibility(horizontalLayoutManagaer.findFirstCompletelyVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
            horizontal_suggestions_arrow_layout.setVisibility(horizontalLayoutManagaer.findLastCompletelyVisibleItemPosition() >= (itemCount - 1) ? View.INVISIBLE : View.VISIBLE);
        });

    }

    /**
     * Leaves attribute-value mode, resets paging on both models and commits the attributes;
     * getSelectedAttributes then reposts the sentence.
     */
    private void chooseSelectedAttributes() {
        strategyWizardRequestModel.setNumberOfWordsToSkip(0);
        editRequestModel.setNumberOfWordsToSkip(0);
        if (attributesSuggestionsAdapter != null) {
            attributesSuggestionsAdapter.setIsChooseAttributeValue(false);
        }
        getSelectedAttributes();
    }

    /**
     * Both lists return to their first item, so a new response is not shown from an old scroll
     * position.
     */
    private void moveSuggestionsToStart() {
        if (verticalLayoutManagaer != null) {
            verticalLayoutManagaer.scrollToPositionWithOffset(0, 0);
        }
        if (horizontalLayoutManagaer != null) {
            horizontalLayoutManagaer.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * An empty response input means the whole text is accepted words, so the page can advance at
     * once; otherwise the remaining input is sent first and the page advances from that response.
     */
    private void checkIfSentenceIsOk() {
        if (inputResponse != null) {
            if (inputResponse.getInput() != null && inputResponse.getInput().isEmpty()) {
                openNextFragment(false);
            } else {
                postInputOnNextFragmentOpened(false);
            }
        }
    }

    /**
     * The exit page either changes the activity's page appearance on swipe or asks the activity to
     * run the strategy; the entry page moves to page 1.
     */
    private void openNextFragment(boolean isSwipe) {
        if (getActivity() != null) {
            if (isExit) {
                KeyboardUtil.hideKeyboard(getActivity());
                if (isSwipe) {
                    ((CreateStrategyActivity) getActivity()).setOnPageSelectedAppearance(2);
                } else {
                    ((CreateStrategyActivity) getActivity()).runStrategyBeforeGoOnConfirmation();
                }
            } else {
                // The keyboard is hidden when moving from the entry page if the exit page is not
                // enabled while entry is valid, or, in EDIT or EDIT_BACKTEST mode, when there are
                // no stored exit words.
                if ((AppController.getInstance().isExitNotEnabled() && AppController.getInstance().isEntryNextEnabled()) ||
                        (CreateStrategyActivity.mode == WizardMode.EDIT || CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) &&
                                (AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords() == null ||
                                        AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords().size() == 0)) {
                    KeyboardUtil.hideKeyboard(getActivity());
                }
                if (isSwipe) {
                    ((CreateStrategyActivity) getActivity()).setOnPageSelectedAppearance(1);
                } else {
                    ((CreateStrategyActivity) getActivity()).getCreate_strategy_viewpager().setCurrentItem(1);
                }
            }
        }
    }

    /**
     * The appended space marks the last typed word as finished, and TrySelect with grab-only asks
     * the service to accept it. In edit mode, postEdit is called with isFromOnClick = !isSwipe,
     * and its success path calls openNextFragment(!isFromOnClick), which gives back isSwipe.
     */
    public void postInputOnNextFragmentOpened(boolean isSwipe) {
        if (inputResponse != null) {
            if (inputResponse.getEditFinished()) {
                strategyWizardRequestModel.setCommand("TrySelect");
                strategyWizardRequestModel.setGrabOnlyEnabled(true);
                postInput(inputResponse.getInput() + " ", true, isSwipe, null);
            } else {
                editRequestModel.setInput(editRequestModel.getInput() + " ");
                editRequestModel.setCommand("TrySelect");
                editRequestModel.setGrabOnlyEnabled(true);
                postEdit(!isSwipe, false, true);
            }
        }
    }

    /**
     * The entry sentence counts as valid only when the latest response left no unparsed input.
     */
    public boolean isEnterSentenceValid() {
        return (!isExit && inputResponse != null && inputResponse.getInput() != null && inputResponse.getInput().isEmpty());
    }

    /**
     * Same rule as isEnterSentenceValid, for the exit page.
     */
    public boolean isExitSentenceValid() {
        return (isExit && inputResponse != null && inputResponse.getInput() != null && inputResponse.getInput().isEmpty());
    }

    /**
     * Splits the wrapper's height between the entry box and the suggestion list; a non-positive
     * keyboard height does nothing, so a later broadcast can try again.
     */
    private void calculateItemsDimensions(int keyboardHeight) {
        if (keyboardHeight > 0) {
            int totalHeight = create_strategy_main_wrapper.getHeight();
            int itemTestHeight = item_test_layout.getHeight();
            int suggestionsHorizontalHeight = suggestions_horizontal_recyclerView.getHeight();
            int descriptionHeight = suggestion_description_textView.getHeight();
            float pixels = entry_editText_getHeight.getTextSize();
            float desityPixels;
            if (getContext() != null) {
                desityPixels = getContext().getResources().getDisplayMetrics().density;
            } else {
                // Without a context the EditText's extra line spacing is used in place of screen
                // density.
                desityPixels = entry_editText_getHeight.getLineSpacingExtra();
            }
            float minEntryEdittextHeight = entry_editText_getHeight.getPaddingBottom() + entry_editText_getHeight.getPaddingTop();
            // Example: text size 40 px, density 2.5 and padding 20 give a minimum of 20 + 140 +
            // 7.5 = 167.5. With heightResult 1000 and an item height of 100, 167.5 + 750 fits
            // within 1000, so entryMaxHeight = 1000 - 750 = 250.
            int heightResult = totalHeight - suggestionsHorizontalHeight - descriptionHeight;
            minEntryEdittextHeight += pixels * 3.5 + desityPixels * 3;

            // Leaves room for 7.5, 6.5 or 5.5 suggestion items, otherwise caps the entry at 30% of the available height
            if (heightResult >= minEntryEdittextHeight + 7.5 * itemTestHeight) {
                entryMaxHeight = (int) (heightResult - Math.round(7.5 * itemTestHeight));
            } else if (heightResult >= minEntryEdittextHeight + 6.5 * itemTestHeight) {
                entryMaxHeight = (int) (heightResult - Math.round(6.5 * itemTestHeight));
            } else if (heightResult >= minEntryEdittextHeight + 5.5 * itemTestHeight) {
                entryMaxHeight = (int) (heightResult - Math.round(5.5 * itemTestHeight));
            } else if (minEntryEdittextHeight < heightResult * 0.3) {
                entryMaxHeight = Math.round(minEntryEdittextHeight);
            } else {
                entryMaxHeight = Math.round((float) ((double) heightResult * 0.3));
            }
            entry_scroll_relative_layout.getLayoutParams().height = entryMaxHeight;
            entry_scroll_relative_layout.getLayoutParams().height = entryMaxHeight;
            entry_editText.requestLayout();
            // The flag is set only after a real calculation, so keyboardReceiver stops
            // recalculating on later broadcasts.
            hasCalculatedDimensions = true;
        }
    }

    /**
     * In edit modes the exit page shows a plain description; otherwise the tail of the description
     * is coloured and made clickable, and clicking it sends an analytics event and skips the exit
     * strategy.
     */
    private void setupSkipExit() {
        String description;
        description = getString(R.string.wizard_exit_empty_desc);
        if (CreateStrategyActivity.mode == WizardMode.EDIT || CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
            entry_description_textview.setText(getString(R.string.edit_wizard_exit_empty_desc));
        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
            spannableString.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorD()), description.length() - 4, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorC()), 0, (description.length() > 3) ? description.length() - 4 : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    MixpanelUtil.Companion.sendExitNextClickedEvent(AppController.getInstance().isSimulate(), true);
                    skipExit();
                }
            }, description.length() - 5, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            entry_description_textview.setText(spannableString);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            entry_description_textview.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Marks the exit strategy as skipped on the shared object, disables exit-next while enabling
     * exit, then asks the activity to run the strategy.
     */
    private void skipExit() {
        if (getActivity() != null) {
            disable_selection_view.cancelPendingInputEvents();
            AppController.getInstance().setExitNextEnabled(false);
            AppController.getInstance().setExitEnabled(true);
            AppController.getInstance().getStrategySharedObject().setSkipExitStrategy(true);
            ((CreateStrategyActivity) getActivity()).runStrategyBeforeGoOnConfirmation();
            KeyboardUtil.hideKeyboard(getActivity());
        }
    }

    /**
     * Cuts the word under edit out of the full text. A trailing space means the word is finished,
     * so sorting and the selected category are cleared, the overlay is hidden and TrySelect is
     * sent; otherwise no command is sent.
     */
    private void setupEditRequestObject() {
        String input = getEditedInputFromSentence(entry_editText.getText().toString());
        editRequestModel.setIgnoreInput(false);
        editRequestModel.setInput(input);
        editRequestModel.setNumberOfWordsToSkip(0);
        if (input.endsWith(" ")) {
            editRequestModel.setSortBy(new ArrayList<String>());
            horizontalSuggestionsAdapter.removeSelectedCategory();
            disable_selection_view.setVisibility(View.GONE);
            editRequestModel.setCommand("TrySelect");
        } else {
            editRequestModel.setCommand(null);
        }
    }

    /**
     * Open attributes are committed before the new text is sent. A change that inserted zero
     * characters is treated as a delete, which changes how the input is extracted.
     */
    private void setupInputRequestObject(int count) {
        if (suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter || web_hook_attributes.getVisibility() == View.VISIBLE) {
            chooseSelectedAttributes();
        }
        isDelete = count == 0;
        // The empty-state description shows only while the EditText is empty.
        entry_description_textview.setVisibility(entry_editText.getText().toString().length() > 0 ? View.GONE : View.VISIBLE);
        strategyWizardRequestModel.setNumberOfWordsToSkip(0);
    }

    /**
     * Refreshes the exit page from the sentences stored in AppController; hasCalculatedDimensions
     * is reset so the next keyboard broadcast measures the layout again.
     */
    public void postExitInputWithEnterSentence() {
        if (isExit) {
            hasCalculatedDimensions = false;
            create_strategy_main_wrapper.setVisibility(View.VISIBLE);
            strategyWizardRequestModel.setEnterSentence(AppController.getInstance().getEnterSentence());
            strategyWizardRequestModel.setExitSentence(AppController.getInstance().getExitSentence());
            strategyWizardRequestModel.setNumberOfWordsToSkip(0);
            editRequestModel.setEnterSentence(AppController.getInstance().getEnterSentence());
            editRequestModel.setExitSentence(AppController.getInstance().getExitSentence());
            editRequestModel.setNumberOfWordsToSkip(0);
            if (web_hook_attributes.getVisibility() == View.VISIBLE || suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter) {
                getSelectedAttributes();
            } else {
                // With no stored exit words the current text is sent as input; otherwise the input
                // is empty and the stored exit sentence carries the words. An empty tag is passed
                // in place of the default one.
                postInput(AppController.getInstance().getExitSentence().size() == 0 ? entry_editText.getText().toString() : "", false, false, "");
            }
            if (getActivity() != null) {
                KeyboardUtil.showKeyboard(getActivity());
                KeyboardUtil.showKeyboard(getActivity(), entry_editText);
            }
        }
    }

    /**
     * Reposts a page that already has stored words. With pending input, ForceSelect plus grab-only
     * asks the service to accept that input; without it, a plain request is sent.
     */
    public void postExitEnterSentenceOnBack() {
        if ((!isExit && AppController.getInstance().getEnterSentence().size() > 0) || (isExit && AppController.getInstance().getExitSentence().size() > 0)) {
            hasCalculatedDimensions = false;
            create_strategy_main_wrapper.setVisibility(View.VISIBLE);
            strategyWizardRequestModel.setEnterSentence(AppController.getInstance().getEnterSentence());
            strategyWizardRequestModel.setExitSentence(AppController.getInstance().getExitSentence());
            strategyWizardRequestModel.setNumberOfWordsToSkip(0);
            if (inputResponse == null || inputResponse.getInput().isEmpty()) {
                strategyWizardRequestModel.setCommand(null);
                strategyWizardRequestModel.setGrabOnlyEnabled(false);
            } else {
                strategyWizardRequestModel.setCommand("ForceSelect");
                strategyWizardRequestModel.setGrabOnlyEnabled(true);
            }
            editRequestModel.setGrabOnlyEnabled(false);
            if (inputResponse != null) {
                if (web_hook_attributes.getVisibility() == View.VISIBLE) {
                    getSelectedAttributes();
                } else if (inputResponse.getEditFinished()) {
                    postInput(inputResponse != null && inputResponse.getInput() != null ? inputResponse.getInput() : "", false, false, "");
                } else {
                    finishEditingOfWordOrAttributes();
                }
            }
            if (getActivity() != null) {
                KeyboardUtil.showKeyboard(getActivity());
                KeyboardUtil.showKeyboard(getActivity(), entry_editText);
            }
        }
    }

    /**
     * Sends the current sentence state plus the given input to the wizard endpoint. The session
     * and forced intent values from the last response are copied in, a non-zero number is
     * reformatted, and any pending tagged request is cancelled before sending.
     */
    private void postInput(String input, boolean isSwipe, boolean isSwipeToto, String tag) {
        JSONObject jsonObject = new JSONObject();
        strategyWizardRequestModel.setInput(input);
        boolean isNumber;
        try {
            // Commas are removed before parsing, so "1,234" parses. Text that is not a number
            // throws and gives false, and zero also gives false, so "0" is sent unchanged.
            isNumber = (Double.parseDouble(input.trim().replace(",", "")) != 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            isNumber = false;
        }
        if (wizardStrategyMode != null) {
            strategyWizardRequestModel.setWizardStrategyMode(wizardStrategyMode);
        }

        // A non-zero number input is sent with thousands separators
        if (strategyWizardRequestModel.getInput() != null && isNumber) {
            // Example: "1234567 " becomes "1,234,567 " through numberInputFormatted.
            strategyWizardRequestModel.setInput(numberInputFormatted(input));
        }

        strategyWizardRequestModel.setForcedIntentValues(AppController.getInstance().getForcedIntentValues());

        if (inputResponse != null) {
            // Forced intent values from the last response replace the global ones when present,
            // and the wizard session ties this request to that response.
            strategyWizardRequestModel.setWizardSession(inputResponse.getWizardSession());
            if (inputResponse.getForcedIntentValues() != null) {
                strategyWizardRequestModel.setForcedIntentValues(inputResponse.getForcedIntentValues());
            }
        }

        try {
            jsonObject = new JSONObject(new Gson().toJson(strategyWizardRequestModel, CreateStrategyRequestModel.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Grab-only is cleared after serialising, so it applies to this one request only.
        strategyWizardRequestModel.setGrabOnlyEnabled(false);
        VolleyController.getInstance(getActivity()).getRequestQueue().cancelAll(WIZARD_REQUEST_TAG);
        VolleyController.makeRequestJsonObject(Request.Method.POST, STRATEGY_WIZARD_URL, jsonObject, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A parse exception is printed and leaves inputResponse unchanged. A swipe
                    // response only saves the sentence and navigates, without redrawing; any other
                    // response goes through setActionsBasedOnResponse.
                    inputResponse = new Gson().fromJson(result.toString(), new TypeToken<WizardInput>() {
                    }.getType());
                    if (inputResponse != null) {
                        if (isSwipe) {
                            // Saves the sentences and clears the command
                            saveEnterExitSentencesClearCommand();
                            openNextFragment(isSwipeToto);
                        } else {
                            setActionsBasedOnResponse();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Network errors are only printed; the page keeps showing the previous response.
                if (error != null) {
                    error.printStackTrace();
                }
            }
        }, tag == null ? WIZARD_REQUEST_TAG : tag);
    }

    /**
     * Formats the integer part and keeps the fractional part. Example: "12345.67" gives
     * "12,345.67", and "12." gives "12." because split returns a single part.
     */
    private String numberInputFormatted(String input) {
        if (!input.isEmpty()) {
            if (input.contains(".")) {
                String[] splitInput = input.split("\\.");
                input = formatNumberWithoutPoint(splitInput[0]) + ".";
                if (splitInput.length > 1) {
                    input += splitInput[1];
                }
            } else {
                input = formatNumberWithoutPoint(input);
            }
        }
        return input;
    }

    /**
     * Walks the digits from right to left and adds a comma after every third one, except before a
     * leading minus; a trailing space is kept. Example: "-123456 " becomes "-123,456 ", because at
     * index 1 the previous character is '-'.
     */
    private String formatNumberWithoutPoint(String input) {
        int i, counter = 0;
        String formatedNumber = "", temp = input.replace(",", "");
        boolean lastSpace = input.endsWith(" ");
        temp = temp.trim();
        i = temp.length() - 1;
        while (i >= 0) {
            char c = temp.charAt(i);
            formatedNumber = c + formatedNumber;
            counter++;
            if (counter % 3 == 0 && i > 0 && temp.charAt(i - 1) != '-') {
                formatedNumber = "," + formatedNumber;
                counter = 0;
            }
            i--;
        }
        if (formatedNumber.startsWith(",")) {
            formatedNumber = formatedNumber.substring(1);
        }
        return lastSpace ? formatedNumber + " " : formatedNumber;
    }

    /**
     * Commands are one-shot and cleared here. The response's sentence is copied into both request
     * models and into AppController for this page's type; only strategyWizardRequestModel gets an
     * empty list when the sentence is null.
     */
    private void saveEnterExitSentencesClearCommand() {
        editRequestModel.setCommand(null);
        strategyWizardRequestModel.setCommand(null);
        if (!isExit) {
            strategyWizardRequestModel.setEnterSentence(inputResponse.getSentence() != null ? inputResponse.getSentence() : new ArrayList<>());
            editRequestModel.setEnterSentence(inputResponse.getSentence());
            AppController.getInstance().setEnterSentence(inputResponse.getSentence());
        } else {
            strategyWizardRequestModel.setExitSentence(inputResponse.getSentence() != null ? inputResponse.getSentence() : new ArrayList<>());
            editRequestModel.setExitSentence(inputResponse.getSentence());
            AppController.getInstance().setExitSentence(inputResponse.getSentence());
        }
    }

    /**
     * The text is redrawn first, then sentences, exit flag, hint, button and lists are updated
     * from the same response.
     */
    private void setActionsBasedOnResponse() {
        if (inputResponse.isBadInput()) {
            setBadInput();
        } else {
            setSentence(false, false);
        }
        saveEnterExitSentencesClearCommand();
        setupExitEnabled();
        setupHint();
        setUpNextButton();
        setRecyclerViewAdaptersDataBasedOnResponse();
        // In REPLICATE mode the first response advances the wizard on its own, because the counter
        // starts at 1. The exit page with no stored exit words skips the exit strategy instead.
        if (CreateStrategyActivity.mode == WizardMode.REPLICATE && replicateNextFragmentCounter > 0) {
            setEntryEditTextFocusable(false);
            replicateNextFragmentCounter--;
            if (isExit && (AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords() == null || AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords().size() == 0)) {
                skipExit();
            } else {
                openNextFragment(false);
            }
        } else {
            // The EditText is enabled unless the webhook panel is open, since that panel takes the
            // input.
            if (web_hook_attributes.getVisibility() != View.VISIBLE) {
                setEntryEditTextFocusable(true);
            }
        }
    }

    /**
     * The hint colour comes from the response's colour code; without one, bad input shows the
     * negative colour and anything else uses colour G.
     */
    private void setupHint() {
        suggestion_description_textView.setText(inputResponse.getWizardHint() == null ? "" : inputResponse.getWizardHint());
        suggestion_description_textView.setTextColor(inputResponse.getWizardHintColor() == null ?
                (inputResponse.isBadInput() ? ThemeSingleton.getInstance().getThemeColors(suggestion_description_textView.getContext()).getColorNegativeColor() : ThemeSingleton.getInstance().getThemeColors(suggestion_description_textView.getContext()).getColorG()) :
                ColorUtil.getWizardHintColorFromCode(inputResponse.getWizardHintColor(), getContext()));
    }

    private void setupExitEnabled() {
        AppController.getInstance().setExitEnabled(inputResponse.getEnableExitStrategy());
    }

    /**
     * Besides styling the button, this stores the entry-next or exit-next flag on AppController,
     * which openNextFragment reads for the entry page, and sends a valid-strategy analytics event.
     */
    private void setUpNextButton() {
        if (inputResponse != null && inputResponse.getEnableRunStrategy()) {
            if (!isExit) {
                AppController.getInstance().setEntryNextEnabled(true);
                MixpanelUtil.Companion.sendEnterValidStrategyDetectedEvent(AppController.getInstance().isSimulate());
            } else {
                AppController.getInstance().setExitNextEnabled(true);
                MixpanelUtil.Companion.sendExitValidStrategyDetectedEvent(AppController.getInstance().isSimulate());
            }
            next_button.setTextColor(ThemeSingleton.getInstance().getThemeColors(next_button.getContext()).getColorG());
            next_button.setBackground(AppCompatResources.getDrawable(next_button.getContext(), R.drawable.xml_rectangle_button));
            next_button.setEnabled(true);
        } else {
            if (!isExit) {
                AppController.getInstance().setEntryNextEnabled(false);
            } else {
                AppController.getInstance().setExitNextEnabled(false);
            }
            // When the button carries the OK tag for pending attributes, its look is left
            // unchanged.
            if (next_button.getTag() == null || !next_button.getTag().equals(NEXT_BUTTON_OK)) {
                next_button.setTextColor(ThemeSingleton.getInstance().getThemeColors(next_button.getContext()).getColorM());
                next_button.setBackground(AppCompatResources.getDrawable(next_button.getContext(), R.drawable.xml_rectangle_button_color_j));
                next_button.setEnabled(false);
            }

        }
    }

    /**
     * Rewrites the text with the accepted words followed by the unparsed tail in the negative
     * colour. The flag is set before each of the two edits because clear and append each reach the
     * watcher, and each one uses up one skip.
     */
    private void setBadInput() {
        SpannableStringBuilder builder = getBadInputFromSentence(entry_editText.getText().toString());
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.getText().clear();
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.append(builder);
        entry_editText.setSelection(builder.toString().length());

    }

    /**
     * Fills the category row and the suggestion list from the response. The first category's type
     * is passed to the suggestion adapter as its display type.
     */
    private void setRecyclerViewAdaptersDataBasedOnResponse() {
        if (horizontalSuggestionsAdapter == null) {
            horizontalSuggestionsAdapter = new HorizontalSuggestionsAdapter(inputResponse.getCategories(), CreateStrategyEntryFragment.this);
        } else {
            horizontalSuggestionsAdapter.setData(inputResponse.getCategories());
            horizontalSuggestionsAdapter.notifyDataSetChanged();
            suggestions_horizontal_recyclerView.requestLayout();
        }

        String horizontalSuggestionType = inputResponse.getCategories() != null && inputResponse.getCategories().size() > 0 ? inputResponse.getCategories().get(0).getCategoryType() : null;
        if (suggestionsAdapter == null) {
            suggestionsAdapter = new SuggestionsAdapter(getActivity(), inputResponse.getNextWords(), CreateStrategyEntryFragment.this, horizontalSuggestionType, this);
        } else {
            // A page fetched by onBottomReached has a non-zero skip count, so its words are
            // appended; any other response replaces the list.
            if ((strategyWizardRequestModel.getNumberOfWordsToSkip() > 0) || (editRequestModel.getNumberOfWordsToSkip() > 0)) {
                suggestionsAdapter.getData().addAll(inputResponse.getNextWords());
            } else {
                suggestionsAdapter.setData(inputResponse.getNextWords());
            }
            suggestionsAdapter.setHorizontalSuggestionType(horizontalSuggestionType);
            suggestionsAdapter.notifyDataSetChanged();
            suggestions_horizontal_recyclerView.requestLayout();
        }
        // After 50 ms the forward arrow shows only when the last visible category is cut off.
        suggestions_horizontal_recyclerView.postDelayed(
                () -> {
                    horizontal_suggestions_arrow_layout.setVisibility(horizontalLayoutManagaer.findLastCompletelyVisibleItemPosition() < horizontalLayoutManagaer.findLastVisibleItemPosition() ?
                            View.VISIBLE : View.INVISIBLE);
                }, 50);
    }

    /**
     * Removes the accepted words from the front of the text, leaving only what the user typed
     * after them. Example: accepted "buy" at 0 to 3 and text "buy app" give " app". A bracketed
     * attribute section after a word is removed up to its ")".
     */
    private String getInputFromSentence(String input) {
        // Removes the last selected category from the horizontal recyclerview
        if (input.endsWith(" ") && strategyWizardRequestModel.getCommand() != "ForceSelect" && !isDelete) {
            horizontalSuggestionsAdapter.removeSelectedCategory();
            strategyWizardRequestModel.setCommand("TrySelect");
        }

        if (inputResponse != null && inputResponse.getSentence()!= null && inputResponse.getSentence().size() > 0) {
            for (SentenceWord word : inputResponse.getSentence()) {
                if (input.startsWith(word.getText())) {
                    input = input.substring(word.getUpperIndex() - word.getLowerIndex());
                } else if (input.trim().startsWith(word.getText())) {
                    input = input.substring(word.getUpperIndex() - word.getLowerIndex() + 1);
                }
                if (word.getAttributesText() != null && !word.getAttributesText().equals("") && input.trim().startsWith("(")) {
                    int index = input.indexOf(")");
                    input = input.substring(index+1);
                }
            }
        }
        return input;
    }

    /**
     * Builds the bad-input text: the styled accepted sentence followed by the trimmed unparsed
     * input, which keeps one trailing space if it had one. The builder starts as plain text and
     * the styled sentence is then swapped into its front, so the red span covers only the tail.
     */
    private SpannableStringBuilder getBadInputFromSentence(String text) {
        if (inputResponse != null) {
            correctSentence = CreateStrategyUtil.setTextAppearance(setupCorrectSentenceIndexes(inputResponse.getSentence()), inputResponse.getSentence(), (int)
                            getResources().getDimension(R.dimen.default_text_extra_small), (int)
                            getResources().getDimension(R.dimen.default_text_title),
                    FontUtil.getInstance().getBold(), FontUtil.getInstance().getRegular(), getContext());
        }
        String input = getInputFromSentence(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(correctSentence.toString());

        builder.append(input.endsWith(" ") ? String.format("%s ", input.trim()) : input.trim());
        builder.replace(0, correctSentence.length(), correctSentence);
        if (input.length() > 0) {
            builder.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorNegativeColor()), correctSentence.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Rebuilds the accepted sentence after a delete. Words are kept while the text still starts
     * with them; the first word that no longer matches becomes the input. Example: "when" and
     * "price", with the text changed to "when pric", keep "when" and return "pric".
     */
    private String getInputOnDeleteWithCorrectSentence(String input) {
        if (inputResponse != null && inputResponse.getSentence() != null && inputResponse.getSentence().size() > 0) {
            ArrayList<SentenceWord> sentence = new ArrayList<>();
            for (SentenceWord word : inputResponse.getSentence()) {
                input = input.replaceFirst("^\\s*", "");
                if (input.trim().startsWith(word.getText())) {
                    // Strip the word from the start of the input
                    input = input.substring(word.getUpperIndex() - word.getLowerIndex());
                    if (word.getAttributesText() != null && !word.getAttributesText().equals("") && input.trim().startsWith("(")) {
                        if (!input.trim().contains(")")) {
                            // The closing bracket was deleted, so the attributes are dropped
                            word.setAttributesText(null);
                            word.setAttributes(null);
                            String editTextInputString = entry_editText.getText().toString();
                            // The text is rebuilt up to the end of the word, which removes the
                            // broken attribute text; the flag is set before both the clear and the
                            // append so neither posts.
                            shouldNotPostInputOnTextWatcher = true;
                            try {
                                entry_editText.getText().clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            shouldNotPostInputOnTextWatcher = true;
                            entry_editText.append(editTextInputString.substring(0, word.getUpperIndex()));

                            input = "";
                        } else {
                            input = input.substring(input.indexOf(")") + 1);
                        }
                    }
                    // When the text ends right after a word, that word is returned as input and
                    // dropped from the kept sentence, so the service parses it again.
                    if (input.isEmpty()) {
                        input = word.getText();
                        break;
                    }
                    sentence.add(word);
                } else {
                    break;
                }
            }
            // Trailing "Prefix" words are taken back out of the sentence and put in front of the
            // input. Example: if "when" is a Prefix, "pric" becomes "when pric" and the kept
            // sentence is empty.
            for (int i = sentence.size() - 1; i >= 0; i--) {
                if (sentence.get(i).getType() != null && sentence.get(i).getType().equals("Prefix")) {
                    input = sentence.get(i).getText() + " " + input.trim();
                    sentence.remove(i);
                } else {
                    break;
                }
            }
            // The shortened sentence replaces this page's sentence on the request, so the service
            // gets back only the words still intact.
            if (isExit) {
                strategyWizardRequestModel.setExitSentence(sentence);
            } else {
                strategyWizardRequestModel.setEnterSentence(sentence);
            }
        }
        return input;
    }

    /**
     * There are three ways to draw a response: edit mode, a finished sentence plus pending input,
     * or text with no accepted words yet.
     */
    private void setSentence(boolean isFromOnClick, boolean isFromPagination) {
        if (inputResponse != null && inputResponse.getSentence() != null && inputResponse.getSentence().size() > 0) {
            correctSentence = CreateStrategyUtil.setTextAppearance(setupCorrectSentenceIndexes(inputResponse.getSentence()), inputResponse.getSentence(), (int)
                            getResources().getDimension(R.dimen.default_text_extra_small), (int)
                            getResources().getDimension(R.dimen.default_text_title),
                    FontUtil.getInstance().getBold(), FontUtil.getInstance().getRegular(), getContext());
            input = inputResponse.getInput();
            if (!inputResponse.getEditFinished()) {
                setSentenceUserIsInEditMode(isFromOnClick, isFromPagination);
            } else {
                setSentenceAfterInputChanged();
            }
        } else {
            setupInputUserHasNotYetWordsInSentence();
        }
    }

    /**
     * Marks the word under edit with needEdit so a later attribute commit targets it. The next
     * word's start, when there is one, bounds the replacement range.
     */
    private void setSentenceUserIsInEditMode(boolean isFromOnClick, boolean isFromPagination) {
        disable_selection_view.setVisibility(View.VISIBLE);
        inputResponse.getSentence().get(editRequestModel.getEditWordIndex()).setNeedEdit(true);
        SentenceWord editingWord = inputResponse.getSentence().get(editRequestModel.getEditWordIndex());
        SentenceWord nextEditingWord = inputResponse.getSentence().size() > editRequestModel.getEditWordIndex() + 1 ? inputResponse.getSentence().get(editRequestModel.getEditWordIndex() + 1) : null;
        // A typed replacement that differs from the word is spliced into the sentence in place of
        // the word.
        if (!inputResponse.getInput().equals(editingWord.getText())) {
            setupEditingWordChanged(editingWord, nextEditingWord);
        } else {
            if (editingWord.getAttributesText() != null) {
                shouldNotPostInputOnTextWatcher = true;
                if (editingWord.getType() != null && editingWord.getType().equalsIgnoreCase(NextWords.NextWordType.WEBHOOK.toString())) {
                    selectWordToEditOnFirstClick(editingWord);
                    showWebHook(editingWord.getEditAttributesObj(), true);
                } else {
                    // A single suggestion equal to the word, or a single Indicator suggestion,
                    // keeps the attributes shown and highlighted for editing. A click or a page
                    // fetch selects the word and drops its attributes; otherwise the attributes
                    // are only removed.
                    if (inputResponse.getNextWords().size() == 1 && (editingWord.getText() != null && editingWord.getText().equals(inputResponse.getNextWords().get(0).getText()) || inputResponse.getNextWords().get(0).getType().equals("Indicator"))) {
                        selectWordWithEditingAttributes(editingWord);
                    } else if (isFromOnClick || isFromPagination) {
                        selectEditingWordAndRemoveTheAttributes(editingWord);
                    } else {
                        removeAttributesFromEditingWord(editingWord);
                    }

                }
            } else if (!isFromOnClick && !isFromPagination) {
                // A word without attributes, reached by typing, is redrawn with the cursor after
                // it; the transparent background span replaces an earlier highlight.
                shouldNotPostInputOnTextWatcher = true;
                int cursorEndPosition = editingWord.getUpperIndex();
                correctSentence.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparent, null)), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                entry_editText.getText().clear();
                shouldNotPostInputOnTextWatcher = true;
                entry_editText.append(correctSentence);
                entry_editText.setSelection(cursorEndPosition);

            } else {
                selectWordToEditOnFirstClick(editingWord);
            }
        }
    }

    /**
     * Highlights the word and selects its range, so the next keystroke replaces the whole word.
     */
    private void selectWordToEditOnFirstClick(SentenceWord editingWord) {
        shouldNotPostInputOnTextWatcher = true;
        correctSentence.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorG()), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correctSentence.setSpan(new CustomTypefaceSpan("", FontUtil.getInstance().getRegular()), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correctSentence.setSpan(new BackgroundColorSpan(ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorD()), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        entry_editText.getText().clear();
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.append(correctSentence);
        entry_editText.setSelection(editingWord.getLowerIndex(), editingWord.getUpperIndex());
    }

    /**
     * Shows the accepted sentence followed by the raw pending input with the cursor at the end,
     * and clears the edit offsets because no word is under edit.
     */
    private void setSentenceAfterInputChanged() {
        SpannableStringBuilder input = new SpannableStringBuilder(inputResponse.getInput());
        CharSequence cs = TextUtils.concat(correctSentence, input);
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.getText().clear();
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.append(cs);
        entry_editText.setSelection(cs.length());
        sentenceAfterEditableWord = null;
        startIndex = 0;
    }

    /**
     * With no accepted words the current text is cleared and re-appended, which removes old
     * styling spans. The final reset makes sure the next user change is posted even if one of the
     * two edits did not reach the watcher.
     */
    private void setupInputUserHasNotYetWordsInSentence() {
        correctSentence = null;
        if (entry_editText.getText() != null) {
            shouldNotPostInputOnTextWatcher = true;
            String tempInput = entry_editText.getText().toString();
            entry_editText.getText().clear();
            shouldNotPostInputOnTextWatcher = true;
            entry_editText.append(tempInput);
            entry_editText.setSelection(tempInput.length());
            shouldNotPostInputOnTextWatcher = false;
        }
    }

    /**
     * Replaces the span from the word's start up to one character before the next word, or up to
     * the word's whole-word end, with the typed input in colour G or the negative colour. Example:
     * word at 5 and next word at 12 replace offsets 5 to 11. The cursor goes to the word's start
     * plus the input length.
     */
    private void setupEditingWordChanged(SentenceWord editingWord, SentenceWord nextEditingWord) {
        SpannableStringBuilder input = new SpannableStringBuilder(inputResponse.getInput());
        int color = inputResponse.isBadInput() ? ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorNegativeColor() : ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorG();
        input.setSpan(new ForegroundColorSpan(color), 0, inputResponse.getInput().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int s = entry_editText.getSelectionStart();
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.getText().clear();
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.append(correctSentence.replace(editingWord.getLowerIndex(), nextEditingWord != null ? nextEditingWord.getLowerIndex() - 1 : editingWord.getWholeWordEndIndex(), input));
        entry_editText.setSelection(inputResponse.getInput() != null ? editingWord.getLowerIndex() + inputResponse.getInput().length() : s);
    }

    /**
     * Highlights the attribute section after the word and colours the word itself, leaving its
     * attributes in place for editing.
     */
    private void selectWordWithEditingAttributes(SentenceWord editingWord) {
        correctSentence.setSpan(new BackgroundColorSpan(ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorD()), editingWord.getUpperIndex(), editingWord.getAttributesEndIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correctSentence.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorG()), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        entry_editText.getText().clear();
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.append(correctSentence);
    }

    /**
     * Styles and selects the word after its attribute text is cut out, so typing replaces the
     * word.
     */
    private void selectEditingWordAndRemoveTheAttributes(SentenceWord editingWord) {
        correctSentence.setSpan(new CustomTypefaceSpan("", FontUtil.getInstance().getRegular()), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correctSentence.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorG()), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correctSentence.setSpan(new BackgroundColorSpan(ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorD()), editingWord.getLowerIndex(), editingWord.getUpperIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        removeAttributesFromEditingWord(editingWord);
        entry_editText.setSelection(editingWord.getLowerIndex(), editingWord.getUpperIndex());
    }

    /**
     * Cuts the text between the word's end and its attribute end out of correctSentence and shows
     * the result.
     */
    private void removeAttributesFromEditingWord(SentenceWord editingWord) {
        entry_editText.getText().clear();
        shouldNotPostInputOnTextWatcher = true;
        entry_editText.append(correctSentence.replace(editingWord.getUpperIndex(), editingWord.getAttributesEndIndex(), ""));
    }

    /**
     * Assigns each word its character offsets and builds the plain sentence text. Example: "buy"
     * and "apple" get 0 to 3 and 4 to 9 and give "buy apple ". For a non-webhook word with
     * attribute text, the next word starts after the attribute end plus one.
     */
    private String setupCorrectSentenceIndexes(ArrayList<SentenceWord> sentence) {
        String text = "";
        int lowerWordIndex = 0;
        int wordIndex = 0;
        for (SentenceWord word : sentence) {
            word.setLowerIndex(lowerWordIndex);
            word.setUpperIndex(lowerWordIndex + word.getText().length());
            word.setIndexInSentence(wordIndex);
            wordIndex++;
            lowerWordIndex += word.getText().length() + 1;
            if (word.getAttributesText() != null) {
                if (word.getType() != null && word.getType().equalsIgnoreCase(NextWords.NextWordType.WEBHOOK.toString())) {
                    text = text + word.getText() + " ";
                } else {
                    text += word.getText();
                    text += CreateStrategyUtil.parseAttributes(word);
                    lowerWordIndex = word.getAttributesEndIndex() + 1;
                }
            } else if (word.getAttributes() != null && !word.getAttributes().isEmpty()) {
                text = text + word.getText() + " ";
                word.setNeedEdit(true);
                if (word.getType() != null && word.getType().equalsIgnoreCase(NextWords.NextWordType.WEBHOOK.toString())) {
                    if (word.getAttributesText() == null) {
                        showWebHook(word.getAttributesObj(), false);
                    }
                } else {
                    showAttributesRecyclerView(word.getAttributesObj());
                }
            } else {
                text = text + word.getText() + " ";
            }
        }
        return text;
    }

    /**
     * Finds the word under the cursor and sends an edit request for it with IgnoreInput set.
     * Before that, the text after the word, including any attribute section, is captured so later
     * keystrokes can be told apart from the rest of the sentence.
     */
    private void startEditing() {
        int index = CreateStrategyUtil.selectWord(entry_editText.getSelectionStart(), entry_editText, inputResponse.getSentence());
        // Returning -1 means the cursor is not on an accepted word, so the cursor goes to the end
        // and no edit starts.
        if (index == -1) {
            entry_editText.setSelection(entry_editText.getText().length());
            return;
        }
        disable_selection_view.setVisibility(View.VISIBLE);
        SentenceWord word = inputResponse.getSentence().get(index);
        startIndex = word.getLowerIndex();
        if (entry_editText.getText().toString().length() > word.getWholeWordEndIndex()) {
            sentenceAfterEditableWord = entry_editText.getText().toString().substring(word.getWholeWordEndIndex());
        } else if (entry_editText.getText().toString().length() > word.getUpperIndex()) {
            sentenceAfterEditableWord = entry_editText.getText().toString().substring(word.getUpperIndex());
        }
        editRequestModel.setCommand(null);
        editRequestModel.setIgnoreInput(true);
        editRequestModel.setEditWordIndex(index);
        editRequestModel.setInput(word.getText());
        editRequestModel.setNumberOfWordsToSkip(0);
        postEdit(true, false, false);

    }

    /**
     * Open attributes or a webhook panel are committed through getSelectedAttributes; otherwise
     * the edit is ended by force.
     */
    private void finishEditingOfWordOrAttributes() {
        if (getActivity() != null && CreateStrategyActivity.mode == WizardMode.CLONE) {
            ((CreateStrategyActivity) getActivity()).setEntryEdittextWhenNoCloneStrategy();
        }
        if (inputResponse != null && (suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter || web_hook_attributes.getVisibility() == View.VISIBLE)) {
            strategyWizardRequestModel.setNumberOfWordsToSkip(0);
            editRequestModel.setNumberOfWordsToSkip(0);
            if (attributesSuggestionsAdapter != null) {
                attributesSuggestionsAdapter.setIsChooseAttributeValue(false);
            }
            getSelectedAttributes();
        } else {
            editingForcedFinish();
        }
    }

    /**
     * Sends an empty plain request with no command and hides the editing overlay.
     */
    private void editingForcedFinish() {
        strategyWizardRequestModel.setCommand(null);
        editRequestModel.setNumberOfWordsToSkip(0);
        postInput("", false, false, null);
        disable_selection_view.setVisibility(View.GONE);
    }

    /**
     * Edit-mode version of postInput: it copies the session and forced intent values, cancels any
     * pending tagged request and posts the edit model. It always uses the default tag and does no
     * number formatting.
     */
    private void postEdit(boolean isFromOnClick, boolean isFromPagination, boolean isSwipe) {

        editRequestModel.setForcedIntentValues(AppController.getInstance().getForcedIntentValues());
        if (inputResponse != null) {
            editRequestModel.setWizardSession(inputResponse.getWizardSession());
            if (inputResponse.getForcedIntentValues() != null) {
                editRequestModel.setForcedIntentValues(inputResponse.getForcedIntentValues());
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(new Gson().toJson(editRequestModel, EditRequestModel.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Grab-only is cleared after serialising, so it is sent once.
        editRequestModel.setGrabOnlyEnabled(false);
        VolleyController.getInstance(getActivity()).getRequestQueue().cancelAll(WIZARD_REQUEST_TAG);
        VolleyController.makeRequestJsonObject(Request.Method.POST, STRATEGY_WIZARD_EDIT_URL, jsonObject, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    inputResponse = new Gson().fromJson(result.toString(), new TypeToken<WizardInput>() {
                    }.getType());
                    if (inputResponse != null) {
                        if (isSwipe) {
                            saveEnterExitSentencesClearCommand();
                            openNextFragment(!isFromOnClick);
                        } else {
                            setSentence(isFromOnClick, isFromPagination);
                            saveEnterExitSentencesClearCommand();
                            setupExitEnabled();
                            setUpNextButton();
                            setupHint();
                            // A tap that leaves one editing-type suggestion for a word with
                            // attribute text opens that word's attributes, in the webhook panel or
                            // in the list, instead of the normal suggestions.
                            if (isFromOnClick && inputResponse.getNextWords().size() == 1) {
                                SentenceWord editingWord = inputResponse.getSentence().get(editRequestModel.getEditWordIndex());
                                NextWords nextEditingWord = inputResponse.getNextWords().get(0);
                                if (editingWord.getAttributesText() != null && nextEditingWord.isEditingType(nextEditingWord.getText())) {
                                    if (nextEditingWord.getType() != null && nextEditingWord.getType().equalsIgnoreCase(NextWords.NextWordType.WEBHOOK.toString())) {
                                        showWebHook(inputResponse.getSentence().get(editRequestModel.getEditWordIndex()).getEditAttributesObj(), true);
                                    } else {
                                        showAttributesRecyclerView(inputResponse.getSentence().get(editRequestModel.getEditWordIndex()).getEditAttributesObj());
                                    }
                                } else {
                                    setRecyclerViewAdaptersDataBasedOnResponse();
                                }
                            } else {
                                setRecyclerViewAdaptersDataBasedOnResponse();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (error != null) {
                    error.printStackTrace();
                }
            }
        }, WIZARD_REQUEST_TAG);
    }

    /**
     * Extracts the word under edit from the full text. On the first call it splits off the rest of
     * the sentence after the previous word's end; later calls cut from startIndex and remove the
     * captured tail. Example: startIndex 4, tail " now", text "buy appl now" gives "appl".
     */
    private String getEditedInputFromSentence(String input) {
        if (sentenceAfterEditableWord == null) {
            int editingWordIndex = editRequestModel.getEditWordIndex();
            sentenceAfterEditableWord = "";
            startIndex = 0;
            if (editingWordIndex > 0) {
                startIndex = inputResponse.getSentence().get(editingWordIndex - 1).getWholeWordEndIndex();
            }
            String[] splitInput = input.substring(startIndex).trim().split("\\s+", 2);
            if (splitInput.length > 1) {
                sentenceAfterEditableWord = " " + splitInput[1];
                input = splitInput[0];
            } else {
                input = splitInput[0];
                sentenceAfterEditableWord = "";
            }
        } else {
            if (startIndex < input.length()) {
                input = input.substring(startIndex);
                // When the captured tail is a single space and the input ends in two spaces, all
                // spaces are removed and one is added back, so "ap ple  " becomes "apple ".
                if (sentenceAfterEditableWord.equalsIgnoreCase(" ") && input.endsWith("  ")) {
                    input = input.replace(" ", "") + " ";
                } else {
                    input = input.replace(sentenceAfterEditableWord, "");
                }
            } else {
                input = "";
            }
        }
        return input;
    }

    /**
     * Shows the webhook panel in place of the suggestion list, the category row and the hint, and
     * turns the button into an enabled OK.
     */
    private void showWebHook(ArrayList<Attribute> data, boolean isEdit) {
        web_hook_attributes.setupAttributes(data, isEdit);
        web_hook_attributes.setVisibility(View.VISIBLE);
        suggestion_description_textView.setVisibility(View.INVISIBLE);
        suggestions_recyclerView.setVisibility(View.GONE);
        if (suggestions_horizontal_relative_layout != null) {
            suggestions_horizontal_relative_layout.setVisibility(View.INVISIBLE);
        }
        if (inputResponse != null && !inputResponse.getEditFinished()) {
            web_hook_attributes.requestFocus();
        }
        disable_selection_view.setVisibility(View.VISIBLE);
        setNextButton(true, true);
    }

    /**
     * Puts the attribute adapter on the suggestion RecyclerView. Other code detects attribute mode
     * by checking whether that view's adapter is an AttributesSuggestionsAdapter.
     */
    private void showAttributesRecyclerView(ArrayList<Attribute> attributes) {
        if (suggestions_horizontal_relative_layout != null) {
            suggestions_horizontal_relative_layout.setVisibility(View.INVISIBLE);
        }
        if (attributesSuggestionsAdapter != null) {
            attributesSuggestionsAdapter.setData(attributes);
        } else {
            attributesSuggestionsAdapter = new AttributesSuggestionsAdapter(getContext(), attributes, CreateStrategyEntryFragment.this, this);
        }
        suggestions_recyclerView.setAdapter(attributesSuggestionsAdapter);
        if (inputResponse != null && !inputResponse.getEditFinished()) {
            suggestions_recyclerView.requestFocus();
        }
        disable_selection_view.setVisibility(View.VISIBLE);
        suggestion_description_textView.setVisibility(View.INVISIBLE);
        setNextButton(true, true);
    }

    /**
     * Commits attribute values onto every word flagged needEdit: the webhook panel supplies a JSON
     * string, and the attribute list supplies the attribute objects. It then clears the pending
     * input, restores the suggestion UI and reposts the sentence.
     */
    private void getSelectedAttributes() {
        // A collapsed bottom bar is restored first.
        if (bottomLayout.getMeasuredHeight() == 0) {
            hideBottomBar(false);
        }
        if (inputResponse != null) {
            setNextButton(false, inputResponse.getEnableRunStrategy());
            if (web_hook_attributes.getVisibility() == View.VISIBLE) {
                if (inputResponse.getSentence() != null) {
                    for (SentenceWord word : inputResponse.getSentence()) {
                        if (word.isNeedEdit()) {
                            word.setAttributesText(web_hook_attributes.getJsonAttributes().toString());
                            word.setNeedEdit(false);
                        }
                    }
                }
                suggestions_recyclerView.setVisibility(View.VISIBLE);
            } else {
                ArrayList<Attribute> selectedAttributes = attributesSuggestionsAdapter.getData();
                if (inputResponse.getSentence() != null) {
                    for (SentenceWord word : inputResponse.getSentence()) {
                        if (word.isNeedEdit()) {
                            word.setAttributesObj(selectedAttributes);
                            word.setAttributesText();
                            word.setNeedEdit(false);
                        }
                    }
                }
            }
            inputResponse.setInput("");
            web_hook_attributes.setVisibility(View.GONE);
            // The updated sentence is placed on this page's request before postInput sends it.
            ArrayList<SentenceWord> sentence = new ArrayList<>();
            if (inputResponse != null && inputResponse.getSentence() != null)
                sentence = inputResponse.getSentence();
            if (!isExit) {
                strategyWizardRequestModel.setEnterSentence(sentence);
            } else {
                strategyWizardRequestModel.setExitSentence(sentence);
            }

        }
        suggestions_horizontal_relative_layout.setVisibility(View.VISIBLE);
        next_button.setVisibility(View.VISIBLE);

        // A fresh empty adapter replaces the attribute adapter; clearing the adapter first makes
        // the list drop its old views.
        if (suggestionsAdapter != null && getContext() != null) {
            suggestionsAdapter = new SuggestionsAdapter(getContext(), new ArrayList<>(), CreateStrategyEntryFragment.this, null, this);
        }
        suggestions_recyclerView.setAdapter(null);
        suggestions_recyclerView.setAdapter(suggestionsAdapter);
        strategyWizardRequestModel.setNumberOfWordsToSkip(0);
        if (inputResponse != null) {
            postInput(inputResponse.getInput(), false, false, null);
        }
        disable_selection_view.setVisibility(View.GONE);
        suggestion_description_textView.setVisibility(View.VISIBLE);
        entry_editText.requestFocus();
        if (getActivity() != null) {
            KeyboardUtil.showKeyboard(getActivity());
            KeyboardUtil.showKeyboard(getActivity(), entry_editText);
        }
    }

    /**
     * The tag always mirrors the button text, and the text is grey only when the button is neither
     * OK nor enabled.
     */
    private void setNextButton(boolean isOk, boolean enabled) {
        next_button.setEnabled(enabled);
        next_button.setTextColor((!isOk && !enabled) ? ThemeSingleton.getInstance().getThemeColors(next_button.getContext()).getColorM() : ThemeSingleton.getInstance().getThemeColors(next_button.getContext()).getColorG());
        next_button.setBackground(AppCompatResources.getDrawable(next_button.getContext(), enabled ? R.drawable.xml_rectangle_button : R.drawable.xml_rectangle_button_color_j));
        next_button.setText(isOk ? NEXT_BUTTON_OK : NEXT_BUTTON_NEXT);
        next_button.setTag(isOk ? NEXT_BUTTON_OK : NEXT_BUTTON_NEXT);
    }

    /**
     * Keyboard request from the attribute adapter. Showing it also targets the attribute list
     * during an edit, or the EditText otherwise, while the attribute adapter is in use.
     */
    @Override
    public void showKeyboard(boolean show, EditText editText) {
        if (getActivity() != null) {
            if (show) {
                if (editText != null) {
                    KeyboardUtil.showKeyboard(getActivity(), editText);
                }
                KeyboardUtil.showKeyboard(getActivity());

                if (suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter) {
                    if (inputResponse != null) {
                        if (inputResponse.getEditFinished()) {
                            KeyboardUtil.showKeyboard(getActivity(), entry_editText);
                        } else {
                            KeyboardUtil.showKeyboard(getActivity(), suggestions_recyclerView);
                        }
                    }

                }
            } else {
                if (editText != null) {
                    editText.clearFocus();
                }
                KeyboardUtil.hideKeyboard(getActivity());
            }

        }
    }

    /**
     * Moves focus back to the EditText and shows or hides the keyboard for it.
     */
    public void showKeyboard(boolean show) {
        if (getActivity() != null) {
            if (show) {
                if (entry_editText != null) {
                    entry_editText.clearFocus();
                    entry_editText.requestFocus();
                    KeyboardUtil.showKeyboard(getActivity(), entry_editText);
                }
                KeyboardUtil.showKeyboard(getActivity());
            } else {
                if (entry_editText != null) {
                    entry_editText.clearFocus();
                }
                KeyboardUtil.hideKeyboard(getActivity());
            }

        }
    }

    /**
     * Enables or disables all touch and focus on the EditText together. Enabling also requests
     * focus, opens the keyboard and asks the activity to show the view pager.
     */
    public void setEntryEditTextFocusable(boolean focusable) {
        entry_editText.setClickable(focusable);
        entry_editText.setEnabled(focusable);
        entry_editText.setFocusableInTouchMode(focusable);
        entry_editText.setFocusable(focusable);

        if (focusable) {
            entry_editText.requestFocus();
            KeyboardUtil.showKeyboard(getActivity(), entry_editText);
        }

        if (getActivity() != null && focusable) {
            ((CreateStrategyActivity) getActivity()).setViewPagerVisible();
        }


        // The text colour is reset on every call, because a disabled EditText may otherwise use
        // another colour.
        ColorStateList csl = ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(entry_editText.getContext()).getColorG());
        entry_editText.setTextColor(csl);
    }

    /**
     * With animation the bottom bar collapses to zero height; without it the bar grows back to the
     * bottom_height dimension and the category row is hidden.
     */
    @Override
    public void hideBottomBar(boolean isAnimated) {
        if (isAnimated)
            animateHeight(0, bottomLayout);
        else {
            suggestions_horizontal_relative_layout.setVisibility(View.INVISIBLE);
            animateHeight((int) getResources().getDimension(R.dimen.bottom_height), bottomLayout);
        }
    }

    /**
     * Animates the layout height from the view's current measured height to the target over 200
     * ms.
     */
    private void animateHeight(int height, View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getMeasuredHeight(), height);
        valueAnimator.addUpdateListener(animation -> {
            final int val = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = val;
            view.setLayoutParams(layoutParams);
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    /**
     * Applies a chosen suggestion. In edit mode it is sent directly as a ForceSelect edit;
     * otherwise the text is changed and the watcher posts it, with ForceSelect already set on the
     * request.
     */
    @Override
    public void onSuggestionClick(NextWords nextWord) {
        if (CreateStrategyActivity.mode == WizardMode.CLONE) {
            if (getActivity() != null)
                ((CreateStrategyActivity) getActivity()).setEntryEdittextWhenNoCloneStrategy();
        }
        suggestionsAdapter.setData(new ArrayList<>());
        // The skip flag is cleared so the text changes below are posted, except where it is set
        // again on purpose.
        shouldNotPostInputOnTextWatcher = false;
        strategyWizardRequestModel.setCommand("ForceSelect");
        strategyWizardRequestModel.setSortBy(new ArrayList<>());
        strategyWizardRequestModel.setNumberOfWordsToSkip(0);
        horizontalSuggestionsAdapter.removeSelectedCategory();
        if (!inputResponse.getEditFinished()) {
            editRequestModel.setNumberOfWordsToSkip(0);
            editRequestModel.setIgnoreInput(false);
            editRequestModel.setInput(nextWord.getText());
            editRequestModel.setCommand("ForceSelect");
            editRequestModel.setSortBy(new ArrayList<>());
            disable_selection_view.setVisibility(View.GONE);
            postEdit(false, false, false);
        } else {
            if (inputResponse.getSentence() == null || inputResponse.getSentence().size() == 0) {
                // With no accepted words the suggestion replaces the whole text.
                entry_editText.setText(String.format("%s ", nextWord.getText()));
            } else if (inputResponse.getInput().isEmpty() || inputResponse.getInput().equals("")) {
                entry_editText.append(nextWord.getText() + " ");
            } else {
                if (correctSentence == null) {
                    entry_editText.setText(String.format("%s ", nextWord.getText()));
                    entry_editText.setSelection(nextWord.getText().length());
                } else {
                    // Pending input is replaced by the suggestion: resetting the text to the
                    // accepted sentence is skipped, and appending the word is the change that
                    // posts.
                    shouldNotPostInputOnTextWatcher = true;
                    entry_editText.setText(correctSentence);
                    entry_editText.append(nextWord.getText() + " ");
                    entry_editText.setSelection(entry_editText.length());
                }
            }
        }
    }


    @Override
    public void onSuggestionSecondaryClick(NextWords nextWord) {
        onSuggestionClick(nextWord);
    }

    /**
     * Fetches the next page of suggestions when the total is over 29, more remain, and the current
     * page is not empty. Example: total 75, skip 30 and 30 words shown give 60 < 75, so the skip
     * becomes 60.
     */
    @Override
    public void onBottomReached() {
        if (inputResponse != null && inputResponse.getTotalNumberOfNextWords() > 29 && !inputResponse.getEditFinished() && (editRequestModel.getNumberOfWordsToSkip() + inputResponse.getNextWords().size()) < inputResponse.getTotalNumberOfNextWords() && inputResponse.getNextWords().size() > 0) {
            editRequestModel.setNumberOfWordsToSkip(editRequestModel.getNumberOfWordsToSkip() + inputResponse.getNextWords().size());
            postEdit(false, true, false);
        } else if (inputResponse != null && inputResponse.getTotalNumberOfNextWords() > 29 && inputResponse.getEditFinished() && (strategyWizardRequestModel.getNumberOfWordsToSkip() + inputResponse.getNextWords().size()) < inputResponse.getTotalNumberOfNextWords() && inputResponse.getNextWords().size() > 0) {
            strategyWizardRequestModel.setNumberOfWordsToSkip(strategyWizardRequestModel.getNumberOfWordsToSkip() + inputResponse.getNextWords().size());
            postInput(inputResponse.getInput(), false, false, null);
        }
    }

    /**
     * Sorts suggestions by the tapped category, or clears sorting when position is -1. The skip
     * count resets to 0 and the current input is sent again through whichever path matches the
     * current mode.
     */
    @Override
    public void onClick(Categories category, int position) {
        if (position != -1) {
            ArrayList<String> listWithValueOfSelectedCategoryType = new ArrayList<>();
            listWithValueOfSelectedCategoryType.add(category.getCategoryType());
            horizontalLayoutManagaer.scrollToPositionWithOffset(position, 20);
            verticalLayoutManagaer.scrollToPosition(0);
            strategyWizardRequestModel.setSortBy(listWithValueOfSelectedCategoryType);
            editRequestModel.setSortBy(listWithValueOfSelectedCategoryType);
            if (inputResponse.getEditFinished()) {
                if (getActivity() != null) {
                    KeyboardUtil.showKeyboard(getActivity());
                }
            }
        } else {
            strategyWizardRequestModel.setSortBy(null);
            editRequestModel.setSortBy(null);
        }

        strategyWizardRequestModel.setNumberOfWordsToSkip(0);
        editRequestModel.setNumberOfWordsToSkip(0);
        if (inputResponse != null) {
            if (!inputResponse.getEditFinished()) {
                postEdit(false, true, false);
            } else {
                postInput(inputResponse.getInput(), false, false, null);
            }
        } else {
            postInput(entry_editText.getText().toString(), false, false, null);
        }
    }

    @Override
    public void onAttributeClick(Attribute attribute) {
    }
    /**
     * Routes each user edit to the right request; programmatic changes are skipped once per set
     * flag.
     */
    private final TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!shouldNotPostInputOnTextWatcher) {
                // An insertion on the entry page sends the start-typing analytics event once.
                if (before == 0 && !isExit && isStartOfEntry) {
                    MixpanelUtil.Companion.sendEnterStartTyingEvent(AppController.getInstance().isSimulate());
                    isStartOfEntry = false;
                }
                isDelete = false;

                // Moves suggestions to the start
                moveSuggestionsToStart();
                // Outside edit mode the tail input is extracted and posted. During an attribute
                // edit, typing commits the attributes. Otherwise the edited word is sent to the
                // edit endpoint.
                if (inputResponse == null || inputResponse.getEditFinished()) {
                    setupInputRequestObject(count);
                    String input = "";
                    if (isDelete) {
                        input = getInputOnDeleteWithCorrectSentence(entry_editText.getText().toString());
                    } else {
                        input = getInputFromSentence(entry_editText.getText().toString());
                    }
                    postInput(input, false, false, null);
                } else if (suggestions_recyclerView.getAdapter() instanceof AttributesSuggestionsAdapter || web_hook_attributes.getVisibility() == View.VISIBLE) {
                    getSelectedAttributes();
                } else {
                    setupEditRequestObject();
                    postEdit(false, false, false);
                }
            } else {
                shouldNotPostInputOnTextWatcher = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The first keyboard-shown broadcast with a positive height sizes the layout and reveals the
     * wrapper. Later broadcasts are ignored until hasCalculatedDimensions is reset.
     */
    private final BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isKeyboardShown = intent.getBooleanExtra("keyboard", false);
            int keyboardHeight = intent.getIntExtra("keyboardHeight", 0);
            if (getActivity() != null) {
                if (isKeyboardShown) {
                    if (!hasCalculatedDimensions) {
                        calculateItemsDimensions(keyboardHeight);
                        create_strategy_main_wrapper.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    public void broadcastReceivedStrategy(Strategy strategy) {

    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification notification) {

    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivityModel) {

    }


    /**
     * EDIT maps to UPDATE and REPLICATE to ASREAL; every other mode, including CLONE and
     * EDIT_BACKTEST, maps to NORMAL.
     */
    public WizardStrategyMode getWizardStrategyMode(WizardMode wizardMode) {
        WizardStrategyMode wizardStrategyMode = WizardStrategyMode.NORMAL;
        wizardStrategyMode = wizardMode == WizardMode.CLONE ? WizardStrategyMode.NORMAL : wizardStrategyMode;
        wizardStrategyMode = wizardMode == WizardMode.EDIT ? WizardStrategyMode.UPDATE : wizardStrategyMode;
        wizardStrategyMode = wizardMode == WizardMode.REPLICATE ? WizardStrategyMode.ASREAL : wizardStrategyMode;
        return wizardStrategyMode;
    }

    /**
     * Never returns null: a null input gives "".
     */
    public String getInput() {
        return input == null ? "" : input;
    }

    public boolean isExitFragment() {
        return isExit;
    }
}
