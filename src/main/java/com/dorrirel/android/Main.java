/*
 * Holds the global state that the activity, the stages and the network code share: the context,
 * the timeline, the current stage, the root view and a growing list of dialog lines.
 * receive_packets moves each incoming packet onto the main thread. There it is offered first to
 * the channel-notification handler and then to the current stage, and the read position is rewound
 * before each so that both read from the first byte.
 */
package com.dorrirel.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.dorrirel.android.animations.Timeline;
import com.dorrirel.android.graphics.Image;
import com.dorrirel.android.graphics.baseStage;
import com.dorrirel.android.utils.EPSByteArray;
import com.dorrirel.network.packetChannelNotify;

import java.util.ArrayList;

public class Main {
	public static Context ApplicationContext;
	public static Image MsgBg;
	public static Image LoadingBg;
	public static Timeline MainTimeline;
	public static baseStage CurrentStage;
	public static ViewGroup view;
	/**
	 * saveDialog appends to this list. The tests print or check these lines in order.
	 */
	public static final ArrayList<DialogLine> Dialogs = new ArrayList<DialogLine>();
	private static final packetChannelNotify m_ChannelNotify = new packetChannelNotify();

	public static class DialogLine {
		public final String text;
		public final int type, color;

		DialogLine(String text, int type, int color) {
			this.text = text;
			this.type = type;
			this.color = color;
		}
	}

	// called from the socket's thread: the packet is handled on the main thread
	public static void receive_packets(final EPSByteArray p) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				p.position = 0;
				m_ChannelNotify.process(p);
				p.position = 0;
				CurrentStage.process(p);
			}
		});
	}

	public static void saveDialog(String text, int type, int color) {
		Dialogs.add(new DialogLine(text, type, color));
		Log.v("new777", text);
	}

	/**
	 * Depends on ApplicationContext, which GameActivity.onCreate sets, so this fails if called
	 * before that.
	 */
	public static String getString(int id) {
		return ApplicationContext.getString(id);
	}
}
