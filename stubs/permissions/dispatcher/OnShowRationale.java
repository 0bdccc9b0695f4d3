// Stand-in for the permissions dispatcher annotation library, which the registry does not serve:
// marks the method that explains why the permissions are asked for, given a PermissionRequest.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
