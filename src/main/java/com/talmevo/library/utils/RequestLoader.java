/*
 * Runs a background request while a spinner dialog is shown. startRequest shows the dialog and
 * starts a RequestTask with the parameter map. When the task finishes, it calls dismissProgress
 * and then the callback's onResult on the main thread. The task reads the activity, callback and
 * toastMessage fields directly, which is why they have package access; toastMessage is the text
 * shown when there is no network.
 */
package com.talmevo.library.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.Map;

public class RequestLoader {
    
    /**
     * RequestTask sets this to null when a request finishes.
     */
    AsyncTask<String, Integer, Object> task = null;
    
    private AsyncTask<Map<String, Object>, Integer, Object> backgroundTask = null;
    
    private ProgressDialog progressDialog;
    
    RequestCallback callback;
    
    Activity activity;
    
    String toastMessage;
    
    private String failMessage;
    
    private String progressMessage;
    
    public RequestLoader(Activity activity, RequestCallback callback, String progressMessage, String toastMessage, String failMessage) {
        this.activity = activity;
        this.callback = callback;
        this.toastMessage = toastMessage;
        this.failMessage = failMessage;
        this.progressMessage = progressMessage;
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(progressMessage);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, but the task keeps running and still delivers its result.
        progressDialog.setCancelable(true);
    }
    
    public void startRequest(Map<String, Object> parameters) {
        // A dialog dismissed by an earlier request is built again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setMessage(progressMessage);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        // A dialog built again in startRequest has the same message and cancel settings as the
        // first one.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        startTask(parameters);
    }
    
    private void startTask(Map<String, Object> parameters) {
        // Each request creates a new task, because an AsyncTask can be executed only once. The
        // default execute runs tasks one after another on a shared serial executor.
        backgroundTask = new RequestTask(this);
        backgroundTask.execute(parameters);
    }
    
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Nothing is dismissed while the activity is finishing, so the dialog field stays set
            // in that case.
            if (activity != null && !activity.isFinishing()) {
                progressDialog.dismiss();
                // cancel after dismiss also fires any cancel listener set on the dialog.
                progressDialog.cancel();
                // The next startRequest builds a new dialog.
                progressDialog = null;
            }
        }
    }
    
}
