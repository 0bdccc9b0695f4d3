// Stand-in for the push SDK's TagAliasCallback, which the registry does not serve: told the result
// code (0 for success) and the alias and tags now set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
