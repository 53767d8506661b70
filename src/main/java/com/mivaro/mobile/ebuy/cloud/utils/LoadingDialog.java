/*
 * Keeps the title and message of a spinner progress dialog and applies them to the
 * LoadingProgressDialog made by getDialog. getBundle clears and hands out the held bundle for a
 * caller to fill, and dismiss copies the title and message out of it. showDialog saves both under
 * keys suffixed with the dialog id, and prepare restores them. Both of those also replace the held
 * bundle with the one passed in, so later getBundle and dismiss calls work on that bundle.
 * setDialog swaps in a custom content layout and shows the message only when it is non-empty.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class LoadingDialog implements ManagedDialog {

    private Context context;

    private Bundle bundle;

    private CharSequence title;

    private CharSequence message;


    /**
     * Set by LoadingProgressDialog when a view is given to it, and read by setDialog.
     */
    ProgressBar progressBar;

    LoadingDialog(Context context) {
        super();
        this.context = context;
        bundle = new Bundle();
    }

    @Override
    public Bundle getBundle() {
        if (bundle == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");   //$NON-NLS-1$
        }
        bundle.clear();
        return bundle;
    }

    @Override
    public void setDialog(final Dialog dialog) {
        ProgressDialog pDialog = (ProgressDialog) dialog;
        // Replacing the content view drops the standard progress layout, so the message view here
        // comes from the custom layout.
        pDialog.setContentView(2130903497);
        // A null or empty message leaves the message view as the layout has it.
        if (message != null && message.length() > 0) {
            TextView textView = (TextView) pDialog.findViewById(R.id.message);
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void prepare(Bundle savedInstanceState, int id) {
        // The passed bundle becomes the held one before the check, so a null one also makes later
        // getBundle and dismiss calls throw.
        bundle = savedInstanceState;
        if (bundle == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");   //$NON-NLS-1$
        }
        title = bundle.getString("dialog_title" + id); //$NON-NLS-1$
        message = bundle.getString("dialog_message" + id); //$NON-NLS-1$
    }

    @Override
    public void dismiss() {
        if (bundle == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");   //$NON-NLS-1$
        }
        title = bundle.getString("title"); //$NON-NLS-1$
        message = bundle.getString("message"); //$NON-NLS-1$
    }

    @Override
    public void showDialog(Bundle outState, int id) {
        bundle = outState;
        if (bundle == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");   //$NON-NLS-1$
        }
        bundle.putCharSequence("dialog_title" + id, title); //$NON-NLS-1$
        bundle.putCharSequence("dialog_message" + id, message); //$NON-NLS-1$
    }

    @Override
    public Dialog getDialog() {
        ProgressDialog pd = new LoadingProgressDialog(this, context);
        pd.setIcon(2130838278);
        pd.setTitle(2131362148);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back cancels the dialog, but a touch outside it does not.
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        // Created at once, as ButtonDialog's, so setDialog finds its views (Android creates a
        // managed dialog before preparing it; Robolectric prepares it first).
        pd.create();
        return pd;
    }

}
