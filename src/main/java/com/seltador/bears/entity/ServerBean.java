/*
 * Declares an empty class whose instances hold no data.
 */
package com.seltador.bears.entity;

public class ServerBean {
}
