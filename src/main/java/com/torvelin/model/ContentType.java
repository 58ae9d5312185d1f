/*
 * Constant names are stored in rows, so renaming one stops existing rows from matching it.
 */
package com.torvelin.model;

/**
 * Favorite.ContentType holds the constant name.
 */
public enum ContentType {
	Device, Appliances, Scene;
}
