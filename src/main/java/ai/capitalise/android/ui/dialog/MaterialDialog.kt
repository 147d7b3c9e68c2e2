/*
 * Builds preconfigured MaterialAlertDialogBuilder instances that share the app's dialog style, for
 * callers to adjust and show. Each factory method creates a fresh builder with
 * R.style.materialAlertDialog, applies each optional part only when its argument is non-null, and
 * returns the builder without showing it. Button labels usually go through
 * StringUtils.capitalizeEachWordInSentence first. The methods share no state, so they can be
 * called in any order and from any screen that has a Context.
 */
package ai.capitalise.android.ui.dialog

import ai.capitalise.android.R
import ai.capitalise.android.util.StringUtils

import android.content.Context
import android.content.DialogInterface
import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.dialog.MaterialAlertDialogBuilder

object MaterialDialog {

    /**
     * Gives a dialog with at most one button and no click listener. Because an AlertDialog button
     * dismisses the dialog on click, that button only closes it.
     */
    fun createSimpleDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?
    ): MaterialAlertDialogBuilder {
        val builder = MaterialAlertDialogBuilder(context, R.style.materialAlertDialog)
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        if (positiveText != null) {
            // A null listener is passed, so any follow-up work must go through a dismiss listener
            // that the caller sets on the returned builder.
            builder.setPositiveButton(StringUtils.capitalizeEachWordInSentence(positiveText), null)
        }
        return builder
    }

    /**
     * Here the title is a string resource id that setTitle resolves, while the message is already
     * text. Passing a null label leaves that button out even when its listener is non-null.
     */
    fun createAlertDialog(
        context: Context,
        @StringRes title: Int?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonClickListener: DialogInterface.OnClickListener?
    ): MaterialAlertDialogBuilder {
        val builder = MaterialAlertDialogBuilder(context, R.style.materialAlertDialog)
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        if (positiveText != null) {
            builder.setPositiveButton(
                StringUtils.capitalizeEachWordInSentence(positiveText),
                positiveButtonClickListener
            )
        }
        if (negativeText != null) {
            builder.setNegativeButton(
                StringUtils.capitalizeEachWordInSentence(negativeText),
                negativeButtonClickListener
            )
        }
        return builder
    }

    /**
     * This is the only factory that turns the message into spanned text, so markup in the message
     * is rendered instead of shown literally.
     */
    fun createAlertDialogPositiveButton(
        context: Context,
        @StringRes title: Int?,
        message: String?,
        positiveText: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?
    ): MaterialAlertDialogBuilder {
        val builder = MaterialAlertDialogBuilder(context, R.style.materialAlertDialog)
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(StringUtils.getSpannedText(message))
        }
        if (positiveText != null) {
            builder.setPositiveButton(
                StringUtils.capitalizeEachWordInSentence(positiveText),
                positiveButtonClickListener
            )
        }
        return builder
    }

    /**
     * In this method customView is a layout resource id that setView inflates, not a View
     * instance.
     */
    fun createAlertDialogWithCustomLayout(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        customView: Int?
    ): MaterialAlertDialogBuilder {
        val builder = MaterialAlertDialogBuilder(context, R.style.materialAlertDialog)
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        if (positiveText != null) {
            builder.setPositiveButton(StringUtils.capitalizeEachWordInSentence(positiveText), null)
        }
        if (customView != null) {
            builder.setView(customView)
        }
        return builder
    }

    /**
     * This variant combines a resource-id title, two labelled buttons with their own listeners and
     * a layout inflated from customView. Each part is skipped when its argument is null.
     */
    fun createAlertDialogWithCustomLayoutButtonListeners(
        context: Context,
        @StringRes title: Int?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        customView: Int?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonClickListener: DialogInterface.OnClickListener?
    ): MaterialAlertDialogBuilder {
        val builder = MaterialAlertDialogBuilder(context, R.style.materialAlertDialog)
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        if (positiveText != null) {
            builder.setPositiveButton(
                StringUtils.capitalizeEachWordInSentence(positiveText),
                positiveButtonClickListener
            )
        }
        if (negativeText != null) {
            builder.setNegativeButton(
                StringUtils.capitalizeEachWordInSentence(negativeText),
                negativeButtonClickListener
            )
        }
        if (customView != null) {
            builder.setView(customView)
        }
        return builder
    }

    /**
     * Every argument except the listener is required here. The positive label is passed unchanged,
     * without the capitalisation the other factories apply.
     */
    fun createAlertDialogWithCustomView(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        customView: View
    ): MaterialAlertDialogBuilder {
        val builder = MaterialAlertDialogBuilder(context, R.style.materialAlertDialog)
        builder.setTitle(title)
                .setMessage(message)
                .setView(customView)
                .setPositiveButton(positiveText, positiveButtonClickListener)
        return builder
    }

    /**
     * No listener is given for the list items, so tapping a choice only moves the selection.
     * defaultChoicePosition picks the row that starts checked.
     */
    fun createAlertDialogWithSingleChoice(
        context: Context,
        title: String,
        choices: Array<String>,
        defaultChoicePosition: Int,
        positiveText: String,
        positiveButtonClickListener: DialogInterface.OnClickListener
    ): MaterialAlertDialogBuilder {
        val builder = MaterialAlertDialogBuilder(context, R.style.materialAlertDialog)
                .setTitle(title)
                .setSingleChoiceItems(choices, defaultChoicePosition, null)
                .setPositiveButton(StringUtils.capitalizeEachWordInSentence(positiveText), positiveButtonClickListener)
        return builder
    }
}
