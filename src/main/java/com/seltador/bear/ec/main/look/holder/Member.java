/*
 * Immutable pair of a name and a memo string, both set once in the constructor.
 */
package com.seltador.bear.ec.main.look.holder;

public class Member {
    public final String name;
    public final String memo;

    public Member(String name, String memo) {
        this.name = name;
        this.memo = memo;
    }
}
