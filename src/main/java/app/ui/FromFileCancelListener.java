/*
 * Dismisses the import dialog without reading fragment.selectedFileUri, unlike FromFileOkListener.
 */
package app.ui;

import android.view.View;

/**
 * Closes the import dialog without adding numbers.
 */
public class FromFileCancelListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public FromFileCancelListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromFileDialog.dismiss();
    }
}
