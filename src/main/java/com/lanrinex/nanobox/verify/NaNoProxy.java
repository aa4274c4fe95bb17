/*
 * Signs request fields with a shared secret as an MD5 hex digest.
 */
package com.lanrinex.nanobox.verify;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class NaNoProxy {

	/**
	 * MD5, in lower-case hex, of the fields sorted by key as k=v joined by &amp;, with the secret
	 * appended: {b=2, a=1} with secret s signs "a=1&amp;b=2s".
	 */
	public static String signParams(Map<String, String> params, String secret) {
		StringBuilder text = new StringBuilder();
		// TreeMap sorts keys in case-sensitive string order, so "B" comes before "a"; values go in
		// raw, not URL-encoded.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		text.append(secret);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a negative byte into 0 to 255, so -1 prints ff, and %02x pads 10
				// to 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this line is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
