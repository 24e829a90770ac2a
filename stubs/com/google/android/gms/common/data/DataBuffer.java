/* Stand-in for Google Play services' data buffer: loaded entries to iterate, released by close. */
package com.google.android.gms.common.data;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataBuffer<T> implements Iterable<T> {
	private List<T> entries;

	protected DataBuffer(List<T> entries) {
		this.entries = entries;
	}

	@Override
	public Iterator<T> iterator() {
		return entries.iterator();
	}

	public void close() {
		entries = Collections.emptyList();
	}
}
