/*
 * Blocking GET helper that returns a URL's body as text. It returns null on a non-200 status or
 * any exception. openConnection hands back the stream only for status 200, and fetchText reads
 * that stream line by line. It does network I/O, so on Android it must not run on the main thread.
 */
package com.dravirel.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/***************************************************************************
 * Description: HTTP 操作  
 * 
 ***************************************************************************/
public final class HttpFetcher {

	public static String fetchText(String urlString) {
		InputStream in = null;
		try {
			in = openConnection(urlString);
			// A null stream from openConnection makes this constructor throw; the exception is
			// caught and fetchText returns null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String read = "";
			String result = "";

			while ((read = reader.readLine()) != null) {
				// readLine strips line terminators, so each line is re-joined with a newline. A
				// non-empty result therefore always ends in a newline, and CRLF bodies come back
				// with LF only.
				result += (read + "\n");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	private static InputStream openConnection(String urlString) {
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(100000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// 已经接通远程连接
			if (conn.getResponseCode() == 200) {
				return conn.getInputStream();
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}

		return null;
	}
	
}
