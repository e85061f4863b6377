// Stand-in for PermissionsDispatcher's rationale request: go on with the request or drop it.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
