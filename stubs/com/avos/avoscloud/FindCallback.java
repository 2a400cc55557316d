// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
