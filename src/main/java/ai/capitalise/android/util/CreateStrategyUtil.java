/*
 * Static helpers for the strategy-creation wizard. They map a cursor position to an editable
 * SentenceWord and build styled sentence text: bold or italic words, small attribute text, hint
 * colours, and a dashed clickable span that opens a tooltip. They also format a word's JSON
 * attributes, read system bar heights, decode a shared strategy from Base64 JSON, and check
 * whether the user has typed an answer. The span builders depend on each SentenceWord's index
 * fields matching the label being styled. parseAttributes records the attribute end index that
 * setTextAppearance later reads to size the attribute text.
 */
package ai.capitalise.android.util;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.ShareStrategyModel;
import ai.capitalise.android.model.wizard.RunStrategyRequestModel;
import ai.capitalise.android.model.wizard.SentenceWord;
import ai.capitalise.android.ui.fragments.CreateStrategyEntryFragment;
import ai.capitalise.android.ui.view.CustomTooltip.CustomTooltipLocation;
import ai.capitalise.android.ui.view.CustomTooltip.CustomTooltipUtils;
import ai.capitalise.android.ui.view.CustomTypefaceSpan;
import ai.capitalise.android.ui.view.DashedSpan;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CreateStrategyUtil {

    /**
     * Scans words in list order, and the first word whose inclusive range
     * lowerIndex..wholeWordEndIndex contains the cursor decides the result. It returns that word's
     * indexInSentence if it is editable; otherwise it returns -1 at once, even if a later word
     * also covers the cursor. It also returns -1 when no word matches.
     */
    public static int selectWord(int cursor, EditText etStrategyInput, ArrayList<SentenceWord> sentenceWords) {
        // Set selection to correct word
        for (SentenceWord word : sentenceWords) {
            if (cursor >= word.getLowerIndex() && cursor <= word.getWholeWordEndIndex()) {
                if (word.getEditable()) {
                    return word.getIndexInSentence();
                } else {
                    break;
                }
            }
        }
        return -1;
    }

    public static SpannableStringBuilder setSmallTextSize(String text) {

        // The appended space lies outside the span, so it keeps the default size; for "abc" the
        // result is "abc " with a 10dp span over indices 0 to 3.
        SpannableStringBuilder sb = new SpannableStringBuilder(text + " ");

        final int start = 0;
        final int end =  text.length();

        sb.setSpan(new AbsoluteSizeSpan(10, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder setTextAppearance(String finalStrategyLabel, ArrayList<SentenceWord> words,
                                                           int typeFaceSize, int sentenceEndSpaceSize, Typeface montserratBold,
                                                           Typeface montserratItalic, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder(finalStrategyLabel);
        for (SentenceWord word : words) {
            if (word.getEditable()) {
                // A word still needing edit is italic unless its type is "Indicator"; a null type
                // falls through to bold.
                if (word.isNeedEdit() && word.getType()!=null && !word.getType().equals("Indicator")) {
                    sb.setSpan(new CustomTypefaceSpan("", montserratItalic), word.getLowerIndex(),
                            word.getUpperIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else{
                    sb.setSpan(new CustomTypefaceSpan("", montserratBold), word.getLowerIndex(),
                            word.getUpperIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Editable words are drawn at 14dp, larger than the 10dp attribute text after
                // them.
                sb.setSpan(new AbsoluteSizeSpan(14, true), word.getLowerIndex(),
                        word.getUpperIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Attribute text sits between upperIndex and the end index that parseAttributes set,
            // so that method must run before this one for the range to be right.
            if (word.getAttributesText() != null && word.getAttributesEndIndex() > 0) {
                sb.setSpan(new AbsoluteSizeSpan(10, true), word.getUpperIndex(),
                        word.getAttributesEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The colour covers the whole word including its attributes, up to wholeWordEndIndex;
            // white words keep the default text colour.
            if (word.getColor() != null && !word.getColor().equals(SentenceWord.WordColors.WHITE.toString())) {
                sb.setSpan(new ForegroundColorSpan(ColorUtil.getWizardHintColorFromCode(word.getColor(), context)),
                        word.getLowerIndex(), word.getWholeWordEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return sb;
    }

    public static SpannableStringBuilder getDashedUnderlineClickableSpan(final TextView textView, String spanTag, String strategyLabel,
                                                                         final String tooltipText, int start, int end, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(strategyLabel);
        // The final local is captured by the click handler below so that the tooltip can locate
        // this exact span.
        final DashedSpan dashedSpan = new DashedSpan(context, ThemeSingleton.getInstance().getThemeColors(context).getColorG(), spanTag,
                context.getResources().getDimension(R.dimen.stroke_width),
                context.getResources().getDimension(R.dimen.offset_y),
                context.getResources().getDimension(R.dimen.padding_width));
        builder.setSpan(dashedSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Android only delivers ClickableSpan clicks when the TextView has a movement method such
        // as LinkMovementMethod, and this method does not set one.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The location is computed at click time, so it reflects the span's position in
                // the current layout.
                CustomTooltipLocation customTooltipLocation = CustomTooltipUtils.getLocationOfSpanInTextView(textView, dashedSpan);
                TooltipUtil.INSTANCE.showTooltipAtLocation(textView, tooltipText, AppController.getInstance().getFont(), customTooltipLocation);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(context).getColorG()),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Joins the JSON attribute values in key-iteration order into "(v1, v2) ". For
     * {"p":"14","s":"close"}, the steps give "(14, close, ", then "(14, close" after trimming,
     * then "(14, close) " with length 12.
     */
    public static String parseAttributes(SentenceWord word) {

        //Format the text for attributes
        String words = "(";
        try {
            JSONObject attrObject = new JSONObject(word.getAttributesText());
            Iterator<String> keys = attrObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                words += attrObject.getString(key) + ", ";
            }
            // For an empty object, "(" has length 1, so this substring throws and is caught, and
            // the method returns just "(".
            words = words.substring(0, words.length() - 2);
            words += ") ";
        } catch (Exception e) {
            e.printStackTrace();
        }
        word.setUpperIndex(word.getUpperIndex());
        // The end index is upperIndex + length - 1, which leaves out the trailing space. With
        // upperIndex 10 and length 12 it is 21, covering "(14, close)".
        word.setAttributesEndIndex(word.getUpperIndex() + words.length() - 1);

        return words;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, so the method then returns
        // 0; otherwise the size is in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getBottomNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Uses the same lookup as the status bar height, with 0 when the dimen is missing.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static ShareStrategyModel getModelFromBase64String(String base64String) throws UnsupportedEncodingException {

        byte[] data = null;
        ShareStrategyModel shareStrategyModel = null;
        String strUrlDecode = null;
        try {
            // '+' is escaped first because URLDecoder would turn it into a space, and '+' is a
            // Base64 character. If decoding fails, strUrlDecode stays null.
            strUrlDecode = URLDecoder.decode(base64String.replace("+", "%2B"), StandardCharsets.UTF_8.name());
        } catch (Exception urlDecode) {
        }

        // Fall back to the raw string if the URL-decoded one can't be decoded
        try {
            // If decoding the URL-decoded string throws, the raw input is tried instead. If that
            // also throws, data stays null and the method returns null.
            data = Base64.decode(strUrlDecode, Base64.DEFAULT);
        } catch (Exception e) {
            try {
                data = Base64.decode(base64String, Base64.DEFAULT);
            } catch (Exception e1) {
            }
        }

        if (data != null) {
            // This line is the only source of the declared UnsupportedEncodingException.
            String text = new String(data, "UTF-8");

            Gson gson = new Gson();
            Type shareStrategyType = new TypeToken<ShareStrategyModel>() {
            }.getType();
            // Gson throws a JsonSyntaxException on malformed JSON, and nothing here catches it.
            shareStrategyModel = gson.fromJson(text, shareStrategyType);
        }
        return shareStrategyModel;
    }

    /**
     * Returns true only when the shared strategy exists, its enter-algorithm word list is
     * non-empty, and the chosen entry fragment's input is non-empty.
     */
    public static boolean hasUserStartedStrategy(List<Fragment> fragmentList) {
        boolean wizardStarted = false;
        RunStrategyRequestModel sharedStrategyModel = AppController.getInstance().getStrategySharedObject();
        if (sharedStrategyModel != null) {
            String typedAnswer = "";

            ArrayList<SentenceWord> wordList = AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof CreateStrategyEntryFragment) {
                    CreateStrategyEntryFragment createStrategyEntryFragment = (CreateStrategyEntryFragment) fragment;
                    if (!createStrategyEntryFragment.isExitFragment()) {
                        // Later matching fragments overwrite earlier ones, so the last non-exit
                        // CreateStrategyEntryFragment in the list supplies the answer.
                        typedAnswer = createStrategyEntryFragment.getInput();
                    }
                }
            }
            wizardStarted = wordList != null && wordList.size() > 0
                    && !typedAnswer.isEmpty();
        }
        return wizardStarted;
    }

}
