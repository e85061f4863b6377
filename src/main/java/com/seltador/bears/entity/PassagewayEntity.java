/*
 * Pairs two ints, a passageway value and a login gestures state, in a Serializable subclass of
 * BaseEntity.
 */
package com.seltador.bears.entity;

import java.io.Serializable;

public class PassagewayEntity extends BaseEntity implements Serializable {
    /**
     * Both fields are public, so code can change them without going through the setters.
     */
    public  int passageway;
    public  int loginGesturesState;

    public int getPassageway() {
        return passageway;
    }

    public void setPassageway(int passageway) {
        this.passageway = passageway;
    }

    public int getLoginGesturesState() {
        return loginGesturesState;
    }

    public void setLoginGesturesState(int loginGesturesState) {
        this.loginGesturesState = loginGesturesState;
    }

    /**
     * The parameter order is loginGesturesState then passageway, the reverse of the field order.
     * Since both are int, swapped arguments compile without error.
     */
    public PassagewayEntity( int loginGesturesState,int passageway) {
        this.passageway = passageway;
        this.loginGesturesState = loginGesturesState;
    }
}
