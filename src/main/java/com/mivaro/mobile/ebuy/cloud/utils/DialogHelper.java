/*
 * Creates dialogs for an activity and fills them with text. The create methods build a
 * LoadingDialog or a ButtonDialog and register it with the activity before returning it. The show
 * methods write the text into the dialog's Bundle under the keys "title", "message",
 * "positive_title" and "negative_title", dismiss the dialog, then pass it to the activity's
 * displayDialog. Every method has two overloads, one for BaseActivity and one for
 * SuningEBuyActivity, with the same steps.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

public class DialogHelper {
    /**
     * The dialog is registered with the activity before it is returned, so the caller never holds
     * an unregistered dialog.
     */
    public static ManagedDialog createLoadingDialog(BaseActivity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        activity.registerDialog(dialog);

        return dialog;
    }

    /**
     * The three listeners are passed to the ButtonDialog constructor unchanged, and the dialog is
     * registered before it is returned.
     */
    public static ManagedDialog createButtonDialog(BaseActivity activity, View.OnClickListener positiveListener, View.OnClickListener neutralListener,
                                                   View.OnClickListener negativeListener) {
        ButtonDialog dialog = new ButtonDialog(activity, positiveListener, neutralListener, negativeListener);
        activity.registerDialog(dialog);

        return dialog;
    }

    /**
     * Same steps as the BaseActivity overload. Each pair of overloads differs only in the activity
     * type, so a change to one must also be made to the other.
     */
    public static ManagedDialog createLoadingDialog(SuningEBuyActivity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        activity.registerDialog(dialog);

        return dialog;
    }

    public static ManagedDialog createButtonDialog(SuningEBuyActivity activity, View.OnClickListener positiveListener, View.OnClickListener neutralListener,
                                                   View.OnClickListener negativeListener) {
        ButtonDialog dialog = new ButtonDialog(activity, positiveListener, neutralListener, negativeListener);
        activity.registerDialog(dialog);

        return dialog;
    }

    /**
     * Only the title and message keys are written. Any button titles already in the dialog's
     * bundle stay as they are.
     */
    public static void showMessage(BaseActivity activity, ManagedDialog dialog, CharSequence message) {
        Bundle data = dialog.getBundle();
        data.putCharSequence("title", activity.getResources().getString(2131362148));
        data.putCharSequence("message", message);
        // The dialog is dismissed first and then handed to displayDialog on every call, whether or
        // not it was showing.
        dialog.dismiss();
        activity.displayDialog(dialog);
    }

    /**
     * The positive button text comes from a string resource, and null is stored for
     * negative_title.
     */
    public static void showConfirmDialog(BaseActivity activity, ManagedDialog dialog, CharSequence title, CharSequence message) {
        showDialogWithButtons(activity, dialog, title, message, activity.getResources().getString(2131362153), null);
    }

    /**
     * All four keys are overwritten on each call, and null arguments are stored as null entries.
     */
    public static void showDialogWithButtons(BaseActivity activity, ManagedDialog dialog, CharSequence title, CharSequence message, CharSequence positiveButton, CharSequence negativeButton) {
        Bundle data = dialog.getBundle();
        data.putCharSequence("title", title);
        data.putCharSequence("message", message);
        data.putCharSequence("positive_title", positiveButton);
        data.putCharSequence("negative_title", negativeButton);
        dialog.dismiss();
        activity.displayDialog(dialog);
    }

    public static void showMessage(SuningEBuyActivity activity, ManagedDialog dialog, CharSequence message) {
        Bundle data = dialog.getBundle();
        data.putCharSequence("title", activity.getResources().getString(2131362148));
        data.putCharSequence("message", message);
        dialog.dismiss();
        activity.displayDialog(dialog);
    }

    public static void showConfirmDialog(SuningEBuyActivity activity, ManagedDialog dialog, CharSequence title, CharSequence message) {
        showDialogWithButtons(activity, dialog, title, message, activity.getResources().getString(2131362153), null);
    }

    public static void showDialogWithButtons(SuningEBuyActivity activity, ManagedDialog dialog, CharSequence title, CharSequence message, CharSequence positiveButton, CharSequence negativeButton) {
        Bundle data = dialog.getBundle();
        data.putCharSequence("title", title);
        data.putCharSequence("message", message);
        data.putCharSequence("positive_title", positiveButton);
        data.putCharSequence("negative_title", negativeButton);
        dialog.dismiss();
        activity.displayDialog(dialog);
    }

    /**
     * Only a positive listener is supplied; the neutral and negative listeners are null.
     */
    public static ManagedDialog createActionDialog(BaseActivity activity) {
        NoOpClickListener2 listener = new NoOpClickListener2();
        ButtonDialog dialog = new ButtonDialog(activity, listener, null, null);
        activity.registerDialog(dialog);

        return dialog;
    }

    /**
     * Same as the BaseActivity version, except that it uses a NoOpClickListener instance.
     */
    public static ManagedDialog createActionDialog(SuningEBuyActivity activity) {
        NoOpClickListener listener = new NoOpClickListener();
        ButtonDialog dialog = new ButtonDialog(activity, listener, null, null);
        activity.registerDialog(dialog);

        return dialog;
    }
}
