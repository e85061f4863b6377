/*
 * Empty type used as a map key in ItemBuilder, so keys compare by object identity.
 */
package com.seltador.bears.top;

public class TopImageTabBean {
}
