/*
 * Holds the text of a message dialog with up to three buttons and applies it to the CustomDialog
 * that getDialog builds. getBundle clears and hands out one shared bundle for a caller to fill,
 * and dismiss copies the title, message and two button labels out of it into fields. showDialog
 * writes those fields to a saved-state bundle under keys suffixed with the dialog id, and prepare
 * reads them back. setDialog pushes the fields into the dialog and sets the button row layout
 * last.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

//提示Dialog，最多有三个按钮
public class ButtonDialog implements ManagedDialog {

    private Context         context;

    private Bundle          bundle;

    private CharSequence    title;

    private CharSequence    message;

    private CharSequence    positiveTitle;

    private CharSequence    negativeTitle;

    private CustomDialog customDialog;

    /**
     * Listeners are fixed at construction; a null one keeps its button hidden, because the
     * CustomDialog setters skip null listeners.
     */
    private final View.OnClickListener neutralListener;
    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;

    ButtonDialog(Context context, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener neutralListener) {
        super();
        this.context = context;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.neutralListener = neutralListener;
        bundle = new Bundle();
    }

    @Override
    public Bundle getBundle() {
        if (bundle == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");   //$NON-NLS-1$
        }
        // Cleared on every call, so keys left from an earlier fill never carry over into the next
        // dialog.
        bundle.clear();
        return bundle;
    }

    @Override
    public void setDialog(Dialog dialog) {
        // The cast assumes the dialog came from getDialog; any other Dialog type throws
        // ClassCastException.
        CustomDialog d = (CustomDialog) dialog;
        d.setTitle(title);
        d.setMessage(message);
        d.setPositiveButton(positiveTitle, positiveListener);
        d.setNegativeButton(negativeTitle, negativeListener);
        // The neutral button takes only a listener; its label comes from a fixed string resource
        // inside CustomDialog.
        d.setNeutralButton(neutralListener);
        // Must run after the three button setters, because it reads the slot visibility they set.
        d.adjustButtonLayout(context);
    }

    @Override
    public void prepare(Bundle savedInstanceState, int id) {
        // Keys carry the id, e.g. id 3 reads dialog_title3, so several dialogs can share one saved
        // bundle; a missing key gives null.
        title = savedInstanceState.getString("dialog_title" + id); //$NON-NLS-1$
        message = savedInstanceState.getString("dialog_message" + id); //$NON-NLS-1$
        positiveTitle = savedInstanceState.getString("dialog_pos_title" + id); //$NON-NLS-1$
        negativeTitle = savedInstanceState.getString("dialog_neg_title" + id); //$NON-NLS-1$
    }

    @Override
    public void dismiss() {
        if (bundle == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");   //$NON-NLS-1$
        }
        // A key not put since the last getBundle reads as null and so clears that field.
        title = bundle.getString("title"); //$NON-NLS-1$
        message = bundle.getString("message"); //$NON-NLS-1$
        positiveTitle = bundle.getString("positive_title"); //$NON-NLS-1$
        negativeTitle = bundle.getString("negative_title"); //$NON-NLS-1$
    }

    @Override
    public void showDialog(Bundle outState, int id) {
        outState.putCharSequence("dialog_title" + id, title); //$NON-NLS-1$
        outState.putCharSequence("dialog_message" + id, message); //$NON-NLS-1$
        outState.putCharSequence("dialog_pos_title" + id, positiveTitle); //$NON-NLS-1$
        outState.putCharSequence("dialog_neg_title" + id, negativeTitle); //$NON-NLS-1$
    }

    @Override
    public Dialog getDialog() {
        customDialog = new CustomDialog(context, 2131427527);
        // Created at once, so its views are there when setDialog fills them (Android creates a
        // managed dialog before preparing it; Robolectric prepares it first).
        customDialog.create();
        return customDialog;
    }

    /**
     * Null until getDialog runs; each getDialog call replaces it with a new dialog.
     */
    public CustomDialog getCustomDialog() {
        return customDialog;
    }
}
