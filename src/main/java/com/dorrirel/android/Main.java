package com.dorrirel.android;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrirel.android.animations.Timeline;
import com.dorrirel.android.graphics.Image;
import com.dorrirel.android.graphics.baseStage;
import com.dorrirel.android.utils.EPSByteArray;

public class Main {
	public static Context ApplicationContext;
	public static Image MsgBg;
	public static Image LoadingBg;
	public static Timeline MainTimeline;
	public static baseStage CurrentStage;
	public static ViewGroup view;

	public static void receive_packets(EPSByteArray p) {
	}

	public static void saveDialog(String text, int type, int color) {
	}

	public static String getString(int id) {
		return ApplicationContext.getString(id);
	}
}
