/*
 * Lists the Device columns that findAllOrderedBy may sort on.
 */
package com.torvelin.appliance;

/**
 * Constant names are concatenated into ORDER BY as Device column names. Each must match a column
 * exactly.
 */
public enum DeviceField {
	RoomID
}
