/*
 * Handler that repaints a scene button when a Scene's state changes; msg.obj must hold the Scene.
 * The scene id picks a background pair and the state picks the open or closed image of that pair.
 * Ids 1, 2 and 3 each have their own pair, and every other id uses the normal pair. Each branch
 * looks up the button, toasts if the cast fails, and prints the id and state before repainting.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.model.DeviceState;
import com.torvelin.model.Scene;

import smarthome.linxee.com.R;

class HomeSceneStatusHandler extends Handler
{
	final ActivityHome activity;
	HomeSceneStatusHandler(ActivityHome activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		Scene obj = (Scene) msg.obj;
		System.out.println("------sceneID:" + obj.getId() + ":"
				+ obj.getState().toString());
		// scene buttons are registered under their scene id plus 10000
		switch (obj.getId())
		{
			// Scene 1 maps to view 10001; an Open state paints i_bg_scene_at_open, any other state
			// paints i_bg_scene_at_close.
			case 1:
				SceneButton scene = null;
				try
				{
					scene = (SceneButton) activity
							.findViewById(obj.getId() + 10000);
				}
				catch (Exception e1)
				{
					// Reached when the found view is not a SceneButton; scene stays null and the
					// repaint is skipped.
					Toast.makeText(activity,
							"Abnormal data, please in the local area network to synchronize data！", 1000)
							.show();
				}
				if (scene != null)
				{
					System.out.println("------scene:" + obj.getId() + ":"
							+ obj.getState().toString());
					// Only DeviceState.Open selects the open image; every other state, including
					// null, falls to the closed one.
					if (obj.getState() == DeviceState.Open)
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_at_open);
					}
					else
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_at_close);
					}
				}
				break;
			case 2:
				// The switch cases share one scope, so this reuses the variable declared in case
				// 1; the null assignment is needed because the later null check would not compile
				// on an unassigned variable.
				scene = null;
				try
				{
					scene = (SceneButton) activity
							.findViewById(obj.getId() + 10000);
				}
				catch (Exception e1)
				{
					Toast.makeText(activity,
							"Abnormal data, please in the local area network to synchronize data！", 1000)
							.show();
				}
				if (scene != null)
				{
					System.out.println("------scene:" + obj.getId() + ":"
							+ obj.getState().toString());
					if (obj.getState() == DeviceState.Open)
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_open);
					}
					else
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_close);
					}
				}
				break;
			case 3:
				scene = null;
				try
				{
					scene = (SceneButton) activity
							.findViewById(obj.getId() + 10000);
				}
				catch (Exception e1)
				{
					Toast.makeText(activity,
							"Abnormal data, please in the local area network to synchronize data！", 1000)
							.show();
				}
				if (scene != null)
				{
					System.out.println("------scene:" + obj.getId() + ":"
							+ obj.getState().toString());
					if (obj.getState() == DeviceState.Open)
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_leave_open);
					}
					else
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_leave_close);
					}
				}
				break;
			// Scene ids other than 1 to 3, such as 7 mapping to view 10007, use the normal images.
			default:
				scene = null;
				try
				{
					scene = (SceneButton) activity
							.findViewById(obj.getId() + 10000);
				}
				catch (Exception e1)
				{
					Toast.makeText(activity,
							"Abnormal data, please in the local area network to synchronize data！", 1000)
							.show();
				}
				if (scene != null)
				{
					System.out.println("------scene:" + obj.getId() + ":"
							+ obj.getState().toString());
					if (obj.getState() == DeviceState.Open)
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_normal_open);
					}
					else
					{
						scene.setAllBackgroundResource(R.drawable.i_bg_scene_normal_close);
					}
				}
				break;
		}
		super.handleMessage(msg);
	}
}
