/*
 * Volley request that turns a response body into an object of a given class with Gson. Volley
 * calls parseNetworkResponse on a worker thread, which decodes the bytes with the charset from the
 * headers and keeps the cache headers. The parsed object then goes to deliverResponse on the main
 * thread, which passes it to the success listener. Errors go to the error listener given to the
 * base class.
 */
package com.talmevo.library.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T>
    extends Request<T> {
    
    private final Response.Listener<T> successListener;
    
    private Class<T> responseType;
    
    private Gson gson = new Gson();
    
    public GsonRequest(int method, String url, Class<T> responseType,
        Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseType = responseType;
        
        this.successListener = successListener;
    }
    
    public GsonRequest(String url, Class<T> responseType, Response.Listener<T> successListener,
                              Response.ErrorListener errorListener) {
        // Shortcut for a GET request.
        this(Method.GET, url, responseType, successListener, errorListener);
    }
    
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // parseCharset falls back to ISO-8859-1 when the Content-Type header names no charset.
            String jsonInString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the response headers, so Volley caches the parsed
            // result for as long as the server allows.
            result = Response.success(gson.fromJson(jsonInString, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes a ParseError for the error listener.
            result = Response.error(new ParseError(e));
        }
        return result;
    }
    
    @Override
    protected void deliverResponse(T response) {
        successListener.onResponse(response);
    }
}
