/*
 * Copies a bundled asset byte for byte into a file on disk, using the Context passed at
 * construction to reach the assets.
 */
package com.torvelin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;

public class AssetCopier {
	private Context context;

	public AssetCopier(Context context) {
		this.context = context;
	}

	/**
	 * Copies assets/assetName to dir/fileName, creating dir first; an existing file is overwritten.
	 */
	public void copy(String dir, String fileName, String assetName) throws IOException {
		File folder = new File(dir);
		folder.mkdirs();
		InputStream in = context.getAssets().open(assetName);
		OutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the stream. The loop also stops on 0, which a blocking
			// stream returns only for an empty buffer.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
