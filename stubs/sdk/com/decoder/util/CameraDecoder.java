/*
 * Plain stand-in for the IP camera SDK's video decoder (outside code that no package serves).
 * It decodes nothing: it holds the surface that the monitor screen hands it, so the screen runs.
 */
package com.decoder.util;

import android.view.SurfaceView;

public class CameraDecoder {

	/** The surface the video would be drawn on; set by the monitor screen before construction. */
	public static SurfaceView surfaceView;

	public CameraDecoder() {
	}
}
