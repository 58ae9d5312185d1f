/*
 * Holds one Home tile as its own id, a content id, a ContentType naming that content's kind, and
 * an int sequence. Nothing in the class checks the id and kind pair or keeps sequences unique.
 */
package com.torvelin.model;

/**
 * A row of Favorite: a Home tile.
 */
public class Favorite {
	private int id;
	private int contentId;
	private ContentType contentType;
	private int sequence;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContentId() {
		return this.contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public ContentType getContentType() {
		return this.contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
