/*
 * fetchData turns the raw response text into a result off the main thread, and onResult receives
 * that result on the main thread.
 */
package com.talmevo.library.utils;

public interface RequestCallback {
    
    public Object fetchData(String response);
    
    public void onResult(Object result);
    
}
