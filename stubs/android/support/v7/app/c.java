/*
 * Stand-in for the support library's AlertDialog under the short names the app was built with:
 * c is the dialog and c.a its builder, with b(message), a(positive listener), b(negative
 * listener) and a() that creates the dialog. The framework's AlertDialog does the work.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
    private final AlertDialog dialog;

    c(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a a(DialogInterface.OnClickListener listener) {
            // The button text is fixed to the framework's OK here, whereas the library's builder
            // takes the text from its caller.
            builder.setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public a b(DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public c a() {
            return new c(builder.create());
        }
    }
}
