/*
 * The thirteen constants LightGeneral through Empty can be a device's type; the last three are
 * only for queries.
 */
package com.torvelin.model;

/**
 * Type of a general device. All, Light and Security name groups in a query, not a device.
 */
public enum DeviceType2 {
	LightGeneral, Curtain, Outlet, LED, IRPartner, SecuritySmoke, SecurityGas, SecurityDoor, SecurityInfrared, SensorWD, SensorSD, IPCamera, Empty, All, Light, Security;
}
