// Stand-in for the permissions dispatcher library's PermissionRequest, which the registry does not
// serve: handed to a rationale method, which either goes on with the request or drops it.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
