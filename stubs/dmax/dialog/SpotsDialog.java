// Stand-in for the spots-dialog library's SpotsDialog 1.x (only 0.7, without its Builder, is
// served): build() gives a plain AlertDialog that shows the message set on it.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog {
    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog.Builder(context).setMessage("").setCancelable(false).create();
        }
    }
}
