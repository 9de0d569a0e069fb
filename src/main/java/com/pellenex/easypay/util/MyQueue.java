package com.pellenex.easypay.util;

import java.util.LinkedList;
import java.util.List;

/**
 * A list used as a queue: items are added at the tail and removed from the tail.
 */
public class MyQueue {

    private final LinkedList list = new LinkedList();

    public void addList(Object o) {
        list.addLast(o);
    }

    public void removeLast() {
        if (!list.isEmpty()) {
            list.removeLast();
        }
    }

    public int queueLength() {
        return list.size();
    }

    public List queue() {
        return list;
    }
}
