package com.quaroren.app.communication.jsonclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.GsonDateAdapter;

import java.util.Date;

/**
 * The Gson every executor reads and writes with: dates through GsonDateAdapter, no HTML escaping.
 */
public enum GsonFactory {
	SingleTon;

	public Gson create() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new GsonDateAdapter());
		builder.disableHtmlEscaping();
		builder.serializeSpecialFloatingPointValues();
		return builder.create();
	}
}
