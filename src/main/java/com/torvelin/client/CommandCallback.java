/*
 * Delivers each command the platform sends as one integer code.
 */
package com.torvelin.client;

/**
 * A command from the platform (PacketBuilder.dispatchMessage).
 */
public interface CommandCallback {
  void onCommand(int command);
}
