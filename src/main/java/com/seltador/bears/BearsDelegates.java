/*
 * Base for the app's delegates that adds getParentDelegate, an unchecked cast of the parent
 * fragment to the type the caller expects.
 */
package com.seltador.bears;

public abstract class BearsDelegates extends PermissionCheckDelegates {
    @SuppressWarnings("unchecked")
    public <T extends BearsDelegates> T getParentDelegate(){
        return (T) getParentFragment();
    }
}
