/*
 * Declares an empty class; its instances carry no fields or state.
 */
package com.seltador.bears.entity;

public class PermissionBean {
}
