/*
 * Empty class with no state; only its type distinguishes an instance.
 */
package com.seltador.bears.entity;

public class CloseTeamBean  {
}
