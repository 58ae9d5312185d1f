/*
 * Kinds of device a Device can be set to.
 */
package com.torvelin.model;

public enum DeviceType {
  TV, AirConditioning, Empty;
}
