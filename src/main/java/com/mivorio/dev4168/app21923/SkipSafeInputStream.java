/*
 * Wrapper whose skip loops until n bytes are passed or the stream ends.
 */
package com.mivorio.dev4168.app21923;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipSafeInputStream extends FilterInputStream {
	public SkipSafeInputStream(InputStream stream) {
		super(stream);
	}

	public final long skip(long n) throws IOException {
		long skipped = 0L;
		while (skipped < n) {
			long result = in.skip(n - skipped);
			// A zero skip need not mean the end, so one byte is read to check and counted as
			// skipped.
			if (result == 0L) {
				if (read() < 0) {
					break;
				}
				++result;
			}
			skipped += result;
		}
		return skipped;
	}
}
