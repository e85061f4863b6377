/*
 * Declares an empty class with no fields or methods.
 */
package com.seltador.bears.entity;

public class RecentBean {
}
