package com.quaroren.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A queue that keeps at most maxLength elements: appending to a full queue drops the oldest.
 * Iteration runs from the oldest to the newest.
 */
public class FixLenghtQueue<E> implements Iterable<E> {

	private final int maxLength;
	private final LinkedList<E> elements = new LinkedList<E>();

	public FixLenghtQueue(int maxLength) {
		this.maxLength = maxLength;
	}

	/** Adds e as the newest element and returns the one dropped to make room, or null. */
	public E append(E e) {
		E dropped = elements.size() >= maxLength ? elements.poll() : null;
		elements.add(e);
		return dropped;
	}

	/** The newest element, or null when empty. */
	public E last() {
		return elements.peekLast();
	}

	/** Removes and returns the oldest element, or null when empty. */
	public E poll() {
		return elements.poll();
	}

	public int size() {
		return elements.size();
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public void clear() {
		elements.clear();
	}

	@Override
	public Iterator<E> iterator() {
		return elements.iterator();
	}
}
