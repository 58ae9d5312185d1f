/*
 * Constants are declared from least to most severe, so their ordinals rise with severity.
 */
package com.torvelin.model;

public enum LogLevel {
	DEBUG, INFO, WARN, ERROR;
}
