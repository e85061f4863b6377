package com.seltador.bear.ec.sign;

/**
 * Implemented by a host activity that wants to hear of sign-up and sign-in; SignUpDelegate picks
 * it up in onAttach.
 */
public interface ISignListener {
}
