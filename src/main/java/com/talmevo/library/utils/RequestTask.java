/*
 * AsyncTask behind RequestLoader. Off the main thread it checks for a network, uploads through
 * HttpUploader and passes the reply text to the callback's fetchData. On the main thread it shows
 * a toast when there is no network, closes the progress dialog, and hands the result to onResult.
 */
package com.talmevo.library.utils;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

class RequestTask
    extends AsyncTask<Map<String, Object>, Integer, Object> {
    
    final RequestLoader owner;
    
    RequestTask(RequestLoader requestLoader) {
        super();
        owner = requestLoader;
    }
    
    @Override
    protected Object doInBackground(Map<String, Object>... params) {
        if (NetUtils.isNetworkAvailable(owner.activity)) {
            if (null == params || "".equals(params) || params.length <= 0) {
                // With no parameter map, fetchData gets an empty string instead of a response.
                return owner.callback.fetchData("");
            }
            // uploadFiles returns null on failure, so fetchData must accept null.
            return owner.callback.fetchData(HttpUploader.uploadFiles(params[0]));
        }
        // With no network, the text "noNet" becomes the result and fetchData is not called;
        // onResult receives this text too.
        return "noNet";
    }
    
	@Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        //没有网络连接时，显示提示
        if (result != null && "noNet".equals(result.toString())) {
            Toast.makeText(owner.activity, owner.toastMessage, Toast.LENGTH_SHORT).show();
        }
        owner.dismissProgress();
        // onResult runs after the dialog is closed, so a callback that starts a new request gets a
        // fresh dialog.
        owner.callback.onResult(result);
        owner.task = null;
    }
    
}
