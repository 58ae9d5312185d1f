/*
 * Two callbacks, each passing the Scene whose run state or schedule flag changed.
 */
package com.torvelin.gateway.protocol.event.listener;

import com.torvelin.model.Scene;

/**
 * 情景模式监听: run state (20/05) and schedule flag (20/0D) of a scene.
 */
public interface SceneListener {
	void onStateChanged(Scene scene);

	void onScheduleChanged(Scene scene);
}
