/*
 * Posts local files to a URL as a multipart/form-data body and returns the response text. The map
 * gives the target URL under "path" and a comma-separated list of local file paths under
 * "filePath". Each file that exists becomes one part named "file", with a random UUID as the
 * boundary. The result is the body of a 200 response, with a newline after each line. It is null
 * when there is no path, no 200 reply, an empty body, or any exception.
 */
package com.talmevo.library.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 *
 * Description:  上传文件的工具类
 */
public class HttpUploader {
    
    public static String uploadFiles(Map<String, Object> maps) {
        StringBuilder result = new StringBuilder();
        if(null != maps) {
            try {
                
                Object path = maps.get("path");
                // A missing or empty URL ends here with null before any connection is opened.
                if (null == path || null == path.toString() || path.toString().length() <= 0) {
                    return null;
                }
                // The boundary is a new random UUID on each call. It separates the parts in the
                // body and is repeated in the Content-Type header.
                String boundary = UuidUtils.generateUuid();
                URL url = new URL(path.toString());
                if (null != url) {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    if (null != connection) {
                        // Both connecting and reading time out after 60 seconds.
                        connection.setReadTimeout(60000);
                        connection.setConnectTimeout(60000);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Charset", "UTF-8");
                        connection.setRequestProperty("connection", "keep-alive");
                        connection.setRequestProperty("Content-Type", String.format("multipart/form-data;boundary=%s", boundary));
                        
                        Object filePath = maps.get("filePath");
                        // Without file paths nothing is written to the body, and the request is
                        // sent when the response code is read.
                        if (null != filePath && null != filePath.toString() && filePath.toString().length() > 0) {
                            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                            // Example: "/a.jpg,/b.png" gives two parts. Paths are not trimmed, so
                            // a space after a comma becomes part of the next path.
                            String[] filePaths = filePath.toString().split(",");
                            for (String localPath : filePaths) {
                                File file = new File(localPath);
                                // Paths to files that don't exist are skipped without notice.
                                if (null != file && file.exists()) {
                                    StringBuffer strBuf = new StringBuffer();
                                    // Part header: a line with "--" and the boundary,
                                    // Content-Disposition with the file name, and Content-Type,
                                    // then a blank line before the raw bytes.
                                    strBuf.append("--").append(boundary).append("\r\n");
                                    strBuf.append(String.format("Content-Disposition: form-data; name=\"file\"; filename=\"%s\"%s", file.getName(), "\r\n"));
                                    strBuf.append(String.format("Content-Type: application/octet-stream; charset=utf-8%s", "\r\n")).append("\r\n");
                                    // getBytes uses the platform default charset, so the file name
                                    // is encoded in that charset.
                                    outputStream.write(strBuf.toString().getBytes());
                                    
                                    InputStream is = new FileInputStream(file);
                                    byte[] buffer = new byte[1024];
                                    int nByteCount;
                                    // Copies the file into the body in chunks of 1024 bytes.
                                    while ((nByteCount = is.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, nByteCount);
                                    }
                                    
                                    is.close();
                                    // CRLF ends each part's data before the next boundary line.
                                    outputStream.write("\r\n".getBytes());
                                    outputStream.flush();
                                }
                            }
                            // The closing boundary with trailing dashes ends the body; it is
                            // written even if every file was skipped.
                            outputStream.write(String.format("%s%s%s%s", "--", boundary, "--", "\r\n").getBytes());
                            outputStream.close();
                        }
                        
                        
                        // Any status other than 200 leaves the result empty, so the method returns
                        // null.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                // Each line gets a newline appended, including the last one.
                                result.append(String.format("%s\n", line));
                            }
                            reader.close();
                        }
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (null != result  && result.length() > 0) ? result.toString() : null;
    }
}
