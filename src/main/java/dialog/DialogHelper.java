package dialog;

import androidx.fragment.app.FragmentActivity;

import com.calvatec.app.widget.dialog.DefaultDialog;

/**
 * Shows a confirm dialog (title, message, confirm button) and runs onConfirm when the user confirms.
 */
public final class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(FragmentActivity activity, String title, String message, Runnable onConfirm) {
        new DefaultDialog(activity)
                .setTitle(title)
                .setMessage(message)
                .setConfirmListener(v -> onConfirm.run())
                .showDialog();
    }
}
