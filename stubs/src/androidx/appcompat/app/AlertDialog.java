// Stand-in for AndroidX AppCompat's AlertDialog: builds android's AlertDialog with the title,
// message and buttons set on the builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike AppCompat, whose dialog extends AppCompatDialog, this stub's dialog is a platform
 * AlertDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    /** What the builder collects. */
    public static final class Params {
        final Context context;
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        /** Negative button text; the button shows only when this is set. */
        public CharSequence l;
        /** Negative button listener. */
        public DialogInterface.OnClickListener n;

        Params(Context context) {
            this.context = context;
        }
    }

    public static class Builder {
        public final Params a;

        public Builder(Context context) {
            a = new Params(context);
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            a.title = title;
            return this;
        }

        /** Sets the message. */
        public Builder b(CharSequence message) {
            a.message = message;
            return this;
        }

        /** Sets the positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog a() {
            // Builds only the title, message and two buttons; AppCompat's builder also applies
            // icon, items, custom view and cancelable.
            AlertDialog dialog = new AlertDialog(a.context);
            dialog.setTitle(a.title);
            dialog.setMessage(a.message);
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.l != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.l, a.n);
            }
            return dialog;
        }
    }
}
