package dialog;

import androidx.fragment.app.FragmentActivity;

import com.calvatec.app.widget.dialog.DefaultDialog;

/**
 * A prompt with a title, a content text and one confirm button, shown through DefaultDialog.
 */
public final class PromptDialog {
    private final DefaultDialog dialog;

    private PromptDialog(FragmentActivity activity) {
        dialog = new DefaultDialog(activity);
    }

    public static PromptDialog create(FragmentActivity activity) {
        return new PromptDialog(activity);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setContent(String content) {
        dialog.setContent(content);
    }

    public void setConfirmButton(String text, Runnable onConfirm) {
        dialog.confirmText = text;
        dialog.setConfirmListener(v -> onConfirm.run());
    }

    public void show(FragmentActivity activity) {
        dialog.showDialog();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
