package com.support.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;

import com.support.photoeditor.utils.Logger;

/**
 * Base of the editor's activities: the activity itself as a context, the screen tracking and the
 * progress dialog shown while a long task runs.
 */
public class BaseActivity extends Activity {

    /**
     * Shows the progress dialog when run and hides it on dismiss
     */
    protected final LoadingProgress loadingProgress = new LoadingProgress();

    public Activity getActivity() {
        return this;
    }

    /**
     * Record that a screen was viewed. The app has no analytics service, so the log keeps it.
     */
    public void trackScreen(String screenName) {
        Logger.log("trackScreen", screenName);
    }

    protected class LoadingProgress implements Runnable {
        private ProgressDialog dialog;

        @Override
        public void run() {
            dialog = ProgressDialog.show(BaseActivity.this, null, "Please wait...");
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
