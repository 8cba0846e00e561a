/*
 * Shows a square progress dialog centred on screen, built from the dialog_handle_filter layout and
 * the HandleProgressDialog style. Its size is set in onCreate, after the content view, from the
 * screen width of the context passed in.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

public class HandleProgressDialog extends Dialog {
    public Context context;

    public HandleProgressDialog(Context context) {
        super(context, R.style.HandleProgressDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_handle_filter, null));
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // On a 1080-pixel-wide screen this gives 432, which the next line copies to the height so
        // the dialog is square.
        params.width = (int) (displayMetrics.widthPixels * 0.4);
        params.height = params.width;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

}
