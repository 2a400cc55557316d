// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
