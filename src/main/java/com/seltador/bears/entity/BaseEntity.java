/*
 * Serializable base whose compareTo returns 0, so all instances compare equal.
 */
package com.seltador.bears.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable, Comparable {
    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
